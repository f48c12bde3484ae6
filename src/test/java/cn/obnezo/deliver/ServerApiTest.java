/*
 * Calls each EmeHttpWork request against the local ApiServer and checks what the app receives,
 * failures included. Event-style calls are read back with events.next, which waits for the first
 * posted event of that type and removes it, so repeated calls of one kind are consumed in order.
 * Callback-style calls, phoneRegister and alipayGetSign, write into a one-element array that
 * Server.await polls until it is set. The server is shared across the run, so each test uses its
 * own phone numbers; user builds request bodies for company 2 carrying this device's token.
 */
package cn.obnezo.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obnezo.common.utils.Device;
import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.deliver.event.AddSmsTemplate;
import cn.obnezo.deliver.event.EditSmsTemplate;
import cn.obnezo.deliver.event.ExpressCompanyListEvent;
import cn.obnezo.deliver.event.ForgetPwdEvent;
import cn.obnezo.deliver.event.GetCode;
import cn.obnezo.deliver.event.LoginEvent;
import cn.obnezo.deliver.event.LogoutEvent;
import cn.obnezo.deliver.event.RegisterEvent;
import cn.obnezo.deliver.event.SendSmsEvent;
import cn.obnezo.deliver.event.SmsListEvent;
import cn.obnezo.deliver.event.SmsRechargeEvent;
import cn.obnezo.deliver.event.SmsSpareEvent;
import cn.obnezo.deliver.event.ViewSmsTemplate;
import cn.obnezo.deliver.model.User;
import cn.obnezo.deliver.service.Settings;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Every EmeHttpWork call against the server replacement, and the error paths the app relies on. */
public class ServerApiTest extends Screens {

    /**
     * Set before each test from the running application; gson is the app's own instance, handed to
     * the calls that parse lists.
     */
    private Context context;
    private Gson gson;

    @Before
    public void setUpContext() {
        context = RuntimeEnvironment.getApplication();
        gson = ((DeliverApplication) context).getGson();
    }

    private User user(String phone, String pwd, String code, String statusLogin) {
        User user = new User();
        user.setPhone(phone);
        user.setPwd(pwd);
        user.setCode(code);
        user.setCompanyId("2");
        user.setStatusLogin(statusLogin);
        user.setDevToken(Device.getDeviceToken(context));
        return user;
    }

    /** phoneRegister's answer: "ok" or the failure's message. */
    private String phoneRegister(String phone) throws Exception {
        // A one-element array lets the anonymous callback store the answer; it stays null until a
        // callback runs, which is what the await polls for.
        final String[] answer = new String[1];
        EmeHttpWork.phoneRegister(phone, new EmeHttpWork.OnPhoneRegisterCallback() {
            @Override
            public void onSuccess() {
                answer[0] = "ok";
            }

            @Override
            public void onFail(String msg) {
                // A null message gives "fail null", which the no-server test expects.
                answer[0] = "fail " + msg;
            }
        });
        Server.await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void registerChecksTheCodeAndLoginChecksThePassword() throws Exception {
        assertEquals("ok", phoneRegister("13000000011"));
        // Besides succeeding, the call leaves a code on the server for that phone.
        assertNotNull(Server.get().codeFor("13000000011"));

        // A four-digit phone is refused with re "0".
        EmeHttpWork.getCode("1301", "1");
        assertEquals("0", events.next(GetCode.class).getRe());
        EmeHttpWork.getCode("13000000001", "1");
        assertEquals("1", events.next(GetCode.class).getRe());
        String code = Server.get().codeFor("13000000001");

        // Chooses a code that cannot match the issued one: "111111" if the issued code is
        // "000000", otherwise "000000".
        EmeHttpWork.userRegister(user("13000000001", "pw", "000000".equals(code) ? "111111" : "000000", "0"));
        RegisterEvent refused = events.next(RegisterEvent.class);
        assertEquals("0", refused.getRe());
        assertEquals("验证码错误", refused.getMsg());

        EmeHttpWork.userRegister(user("13000000001", "pw", code, "0"));
        assertEquals("1", events.next(RegisterEvent.class).getRe());
        // A successful register fills Settings with the company name for the registered company id
        // and a starting balance of 5.
        assertEquals("圆通速递", Settings.getCompany());
        assertEquals("5", Settings.getSmsSqare());

        // Type "1" requests a registration code, which a registered phone no longer gets; type "2"
        // is the reset code, refused for unregistered phones.
        EmeHttpWork.getCode("13000000001", "1");
        assertEquals("该手机号已注册", events.next(GetCode.class).getMsg());

        EmeHttpWork.userLogin(user("13000000001", "wrong", "", "0"), context, gson);
        LoginEvent wrong = events.next(LoginEvent.class);
        assertEquals("0", wrong.getRe());
        assertEquals("手机号或密码错误", wrong.getMsg());

        EmeHttpWork.userLogin(user("13000000001", "pw", "", "0"), context, gson);
        assertEquals("1", events.next(LoginEvent.class).getRe());
        // No saved preference value equals the password, so login does not keep it in the
        // "setting" preferences.
        assertFalse(context.getSharedPreferences("setting", Context.MODE_PRIVATE).getAll().containsValue("pw"));
        // the logged-in courier is kept in the app's database, keyed by its id
        SQLiteDatabase db = context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
        // The table name is the model class name with dots replaced by underscores, queried by the
        // id Settings saved at login.
        Cursor row = db.rawQuery("SELECT phone FROM cn_obnezo_deliver_model_User WHERE id = ?",
                new String[] {Settings.getId()});
        row.moveToFirst();
        assertEquals("13000000001", row.getString(0));
        row.close();
    }

    @Test
    public void autoLoginOnlyForTheLastDeviceUntilLogout() throws Exception {
        Server.courier(events, "13000000002", "pw");
        // An empty password with status "1" is an auto-login; it succeeds from the device that
        // logged in last.
        User auto = user("13000000002", "", "", "1");
        EmeHttpWork.userLogin(auto, context, gson);
        assertEquals("1", events.next(LoginEvent.class).getRe());

        User otherDevice = user("13000000002", "", "", "1");
        // The same auto-login from another device token is refused.
        otherDevice.setDevToken("another-device");
        EmeHttpWork.userLogin(otherDevice, context, gson);
        assertEquals("0", events.next(LoginEvent.class).getRe());

        EmeHttpWork.userLogout(Settings.getId());
        assertEquals("1", events.next(LogoutEvent.class).getRe());
        // After logout the auto-login accepted earlier is refused with the expiry message.
        EmeHttpWork.userLogin(auto, context, gson);
        LoginEvent refused = events.next(LoginEvent.class);
        assertEquals("0", refused.getRe());
        assertEquals("自动登录已失效，请重新登录", refused.getMsg());
    }

    @Test
    public void resetPasswordNeedsARegisteredPhoneAndItsCode() throws Exception {
        EmeHttpWork.getCode("13000000003", "2");
        assertEquals("该手机号未注册", events.next(GetCode.class).getMsg());
        Server.courier(events, "13000000003", "old");
        EmeHttpWork.getCode("13000000003", "2");
        events.next(GetCode.class);
        String code = Server.get().codeFor("13000000003");

        // Appending a digit makes the code wrong for certain, so the reset is refused.
        EmeHttpWork.userForgetPwd(user("13000000003", "new", code + "9", "0"));
        assertEquals("0", events.next(ForgetPwdEvent.class).getRe());
        EmeHttpWork.userForgetPwd(user("13000000003", "new", code, "0"));
        assertEquals("1", events.next(ForgetPwdEvent.class).getRe());

        // After the reset only the new password logs in.
        EmeHttpWork.userLogin(user("13000000003", "old", "", "0"), context, gson);
        assertEquals("0", events.next(LoginEvent.class).getRe());
        EmeHttpWork.userLogin(user("13000000003", "new", "", "0"), context, gson);
        assertEquals("1", events.next(LoginEvent.class).getRe());
    }

    @Test
    public void sendingSpendsTheBalanceOnWellFormedNumbersOnly() throws Exception {
        Server.courier(events, "13000000004", "pw");
        String uid = Settings.getId();
        // Of three numbers only the first passes: the second starts with 2 and the third has ten
        // digits, so 1 succeeds, 2 fail and the balance drops from 5 to 4, nothing spent on the
        // failures.
        EmeHttpWork.sendSms(uid, "快递到了", "[{\"pn\":\"139 0000 0001\",\"cn\":\"1\"},"
                + "{\"pn\":\"239 0000 0002\",\"cn\":\"2\"},{\"pn\":\"1390000003\",\"cn\":\"3\"}]");
        SendSmsEvent first = events.next(SendSmsEvent.class);
        assertEquals("1", first.getRe());
        assertEquals("1", first.getSuc());
        assertEquals("2", first.getFail());
        assertEquals("4", first.getSqare());

        // five numbers on a balance of four: the last one fails
        EmeHttpWork.sendSms(uid, "快递到了", "[{\"pn\":\"13900000001\",\"cn\":\"\"},{\"pn\":\"13900000002\",\"cn\":\"\"},"
                + "{\"pn\":\"13900000003\",\"cn\":\"\"},{\"pn\":\"13900000004\",\"cn\":\"\"},{\"pn\":\"13900000005\",\"cn\":\"\"}]");
        SendSmsEvent second = events.next(SendSmsEvent.class);
        assertEquals("4", second.getSuc());
        assertEquals("1", second.getFail());
        assertEquals("0", second.getSqare());

        // With a zero balance the whole send is refused with re "0".
        EmeHttpWork.sendSms(uid, "快递到了", "[{\"pn\":\"13900000001\",\"cn\":\"\"}]");
        SendSmsEvent refused = events.next(SendSmsEvent.class);
        assertEquals("0", refused.getRe());
        assertEquals("短信余额不足，请充值", refused.getMsg());

        // Today's count is 5, the 1 + 4 successes; refused and failed numbers are not counted.
        EmeHttpWork.getSmsSpare(uid);
        SmsSpareEvent spare = events.next(SmsSpareEvent.class);
        assertEquals("0", spare.getSmsSpare());
        assertEquals("5", spare.getSmsToday());
    }

    @Test
    public void templateAndMessageTextKeepQuotesAndBackslashes() throws Exception {
        Server.courier(events, "13000000006", "pw");
        String uid = Settings.getId();
        // The Java literal holds two double quotes and a trailing backslash, which must come back
        // unchanged from the template and message lists.
        String text = "快递到了，请到\"东门\"取件\\";
        EmeHttpWork.AddSmsTemplate(uid, text);
        assertEquals("1", events.next(AddSmsTemplate.class).getRe());
        EmeHttpWork.getSmsTemplate(uid, gson);
        // This courier's only template is at index 0, and its id is needed for the edit.
        String id = events.next(ViewSmsTemplate.class).getList().get(0).getId();

        // The edit adds a newline and more quotes, read back through the template list.
        EmeHttpWork.EditSmsTemplate(id, text + "\n\"后门\"");
        assertEquals("1", events.next(EditSmsTemplate.class).getRe());
        EmeHttpWork.getSmsTemplate(uid, gson);
        assertEquals(text + "\n\"后门\"", events.next(ViewSmsTemplate.class).getList().get(0).getMsg());

        EmeHttpWork.sendSms(uid, text, "[{\"pn\":\"13900000001\",\"cn\":\"\"}]");
        assertEquals("1", events.next(SendSmsEvent.class).getRe());
        EmeHttpWork.getSmsList(uid, gson);
        // The sent message's text is also read back unchanged from the message list.
        assertEquals(text, events.next(SmsListEvent.class).getList().get(0).getDetail());
    }

    @Test
    public void companiesArePagedAndPaymentSigningRefuses() throws Exception {
        // With these arguments the server returns three companies, the first with id "3".
        EmeHttpWork.getExpressCompanies("0", "2", "3", gson);
        ExpressCompanyListEvent page = events.next(ExpressCompanyListEvent.class);
        assertEquals(3, page.getList().size());
        assertEquals("3", page.getList().get(0).getId());
        assertEquals("中通快递", page.getList().get(0).getName());

        EmeHttpWork.getSmsRechargeConfig("1", gson);
        SmsRechargeEvent config = events.next(SmsRechargeEvent.class);
        assertEquals("1", config.getRe());
        assertEquals("100", config.getList().get(0).getTotal());

        final String[] failure = new String[1];
        // The signing request fails, and onFail's message lands in the array the await polls.
        EmeHttpWork.alipayGetSign("order", new EmeHttpWork.OnAlipayGetSignCallback() {
            @Override
            public void onSuccess(String sign) {
                failure[0] = "signed";
            }

            @Override
            public void onFail(String msg) {
                failure[0] = msg;
            }
        });
        Server.await(() -> failure[0] != null);
        assertEquals("支付服务不可用", failure[0]);
    }

    @Test
    public void noServerPostsAFailureWithoutMessage() throws Exception {
        // Server.without stops the server, runs the block with nothing listening on its port, then
        // starts a new server on the same port so later tests still reach it.
        Server.without(() -> {
            EmeHttpWork.userLogin(user("13000000005", "pw", "", "0"), context, gson);
            LoginEvent event = events.next(LoginEvent.class);
            assertEquals("0", event.getRe());
            // A request that reaches no server posts re "0" with a null message.
            assertNull(event.getMsg());

            // a register that reaches no server fails, and the saved courier stays
            Settings.setPhone("13000000005");
            EmeHttpWork.userRegister(user("13000000007", "pw", "123456", "0"));
            assertEquals("0", events.next(RegisterEvent.class).getRe());
            assertEquals("13000000005", Settings.getPhone());
            // The callback form fails too, with a null message.
            assertEquals("fail null", phoneRegister("13000000007"));
            return null;
        });
    }
}
