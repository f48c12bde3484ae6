package cn.obnezo.deliver.controller.ui.build_sms;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.common.widget.Toast;
import cn.obnezo.deliver.R;
import cn.obnezo.deliver.event.AddSmsTemplate;
import cn.obnezo.deliver.event.UpdateSmstemplate;
import cn.obnezo.deliver.service.Settings;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ypy.eventbus.EventBus;

/**
 * The type Build sms add activity.
 */
@ContentView(R.layout.activity_build_sms_add)
public class BuildSmsAddActivity extends AppCompatActivity {
    /**
     * The M et add.
     */
    @ViewInject(R.id.et_build_sms_add)
    private EditText mEtAdd;
    /**
     * The M tv add.
     */
    @ViewInject(R.id.tv_build_sms_add)
    private TextView mTvAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.inject(this);
        InitView();
        InitData();
    }

    /**
     * Init data.
     */
    private void InitData() {
        // Registering here lets onEventMainThread receive the AddSmsTemplate reply to add(). The
        // unregister in onDestroy must stay paired with this call.
        EventBus.getDefault().register(this);
    }

    /**
     * Init view.
     */
    private void InitView() {
        // to add actionbar back button
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.title_activity_build_sms_add);
        }
        mEtAdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so the counter always shows the current text length.
                mTvAdd.setText("你已输入" + mEtAdd.length() + "个字，每次放将扣除1条短信条数");
                // The toast fires only when the length is exactly 55, so the user is warned once
                // on reaching the limit, not on every keystroke after it.
                if (mEtAdd.getText().length() == 55) {
                    Toast.showShort(BuildSmsAddActivity.this, "最多只可输入55个字");
                }
            }
        });
        // This sets the counter's starting text, since the watcher does not fire until the first
        // edit.
        mTvAdd.setText("你已输入0个字，每次放将扣除1条短信条数");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_build_sms_add, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.add) {
            // The template is sent only if it contains the required word; otherwise nothing goes
            // to the server and the user sees a hint.
            if (checkDetails(mEtAdd.getText().toString())) {
                add();
            } else {
                Toast.showShort(BuildSmsAddActivity.this, "发送内容必须包含“快递”");
            }
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Check details boolean.
     *
     * @param detail the detail
     * @return the boolean
     */
    private boolean checkDetails(String detail) {
        // An empty string or text without the word gives -1, so it is rejected.
        int count = detail.indexOf("快递");
        return count != -1;
    }

    /**
     * Add.
     */
    private void add() {
        // The request is fire-and-forget; its outcome comes back later as an AddSmsTemplate event.
        EmeHttpWork.AddSmsTemplate(Settings.getId(), mEtAdd.getText().toString());
    }

    /**
     * On event main thread.
     *
     * @param event the event
     */
    public void onEventMainThread(AddSmsTemplate event) {
        // A result of "0" only shows the server message and keeps the screen open so the text can
        // be corrected. Any value other than "0" or "1" is ignored.
        if (event.getRe().equals("0")) {
            //错误消息
            Toast.showNet(this, event.getMsg());
        } else if (event.getRe().equals("1")) {
            Toast.showNet(this, event.getMsg());
            // Other screens holding the template list are told to refresh before this one closes.
            EventBus.getDefault().post(new UpdateSmstemplate());
            finish();
        }
    }

}
