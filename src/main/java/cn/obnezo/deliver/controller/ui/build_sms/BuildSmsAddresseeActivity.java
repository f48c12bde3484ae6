/*
 * Collects recipients for a message text passed in from the previous screen and forwards both to
 * the send screen. Phone numbers are typed on a custom keyboard, and each complete entry is
 * appended to mLaddressee, which also backs the RecyclerView adapter. If goods numbering is on,
 * each entry also gets a sequential goods number from goodsNumber. numberStatus marks an entry
 * whose first digit is wrong, which changes what the clear button does. EventBus events,
 * registered in InitData and unregistered in onDestroy, close the screen, reapply keyboard
 * settings with renumbering, or append imported entries.
 */
package cn.obnezo.deliver.controller.ui.build_sms;

import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obnezo.common.widget.Toast;
import cn.obnezo.deliver.R;
import cn.obnezo.deliver.event.BuildSmsCancel;
import cn.obnezo.deliver.event.KeyboardSet;
import cn.obnezo.deliver.event.SmsList;
import cn.obnezo.deliver.model.SendSmsList;
import cn.obnezo.deliver.service.KeyboardUtil;
import cn.obnezo.deliver.service.Settings;
import cn.obnezo.deliver.view.BuildSmsAddresseeRecyclerViewAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ypy.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The type Build sms addressee activity.
 */
@ContentView(R.layout.activity_build_sms_addressee)
public class BuildSmsAddresseeActivity extends AppCompatActivity {
    /**
     * The M addressee model.
     */
    private List<SendSmsList> mLaddressee = new ArrayList<>();
    /**
     * The M details.
     */
    private String mTdetails;
    /**
     * The M rv build sms addressee.
     */
    @ViewInject(R.id.rv_build_sms_addressee)
    private RecyclerView mRvBuildSmsAddressee;
    /**
     * The M ad build sms addressee.
     */
    private BuildSmsAddresseeRecyclerViewAdapter mAdBuildSmsAddressee;
    /**
     * The M kb.
     */
    @ViewInject(R.id.kv_build_sms_addressee)
    private KeyboardView mKb;
    /**
     * The M et build.
     */
    @ViewInject(R.id.et_build_sms_addressee_txt)
    private EditText mEtBuild;
    /**
     * The M id.
     */
    private int mId;
    /**
     * The M rlbuild.
     */
    @ViewInject(R.id.rlayout_build_sms_addressee)
    private RelativeLayout mRlbuild;
    /**
     * The M lchange.
     */
    private List<SendSmsList> mLchange = new ArrayList<>();
    /**
     * The Goods number status.
     */
    private boolean goodsNumberStatus;
    /**
     * The Goods number.
     */
    private int goodsNumber;
    /**
     * The M user phone.
     */
    private String mUserPhone;
    /**
     * The Number status.
     */
    private boolean numberStatus;
    /**
     * The M ss string.
     */
    private SpannableString mSsString;
    /**
     * The Flash status.
     */
    private boolean flashStatus;
    /**
     * The M tv remain number.
     */
    @ViewInject(R.id.tv_build_sms_addressee_remain_number)
    private TextView mTvRemainNumber;
    /**
     * The M bt clear.
     */
    @ViewInject(R.id.bt_build_sms_addressee_clear)
    private Button mBtClear;
    /**
     * The M iv set.
     */
    @ViewInject(R.id.iv_build_sms_addressee_set)
    private ImageView mIvSet;

    /**
     * Et button click.
     *
     * @param v the v
     */
    @OnClick(R.id.et_build_sms_addressee_txt)
    public void etButtonClick(View v) {
        // The custom keyboard is rebuilt and shown only when it is hidden (GONE or INVISIBLE), so
        // tapping the field while it is already showing does nothing.
        if (mKb.getVisibility() == View.GONE || mKb.getVisibility() == View.INVISIBLE) {
            new KeyboardUtil(BuildSmsAddresseeActivity.this, BuildSmsAddresseeActivity.this, mEtBuild,
                    mRlbuild, mRvBuildSmsAddressee).showKeyboard();
        }
    }


    /**
     * Clear button click.
     *
     * @param v the v
     */
    @OnClick(R.id.bt_build_sms_addressee_clear)
    public void clearButtonClick(View v) {
        // Without the error flag the button works as a backspace: for "138" it leaves "13", and on
        // an empty field nothing is deleted.
        if (!numberStatus) {
            int index = mEtBuild.getText().length();
            if (index != 0) {
                mEtBuild.getText().delete(index - 1, index);
            }
        } else {
            // When the first digit was flagged as wrong, the whole entry is cleared and the flag
            // is reset, so the next digit starts a fresh number.
            mEtBuild.setText("");
            numberStatus = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fields marked with ViewInject are bound here, so InitView and InitData must run after
        // this call or they would see null views.
        ViewUtils.inject(this);
        InitView();
        // InitView runs first because it creates the adapter that later list changes notify, while
        // InitData only reads settings and sizes the list.
        InitData();

    }

    /**
     * Init data.
     */
    private void InitData() {
        EventBus.getDefault().register(this);
        Intent addresseeIntent = getIntent();
        // The message text from the previous screen is kept only so it can be forwarded to the
        // send screen.
        mTdetails = addresseeIntent.getExtras().getString("detail");
        goodsNumberStatus = Settings.getGoodsNumber();
        mUserPhone = Settings.getPhone();
        flashStatus = Settings.getFlashScreen();
        numberStatus = false;
        // An absent or empty stored start number means numbering begins at 0; otherwise the stored
        // text, for example "20", makes 20 the first goods number.
        if (Settings.getGoodsNumberTxt() == null || Settings.getGoodsNumberTxt().
                equals("")) {
            goodsNumber = 0;
        } else {
            goodsNumber = Integer.parseInt(Settings.getGoodsNumberTxt());
        }
        mTvRemainNumber.setText("剩余短信条数:" + Settings.getSmsSqare());

        mId = 0;
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        // The list height is set from the screen size: a display exactly 1280 pixels high gets
        // 288, otherwise a width of 480 or less gets 144, and other screens keep the layout
        // height.
        if (display.getHeight() == 1280) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mRvBuildSmsAddressee.getLayoutParams();
            rl.height = 288;
            mRvBuildSmsAddressee.setLayoutParams(rl);
        } else if (screenWidth <= 480) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mRvBuildSmsAddressee.getLayoutParams();
            rl.height = 144;
            mRvBuildSmsAddressee.setLayoutParams(rl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in InitData, so events stop reaching this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * On event main thread.
     *
     * @param event the event
     */
    public void onEventMainThread(BuildSmsCancel event) {
        // The cancel event closes this screen too, wherever it was posted.
        finish();

    }

    /**
     * On event main thread.
     *
     * @param event the event
     */
    public void onEventMainThread(KeyboardSet event) {
        int inputType = mEtBuild.getInputType();
        // The input type is TYPE_NULL only while the custom keyboard is shown, which keeps the
        // system soft keyboard from opening; restoring it afterwards gives the field its normal
        // type back.
        mEtBuild.setInputType(InputType.TYPE_NULL);
        new KeyboardUtil(BuildSmsAddresseeActivity.this, BuildSmsAddresseeActivity.this, mEtBuild,
                mRlbuild, mRvBuildSmsAddressee).showKeyboard();
        mEtBuild.setInputType(inputType);
        mEtBuild.setSelection(mEtBuild.getText().length());
        // Settings may have changed on the keyboard settings screen, so both flags are read again
        // before the list is rebuilt.
        goodsNumberStatus = Settings.getGoodsNumber();
        flashStatus = Settings.getFlashScreen();
        int size;
        if (goodsNumberStatus) {
            // As at start, an empty stored start number means numbering starts at 0.
            goodsNumber = Settings.getGoodsNumberTxt().equals("") ? 0 : Integer.parseInt(Settings.getGoodsNumberTxt());
            size = mLaddressee.size();
            if (size != 0) {
                // Each entry is replaced by a copy with the same phone number and a new goods
                // number counting up from the start: with start 5 and three entries they get "5",
                // "6" and "7".
                mLchange.clear();
                for (int i = 0; i < mLaddressee.size(); i++) {
                    int newGoodsNumber = goodsNumber + i;
                    SendSmsList sendSmsList = new SendSmsList(mLaddressee.get(i).getPn(),
                            ("" + newGoodsNumber));
                    mLchange.add(sendSmsList);
                }
                mLaddressee.clear();
                for (int i = 0; i < mLchange.size(); i++) {
                    mLaddressee.add(mLchange.get(i));
                }
                // goodsNumber then points past the last entry, 8 in the example, so the next typed
                // number continues the sequence.
                goodsNumber = goodsNumber + mLaddressee.size();
                mAdBuildSmsAddressee.notifyDataSetChanged();
            }
        } else {
            // With numbering off, each entry keeps its phone number but gets an empty goods
            // number.
            mLchange.clear();
            for (int i = 0; i < mLaddressee.size(); i++) {
                SendSmsList sendSmsList = new SendSmsList(mLaddressee.get(i).getPn(), "");
                mLchange.add(sendSmsList);
            }
            mLaddressee.clear();
            for (int i = 0; i < mLchange.size(); i++) {
                mLaddressee.add(mLchange.get(i));
            }
            mAdBuildSmsAddressee.notifyDataSetChanged();
        }

        boolean numberClear = Settings.getNumberClear();
        // The clear setting is applied after renumbering and empties the whole list.
        if (numberClear) {
            mLaddressee.clear();
            mAdBuildSmsAddressee.notifyDataSetChanged();
        }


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
            actionBar.setTitle(R.string.title_activity_build_sms_addressee);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvBuildSmsAddressee.setLayoutManager(linearLayoutManager);
        mRvBuildSmsAddressee.setHasFixedSize(true);
        mRvBuildSmsAddressee.setVerticalScrollBarEnabled(false);
        // The adapter holds the same list object, so any add or clear on mLaddressee only needs
        // notifyDataSetChanged to show on screen.
        mAdBuildSmsAddressee = new BuildSmsAddresseeRecyclerViewAdapter(mLaddressee, this);
        mAdBuildSmsAddressee.setmOnItemClickListener(new BuildSmsAddresseeRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, SendSmsList data) {
            }

        });
        mRvBuildSmsAddressee.setAdapter(mAdBuildSmsAddressee);
        mEtBuild.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch continue to normal EditText handling, including
                // the click handler above.
                return false;
            }
        });
        int inputType = mEtBuild.getInputType();
        mEtBuild.setInputType(InputType.TYPE_NULL);
        new KeyboardUtil(BuildSmsAddresseeActivity.this, BuildSmsAddresseeActivity.this, mEtBuild,
                mRlbuild, mRvBuildSmsAddressee).showKeyboard();
        mEtBuild.setInputType(inputType);
        mEtBuild.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                SendSmsList sendSmsList;
                // A complete entry is 13 characters long, and only then is it checked and moved
                // into the list.
                if (mEtBuild.getText().length() == 13) {
                    if (numberStatus) {
                        Toast.showShort(BuildSmsAddresseeActivity.this, "请输入正确的号码");
                    } else if (mEtBuild.getText().toString().
                            replaceAll(" ", "").equals(mUserPhone)) {
                        Toast.showShort(BuildSmsAddresseeActivity.this, "不能发送给自己的号码");

                    } else {
                        // Without numbering the entry gets an empty goods number. With numbering
                        // it takes the current goodsNumber, which then goes up by one, so
                        // consecutive entries starting at 5 get "5" and "6".
                        if (!goodsNumberStatus) {
                            sendSmsList = new SendSmsList(mEtBuild.getText().toString(), "");
                            mLaddressee.add(sendSmsList);
                            mAdBuildSmsAddressee.notifyDataSetChanged();
                            // Emptying the field fires this watcher again with length 0, which
                            // only resets the error flag.
                            mEtBuild.setText("");
                            mId++;
                        } else {
                            if (flashStatus) {
                                Toast.showShort(BuildSmsAddresseeActivity.this, (goodsNumber) + "号");
                            }
                            sendSmsList = new SendSmsList(mEtBuild.getText().toString(), ("" + goodsNumber));

                            mLaddressee.add(sendSmsList);
                            mAdBuildSmsAddressee.notifyDataSetChanged();
                            mEtBuild.setText("");
                            goodsNumber++;
                        }

                    }
                } else if (mEtBuild.getText().length() == 0) {
                    if (numberStatus) {
                        numberStatus = false;
                    }
                } else if (mEtBuild.getText().length() == 1) {
                    // A first character other than "1" marks the entry as wrong and turns it red.
                    if (checkNumber(mEtBuild.getText().toString())) {
                        if (!numberStatus) {
                            // The flag is set before setText because setText fires this watcher
                            // again with length 1, and the numberStatus guard then stops the
                            // repeat.
                            numberStatus = true;
                            mSsString = new SpannableString(mEtBuild.getText().toString());
                            mSsString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mEtBuild.setText(mSsString);
                        }
                    } else {
                        numberStatus = false;
                    }
                }
            }
        });
        mIvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen opens on top of this one; changes made there take effect
                // here when a KeyboardSet event arrives.
                Intent setIntent = new Intent(BuildSmsAddresseeActivity.this, KeyBoardSetActivity.class);
                startActivity(setIntent);
            }
        });
    }

    /**
     * Check number boolean.
     *
     * @param number the number
     * @return the boolean
     */
    private boolean checkNumber(String number) {
        // Returns true for any string except "1": for one character, "5" gives true and "1" gives
        // false.
        return !number.equals("1");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_build_sms_addressee, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_second_next) {
            Intent buildSmsSendIntent;
            // The send screen opens only when at least one recipient exists; otherwise a toast
            // asks for a number first.
            if (mLaddressee.size() != 0 && mLaddressee != null) {
                buildSmsSendIntent = new Intent(this, BuildSmsSendActivity.class);
                buildSmsSendIntent.putExtra("detail", mTdetails);
                // The list is passed as Serializable, which mLaddressee supports because it is an
                // ArrayList.
                buildSmsSendIntent.putExtra("list", (Serializable) mLaddressee);
                startActivity(buildSmsSendIntent);
            } else {
                Toast.showShort(BuildSmsAddresseeActivity.this, "请先输入要发送的号码");
            }

            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * On event main thread.
     *
     * @param event the event
     */
    public void onEventMainThread(SmsList event) {
        // Entries from the event are appended after the ones already typed.
        for (int i = 0; i < event.getList().size(); i++) {
            mLaddressee.add(event.getList().get(i));
        }
        mAdBuildSmsAddressee.notifyDataSetChanged();
        if (mLaddressee.size() != 0 && mLaddressee != null) {
            // If the last entry's goods number is not "0", numbering continues after it: a last
            // number of "12" makes the next typed entry 13.
            if (!mLaddressee.get(mLaddressee.size() - 1).getCn().equals("0")) {
                goodsNumber = Integer.parseInt(mLaddressee.get(mLaddressee.size() - 1).getCn()) + 1;
            }
        }

    }
}
