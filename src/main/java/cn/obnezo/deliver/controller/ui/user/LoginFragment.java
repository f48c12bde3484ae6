/*
 * Runs the login screen: a manual login takes an 11-character phone and a non-empty password,
 * builds a User with device details, hands it to EmeHttpWork.userLogin and shows a waiting dialog.
 * That dialog is closed when a LoginEvent arrives over EventBus. When the view is created, the
 * phone is prefilled from Settings, and if Settings reports no active login a password-less login
 * with status "1" is posted one second later. The fragment is registered with EventBus in onCreate
 * and unregistered in onDestroy, where any pending auto login is also removed.
 */
package cn.obnezo.deliver.controller.ui.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.obnezo.common.utils.Device;
import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.common.widget.Toast;
import cn.obnezo.deliver.DeliverApplication;
import cn.obnezo.deliver.R;
import cn.obnezo.deliver.event.LoginEvent;
import cn.obnezo.deliver.event.UpdateLogin;
import cn.obnezo.deliver.model.User;
import cn.obnezo.deliver.service.Settings;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ypy.eventbus.EventBus;

public class LoginFragment extends Fragment {

	@ViewInject(R.id.et_login_phone)
	private EditText mEtPhone;
	@ViewInject(R.id.et_login_password)
	private EditText mEtPwd;

	/**
	 * True while the password is shown as plain text; changeButtonClick flips it on each tap.
	 */
	private boolean mSpwd;
	private DeliverApplication mDapp;
	private User user;

	/**
	 * Set in onAttach, before onCreate and onViewCreated, so toasts, dialogs and Device calls have
	 * it.
	 */
	private Context context;

	/**
	 * Holds only the most recent dialog; each login attempt replaces it, and LoginEvent dismisses
	 * whichever is current.
	 */
	private ProgressDialog mPDlogin;

	private boolean mIsLogin;

	/**
	 * Used only for the delayed auto login, so onDestroy can drop it with
	 * removeCallbacksAndMessages.
	 */
	private Handler mHandler = new Handler();

	@OnClick(R.id.bt_login_go)
	public void goButtonClick(View v) {
		// Only the length is checked: 10 or 12 characters give the phone toast, and non-digit text
		// of length 11 passes.
		if (mEtPhone.getText().length() == 11) {
			if (mEtPwd.getText().length() == 0) {
				Toast.showShort(context, "密码不能为空");
			} else {
				user = new User();
				user.setPhone(mEtPhone.getText().toString());
				user.setPwd(mEtPwd.getText().toString());
				// The manual path sends status "0" with the password; the auto path below sends
				// "1" and no password.
				user.setStatusLogin("0");
				user.setDevApp(Device.getAppVersion(context));
				user.setDevOs(Device.getOsVersion());
				user.setDevType("1");
				user.setDevToken(Device.getDeviceToken(context));
				// The result is not returned here; it comes back later as a LoginEvent.
				EmeHttpWork.userLogin(user, context, mDapp.getGson());
				mPDlogin = ProgressDialog.show(context, "提示", "正在登录中...");
			}
		} else {
			Toast.showShort(context, "请输入正确手机号码");
		}
	}

	@OnClick(R.id.tv_login_forget_pwd)
	public void forgetPwdButtonClick(View v) {
		Intent forgetPwdIntent = new Intent(context, ForgetPwdActivity.class);
		startActivity(forgetPwdIntent);
	}

	@OnClick(R.id.iv_login_pwd_change)
	public void changeButtonClick(View v) {
		if (mSpwd) {
			mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mSpwd = false;
			// Puts the cursor back at the end after the input type is switched.
			mEtPwd.setSelection(mEtPwd.getText().length());
		} else {
			mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			mSpwd = true;
			mEtPwd.setSelection(mEtPwd.getText().length());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_login, container, false);
		// Injection must run here, before onViewCreated, because InitView and InitData read the
		// injected fields.
		ViewUtils.inject(this, v);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		InitView();
		InitData();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	private void InitData() {
		// goButtonClick depends on mDapp being set here for its Gson.
		mDapp = (DeliverApplication) context.getApplicationContext();
		// A null or empty saved phone skips both the prefill and the auto login.
		if (Settings.getPhone() != null && !Settings.getPhone().equals("")) {
			mEtPhone.setText(Settings.getPhone());
			mEtPhone.setSelection(mEtPhone.getText().length());
			mIsLogin = Settings.getIsLogin();
			if (mEtPhone.getText().length() != 0 && !mIsLogin) {
				// Auto login with the saved phone number after a short delay
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						user = new User();
						user.setPhone(mEtPhone.getText().toString());
						user.setStatusLogin("1");
						user.setDevApp(Device.getAppVersion(context));
						user.setDevOs(Device.getOsVersion());
						user.setDevType("1");
						user.setDevToken(Device.getDeviceToken(context));
						EmeHttpWork.userLogin(user, context, mDapp.getGson());

						mPDlogin = ProgressDialog.show(context, "提示", "自动登录中...");
					}

				}, 1000);

			}
		}
	}

	private void InitView() {

	}

	@Override
	public void onAttach(Context context) {
		// The context is kept before super.onAttach so the later lifecycle steps can use it.
		this.context = getActivity();
		super.onAttach(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A pending auto login is dropped with the screen.
		mHandler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus matches this by its onEvent name and UpdateLogin parameter; both fields are filled
	 * and their cursors moved to the end.
	 */
	public void onEvent(UpdateLogin updateLogin) {

		mEtPhone.setText(updateLogin.getPhone());
		mEtPwd.setText(updateLogin.getPwd());
		mEtPwd.setSelection(mEtPwd.getText().length());
		mEtPhone.setSelection(mEtPhone.getText().length());
	}

	/**
	 * 登录结果返回后关闭等待框
	 */
	public void onEvent(LoginEvent loginState) {
		// Null if no login was ever started, e.g. a LoginEvent arriving before any click.
		if (mPDlogin != null)
			mPDlogin.dismiss();

	}

}
