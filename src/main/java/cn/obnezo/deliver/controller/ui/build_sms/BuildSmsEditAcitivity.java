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

import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.common.widget.Toast;
import cn.obnezo.deliver.R;
import cn.obnezo.deliver.event.EditSmsTemplate;
import cn.obnezo.deliver.event.UpdateSmstemplate;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ypy.eventbus.EventBus;

/**
 * The type Build sms edit acitivity.
 */
@ContentView(R.layout.activity_build_sms_edit)
public class BuildSmsEditAcitivity extends AppCompatActivity {
    /**
     * The M et edit.
     */
    @ViewInject(R.id.et_build_sms_edit)
    private EditText mEtEdit;
    /**
     * The Id.
     */
    private String id;
    /**
     * The M tv edit.
     */
    @ViewInject(R.id.tv_build_sms_edit)
    private TextView mTvEdit;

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
        EventBus.getDefault().register(this);
        Intent editIntent = getIntent();
        // This needs "msg" and "id" extras; a missing bundle would throw here.
        mEtEdit.setText(editIntent.getExtras().getString("msg"));
        // The cursor goes to the end of the text so that editing continues after the existing
        // template.
        mEtEdit.setSelection(mEtEdit.getText().length());
        id = editIntent.getExtras().getString("id");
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
            actionBar.setTitle(R.string.title_activity_build_sms_edit);
        }
        mEtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so the counter always reflects the current text
                // length.
                mTvEdit.setText("你已输入" + mEtEdit.length() + "个字，每次放将扣除1条短信条数");
                // The warning toast appears only when the length is exactly 55.
                if (mEtEdit.getText().length() == 55) {
                    Toast.showShort(BuildSmsEditAcitivity.this, "最多只可输入55个字");
                }
            }
        });
        // This initial text is set after InitView, but InitData later fills the field, which fires
        // the watcher and replaces it with the real count.
        mTvEdit.setText("你已输入0个字，每次放将扣除1条短信条数");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_build_sms_edit_acitivity, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy, the reverse of the order in the add
        // screen; either order stops further event delivery.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.save) {
            // The edited template is saved only if it still contains the required word.
            if (checkDetails(mEtEdit.getText().toString())) {
                save();
            } else {
                Toast.showShort(BuildSmsEditAcitivity.this, "发送内容必须包含“快递”");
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
        // This returns true only if the word appears somewhere in the text; empty text is
        // rejected.
        int count = detail.indexOf("快递");
        return count != -1;
    }

    /**
     * Save.
     */
    private void save() {
        // The template is updated by the id taken from the intent. The result comes back as an
        // EditSmsTemplate event.
        EmeHttpWork.EditSmsTemplate(id, mEtEdit.getText().toString());
    }


    /**
     * On event main thread.
     *
     * @param event the event
     */
    public void onEventMainThread(EditSmsTemplate event) {
        // A result of "0" keeps the screen open after showing the error. A result of "1" triggers
        // a list refresh and closes the screen; any other value is ignored.
        if (event.getRe().equals("0")) {
            //错误消息
            Toast.showNet(this, event.getMsg());
        } else if (event.getRe().equals("1")) {
            Toast.showNet(this, event.getMsg());
            EventBus.getDefault().post(new UpdateSmstemplate());
            finish();
        }

    }
}
