/*
 * Runs the registration screen, checking the phone, password and chosen company before sending the
 * form. Requesting an SMS code calls EmeHttpWork.getCode and starts a 30-second GetCodeTimer,
 * which keeps the code button disabled until it finishes. The express company is picked in
 * ExpressSelectorActivity and comes back as an ExpressCompanyEvent that fills the field and
 * companyId. Registering checks phone length 11, a non-empty password and a companyId other than
 * null or "0", then sends a User to EmeHttpWork.userRegister. EventBus is registered in onCreate;
 * in onDestroy the timer is cancelled and EventBus unregistered.
 */
package cn.obnezo.deliver.controller.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.obnezo.common.utils.Device;
import cn.obnezo.common.utils.Log;
import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.common.widget.Toast;
import cn.obnezo.deliver.R;
import cn.obnezo.deliver.event.ExpressCompanyEvent;
import cn.obnezo.deliver.event.GetCode;
import cn.obnezo.deliver.model.User;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ypy.eventbus.EventBus;

public class RegisterFragment extends Fragment {

	private static final String TAG = LoginAndRegisterActivity.class
			.getSimpleName();
	@ViewInject(R.id.bt_register_getcode)
	private Button mBtGetCode;

	@ViewInject(R.id.et_register_phone)
	private EditText mEtPhone;
	@ViewInject(R.id.et_register_express)
	private EditText mEtExpress;
	@ViewInject(R.id.et_register_code)
	private EditText mEtCode;
	@ViewInject(R.id.et_register_password)
	private EditText mEtPwd;

	/**
	 * The latest countdown started; onDestroy cancels it so it does not touch the button after the
	 * screen is gone.
	 */
	private GetCodeTimer mGTcode;
	private User user;

	/**
	 * "0" means no company chosen yet; InitData sets it and RegisterButtonClick rejects it.
	 */
	private String companyId;
	private Context context;

	private boolean mSpwd = false;

	@OnClick(R.id.bt_register_getcode)
	public void GetcodeButtonClick(View view) {
		if (mEtPhone.getText().length() == 11) {
			EmeHttpWork.getCode(mEtPhone.getText().toString(), "1");
			// The timer runs for 30000 ms with a tick every 1000 ms.
			mGTcode = new GetCodeTimer(mBtGetCode, 30 * 1000, 1 * 1000);
			mGTcode.start();
		} else {
			Toast.showShort(context, "请输入正确的手机号码");
		}
	}

	@OnClick(R.id.bt_register_go)
	public void RegisterButtonClick(View view) {

		user = new User();

		// The checks run in order: phone length, then password, then company, so only the first
		// failure is toasted.
		if (mEtPhone.getText().length() == 11) {

			if (mEtPwd.getText().length() == 0) {
				Toast.showShort(context, "密码不能为空");
			} else if (companyId != null && !companyId.equals("0")) {

				// Reached only with an 11-character phone, a non-empty password and a selected
				// company; the SMS code is sent as typed, even if empty.
				User user = new User();
				user.setPhone(mEtPhone.getText().toString());
				user.setPwd(mEtPwd.getText().toString());
				user.setCode(mEtCode.getText().toString());
				user.setCompanyId(companyId);
				user.setDevToken(Device.getDeviceToken(context));
				user.setDevType("1");
				user.setDevOs(Device.getOsVersion());
				user.setDevApp(Device.getAppVersion(context));
				user.setStatusLogin("0");

				EmeHttpWork.userRegister(user);

			} else {
				Toast.showShort(context, "请选择快递公司");
			}
		} else {
			Toast.showShort(context, "请输入正确的手机号码");
		}

	}

	@OnClick(R.id.iv_register_pwd_change)
	public void ChangePwdButtonClick(View view) {
		if (mSpwd) {
			mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mEtPwd.setSelection(mEtPwd.getText().length());
			mSpwd = false;
		} else {
			mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			mEtPwd.setSelection(mEtPwd.getText().length());
			mSpwd = true;
		}
	}

	/**
	 * A click on the express field opens the selector instead of editing the text.
	 */
	@OnClick(R.id.et_register_express)
	public void EtExpressButtonClick(View view) {
		Intent selectorIntent = new Intent(context, ExpressSelectorActivity.class);
		startActivity(selectorIntent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_register, container, false);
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

		// Each view creation resets the selection to none, so a company must be chosen again.
		companyId = "0";
		// Puts the button into the same clickable state that GetCodeTimer.onFinish restores.
		mBtGetCode.setText("获取验证码");
		mBtGetCode.setClickable(true);
		mBtGetCode.setTextColor(Color.rgb(6, 123, 167));
	}

	private void InitView() {
		// Focus arriving on the express field opens the selector as well, not only a click.
		mEtExpress.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Intent selectorIntent = new Intent(context, ExpressSelectorActivity.class);
					startActivity(selectorIntent);
				}
			}
		});

	}

	@Override
	public void onAttach(Context context) {
		this.context = context;
		super.onAttach(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mGTcode != null) {
			mGTcode.cancel();
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The selected item's id replaces companyId and its name is shown in the field.
	 */
	public void onEvent(ExpressCompanyEvent expressCompany) {
		Log.d(TAG, "company id " + expressCompany.getItem().getId());
		mEtExpress.setText(expressCompany.getItem().getName());
		companyId = expressCompany.getItem().getId();

	}

	/*
	 * 获取短信验证码事件
	 */
	public void onEvent(GetCode getCode) {

		if (getCode.getRe().equals("0")) {
			Toast.showNet(context, getCode.getMsg());
		} else {
			Toast.showNet(context, getCode.getMsg());
		}
	}

	/**
	 * Counts down on the given code button; the forget-password screen uses it too.
	 */
	static class GetCodeTimer extends CountDownTimer {
		/**
		 * The button the countdown updates, fixed at construction.
		 */
		private final Button mBtGetCode;

		public GetCodeTimer(Button button, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			mBtGetCode = button;
		}

		@Override
		public void onFinish() {
			mBtGetCode.setText("重新获取");
			mBtGetCode.setClickable(true);
			mBtGetCode.setTextColor(Color.rgb(6, 123, 167));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, by integer division: 12800 ms left shows 12.
			mBtGetCode.setText("正在获取(" + millisUntilFinished / 1000 + ")");
			// Disabled again on every tick, so a tap during the countdown cannot start a second
			// request.
			mBtGetCode.setClickable(false);
			mBtGetCode.setTextColor(Color.rgb(5, 97, 134));
		}

	}

}
