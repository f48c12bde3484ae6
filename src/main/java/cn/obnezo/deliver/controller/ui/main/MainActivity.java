/*
 * Shows the courier's sent batches and SMS balance. Each resume shows the balance cached in
 * Settings at once, then asks the server for the batch list and the balance. The answers come back
 * as SmsListEvent and SmsSpareEvent on the EventBus, which the activity stays registered to from
 * onCreate to onDestroy. A successful balance answer is written to Settings before it is shown.
 * Logging out from the menu only sends the request: the screen switches to login when the
 * LogoutEvent reports success, and any "re" other than "1" shows the server's message or the
 * network failure toast.
 */
package cn.obnezo.deliver.controller.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.common.widget.Toast;
import cn.obnezo.deliver.DeliverApplication;
import cn.obnezo.deliver.R;
import cn.obnezo.deliver.controller.ui.build_sms.BuildSmsTemplateActivity;
import cn.obnezo.deliver.controller.ui.user.LoginAndRegisterActivity;
import cn.obnezo.deliver.event.LogoutEvent;
import cn.obnezo.deliver.event.MainSmsList;
import cn.obnezo.deliver.event.SmsListEvent;
import cn.obnezo.deliver.event.SmsSpareEvent;
import cn.obnezo.deliver.service.Settings;
import cn.obnezo.deliver.view.MainRecyclerViewAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ypy.eventbus.EventBus;

/**
 * 主页面: the courier's sent batches and SMS balance, reloaded whenever the screen comes to the front.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends AppCompatActivity {
    @ViewInject(R.id.rv_main)
    private RecyclerView mRvMain;
    @ViewInject(R.id.tv_main_sms_spare)
    private TextView mTvSpare;
    private DeliverApplication mDapp;

    @OnClick(R.id.bt_main_build_sms)
    public void buildSmsButtonClick(View view) {
        startActivity(new Intent(this, BuildSmsTemplateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_activity_main);
        }
        mRvMain.setLayoutManager(new LinearLayoutManager(this));
        // Kept for its shared Gson, which getSmsList needs to read the batch list.
        mDapp = (DeliverApplication) getApplication();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The last stored figures are on screen while the balance request runs.
        showSpare();
        // Resuming fetches both again, so the list and balance catch up after the user comes back
        // from another screen.
        EmeHttpWork.getSmsList(Settings.getId(), mDapp.getGson());
        EmeHttpWork.getSmsSpare(Settings.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showSpare() {
        // Both figures come from Settings, so this shows whatever the last successful
        // SmsSpareEvent stored.
        mTvSpare.setText("剩余短信条数:" + Settings.getSmsSqare() + "  今日已发:" + Settings.getSmsToday());
    }

    public void onEventMainThread(SmsListEvent event) {
        if (!event.getRe().equals("1")) {
            Toast.showNet(this, event.getMsg());
            return;
        }
        // A new adapter is built for each answer, and it replaces the previous list as a whole.
        MainRecyclerViewAdapter adapter = new MainRecyclerViewAdapter(event.getList(), this);
        adapter.setmOnItemClickListener(new MainRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, MainSmsList data) {
                Intent detailsIntent = new Intent(MainActivity.this, SendDetailsActivity.class);
                // SendDetailsActivity reads this "id" extra to ask for that batch.
                detailsIntent.putExtra("id", data.getId());
                startActivity(detailsIntent);
            }
        });
        mRvMain.setAdapter(adapter);
    }

    public void onEventMainThread(SmsSpareEvent event) {
        if (event.getRe().equals("1")) {
            // Stored before showSpare, which reads only from Settings.
            Settings.setSmsSqare(event.getSmsSpare());
            Settings.setSmsToday(event.getSmsToday());
            showSpare();
        } else {
            Toast.showNet(this, event.getMsg());
        }
    }

    public void onEventMainThread(LogoutEvent event) {
        if (event.getRe().equals("1")) {
            // Finishing here means that back from the login screen does not return to this one.
            startActivity(new Intent(this, LoginAndRegisterActivity.class));
            finish();
        } else {
            Toast.showNet(this, event.getMsg());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutEmeActivity.class));
            return true;
        } else if (id == R.id.action_logout) {
            EmeHttpWork.userLogout(Settings.getId());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
