/*
 * Lists the user's SMS templates fetched from the server. From here the user can open a screen to
 * add a template, or continue to recipient selection with the chosen template. Every result
 * arrives as an EventBus event handled on the main thread. ViewSmsTemplate fills the RecyclerView
 * and UpdateSmstemplate triggers a re-fetch. BuildSmsEditCheck records the selected position and
 * text, SmsList stores a recipient list, and BuildSmsCancel closes the screen. A position of -1
 * means nothing is selected and blocks moving on.
 */
package cn.obnezo.deliver.controller.ui.build_sms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import cn.obnezo.common.utils.ViewUtils;
import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.common.widget.Toast;
import cn.obnezo.deliver.DeliverApplication;
import cn.obnezo.deliver.R;
import cn.obnezo.deliver.event.BuildSmsCancel;
import cn.obnezo.deliver.event.DeleteSmsTemplate;
import cn.obnezo.deliver.event.SmsList;
import cn.obnezo.deliver.event.UpdateSmstemplate;
import cn.obnezo.deliver.event.ViewSmsTemplate;
import cn.obnezo.deliver.model.BuildSmsEditCheck;
import cn.obnezo.deliver.model.SendSmsList;
import cn.obnezo.deliver.model.SmsTemplate;
import cn.obnezo.deliver.service.Settings;
import cn.obnezo.deliver.view.BuildSmsTemplateRecyclerViewAdapter;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_build_sms_template)
public class BuildSmsTemplateActivity extends AppCompatActivity {
    @ViewInject(R.id.rv_build_sms_template)
    private RecyclerView mRvBuildSmsEdit;
    private BuildSmsTemplateRecyclerViewAdapter mAdBuildSmsEdit;
    /**
     * -1 until a BuildSmsEditCheck event arrives; the next action checks this value.
     */
    private int mPosition;
    /**
     * Text of the selected template, forwarded to the recipient screen as "detail".
     */
    private String mTdetails;
    private DeliverApplication mDapp;

    /**
     * Recipient list last delivered by an SmsList event; stays empty until one arrives, and is
     * then re-sent to the recipient screen.
     */
    private List<SendSmsList> mLallSend = new ArrayList<>();
    @ViewInject(R.id.bt_build_sms_template_add)
    private Button mBtAdd;
    @OnClick(R.id.bt_build_sms_template_add)
    public void AddButtonClick(View view) {
        // The add screen opens only when isFastDoubleClick returns false for this view with the
        // 1000 argument.
        if(!ViewUtils.isFastDoubleClick(view,1000)){
            Intent editIntent = new Intent(this, BuildSmsAddActivity.class);
            startActivity(editIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fully qualified because the imported ViewUtils is the project's own utility class, not
        // the xUtils injector.
        com.lidroid.xutils.ViewUtils.inject(this);
        InitView();
        InitData();
    }

    private void InitData() {
        // Registering before the request means the handlers are in place when the reply event is
        // posted.
        EventBus.getDefault().register(this);
        mDapp = (DeliverApplication) getApplication();
        EmeHttpWork.getSmsTemplate(Settings.getId(), mDapp.getGson());
        mPosition = -1;
    }

    private void InitView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_build_sms_template);
        }
        final LinearLayoutManager ln = new LinearLayoutManager(this);
        mRvBuildSmsEdit.setVerticalScrollBarEnabled(false);
        mRvBuildSmsEdit.setLayoutManager(ln);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 收到取消事件时关闭页面
    public void onEventMainThread(BuildSmsCancel cancel) {
        finish();
    }

    // 显示获取到的模板
    public void onEventMainThread(final ViewSmsTemplate template) {
        // "0" is failure; the specific message "查看模板失败" is shown as an empty-list hint instead of
        // the raw text.
        if (template.getRe().equals("0")) {
            if (template.getMsg().equals("查看模板失败")) {
                Toast.showNet(this, "当前没有模板，请添加新的模板");
            } else {
                Toast.showNet(this, template.getMsg());
            }
        } else if (template.getRe().equals("1")) {

            // A new adapter replaces the old one each time a list arrives. Its click callback is
            // empty; the selection is recorded by the BuildSmsEditCheck handler instead.
            mAdBuildSmsEdit = new BuildSmsTemplateRecyclerViewAdapter(template.getList(), this);
            mAdBuildSmsEdit.setmOnItemClickListener(new BuildSmsTemplateRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, SmsTemplate data) {
                }
            });
            mRvBuildSmsEdit.setAdapter(mAdBuildSmsEdit);
        }
    }

    // 更新模版
    public void onEventMainThread(UpdateSmstemplate template) {
        // Re-fetches the whole list; the result comes back through the ViewSmsTemplate handler,
        // which rebuilds the adapter.
        EmeHttpWork.getSmsTemplate(Settings.getId(), mDapp.getGson());
    }

    // 删除模板
    public void onEventMainThread(DeleteSmsTemplate delete) {
        // Both outcomes only show the server message; the list is not reloaded here.
        if (delete.getRe().equals("0")) {
            Toast.showNet(this, delete.getMsg());
        } else if (delete.getRe().equals("1")) {
            Toast.showNet(this, delete.getMsg());
        }
    }
    public void onEventMainThread(BuildSmsEditCheck check) {
        mPosition = check.getPosition();
        mTdetails = check.getDetails();
    }

    //    顶部按键
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_build_sms_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean check = true;
        int id = item.getItemId();

        if (id == R.id.action_first_next) {
            if (mPosition == -1) {
                Toast.showShort(this, "请先选择模板");
            } else {
                // The recipient screen is started first and the SmsList event is posted 500 ms
                // later. An ordinary EventBus post reaches only the receivers registered at that
                // moment, so the new screen must already be registered.
                Intent buildSmsAddresseeIntent = new Intent(this,BuildSmsAddresseeActivity.class);
                buildSmsAddresseeIntent.putExtra("detail", mTdetails);
                startActivity(buildSmsAddresseeIntent);
                final Handler handler = new Handler();
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        // This screen is registered too, so its own SmsList handler also receives
                        // this post and sets mLallSend to the same list.
                        EventBus.getDefault().post(new SmsList(mLallSend,"请编辑你要重新发送的内容"));
                    }
                };
                handler.postDelayed(r, 500);
            }

        } else if (id == android.R.id.home) {
            finish();
        } else {
            check = super.onOptionsItemSelected(item);
        }
        return check;
    }
//    拿到发短信人
    public void onEventMainThread(final SmsList send) {
        // Keeps the list for the next time the user moves on from this screen.
        mLallSend = send.getList();
    }
}
