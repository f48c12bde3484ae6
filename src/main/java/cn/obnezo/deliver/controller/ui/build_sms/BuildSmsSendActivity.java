/*
 * Shows an SMS body and a recipient count handed over by the previous screen, lets the user open
 * an editor for the body, and sends the body with the recipient list to the server. The editor
 * returns the new body through an EventBus SendSmsEdit event. The server reply arrives later as a
 * SendSmsEvent, handled on the main thread. The screen registers with EventBus in InitData and
 * unregisters in onDestroy, so both handlers run only while it exists. On success it posts
 * BuildSmsCancel, which also closes the template screen.
 */
package cn.obnezo.deliver.controller.ui.build_sms;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.common.widget.Toast;
import cn.obnezo.deliver.DeliverApplication;
import cn.obnezo.deliver.R;
import cn.obnezo.deliver.event.BuildSmsCancel;
import cn.obnezo.deliver.event.SendSmsEdit;
import cn.obnezo.deliver.event.SendSmsEvent;
import cn.obnezo.deliver.model.SendSmsList;
import cn.obnezo.deliver.service.Settings;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_build_sms_send)
public class BuildSmsSendActivity extends AppCompatActivity {
    @ViewInject(R.id.tv_build_sms_send_main)
    private TextView mTvMain;
    @ViewInject(R.id.tv_build_sms_add_send_status)
    private TextView mTvStatus;
    private ProgressDialog mPDsend;
    /**
     * Starts empty but is replaced in InitData by the "list" extra, which is what gets serialized
     * on send and counted in the status line.
     */
    private List<SendSmsList> mLSendSms = new ArrayList<>();
    private String user_id;
    private DeliverApplication mDapp;

//      跳转到编辑界面
    @OnClick(R.id.bt_build_sms_send_edit)
    public void editButtonClick(View view) {
        // Passes the currently shown text rather than the original extra, so a second edit starts
        // from the result of the first.
        Intent editItent = new Intent(this,BuildSmsSendEditActivity.class);
        editItent.putExtra("detail",mTvMain.getText().toString());
        startActivity(editItent);
    }

//    发送按钮
    @OnClick(R.id.bt_build_sms_send_ok)
    public void goButtonClick(View view){
        // The recipient list is turned into JSON with the application's shared Gson and sent with
        // the user id and body text; the outcome comes back asynchronously as a SendSmsEvent.
        EmeHttpWork.sendSms(user_id, mTvMain.getText().toString(), mDapp.getGson().toJson(mLSendSms).toString());
        // The dialog is shown after the request is started and is dismissed by the SendSmsEvent
        // handler, or when the screen is destroyed.
        mPDsend = ProgressDialog.show(this, "提示", "正在发送中...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked with @ViewInject stay null until this runs, so it must come before
        // InitView and InitData, which both use them.
        ViewUtils.inject(this);
        InitView();
        InitData();
    }

    private void InitData() {
        final Intent gainIntent = getIntent();
        mDapp = (DeliverApplication) getApplication();
        EventBus.getDefault().register(this);
        user_id = Settings.getId();
        // Requires the starting Intent to carry extras holding "detail" and "list"; with no extras
        // at all, getExtras() returns null and this line throws.
        mTvMain.setText(getIntent().getExtras().getString("detail"));
        mLSendSms = (ArrayList<SendSmsList>) getIntent().getExtras().getSerializable("list");
        // For a list of 3 entries this reads "本次发送将会发送给3个人".
        mTvStatus.setText("本次发送将会发送给" + mLSendSms.size() + "个人");
    }

    private void InitView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_build_sms_send);
        }
    }

    //    顶部按键
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_build_sms_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // The settings item is consumed without doing anything.
            return true;
        } else if (id == android.R.id.home) {
            // After finishing, control falls through to the superclass call, whose result is
            // returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only if the send button was pressed, hence the null check.
        if (mPDsend != null) {
            mPDsend.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    // 发送短信结果
    public void onEventMainThread(SendSmsEvent send) {
        // Only "1" counts as success; any other code just shows the server message and leaves the
        // screen open so the user can retry.
        if (send.getRe().equals("1")) {
            EventBus.getDefault().post(new BuildSmsCancel());
            // Stores a value from the successful reply in Settings before the screen closes.
            Settings.setSmsSqare(send.getSqare());
            finish();
            Toast.showNet(this, send.getMsg() + "," +
                    send.getSuc() + "条成功," + send.getFail() + "条失败");
            if (mPDsend != null) {
                mPDsend.dismiss();
            }
        } else {
            Toast.showNet(this, send.getMsg());
            if (mPDsend != null) {
                mPDsend.dismiss();
            }
        }
    }

    // 编辑后更新内容
    public void onEventMainThread(SendSmsEdit edit) {
       // The text comes from the editor's save, which posts this event just before finishing.
       mTvMain.setText(edit.getDetail());
    }
}
