/*
 * Wraps each deliverer API call in a static method that builds a JSON request string, encrypts it
 * with EmeHttp.encryption or encryptionWithLog, and sends it as a POST through a new EmeHttp whose
 * anonymous MyHttpCallBack handles the reply. The callback decrypts the reply and uses
 * EmeHttp.parseJSON to read named top-level fields into a String array in the same order as the
 * requested keys. Most methods report the result by posting an event on the default EventBus with
 * a "1" or "0" status, while phoneRegister and alipayGetSign call the caller's callback instead.
 * Login and registration also copy returned user fields into Settings, and login saves the user
 * through DbUtils. An empty or unparsable reply is reported as failure, and the re field decides
 * the other cases.
 */
package cn.obnezo.common.utils.net;

import android.content.Context;
import android.text.TextUtils;

import cn.obnezo.common.utils.Log;
import cn.obnezo.common.utils.net.EmeHttp.MyHttpCallBack;
import cn.obnezo.deliver.event.AddSmsTemplate;
import cn.obnezo.deliver.event.DeleteSmsTemplate;
import cn.obnezo.deliver.event.EditSmsTemplate;
import cn.obnezo.deliver.event.ExpressCompanyListEvent;
import cn.obnezo.deliver.event.ForgetPwdEvent;
import cn.obnezo.deliver.event.GetCode;
import cn.obnezo.deliver.event.LoginEvent;
import cn.obnezo.deliver.event.LogoutEvent;
import cn.obnezo.deliver.event.MainSmsList;
import cn.obnezo.deliver.event.RegisterEvent;
import cn.obnezo.deliver.event.SendDetailsEvent;
import cn.obnezo.deliver.event.SendSmsEvent;
import cn.obnezo.deliver.event.SmsListEvent;
import cn.obnezo.deliver.event.SmsRechargeEvent;
import cn.obnezo.deliver.event.SmsSpareEvent;
import cn.obnezo.deliver.event.ViewSmsTemplate;
import cn.obnezo.deliver.model.ExpressCompany;
import cn.obnezo.deliver.model.SendDetailsList;
import cn.obnezo.deliver.model.SmsRechargeConfig;
import cn.obnezo.deliver.model.SmsTemplate;
import cn.obnezo.deliver.model.User;
import cn.obnezo.deliver.service.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.ypy.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Every field is static final and every method is static, so requests share no mutable state and
 * can be issued in any order. Each call builds its own EmeHttp and callback, and the outcome is
 * delivered from onGetHttpResult.
 */
public class EmeHttpWork {
	private static final String TAG = EmeHttpWork.class.getSimpleName();

	/**
	 * Read once when the class loads. Set the deliver.api.host system property before this class
	 * is first touched, because every endpoint constant below concatenates DOMAIN at that moment
	 * and never changes afterwards.
	 */
	public static final String DOMAIN = System.getProperty("deliver.api.host", "api.example");// 服务器地址，可由系统属性指定
	public static final String HTTP_DOMAIN = "http://" + DOMAIN;

	/**
	 * Each endpoint is DOMAIN plus a fixed path. With the default host, for example, the login
	 * endpoint is api.example/apps/process/deliverer/userLogin.php.
	 */
	public static final String INTERFACE_USER_LOGIN = DOMAIN
			+ "/apps/process/deliverer/userLogin.php";// 登录
	public static final String INTERFACE_USER_LOGOUT = DOMAIN
			+ "/apps/process/deliverer/userLogout.php";// 注销登录
	public static final String INTERFACE_USER_FORGET_PWD = DOMAIN
			+ "/apps/process/deliverer/userForgetPwd.php";// 重设密码
	public static final String INTERFACE_USER_REGISTER = DOMAIN
			+ "/apps/process/deliverer/userRegister.php";// 注册身份信息
	public static final String INTERFACE_USER_GET_CODE = DOMAIN
			+ "/apps/process/user/getVerifyCode.php";// 获取验证码
	public static final String VIEW_SMS_TEMPLATE = DOMAIN
			+ "/apps/process/deliverer/viewSmsTemplate.php";// 显示短信模板列表
	public static final String DELETE_SMS_TEMPLATE = DOMAIN
			+ "/apps/process/deliverer/deleteSmsTemplate.php";// 删除短信模板
	public static final String ADD_SMS_TEMPLATE = DOMAIN
			+ "/apps/process/deliverer/addSmsTemplate.php";// 添加短信模板
	public static final String EDIT_SMS_TEMPLATE = DOMAIN
			+ "/apps/process/deliverer/editSmsTemplate.php";// 编辑短信模板
	public static final String GET_SMS_LIST = DOMAIN
			+ "/apps/process/deliverer/getSmsList.php";// 获取消息列表
	public static final String GET_SMS_INFO = DOMAIN
			+ "/apps/process/deliverer/getSmsInfo.php";// 获取多人发送短信的详情
	public static final String GET_SMS_SPARE = DOMAIN
			+ "/apps/process/deliverer/getUserSmsInfo.php";// 获取用户短信余额
	public static final String SEND_SMS = DOMAIN
			+ "/apps/process/deliverer/sendSms.php";//发短信
	public static final String GET_SMS_RECHARGE_CONFIG = DOMAIN
			+ "/apps/process/deliverer/getRechargeConfig.php";//获取快递员充值配置短信价格

	/**
	 * 普通登录及注册
	 */
	public static final String LOGIN_MODE = "login_mode";
	public static final String LOGIN_NORMAL = "1";
	public static final String LOGIN_GlETINFO = "2";

	/**
	 * Target of alipayGetSign.
	 */
	public static final String INTERFACE_ALIPAY_SERVER = DOMAIN
			+ "/apps/alipay/get_sign.php";// 支付宝在服务器端进行签名
	/**
	 * Target of getExpressCompanies.
	 */
	public static final String INTERFACE_GET_EXPRESS_COMPANY = DOMAIN
			+ "/apps/process/express/getExpressCompanies.php"; // 获取快递公司信息
	public static final String URL_ALIPAY_NOTIFY = DOMAIN
			+ "/apps/alipay/notify_url.php"; // 支付宝的回调接口地址

	/**
	 * 通过手机号发送验证码进行注册,重置密码
	 *
	 * @param reg_m
	 *            注册的手机号
	 */
	public static void phoneRegister(String reg_m,
									 final OnPhoneRegisterCallback cb) {
		final String tUrl = INTERFACE_USER_GET_CODE;
		// The number is inserted between the quotes as given, so an input of 123 yields the body
		// {"upn":"123"}.
		final String regInfo = String.format("{\"upn\":\"%s\"}", reg_m);

		// The encrypted text becomes the POST body, which is the fourth EmeHttp constructor
		// argument. The third argument is the same empty string in every call in this class.
		final String tRegInfo = EmeHttp.encryption(regInfo);
		Log.d(TAG, "regInfo " + tRegInfo);
		MyHttpCallBack callBack = new MyHttpCallBack() {

			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "phoneRegister " + result);
				String tResult = null;
				try {
					// If decryption throws, the exception is only printed and tResult stays null,
					// and that null is still handed to parseJSON.
					tResult = EmeHttp.decryption(result);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				Log.d(TAG, "phoneRegister  decode " + tResult);
				// resolve[0] holds re and resolve[1] holds msg, following the order of the key
				// array.
				String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
						"re", "msg" });
				if (resolve == null) {
					cb.onFail(null);
				} else {
					// The "1" literal is on the left, so a null re counts as failure here. In the
					// later methods, which test null != resolve[0] first, a null re reaches the
					// success branch instead.
					if (!"1".equals(resolve[0])) {
						cb.onFail(resolve[1]);
					} else {
						cb.onSuccess();
					}
				}
			}
		};
		// startPost sends the request. The reply comes back through callBack.onGetHttpResult,
		// which then calls cb.
		EmeHttp mMyHttp = new EmeHttp(callBack, tUrl, "", tRegInfo);
		mMyHttp.startPost();
	}

	/**
	 * 注册
	 */
	public static void userRegister(User user) {
		final String tUrl = INTERFACE_USER_REGISTER;
		String phone = user.getPhone();
		String pwd = user.getPwd();
		String company_id = user.getCompanyId();
		String code = user.getCode();
		String status_login = user.getStatusLogin();
		String dev_app = user.getDevApp();
		String dev_os = user.getDevOs();
		String dev_token = user.getDevToken();
		String dev_type = user.getDevType();

		// The format arguments follow the key order, so the company key carries the value from
		// getCompanyId. No value is escaped; each one goes between quotes exactly as the getters
		// return it.
		final String regInfo = String.format(
				"{\"phone\":\"%s\",\"pwd\":\"%s\",\"code\":\"%s\",\"company\":\"%s\",\"status_login\":\"%s\","
						+ "\"dev_app\":\"%s\",\"dev_os\":\"%s\",\"dev_token\":\"%s\",\"dev_type\":\"%s\"}",
				phone, pwd, code, company_id, status_login, dev_app, dev_os,
				dev_token, dev_type);

		final String tRegInfo = EmeHttp.encryption(regInfo);
		Log.d(TAG, "regInfo " + tRegInfo);
		MyHttpCallBack callBack = new MyHttpCallBack() {

			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "userRegister " + result);
				String tResult = null;
				try {
					tResult = EmeHttp.decryption(result);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				Log.d(TAG, "userRegister  decode " + tResult);
				String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
						"re", "msg", "user" });
				if (resolve == null) {
					EventBus.getDefault().post(
							new RegisterEvent("0", null, null, null));
				} else {
					// Both "1" and "5" lead to the success path. Any other value, including null,
					// posts status "0" together with the server msg.
					if (!"1".equals(resolve[0]) && !"5".equals(resolve[0])) {
						EventBus.getDefault().post(
								new RegisterEvent("0", resolve[1], null, null));
					} else {
						//0id；1phone；2status_login；3company_id；4sms_spare；5company；6sms_today；7sms_sign
						String[] user = EmeHttp
								.parseJSON(resolve[2],
										new String[]{"id", "phone",
												"status_login", "company_id",
												"sms_spare", "company","sms_today","sms_sign"});

						// All Settings writes finish before the RegisterEvent below is posted, so
						// a subscriber that reads Settings already sees the new values.
						Settings.setId(user[0]);
						Settings.setPhone(user[1]);
						Settings.setUserStatusLogin(user[2]);
						Settings.setCompannyId(user[3]);
						Settings.setSmsSqare(user[4]);
						Settings.setCompany(user[5]);
						Settings.setSmsToday(user[6]);
						Settings.setUserSmsSign(user[7]);
						// phone and pwd are the values that were sent in the request, not values
						// read from the reply.
						EventBus.getDefault().post(
								new RegisterEvent("1", resolve[1], phone, pwd));

					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack, tUrl, "", tRegInfo);
		mMyHttp.startPost();
	}

	/**
	 * 登录
	 */
	public static void userLogin(User user, final Context context, final Gson gson) {
		// The phone number is kept in a variable named uid and sent under the phone key.
		String uid = user.getPhone();
		String statusLogin = user.getStatusLogin();
		String devApp = user.getDevApp();
		String devOs = user.getDevOs();
		String devToken = user.getDevToken();
		String devType = user.getDevType();
		String pwd = user.getPwd();
		String info = String
				.format("{\"phone\":\"%s\",\"pwd\":\"%s\",\"status_login\":\"%s\",\"dev_app\":\"%s\",\"dev_os\":\"%s\",\"dev_token\":\"%s\",\"dev_type\":\"%s\"}",
						uid, pwd, statusLogin, devApp, devOs, devToken, devType);

		// info is overwritten with its encrypted form. From here on it no longer holds readable
		// JSON.
		info = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {

			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "userLogin " + result);
				String tResult = null;
				// An empty reply is reported as failure before any decryption is attempted.
				if (TextUtils.isEmpty(result)) {
					EventBus.getDefault().post(new LoginEvent("0", null));
				} else {
					tResult = EmeHttp
							.decryptionWithLog("userLogin ", result);
					String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
							"re", "msg", "user" });
					if (resolve == null) {
						EventBus.getDefault().post(new LoginEvent("0", null));
					} else {
						// A null re skips this branch and is handled as a successful login.
						if (null != resolve[0] && !resolve[0].equals("1")) {
							EventBus.getDefault().post(
									new LoginEvent("0", resolve[1]));
						} else {
							// The success event is posted before the Settings writes and the
							// database save that follow it.
							EventBus.getDefault().post(
									new LoginEvent("1", resolve[1]));
							// Gson maps the whole user object onto User. Settings then receives
							// only selected fields, and the password comes from the request rather
							// than from the reply.
							User tUser = gson.fromJson(resolve[2], User.class);
							Log.d(TAG,tUser.toString());
							Settings.setId(tUser.getId());

							Settings.setSmsSqare(tUser.getSmsSqare());

							Settings.setPhone(tUser.getPhone());
							Settings.setCompany(tUser.getCompany());
							Settings.setUserPwd(pwd);
							Settings.setSmsToday(tUser.getSmsToday());

							// DbUtils.create opens the database for this context. If save throws a
							// DbException, it is only printed, and the status "1" LoginEvent has
							// already been posted by then.
							final DbUtils db = DbUtils.create(context);
							try {
								db.save(tUser);
							} catch (DbException e) {
								e.printStackTrace();
							}

						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack,
				INTERFACE_USER_LOGIN, "", info);
		mMyHttp.startPost();
	}

	/**
	 * 注销登录
	 */
	public static void userLogout(String uid) {
		// Only the uid is sent. The reply's user key is requested, but resolve[2] is never read.
		String info = String.format("{\"uid\":\"%s\"}", uid);
		info = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {
			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "userLogout " + result);
				String tResult = null;
				if (TextUtils.isEmpty(result)) {
					EventBus.getDefault()
							.post(new LogoutEvent("0", null));
				} else {
					tResult = EmeHttp.decryptionWithLog("userLogout ", result);
					String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
							"re", "msg", "user" });
					if (resolve == null) {
						EventBus.getDefault()
								.post(new LogoutEvent("0", null));
					} else {
						// A reply without re, or with re "1", posts status "1". Any other re value
						// posts "0" with the server msg.
						if (null != resolve[0] && !resolve[0].equals("1")) {
							EventBus.getDefault().post(
									new LogoutEvent("0", resolve[1]));
						} else {
							EventBus.getDefault().post(
									new LogoutEvent("1", resolve[1]));
						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack,
				INTERFACE_USER_LOGOUT, "", info);
		mMyHttp.startPost();
	}

	/**
	 * 重设密码
	 */
	public static void userForgetPwd(User user) {
		String uid = user.getPhone();
		String pwd = user.getPwd();
		String code = user.getCode();
		// The phone, the new password and the verification code go out as three quoted strings.
		String info = String.format(
				"{\"phone\":\"%s\",\"pwd\":\"%s\",\"code\":\"%s\"}", uid, pwd,
				code);

		info = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {
			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "userForgetPwd " + result);
				String tResult = null;
				if (TextUtils.isEmpty(result)) {
					EventBus.getDefault()
							.post(new ForgetPwdEvent("0", null));
				} else {
					tResult = EmeHttp.decryptionWithLog("userForgetPwd ",
							result);
					String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
							"re", "msg", "user" });
					if (resolve == null) {
						EventBus.getDefault().post(
								new ForgetPwdEvent("0", null));
					} else {
						// Same outcome rule as userLogout: only a non-null re other than "1"
						// produces status "0".
						if (null != resolve[0] && !resolve[0].equals("1")) {
							EventBus.getDefault().post(
									new ForgetPwdEvent("0", resolve[1]));
						} else {
							EventBus.getDefault().post(
									new ForgetPwdEvent("1", resolve[1]));
						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack,
				INTERFACE_USER_FORGET_PWD, "", info);
		mMyHttp.startPost();
	}

	/**
	 * 获取验证码
	 */
	public static void getCode(String tel, String type) {
		// type is passed through to the server unchanged. The server echoes it in the reply, and
		// it is returned only on success.
		String info = String.format("{\"tel\":\"%s\",\"type\":\"%s\"}", tel,
				type);

		info = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {
			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "userForgetPwd " + result);
				String tResult = null;
				if (TextUtils.isEmpty(result)) {
					// A missing or unparsable reply gives GetCode an empty message, status "0" and
					// no type.
					EventBus.getDefault().post(
							new GetCode("", "0", null));
				} else {
					tResult = EmeHttp.decryptionWithLog("userForgetPwd ",
							result);
					// The key order here is re, type, msg, so the message sits at resolve[2] and
					// the type at resolve[1].
					String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
							"re", "type", "msg" });
					if (resolve == null) {
						EventBus.getDefault().post(
								new GetCode("", "0", null));
					} else {
						if (null != resolve[0] && !resolve[0].equals("1")) {
							// GetCode takes the message first, then the status, then the type. A
							// failure therefore reports the server msg with a null type, and a
							// success adds the echoed type.
							EventBus.getDefault().post(
									new GetCode(resolve[2], "0", null));
						} else {
							EventBus.getDefault().post(
									new GetCode(resolve[2], "1", resolve[1]));
						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack,
				INTERFACE_USER_GET_CODE, "", info);
		mMyHttp.startPost();
	}

	/**
	 * 获取用户短信余额
	 */
	public static void getSmsSpare(String uid) {
		String info = String.format("{\"uid\":\"%s\"}", uid);

		info = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {
			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "getSmsSpare " + result);
				String tResult = null;
				if (TextUtils.isEmpty(result)) {
					EventBus.getDefault().post(
							new SmsSpareEvent("", "0", null, null));
				} else {
					tResult = EmeHttp.decryptionWithLog("getSmsSpare ", result);
					// sms_spare and sms_today come from the top level of the reply, not from a
					// nested user object.
					String[] resolve = EmeHttp.parseJSON(tResult, new String[]{
							"re", "msg", "sms_spare", "sms_today"});
					if (resolve == null) {
						EventBus.getDefault().post(
								new SmsSpareEvent("", "0", null, null));
					} else {
						if (null != resolve[0] && !resolve[0].equals("1")) {
							// The balance fields are forwarded on both outcomes, and only the
							// status argument differs between them.
							EventBus.getDefault().post(
									new SmsSpareEvent(resolve[1], "0", resolve[2], resolve[3]));
						} else {
							EventBus.getDefault().post(
									new SmsSpareEvent(resolve[1], "1", resolve[2], resolve[3]));
						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack,
				GET_SMS_SPARE, "", info);
		mMyHttp.startPost();
	}

	/**
	 * 获取可支持快递公司信息
	 *
	 * @param coId
	 *            公司id
	 * @param from
	 *            起始位置
	 * @param cnt
	 *            查询的个数
	 */
	public static void getExpressCompanies(String coId, String from,
			String cnt, final Gson gson) {

		// from and cnt are sent as quoted strings, not numbers. For example, coId "5", from "0"
		// and cnt "20" give {"id":"5","from":"0","cnt":"20"}.
		String info = String.format(
				"{\"id\":\"%s\",\"from\":\"%s\",\"cnt\":\"%s\"}", coId, from,
				cnt);

		info = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {
			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "getExpressCompnay " + result);
				String tResult = null;
				if (TextUtils.isEmpty(result)) {
					EventBus.getDefault().post(
							new ExpressCompanyListEvent("", null));
				} else {
					tResult = EmeHttp.decryptionWithLog("getExpressCompnay ",
							result);
					String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
							"re", "msg", "ex" });
					if (resolve == null) {
						EventBus.getDefault().post(
								new ExpressCompanyListEvent("", null));
					} else {
						// The event's first argument tells the cases apart: "" means no usable
						// reply, the re code itself means the server refused, and "success" means
						// a list is attached.
						if (null != resolve[0] && !resolve[0].equals("1")) {
							EventBus.getDefault().post(
									new ExpressCompanyListEvent(resolve[0],
											null));
						} else {
							// With re "1" but an empty ex field, the event is the same as for a
							// missing reply: "" and a null list.
							if (TextUtils.isEmpty(resolve[2])) {
								EventBus.getDefault().post(
										new ExpressCompanyListEvent("", null));
							} else {
								// The anonymous TypeToken subclass keeps the generic type
								// List<ExpressCompany> for Gson. Passing a raw List class would
								// lose the element type.
								Type type = new TypeToken<List<ExpressCompany>>() {
								}.getType();
								List<ExpressCompany> list = gson.fromJson(
										resolve[2], type);
								EventBus.getDefault().post(
										new ExpressCompanyListEvent("success",
												list));
							}
						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack,
				INTERFACE_GET_EXPRESS_COMPANY, "", info);
		mMyHttp.startPost();

	}

	/***
	 * 显示短信模板列表
	 */
	public static void getSmsTemplate(String uid, final Gson gson) {
		// This endpoint takes the key user_id, whereas most other calls here send uid.
		String info = String.format("{\"user_id\":\"%s\"}", uid);

		info = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {
			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "getSmsTemplate " + result);
				String tResult = null;
				if (TextUtils.isEmpty(result)) {
					EventBus.getDefault().post(
							new ViewSmsTemplate(null, "", "0"));
				} else {
					tResult = EmeHttp.decryptionWithLog("getSmsTemplate ",
							result);
					// resolve[2] holds the template array as JSON text. It is converted into
					// SmsTemplate objects only on success.
					String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
							"re", "msg", "template" });
					if (resolve == null) {
						EventBus.getDefault().post(
								new ViewSmsTemplate(null, "", "0"));
					} else {
						// ViewSmsTemplate takes the list, the message and the status, in that
						// order, so the status comes last here.
						if (null != resolve[0] && !resolve[0].equals("1")) {
							EventBus.getDefault().post(
									new ViewSmsTemplate(null, resolve[1], "0"));
						} else {
							Type type = new TypeToken<List<SmsTemplate>>() {
							}.getType();
							List<SmsTemplate> list = gson.fromJson(resolve[2],
									type);
							EventBus.getDefault().post(
									new ViewSmsTemplate(list, "success", "1"));
						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack,
				VIEW_SMS_TEMPLATE, "", info);
		mMyHttp.startPost();
	}

	/***
	 * 删除短信模板
	 */
	public static void DeleteSmsTemplate(String id) {
		// The template id is the only field sent. No user id accompanies it.
		String info = String.format("{\"id\":\"%s\"}", id);

		info = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {
			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "DeleteSmsTemplate " + result);
				String tResult = null;
				if (TextUtils.isEmpty(result)) {
					EventBus.getDefault().post(new DeleteSmsTemplate("0", null));
				} else {
					tResult = EmeHttp.decryptionWithLog("DeleteSmsTemplate ",
							result);
					String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
							"re", "msg" });
					if (resolve == null) {
						EventBus.getDefault()
								.post(new DeleteSmsTemplate("0", null));
					} else {
						if (null != resolve[0] && !resolve[0].equals("1")) {
							EventBus.getDefault().post(
									new DeleteSmsTemplate("0", resolve[1]));
						} else {
							EventBus.getDefault().post(
									new DeleteSmsTemplate("1", resolve[1]));
						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack,
				DELETE_SMS_TEMPLATE, "", info);
		mMyHttp.startPost();
	}

	/***
	 * 添加短信模板
	 */
	public static void AddSmsTemplate(String uid, String msg) {
		// JSONObject.quote adds the surrounding quotes and escapes the text. For example, uid 7
		// with the message Hi "A" gives {"uid":"7","msg":"Hi \"A\""}, which is why the format has
		// no quotes around the second %s.
		String info = String.format("{\"uid\":\"%s\",\"msg\":%s}", uid, JSONObject.quote(msg));

		info = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {
			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "AddSmsTemplate " + result);
				String tResult = null;
				if (TextUtils.isEmpty(result)) {
					EventBus.getDefault().post(new AddSmsTemplate("0", null));
				} else {
					tResult = EmeHttp
							.decryptionWithLog("AddSmsTemplate ", result);
					String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
							"re", "msg" });
					if (resolve == null) {
						EventBus.getDefault()
								.post(new AddSmsTemplate("0", null));
					} else {
						if (null != resolve[0] && !resolve[0].equals("1")) {
							EventBus.getDefault().post(
									new AddSmsTemplate("0", resolve[1]));
						} else {
							EventBus.getDefault().post(
									new AddSmsTemplate("1", resolve[1]));
						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack,
				ADD_SMS_TEMPLATE, "", info);
		mMyHttp.startPost();
	}

	/**
	 * 编辑短信模板
	 */
	public static void EditSmsTemplate(String id, String msg) {
		// msg is escaped and quoted by JSONObject.quote in the same way as in AddSmsTemplate,
		// while id is placed between plain quotes.
		String info = String
				.format("{\"id\":\"%s\",\"msg\":%s}", id, JSONObject.quote(msg));

		info = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {
			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "EditSmsTemplate " + result);
				String tResult = null;
				if (TextUtils.isEmpty(result)) {
					EventBus.getDefault()
							.post(new EditSmsTemplate("0", null));
				} else {
					tResult = EmeHttp.decryptionWithLog("EditSmsTemplate ",
							result);
					String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
							"re", "msg" });
					if (resolve == null) {
						EventBus.getDefault().post(
								new EditSmsTemplate("0", null));
					} else {
						if (null != resolve[0] && !resolve[0].equals("1")) {
							EventBus.getDefault().post(
									new EditSmsTemplate("0", resolve[1]));
						} else {
							EventBus.getDefault().post(
									new EditSmsTemplate("1", resolve[1]));
						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack,
				EDIT_SMS_TEMPLATE, "", info);
		mMyHttp.startPost();
	}

	/**
	 * 获取手机消息列表
	 */
	public static void getSmsList(String user_id, final Gson gson) {
		// The reply's list is read from the camel-case key smsList.
		String info = String.format("{\"user_id\":\"%s\"}", user_id);

		info = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {
			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "getSmsList " + result);
				String tResult = null;
				if (TextUtils.isEmpty(result)) {
					// SmsListEvent takes the list, the status and the message, in that order. A
					// missing reply leaves the message empty.
					EventBus.getDefault()
							.post(new SmsListEvent(null, "0", ""));
				} else {
					tResult = EmeHttp.decryptionWithLog("getSmsList ", result);
					String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
							"re", "msg", "smsList" });
					if (resolve == null) {
						EventBus.getDefault().post(
								new SmsListEvent(null, "0", ""));
					} else {
						if (null != resolve[0] && !resolve[0].equals("1")) {
							EventBus.getDefault().post(
									new SmsListEvent(null, "0", resolve[1]));
						} else {
							Type type = new TypeToken<List<MainSmsList>>() {
							}.getType();
							List<MainSmsList> list = gson.fromJson(resolve[2],
									type);
							EventBus.getDefault().post(
									new SmsListEvent(list, "1", resolve[1]));
						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack,
				GET_SMS_LIST, "", info);
		mMyHttp.startPost();
	}

	/**
	 * 获取多人短信详情
	 */
	public static void getSmsInfo(String id, final Gson gson) {
		// The id parameter is sent under the key sms_id.
		String info = String.format("{\"sms_id\":\"%s\"}", id);

		info = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {
			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "GetSmsInfo " + result);
				String tResult = null;
				// A missing reply produces an event that carries only status "0", with nulls in
				// the nine other positions.
				if (TextUtils.isEmpty(result)) {
					EventBus.getDefault().post(
							new SendDetailsEvent(null, "0", null, null, null,
									null, null, null, null, null));
				} else {
					tResult = EmeHttp.decryptionWithLog("GetSmsInfo ", result);
					// list holds the array of send details, and details holds one nested object
					// that is parsed further below.
					String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
							"re", "msg", "list", "details" });
					if (resolve == null) {
						EventBus.getDefault().post(
								new SendDetailsEvent(null, "0", null, null,
										null, null, null, null, null, null));
					} else {
						// A server refusal forwards only the msg. Both the list and the details
						// fields stay null.
						if (null != resolve[0] && !resolve[0].equals("1")) {
							EventBus.getDefault().post(
									new SendDetailsEvent(null, "0",
											resolve[1], null, null, null, null,
											null, null, null));
						} else {
							Type type = new TypeToken<List<SendDetailsList>>() {
							}.getType();
							List<SendDetailsList> list = gson.fromJson(
									resolve[2], type);

							// details is parsed a second time for seven keys. The values are
							// passed to SendDetailsEvent in the same order, filling its fourth to
							// tenth arguments.
							String[] details_list = EmeHttp
									.parseJSON(resolve[3], new String[] { "id",
											"user_id", "detail", "num_send",
											"time_send", "suc", "fail" });
							EventBus.getDefault()
									.post(new SendDetailsEvent(list, "1",
											resolve[1], details_list[0],
											details_list[1], details_list[2],
											details_list[3], details_list[4],
											details_list[5], details_list[6]));
						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack,
				GET_SMS_INFO, "", info);
		mMyHttp.startPost();
	}

	/**
	 * 发送短信
	 */
	public static void sendSms(String uid, String detail, String send) {
		// detail is escaped by JSONObject.quote, but send is inserted with no quotes, so the
		// caller must pass ready-made JSON. For example, uid 7, detail hi and send ["a","b"] give
		// {"uid":"7","detail":"hi","send":["a","b"]}.
		String info = String.format(
				"{\"uid\":\"%s\",\"detail\":%s,\"send\":%s}", uid, JSONObject.quote(detail), send);

		info = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {
			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "sendSms " + result);
				String tResult = null;
				if (TextUtils.isEmpty(result)) {
					EventBus.getDefault().post(
							new SendSmsEvent("", "0", null, null, null));
				} else {
					tResult = EmeHttp.decryptionWithLog("sendSms ", result);
					// spare, suc and fail are forwarded only on success. The failure event carries
					// nulls for all three.
					String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
							"re", "msg", "spare", "suc", "fail" });
					if (resolve == null) {
						EventBus.getDefault().post(
								new SendSmsEvent("", "0", null, null, null));
					} else {
						if (null != resolve[0] && !resolve[0].equals("1")) {
							EventBus.getDefault().post(
									new SendSmsEvent(resolve[1], "0", null,
											null, null));
						} else {
							EventBus.getDefault().post(
									new SendSmsEvent(resolve[1], "1",
											resolve[2], resolve[3], resolve[4]));
						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack,
				SEND_SMS, "", info);
		mMyHttp.startPost();
	}

	/**
	 * 获取快递员的短信充值配置
	 */
	public static void getSmsRechargeConfig(String uid, final Gson gson) {
		String info = String.format("{\"uid\":\"%s\"}", uid);

		info = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {
			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "getSmsRechargeConfig " + result);
				String tResult = null;
				if (TextUtils.isEmpty(result)) {
					EventBus.getDefault().post(new SmsRechargeEvent("0", "", null));
				} else {
					tResult = EmeHttp.decryptionWithLog("getSmsRechargeConfig ", result);
					// The key order is re, config, msg, so the message is at resolve[2] and the
					// config array at resolve[1], unlike the other methods, where msg is second.
					String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
							"re", "config", "msg" });
					if (resolve == null) {
						EventBus.getDefault().post(
								new SmsRechargeEvent("0", "", null));
					} else {
						if (null != resolve[0] && !resolve[0].equals("1")) {
							// SmsRechargeEvent takes the status, the message and the list, in that
							// order.
							EventBus.getDefault().post(
									new SmsRechargeEvent("0", resolve[2], null));
						} else {
							Type type = new TypeToken<List<SmsRechargeConfig>>() {
							}.getType();
							// config is converted into SmsRechargeConfig objects with a TypeToken,
							// for the same reason as in getExpressCompanies.
							List<SmsRechargeConfig> list = gson.fromJson(
									resolve[1], type);
							EventBus.getDefault().post(
									new SmsRechargeEvent("1", resolve[2], list));
						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack,
				GET_SMS_RECHARGE_CONFIG, "", info);
		mMyHttp.startPost();
	}

	public interface OnGetExpressCompaniesCallback {
		void onSuccess(List<ExpressCompany> companies);

		void onFail(String msg);
	}

	/**
	 * Implemented by callers of alipayGetSign. onSuccess receives the sign field, and onFail
	 * receives the server msg or null.
	 */
	public interface OnAlipayGetSignCallback {
		void onSuccess(String sign);

		void onFail(String msg);
	}

	/**
	 * Implemented by callers of phoneRegister. onFail receives null when the reply cannot be
	 * parsed, and otherwise the server msg.
	 */
	public interface OnPhoneRegisterCallback {
		void onSuccess();

		void onFail(String msg);
	}

	public interface OnUserRegisterCallback {
		void onSuccess(User user, String uid);

		void onFail(String msg);
	}

	public interface OnUserLoginCallback {
		void onSuccess(User user);

		void onFail(String msg);
	}

	/**
	 * 支付宝中在服务器中进行签名
	 */
	public static void alipayGetSign(String str,
			final OnAlipayGetSignCallback cb) {
		// A null callback is rejected before anything is built or sent, because every reply path
		// calls cb.
		if (null == cb) {
			throw new ClassCastException("alipayGetSign callback must implement");
		}
		final String tUrl = INTERFACE_ALIPAY_SERVER;
		// Formatting with %s returns str unchanged, except that a null str becomes the text
		// "null". The text is sent as given and is not wrapped in a JSON object.
		String info = String.format("%s", str);

		String tInfo = EmeHttp.encryptionWithLog(TAG, info);
		MyHttpCallBack callBack = new MyHttpCallBack() {
			@SuppressWarnings("static-access")
			@Override
			public void onGetHttpResult(String result) {
				Log.d(TAG, "alipayGetSign " + result);
				String tResult = null;
				if (TextUtils.isEmpty(result)) {
					cb.onFail(null);
				} else {
					try {
						// This method uses decryption instead of decryptionWithLog, so it catches
						// UnsupportedEncodingException itself. If that happens, tResult stays null
						// and is passed to parseJSON.
						tResult = EmeHttp.decryption(result);
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					Log.d(TAG, "alipayGetSign  decode " + tResult);

					// With the keys re, type, sign and msg, the signature is at resolve[2] and the
					// message at resolve[3].
					String[] resolve = EmeHttp.parseJSON(tResult, new String[] {
							"re", "type", "sign", "msg" });
					if (resolve == null) {
						cb.onFail(null);
					} else {
						// A non-null re other than "1" passes the server msg to onFail. A null re
						// falls through to onSuccess.
						if (null != resolve[0] && !resolve[0].equals("1")) {
							cb.onFail(resolve[3]);
						} else {
							if (null != cb) {
								cb.onSuccess(resolve[2]);
							}
						}
					}
				}
			}
		};
		EmeHttp mMyHttp = new EmeHttp(callBack, tUrl, "", tInfo);
		mMyHttp.startPost();
	}

}
