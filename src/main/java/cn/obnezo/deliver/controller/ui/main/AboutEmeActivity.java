/*
 * Shows the installed app version and lets the user ask for an update check through the Umeng
 * update agent. InitView sets up the action bar and the version text. It then switches off the
 * agent's automatic popup and registers a listener, so every check result is handled here. The
 * check button forces a check, and its result arrives in that listener. onDestroy removes the
 * listener again.
 */
package cn.obnezo.deliver.controller.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.obnezo.common.utils.Device;
import cn.obnezo.deliver.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

@ContentView(R.layout.activity_about_eme)
public class AboutEmeActivity extends AppCompatActivity {
    @ViewInject(R.id.tv_about_eme_version)
    private TextView mTvVersion;

    /**
     * Holds this activity so the anonymous listener can reach it and test it for null.
     */
    private Activity mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        InitView();
    }

    private void InitView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_about_eme);
        }
        mTvVersion.setText("当前版本：" + Device.getAppVersion(this));
        prepareUmengUpdate();
    }

    @OnClick(R.id.btn_check_update)
    public void checkButtonClick(View view) {
        UmengUpdateAgent.forceUpdate(mContext);
    }

    private void prepareUmengUpdate() {
        // With the automatic popup off, the agent shows nothing by itself, and the listener below
        // decides what the user sees.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                if (mContext != null) {
                    // Status 0 opens the agent's update dialog with the returned info. Statuses 1,
                    // 2 and 3 each show a short toast with their own string resource, and any
                    // other value does nothing.
                    switch (updateStatus) {
                        case 0:
                            UmengUpdateAgent.showUpdateDialog(mContext.getApplicationContext(), updateInfo);
                            break;
                        case 1:
                            Toast.makeText(mContext.getApplicationContext(), R.string.com_newest_version, Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(mContext.getApplicationContext(), R.string.com_not_at_wifi, Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(mContext.getApplicationContext(), R.string.com_time_out, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener was registered through a static agent call, so clearing it here stops
        // results from calling back into this finished activity.
        UmengUpdateAgent.setUpdateListener(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }
        if (id == android.R.id.home) {
            // Unlike the keyboard settings screen, the home arrow here finishes at once, with no
            // prompt.
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
