/*
 * Resets a password in two steps. The code button asks the server to text a code to an
 * 11-character phone and starts a GetCodeTimer on the button. The reset button then sends the
 * phone, the new password and the code as a User. The ForgetPwdEvent answer is always shown as a
 * toast. On success the phone and new password go out in an UpdateLogin so the login fields can
 * take them, and the screen closes.
 */
package cn.obnezo.deliver.controller.ui.user;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.common.widget.Toast;
import cn.obnezo.deliver.R;
import cn.obnezo.deliver.event.ForgetPwdEvent;
import cn.obnezo.deliver.event.UpdateLogin;
import cn.obnezo.deliver.model.User;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ypy.eventbus.EventBus;

/**
 * Sets a new password with a code sent to the phone. The code request's answer (GetCode) is shown
 * by the register fragment of the login screen underneath, the only screen that opens this one.
 */
@ContentView(R.layout.activity_forget_pwd)
public class ForgetPwdActivity extends AppCompatActivity {
    @ViewInject(R.id.et_forget_pwd_phone)
    private EditText mEtPhone;
    @ViewInject(R.id.et_forget_pwd_code)
    private EditText mEtCode;
    @ViewInject(R.id.et_forget_pwd_password)
    private EditText mEtPwd;
    @ViewInject(R.id.bt_forget_pwd_getcode)
    private Button mBtGetCode;
    private RegisterFragment.GetCodeTimer mGTcode;

    @OnClick(R.id.bt_forget_pwd_getcode)
    public void getCodeButtonClick(View view) {
        // Only the length is checked here, so a 10- or 12-character entry gets the toast instead.
        if (mEtPhone.getText().length() == 11) {
            EmeHttpWork.getCode(mEtPhone.getText().toString(), "2");
            mGTcode = new RegisterFragment.GetCodeTimer(mBtGetCode, 30 * 1000, 1 * 1000);
            mGTcode.start();
        } else {
            Toast.showShort(this, "请输入正确的手机号码");
        }
    }

    @OnClick(R.id.bt_forget_pwd_go)
    public void resetButtonClick(View view) {
        if (mEtPhone.getText().length() != 11) {
            Toast.showShort(this, "请输入正确的手机号码");
        } else if (mEtPwd.getText().length() == 0) {
            Toast.showShort(this, "密码不能为空");
        } else {
            // The code field is not checked here, so the server is what refuses a wrong or empty
            // code.
            User user = new User();
            user.setPhone(mEtPhone.getText().toString());
            user.setPwd(mEtPwd.getText().toString());
            user.setCode(mEtCode.getText().toString());
            EmeHttpWork.userForgetPwd(user);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_activity_forget_pwd);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGTcode != null) {
            // mGTcode stays null until the code button has been pressed once, hence the check.
            mGTcode.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ForgetPwdEvent event) {
        // Shown on success and failure alike; an empty message shows the network failure text
        // instead.
        Toast.showNet(this, event.getMsg());
        if (event.getRe().equals("1")) {
            // The fields are read when the answer arrives, so any edits made while waiting are
            // what gets posted.
            EventBus.getDefault().post(new UpdateLogin(mEtPhone.getText().toString(), mEtPwd.getText().toString()));
            finish();
        }
    }
}
