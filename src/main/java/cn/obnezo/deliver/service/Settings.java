/*
 * Keeps the app's persisted state in one SharedPreferences file named "setting", exposed as static
 * getter and setter pairs. init must run before any other method, because every accessor goes
 * through the static mSetting, and only init assigns it. Each setter opens an editor, writes its
 * key or keys and calls commit, which writes synchronously. When a key is absent, getters return a
 * fixed default: false, 0, an empty string, "-1" for the data versions, or "%" for the sender
 * selections. A few setters derive what they store: MD5 digests for the password and user ID, and
 * a per-user key for the ID card number.
 */
package cn.obnezo.deliver.service;

import android.content.Context;
import android.content.SharedPreferences;

import cn.obnezo.common.utils.encrypt.MD5;

public class Settings {

    private static final String TAG = Settings.class.getSimpleName();
    /**
     * These strings are the keys in the stored file. Renaming one leaves the existing value under
     * the old key, and getters then fall back to their defaults.
     */
    private static final String SETTING_FILE = "setting"; // 设置文件名称
    // 结果是否需要更新
    private static final String RESULT_UPDATE = "re_update";
    // 基础数据
    private static final String RESULT_GET_BASE_DB = "re_get_base_db";

    // 设置中关于我们
    private static final String RESULT_SETTING_ABOUT = "re_setting_about";

    //设置用户
    private static final String RESULT_USER_SETTING = "re_user_setting";


    private static final String USER_ID = "user_id"; // 用户id
    private static final String USER_ID_SECRET = "user_id_secret"; // 用户id的密文
    private static final String USER_PWD = "user_pwd"; // 登录密码的MD5摘要，不存明文
    private static final String USER_ACCOUNT = "user_account"; // 登录的账号，比如手机号
    private static final String ServiceMall = "service_mall";//服务商城登录
    private static final String USER_SCORES = "user_scores";//积分


    private static final String PUSH_ID = "push_id"; // 推送ID
    private static final String DEVICE_ID = "device_id"; // 设备ID
    private static final String USER_SIGN_TODAY = "user_sign_today"; // 今日签到
    private static final String USER_SCORE_NEXT_SIGN = "user_score_next_sign"; // 下次签到积分
    private static final String USER_DAYS_SIGN = "user_sign_day"; // 签到天数
    private static final String USER_ID_CARD_NUM = "id_card_num"; //用户的身份证号码


    private static final String VER_SCHOOL = "ver_school"; // 版本号
    private static final String VER_DORM = "ver_dorm"; // 版本号
    private static final String VER_EXPRSSS = "ver_express_company"; // 版本号

    private static final String FirstInstall = "FirstInstall"; // 应用安装次数

    private static final String IS_LOGIN = "is_login"; // 是否已经登录
    private static final String SenderCurDorm = "sender_cur_dorm"; // 当前宿舍
    private static final String SenderCurExpressCompany = "sender_cur_express_company"; // 当前快递公司

    private static final String Debug_Mode = "debug_mode";  //是否显示调试信息

    private static final String Continue_Day = "continue_day";  //连续签到的天数
    private static final String Sign_Score = "sign_sore";  //签到积分

    private static final String DETAIL = "detail";//短信正文
    private static final String START_GOODS_NUMBER = "start_goods_number";//急速录入开始录入的QR
    private static final String GOODS_FORMAT = "goods_format";//急速录入选择单号类型
    private static final String SET_VIBRATION = "set_vibration";//急速录入选择单单击振动
    private static final String SET_FLASH_SCREEN = "set_flash_screen";//急速录入选择单扫单闪屏
    private static final String SET_BUTTON_SOUND = "set_button_sound";//急速录入选择单击按键声音
    private static final String SET_GOODS_NUMBER = "set_goods_number";//急速录入货号设置

    private static final String ID = "id";//QR单号
    private static final String PHONE = "phone";//手机号码
    private static final String COMPANNY_ID = "company_id";//快递公司号
    private static final String SMS_SQARE = "msg_sqare";//在线短信
    private static final String GOODS_NUMBER_TXT = "goods_number_txt";//货号文本
    private static final String COMPANY = "company";//公司名称
    private static final String SMS_TODAY = "sms_today";//今天共发了多少条短信

    private static final String USER_STATUS_LOGIN = "user_status_login";

    private static final String USER_SMS_SIGN = "user_sms_sign";//用户签名

    private static final String NUMBER_CLEAR = "number_clear";//单号清除

    private static Context mContext;
    private static SharedPreferences mSetting = null;

    /**
     * 初始化获取SharedPreferences
     *
     * @param context
     */
    public static void init(Context context) {
        mContext = context;
        // mContext is replaced on every call, but mSetting is created only on the first, so later
        // calls keep using the same preferences object.
        if (mSetting == null) {
            mSetting = mContext.getSharedPreferences(SETTING_FILE, Context.MODE_APPEND);
        }
    }

    /**
     * 获取数据库是否完成
     */
    public static boolean getBaseDBResult() {
        // False until setBaseDBResult(true) has been committed.
        boolean result = mSetting.getBoolean(RESULT_GET_BASE_DB, false);
        return result;
    }

    public static void setBaseDBResult(boolean result) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putBoolean(RESULT_GET_BASE_DB, result);
        editor.commit();
    }

    /**
     * 设置的用户信息，更新
     */
    public static boolean getIsUserSettingRed() {
        boolean result = mSetting.getBoolean(RESULT_USER_SETTING, false);
        return result;
    }

    /**
     * 设置的关于我们的更新
     */
    public static boolean getIsSettingRed() {
        boolean result = mSetting.getBoolean(RESULT_SETTING_ABOUT, false);
        return result;
    }

    /**
     * 获取是否需要更新、需要就显示那个小红点
     */
    public static boolean getIsNeedUpdate() {
        boolean result = mSetting.getBoolean(RESULT_UPDATE, false);
        return result;
    }

    /**
     * The only method in this class that writes all three flags. The about-page and user-settings
     * flags always get the same value as the update flag, so getIsSettingRed and
     * getIsUserSettingRed mirror getIsNeedUpdate unless something else writes those keys.
     */
    public static void setIsNeedUpdate(boolean result) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putBoolean(RESULT_UPDATE, result);
        editor.putBoolean(RESULT_SETTING_ABOUT, result);
        editor.putBoolean(RESULT_USER_SETTING, result);
        editor.commit();
    }

    public static int getUserID() {
        // 0 when no user is stored; getUserIdCardNum then uses 0 as its key prefix.
        int result = mSetting.getInt(USER_ID, 0);
        return result;
    }

    public static String getUserIDSecret() {
        return mSetting.getString(USER_ID_SECRET, "");
    }

    public static void setUserID(int id) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putInt(USER_ID, id);
        // Stores, in the same commit as the ID, MD5 applied three times in a row to the decimal
        // text of the ID: for 42, "42" is encoded, that result is encoded again, then once more.
        // Both keys change together, so getUserIDSecret stays in step with getUserID.
        editor.putString(USER_ID_SECRET, MD5.encode(MD5.encode(MD5.encode(id + ""))));
        editor.commit();
    }

    public static String getUserAccount() {
        String result = mSetting.getString(USER_ACCOUNT, "");
        return result;
    }

    public static void setUserAccount(String account) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(USER_ACCOUNT, account);
        editor.commit();
    }

    public static String getUserPwd() {
        // Returns the MD5 digest written by setUserPwd, never the typed password; "" means none is
        // stored.
        String result = mSetting.getString(USER_PWD, "");
        return result;
    }

    public static void setUserPwd(String pwd) {
        SharedPreferences.Editor editor = mSetting.edit();
        // A null pwd writes null, which SharedPreferences treats as removing the key, so
        // getUserPwd then returns "". Otherwise only the digest of pwd is kept.
        editor.putString(USER_PWD, pwd == null ? null : MD5.encode(pwd));
        editor.commit();
    }

    public static String getPushID() {
        String result = mSetting.getString(PUSH_ID, "");
        return result;
    }

    public static void setPushID(String pushID) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(PUSH_ID, pushID);
        editor.commit();
    }

    public static String getDeviceID() {
        String result = mSetting.getString(DEVICE_ID, "");
        return result;
    }

    public static void setDeviceID(String deviceID) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(DEVICE_ID, deviceID);
        editor.commit();
    }

    public static int getStartCount() {
        // Counter under the key "FirstInstall"; it reads 0 until setStartCount stores a value.
        int result = mSetting.getInt(FirstInstall, 0);
        return result;
    }

    public static void setStartCount(int count) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putInt(FirstInstall, count);
        editor.commit();
    }

    public static boolean getIsLogin() {
        boolean result = mSetting.getBoolean(IS_LOGIN, false);
        return result;
    }

    public static void setIsLogin(boolean isLogin) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putBoolean(IS_LOGIN, isLogin);
        editor.commit();
    }

    public static int getUserScores() {
        int result = mSetting.getInt(USER_SCORES, 0);
        return result;
    }

    public static void setUserScores(int userScores) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putInt(USER_SCORES, userScores);
        editor.commit();
    }

    public static String getUserIdCardNum(){
        int userID= getUserID();
        // The key is the current user ID followed by "id_card_num", so user 42 reads
        // "42id_card_num" and each account has its own entry. With no stored user the prefix is 0.
        String result = mSetting.getString(userID+""+USER_ID_CARD_NUM, "");
        return result;
    }

    public static void setUserIdCardNum(String idCardNum){
        int userID= getUserID();
        SharedPreferences.Editor editor = mSetting.edit();
        // Derives the key the same way as the getter, so both must see the same getUserID. If the
        // user changes between a write and a read, the getter reads another entry.
        editor.putString(userID+""+USER_ID_CARD_NUM, idCardNum);
        editor.commit();
    }

    public static String getDbSchVersion() {
        // Returns the string "-1", not "", when no version is stored; the dorm and express-company
        // versions below use the same default.
        String result = mSetting.getString(VER_SCHOOL, "-1");
        return result;
    }

    public static void setDbSchVersion(String ver) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(VER_SCHOOL, ver);
        editor.commit();
    }

    public static String getDbDormsVersion() {
        String result = mSetting.getString(VER_DORM, "-1");
        return result;
    }

    public static void setDbDormsVersion(String ver) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(VER_DORM, ver);
        editor.commit();
    }

    public static String getDbExpressCompanyVersion() {
        String result = mSetting.getString(VER_EXPRSSS, "-1");
        return result;
    }

    public static void setDbExpressCompanyVersion(String ver) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(VER_EXPRSSS, ver);
        editor.commit();
    }

    public static void setDebug_Mode(Boolean result) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putBoolean(Debug_Mode, result);
        editor.commit();
    }

    public static Boolean getDebug_Mode() {
        // The primitive from getBoolean is boxed on return, so callers get a Boolean that is never
        // null.
        Boolean result = mSetting.getBoolean(Debug_Mode, false);
        return result;
    }

    public static void setContinue_Day(int result) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putInt(Continue_Day, result);
        editor.commit();
    }

    public static int getContinue_Day() {
        int result = mSetting.getInt(Continue_Day, 0);
        return result;
    }

    public static void setSign_Score(int result) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putInt(Sign_Score, result);
        editor.commit();
    }

    public static int getSign_Sore() {
        // Reads the same key that setSign_Score writes.
        int result = mSetting.getInt(Sign_Score, 0);
        return result;
    }

    public static void setSenderExpressCompanyId(String value) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(SenderCurExpressCompany, value);
        editor.commit();
    }

    public static String getSenderExpressCompanyId() {
        // Unlike most string getters here, this returns "%" rather than "" until a value is saved;
        // getSenderDorm does the same.
        String result = mSetting.getString(SenderCurExpressCompany, "%");
        return result;
    }

    public static void setSenderDorm(String value) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(SenderCurDorm, value);
        editor.commit();
    }

    public static String getSenderDorm() {
        String result = mSetting.getString(SenderCurDorm, "%");
        return result;
    }

    public static void setServiceMall(Boolean value) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putBoolean(ServiceMall, value);
        editor.commit();
    }

    public static Boolean getServiceMall() {
        // Boxed like getDebug_Mode; false until setServiceMall stores a value.
        Boolean result = mSetting.getBoolean(ServiceMall, false);
        return result;
    }


    public static void setGoodsNumber(boolean value) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putBoolean(SET_GOODS_NUMBER, value);
        editor.commit();
    }

    public static boolean getGoodsNumber() {
        boolean result = mSetting.getBoolean(SET_GOODS_NUMBER, false);
        return result;
    }

    /**
     * Writes the key that getButtonSound reads, despite the differing method names.
     */
    public static void setSetButtonSound(boolean value) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putBoolean(SET_BUTTON_SOUND, value);
        editor.commit();
    }

    /**
     * KeyboardUtil's constructor reads this together with getVibration, so a new value reaches the
     * keyboard only when a new KeyboardUtil is created.
     */
    public static boolean getButtonSound() {
        boolean result = mSetting.getBoolean(SET_BUTTON_SOUND, false);
        return result;
    }

    public static void setFlashScreen(boolean value) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putBoolean(SET_FLASH_SCREEN, value);
        editor.commit();
    }

    public static boolean getFlashScreen() {
        boolean result = mSetting.getBoolean(SET_FLASH_SCREEN, false);
        return result;
    }

    public static void setVibration(boolean value) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putBoolean(SET_VIBRATION, value);
        editor.commit();
    }

    /**
     * Also false by default, so a fresh install gives a keyboard with neither vibration nor sound.
     */
    public static boolean getVibration() {
        boolean result = mSetting.getBoolean(SET_VIBRATION, false);
        return result;
    }

    public static void setGoodsFormat(String value) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(GOODS_FORMAT, value);
        editor.commit();
    }

    public static String getGoodsFormat() {
        // Stored and returned as free text with no parsing or checks; "" when unset.
        String result = mSetting.getString(GOODS_FORMAT, "");
        return result;
    }

    public static void setStartGoodsNumber(String value) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(START_GOODS_NUMBER, value);
        editor.commit();
    }

    public static String getStartGoodsNumber() {
        // Also a plain string; callers get "" before any value is saved and must handle that case.
        String result = mSetting.getString(START_GOODS_NUMBER, "");
        return result;
    }

    public static void setId(String id) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(ID, id);
        editor.commit();
    }

    public static String getId() {
        String result = mSetting.getString(ID, "");
        return result;
    }

    public static void setPhone(String phone) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(PHONE, phone);
        editor.commit();
    }

    public static String getPhone() {
        String result = mSetting.getString(PHONE, "");
        return result;
    }

    public static void setCompannyId(String company_id) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(COMPANNY_ID, company_id);
        editor.commit();
    }

    public static String getCompannyId() {
        String result = mSetting.getString(COMPANNY_ID, "");
        return result;
    }

    public static void setSmsSqare(String SmsSqare) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(SMS_SQARE, SmsSqare);
        editor.commit();
    }

    public static String getSmsSqare() {
        String result = mSetting.getString(SMS_SQARE, "");
        return result;
    }

    public static void setGoodsNumberTxt(String goodsNumberTxt) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(GOODS_NUMBER_TXT, goodsNumberTxt);
        editor.commit();
    }

    public static String getGoodsNumberTxt() {
        String result = mSetting.getString(GOODS_NUMBER_TXT, "");
        return result;
    }

    public static void setDetail(String detail) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(DETAIL, detail);
        editor.commit();
    }

    public static String getDetail() {
        String result = mSetting.getString(DETAIL, "");
        return result;
    }

    public static void setCompany(String company) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(COMPANY, company);
        editor.commit();
    }

    public static String getCompany() {
        String result = mSetting.getString(COMPANY, "");
        return result;
    }

    public static void setSmsToday(String smsToday) {
        // The count is kept as a string, not an int, so readers must parse it and handle the ""
        // default.
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(SMS_TODAY, smsToday);
        editor.commit();
    }

    public static String getSmsToday() {
        String result = mSetting.getString(SMS_TODAY, "");
        return result;
    }

    public static void setUserStatusLogin(String userStatusLogin) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(USER_STATUS_LOGIN, userStatusLogin);
        editor.commit();
    }

    public static String getUserStatusLogin() {
        // A string, separate from the boolean written by setIsLogin; the two keys are never
        // updated together here.
        String result = mSetting.getString(USER_STATUS_LOGIN, "");
        return result;
    }
    public static void setUserSmsSign(String userSmsSign) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(USER_SMS_SIGN, userSmsSign);
        editor.commit();
    }

    public static String getUserSmsSign() {
        // Returns "" when no signature has been saved.
        String result = mSetting.getString(USER_SMS_SIGN, "");
        return result;
    }

    public static void setNumberClear(boolean numberClear) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putBoolean(NUMBER_CLEAR, numberClear);
        editor.commit();
    }

    public static boolean getNumberClear(){
        // false until setNumberClear(true) has been committed.
        boolean result = mSetting.getBoolean(NUMBER_CLEAR,false);
        return result;
    }


}
