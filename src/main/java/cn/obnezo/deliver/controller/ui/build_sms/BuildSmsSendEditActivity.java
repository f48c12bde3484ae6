/*
 * Edits an SMS body. It preloads the text from the "detail" extra, shows a live character count
 * and, on save, accepts only text containing "快递". Accepted text is posted as a SendSmsEdit event
 * for the sending screen, and then the editor closes. Nothing is returned through an Intent
 * result, so the only path back is that event.
 */
package cn.obnezo.deliver.controller.ui.build_sms;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import cn.obnezo.common.widget.Toast;
import cn.obnezo.deliver.R;
import cn.obnezo.deliver.event.SendSmsEdit;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ypy.eventbus.EventBus;

@ContentView(R.layout.activity_build_sms_send_edit)
public class BuildSmsSendEditActivity extends AppCompatActivity {
    @ViewInject(R.id.et_build_sms_send_edit)
    private EditText mEtEdit;
    @ViewInject(R.id.tv_build_sms_send_edit)
    private TextView mTvEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        InitView();
        InitData();
    }

    private void InitData() {
        Intent editIntent = this.getIntent();
        mEtEdit.setText(editIntent.getExtras().getString("detail"));
        // Moving the selection to the text length puts the cursor after the last character, for
        // example at 12 for a 12-character body.
        mEtEdit.setSelection(editIntent.getExtras().getString("detail").length());
    }

    private void InitView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.title_activity_build_sms_send_edit);
        }
        // The watcher is attached here, before InitData calls setText, so loading the initial body
        // already fires afterTextChanged.
        mEtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every change, so typing 10 characters shows "你已输入10个字，…".
                mTvEdit.setText("你已输入" + mEtEdit.length() + "个字，每次放将扣除1条短信条数");
                // The toast appears only when the length is exactly 55.
                if (mEtEdit.getText().length() == 55) {
                    Toast.showShort(BuildSmsSendEditActivity.this, "最多只可输入55个字");
                }
            }
        });
        // This placeholder is overwritten almost at once, because InitData's setText runs
        // afterwards and triggers the watcher with the real count.
        mTvEdit.setText("你已输入0个字，每次放将扣除1条短信条数");
    }

    //    顶部按键
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_build_sms_send_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the save and home items, which this screen handles itself; other items
        // take the superclass result.
        boolean check = true;
        int id = item.getItemId();

        if (id == R.id.edit_save) {
            if (checkDetails(mEtEdit.getText().toString())) {
                save();
            } else {
                Toast.showShort(BuildSmsSendEditActivity.this, "发送内容必须包含“快递”");
            }

        } else if (id == android.R.id.home) {
            finish();
        } else {
            check = super.onOptionsItemSelected(item);
        }
        return check;
    }

    private boolean checkDetails(final String details) {
        // A plain substring test: "您的快递已到" passes, while "您的包裹已到" fails and save is refused.
        if (details.indexOf("快递") != -1) {
            return true;
        } else {
            return false;
        }
    }
    private void save() {
        // Posted before finish so the sending screen, still registered with EventBus, replaces its
        // body with this text.
        EventBus.getDefault().post(new SendSmsEdit(mEtEdit.getText().toString()));
        Toast.showShort(BuildSmsSendEditActivity.this, "修改成功");
        finish();
    }

}
