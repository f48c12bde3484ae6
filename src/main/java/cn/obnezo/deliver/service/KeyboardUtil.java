/*
 * Drives an on-screen digit keyboard that types into one EditText and reshapes two sibling views
 * while it is shown. The constructor reads the vibration and key-sound flags from Settings once,
 * preloads one sound per digit into a SoundPool, and wires the KeyboardView found in the activity
 * to the listener field. Key presses flow from that listener into append, which may vibrate and
 * play the digit's sound, then adds the digit plus a separating space at lengths 3 and 8.
 * showKeyboard and hideKeyboard switch visibility together with the list height and the bottom
 * anchoring of the layout.
 */
package cn.obnezo.deliver.service;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.obnezo.deliver.R;

import java.util.HashMap;

public class KeyboardUtil {

    private KeyboardView keyboardView;
    private Keyboard mKbNumber;
    private EditText mEditText;
    private boolean mStatus;
    private boolean vibrationStatus;
    private boolean soundStatus;
    private int mTime;
    private Activity activity;
    private Context context;
    private Vibrator vibrator;
    private RelativeLayout mRl;
    private RecyclerView mRv;
    /**
     * Durations in milliseconds, alternating off and on and starting with a delay: wait 100,
     * vibrate 400, wait 100, vibrate 0. It plays once because append passes repeat index -1.
     */
    private long[] pattern = {100, 400, 100, 0};// 停止 开启 停止 开启
    /**
     * Maps each digit value 0 to 9 to the sound ID returned by SoundPool.load, so append can find
     * a sound from Integer.parseInt of the typed digit.
     */
    private HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
    private SoundPool mSPbutton;
    /**
     * 传入数据activity 上下文 需要输入的editext 背景的模式 列表
     *
     * @param activity
     * @param context
     * @param editText
     * @param rl
     * @param rv
     */
    public KeyboardUtil(Activity activity,Context context,EditText editText,RelativeLayout rl,RecyclerView rv) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        //读取振动和按键声音设置
        vibrationStatus = Settings.getVibration();//振动
        soundStatus = Settings.getButtonSound();//声音
        //多个音频播放
        mSPbutton = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        //装载
        // 点击button的音效
        soundMap.put(0, mSPbutton.load(context, R.raw.build_sms_addressee_speech_zero, 1));//0
        soundMap.put(1, mSPbutton.load(context, R.raw.build_sms_addressee_speech_one, 1));//1
        soundMap.put(2, mSPbutton.load(context, R.raw.build_sms_addressee_speech_two, 1));//2
        soundMap.put(3, mSPbutton.load(context, R.raw.build_sms_addressee_speech_three, 1));//3
        soundMap.put(4, mSPbutton.load(context, R.raw.build_sms_addressee_speech_four, 1));//4
        soundMap.put(5, mSPbutton.load(context, R.raw.build_sms_addressee_speech_five, 1));//5
        soundMap.put(6, mSPbutton.load(context, R.raw.build_sms_addressee_speech_six, 1));//6
        soundMap.put(7, mSPbutton.load(context, R.raw.build_sms_addressee_speech_seven, 1));//7
        soundMap.put(8, mSPbutton.load(context, R.raw.build_sms_addressee_speech_eight, 1));//8
        soundMap.put(9, mSPbutton.load(context, R.raw.build_sms_addressee_speech_nine, 1));//9
        //赋值全局变量
        this.activity = activity;
        this.context = context;
        mEditText = editText;
        mRl = rl;
        mRv = rv;
        //自定义数字键盘
        mKbNumber = new Keyboard(context, R.xml.symbols);
        // The view must exist under this id in the activity's current layout; every later call
        // assumes it was found.
        keyboardView = (KeyboardView) activity.findViewById(R.id.kv_build_sms_addressee);
        keyboardView.setKeyboard(mKbNumber);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        // listener is a field initializer, which Java runs before this constructor body, so it is
        // already set here.
        keyboardView.setOnKeyboardActionListener(listener);
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        int visibility = keyboardView.getVisibility();
        // Acts only while the keyboard is hidden, so repeated calls do not reapply the layout
        // change.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mRv.getLayoutParams();
            // Raw pixel height for the list while the keyboard is up; hideKeyboard sets 640 back,
            // so the two values change as a pair.
            rl.height = 288;
            mRv.setLayoutParams(rl);
            RelativeLayout.LayoutParams erl = (RelativeLayout.LayoutParams) mRl.getLayoutParams();
            // hideKeyboard adds this same rule back, so the two methods must stay mirror images.
            erl.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mRl.setLayoutParams(erl);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        int visibility = keyboardView.getVisibility();
        // Only a VISIBLE keyboard is hidden; an INVISIBLE one is left as it is, and so is its
        // layout.
        if (visibility == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mRv.getLayoutParams();
            rl.height = 640;
            mRv.setLayoutParams(rl);
            RelativeLayout.LayoutParams erl = (RelativeLayout.LayoutParams) mRl.getLayoutParams();
            erl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mRl.setLayoutParams(erl);
        }
    }

    /**
     * 键盘的监听事件
     */
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // 数字键追加到输入框，-5 隐藏键盘
            switch (primaryCode) {

                case -2:
                    break;
                // -5 closes the keyboard rather than editing the text.
                case -5: // 隐藏键盘
                    hideKeyboard();
                    break;
                // Codes 48 to 57 are the ASCII values of '0' to '9', so each case appends its own
                // digit; unlisted codes, -2 included, do nothing.
                case 49:
                    append("1");
                    break;
                case 50:
                    append("2");
                    break;
                case 51:
                    append("3");
                    break;
                case 52:
                    append("4");
                    break;
                case 53:
                    append("5");
                    break;
                case 54:
                    append("6");
                    break;
                case 55:
                    append("7");
                    break;
                case 56:
                    append("8");
                    break;
                case 57:
                    append("9");
                    break;
                case 48:
                    append("0");
                    break;
            }
        }
    };

    /**
     * 判断是否英文字符串
     *
     * @param str
     * @return
     */
    private boolean isword(String str) {

        String wordstr = "abcdefghijklmnopqrstuvwxyz";
        return wordstr.indexOf(str.toLowerCase()) > -1;
    }

    /**
     * The digit is appended whatever the flags are; the four branches differ only in whether the
     * device vibrates and whether the digit's sound plays. A space goes in first when the text is
     * exactly 3 or 8 characters long, so typing 13812345678 gives "138 1234 5678": after "138"
     * comes " 1", and after "138 1234" comes " 5". The check reads the current length, so text
     * edited by hand moves where spaces land.
     */
    private void append(String number){
        if(vibrationStatus && soundStatus){
            vibrator.vibrate(pattern, -1);
            int newnumber = Integer.parseInt(number);
            // soundMap holds IDs for 0 to 9, which are the only digits the listener passes. The
            // call plays at full volume on both channels, with no loop and at normal rate.
            mSPbutton.play(soundMap.get(newnumber), 1, 1, 0, 0, 1);
            if (mEditText.getText().length() == 3 || mEditText.getText().length() == 8) {
                mEditText.append(" ");
                mEditText.append(number);
            } else {
                mEditText.append(number);
            }
        }else if(vibrationStatus && !soundStatus){
            vibrator.vibrate(pattern, -1);
            if (mEditText.getText().length() == 3 || mEditText.getText().length() == 8) {
                mEditText.append(" ");
                mEditText.append(number);
            } else {
                mEditText.append(number);
            }
        }else if(!vibrationStatus && !soundStatus){
            if (mEditText.getText().length() == 3 || mEditText.getText().length() == 8) {
                mEditText.append(" ");
                mEditText.append(number);
            } else {
                mEditText.append(number);
            }
        }else if(!vibrationStatus && soundStatus){
            int newnumber = Integer.parseInt(number);
            mSPbutton.play(soundMap.get(newnumber), 1, 1, 0, 0, 1);
            if (mEditText.getText().length() == 3 || mEditText.getText().length() == 8) {
                mEditText.append(" ");
                mEditText.append(number);
            } else {
                mEditText.append(number);
            }
        }
    }
}
