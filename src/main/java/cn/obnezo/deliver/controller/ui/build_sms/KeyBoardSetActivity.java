/*
 * Lets the user edit keyboard-related preferences: four on/off switches, a goods-number text and a
 * clear flag. The choices are held in fields as pending values and only reach Settings when the
 * user leaves and confirms. onCreate injects the views, then InitView wires the toggle listeners,
 * then InitData loads the saved values from Settings. Leaving by the back key or the home arrow
 * opens a save prompt. Confirming writes every pending value and posts a KeyboardSet event on the
 * default EventBus before finishing; declining finishes without writing anything.
 */
package cn.obnezo.deliver.controller.ui.build_sms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.obnezo.deliver.R;
import cn.obnezo.deliver.event.KeyboardSet;
import cn.obnezo.deliver.service.Settings;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ypy.eventbus.EventBus;

@ContentView(R.layout.activity_key_board_set)
public class KeyBoardSetActivity extends AppCompatActivity {

    //全局变量
    private boolean mBSetFlashScreen;
    /**
     * These flags mirror the toggles while the screen is open and differ from Settings until
     * keepSetting copies them back.
     */
    private boolean mBSetVibration;
    private boolean mBSetButtonSound;
    private boolean mBSetGoodsNumber;
    /**
     * Set only by the clear dialog and reset to false in InitData, so a clear takes effect only if
     * it is confirmed in this session and then saved.
     */
    private boolean mBclear;

    //UI对象
    @ViewInject(R.id.tb_keyboard_set_goods_number)
    private ToggleButton mTbSetGoodsNumber;
    @ViewInject(R.id.tb_keyboard_set_flash_screen)
    private ToggleButton mTbSetFlashScreen;
    @ViewInject(R.id.tb_keyboard_set_vibration)
    private ToggleButton mTbSetVibration;
    @ViewInject(R.id.tb_keyboard_set_button_sound)
    private ToggleButton mTbSetButtonSound;
    @ViewInject(R.id.tv_key_board_set_goods_number)
    private TextView mTvGoodsNumber;
    @ViewInject(R.id.et_keyboard_set_goods_number)
    private EditText mEtGoodsNumber;
    @ViewInject(R.id.layout_goods_number)
    private LinearLayout mLgoodsNumber;
    @ViewInject(R.id.sv_key_board_set)
    private ScrollView mSv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject applies the @ContentView layout and fills the @ViewInject fields, and binds
        // @OnClick methods. InitView and InitData both dereference those fields, so this call must
        // come first.
        ViewUtils.inject(this);
        InitView();
        // InitData runs after the listeners are attached, but setChecked does not fire an
        // OnClickListener. That is why InitData assigns the flags itself instead of relying on the
        // listeners.
        InitData();
    }

    /**
     * 初始化数据
     */
    private void InitData() {
        //判断开关状态
        mBSetFlashScreen = Settings.getFlashScreen();
        mBSetVibration = Settings.getVibration();
        mBSetButtonSound = Settings.getButtonSound();
        mBSetGoodsNumber = Settings.getGoodsNumber();

        // The toggles show the stored state, so leaving without changes and saving writes the same
        // values back.
        mTbSetFlashScreen.setChecked(Settings.getFlashScreen());
        mTbSetButtonSound.setChecked(Settings.getButtonSound());
        mTbSetGoodsNumber.setChecked(Settings.getGoodsNumber());
        mTbSetVibration.setChecked(Settings.getVibration());
        mEtGoodsNumber.setText(Settings.getGoodsNumberTxt());
        // Puts the cursor after the restored text; a saved text of "12" gives selection index 2.
        mEtGoodsNumber.setSelection(Settings.getGoodsNumberTxt().length());

        // Repeats the goods-number click logic so the label and the input row match the restored
        // state. GONE also removes the row from the layout.
        if (mTbSetGoodsNumber.isChecked()) {
            mBSetGoodsNumber = true;
            mTvGoodsNumber.setText("当前为开启。输入号码时自动生成取货号");
            mLgoodsNumber.setVisibility(View.VISIBLE);
        } else {
            mBSetGoodsNumber = false;
            mTvGoodsNumber.setText("当前为关闭");
            mLgoodsNumber.setVisibility(View.GONE);
        }
        mBclear = false;
    }

    /**
     * 功能说明 : 获取当前选择项的角标
     *
     * @param mSArray
     * @param data
     * @return
     */
    public int getPosition(String[] mSArray, String data) {
        // Returns the index of the last element equal to data, or 0 when nothing matches or the
        // array is empty. For example, {"a","b","a"} with "a" gives 2. data must not be null,
        // since data.equals is called on it.
        int pos = 0;
        for (int i = 0; i < mSArray.length; i++) {
            if (data.equals(mSArray[i])) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * 功能说明 : 显示清除提示
     */
    private void showClearDialog() {
        // Confirming only sets mBclear; the text field itself is not emptied. Dismissing the
        // dialog without pressing a button leaves the flag as it was.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定清除输入的号码？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mBclear = true;
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mBclear = false;
            }
        });
        builder.show();
    }

    /**
     * 功能说明 : 初始化控件
     */
    private void InitView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Reached only after the null check, so these repeated getSupportActionBar calls do
            // not dereference null.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_key_board_set);
        }
        // An OnClickListener runs after the ToggleButton has flipped, so isChecked already reports
        // the new state that the field copies.
        mTbSetFlashScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTbSetFlashScreen.isChecked()) {
                    mBSetFlashScreen = true;
                } else {
                    mBSetFlashScreen = false;
                }
            }
        });
        // Besides the flag, this toggle also switches the label text and shows or hides the number
        // input row.
        mTbSetGoodsNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTbSetGoodsNumber.isChecked()) {
                    mBSetGoodsNumber = true;
                    mTvGoodsNumber.setText("当前为开启。输入号码时自动生成取货号");
                    mLgoodsNumber.setVisibility(View.VISIBLE);
                } else {
                    mBSetGoodsNumber = false;
                    mTvGoodsNumber.setText("当前为关闭");
                    mLgoodsNumber.setVisibility(View.GONE);
                }
            }
        });
        mTbSetButtonSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTbSetButtonSound.isChecked()) {
                    mBSetButtonSound = true;
                } else {
                    mBSetButtonSound = false;
                }
            }
        });
        mTbSetVibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTbSetVibration.isChecked()) {
                    mBSetVibration = true;
                } else {
                    mBSetVibration = false;
                }
            }
        });
        mSv.setVerticalScrollBarEnabled(false);
    }

    /**
     * Bound by ViewUtils.inject from the annotation, not by a setOnClickListener call.
     */
    @OnClick(R.id.btn_fengniao_clear)
    public void clearButtonClick(View view) {
        showClearDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_key_board_set, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the same save prompt as the back key instead of finishing
        // directly.
        if (item.getItemId() == android.R.id.home) {
            showSelectDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 物理按钮监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 keeps a held back key from opening several dialogs. Returning true
        // suppresses the default finish so the prompt decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showSelectDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 功能说明 : 显示是否保存设置的提示框
     */

    private void showSelectDialog() {
        // Both buttons finish the activity; only the positive one saves first. If the dialog is
        // dismissed without a button, the activity stays open with its pending values.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否保存设置?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                keepSetting();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * 功能说明 : 保存设置
     */
    private void keepSetting() {
        // All values are stored before the event is posted, so any subscriber reacting to
        // KeyboardSet reads the new settings.
        Settings.setGoodsNumber(mBSetGoodsNumber);
        Settings.setVibration(mBSetVibration);
        Settings.setFlashScreen(mBSetFlashScreen);
        Settings.setSetButtonSound(mBSetButtonSound);
        Settings.setGoodsNumberTxt(mEtGoodsNumber.getText().toString());
        Settings.setNumberClear(mBclear);
        EventBus.getDefault().post(new KeyboardSet());
    }

}
