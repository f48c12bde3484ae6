/*
 * Entry screen that holds the login and register fragments in one container, with tab buttons that
 * show one and hide the other. It listens for the fragments' outcomes on the EventBus. A
 * successful LoginEvent opens MainActivity and closes this screen. A successful RegisterEvent
 * switches back to the login tab and posts an UpdateLogin with the new phone and password for the
 * login fields.
 */
package cn.obnezo.deliver.controller.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.obnezo.common.widget.Toast;
import cn.obnezo.deliver.R;
import cn.obnezo.deliver.controller.ui.main.MainActivity;
import cn.obnezo.deliver.event.LoginEvent;
import cn.obnezo.deliver.event.RegisterEvent;
import cn.obnezo.deliver.event.UpdateLogin;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ypy.eventbus.EventBus;

/**
 * Launcher: hosts the login and register fragments and acts on their results.
 */
@ContentView(R.layout.activity_login_and_register)
public class LoginAndRegisterActivity extends AppCompatActivity {

    private LoginFragment mLoginFragment;
    private RegisterFragment mRegisterFragment;

    @OnClick(R.id.bt_tab_login)
    public void loginTabClick(View view) {
        showLogin(true);
    }

    @OnClick(R.id.bt_tab_register)
    public void registerTabClick(View view) {
        showLogin(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_activity_login_and_register);
        }
        // Both fragments stay added, so each keeps its EventBus subscription while hidden.
        mLoginFragment = new LoginFragment();
        mRegisterFragment = new RegisterFragment();
        // commitNow runs the transaction at once, so both fragments exist and the register
        // fragment is hidden before the first frame; the tab clicks rely on both being added.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_login_and_register, mLoginFragment)
                .add(R.id.fl_login_and_register, mRegisterFragment)
                .hide(mRegisterFragment)
                .commitNow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showLogin(boolean login) {
        // Showing and hiding keeps both fragments' views, so typed text survives a tab switch.
        getSupportFragmentManager().beginTransaction()
                .show(login ? mLoginFragment : mRegisterFragment)
                .hide(login ? mRegisterFragment : mLoginFragment)
                .commitNow();
    }

    public void onEventMainThread(LoginEvent event) {
        if (event.getRe().equals("1")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            Toast.showNet(this, event.getMsg());
        }
    }

    public void onEventMainThread(RegisterEvent event) {
        // The toast shows whether or not registration succeeded; an empty message shows the
        // network failure text.
        Toast.showNet(this, event.getMsg());
        if (event.getRe().equals("1")) {
            // The login tab is shown before UpdateLogin is posted, so the fields that get filled
            // are the visible ones.
            showLogin(true);
            EventBus.getDefault().post(new UpdateLogin(event.getPhone(), event.getPwd()));
        }
    }
}
