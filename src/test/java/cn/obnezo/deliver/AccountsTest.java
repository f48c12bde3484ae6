/*
 * Drives the account screens under Robolectric against the Server replacement. The register test
 * walks the whole path: the code, a company picked in the selector, registration, the filled login
 * fields and login. The other tests pin each field check's toast, auto login for a saved courier,
 * auto login after the screen is gone, and a password reset followed by login. Robolectric records
 * started activities instead of launching them, so each next screen is started by hand from the
 * recorded Intent.
 */
package cn.obnezo.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import cn.obnezo.deliver.controller.ui.main.MainActivity;
import cn.obnezo.deliver.controller.ui.user.ExpressSelectorActivity;
import cn.obnezo.deliver.controller.ui.user.ForgetPwdActivity;
import cn.obnezo.deliver.controller.ui.user.LoginAndRegisterActivity;
import cn.obnezo.deliver.event.ExpressCompanyEvent;
import cn.obnezo.deliver.event.UpdateLogin;
import cn.obnezo.deliver.model.ExpressCompany;

import com.ypy.eventbus.EventBus;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, auto login and reset the password through the screens. */
public class AccountsTest extends Screens {

    private LoginAndRegisterActivity activity;

    private void start() {
        activity = start(LoginAndRegisterActivity.class, null);
    }

    private EditText text(Activity screen, int id, String value) {
        EditText field = screen.findViewById(id);
        field.setText(value);
        return field;
    }

    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private void assertToast(String text) {
        // Checks the latest toast at once, without waiting; toasts that follow server answers are
        // waited for with Server.await instead.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private void assertOpensMain() throws Exception {
        Server.await(() -> activity.isFinishing());
        // getNextStartedActivity returns the Intent the screen started, here the one sent to
        // MainActivity after a successful LoginEvent.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerFillsTheLoginFieldsThenLogsIn() throws Exception {
        start();
        click(activity, R.id.bt_tab_register);
        text(activity, R.id.et_register_phone, "13100000001");
        click(activity, R.id.bt_register_getcode);
        // The toast marks the code request as answered, and only then is the code the server
        // issued read.
        Server.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        text(activity, R.id.et_register_code, Server.get().codeFor("13100000001"));

        click(activity, R.id.et_register_express);
        // Tapping the company field only records an Intent, and the selector is started with it by
        // hand.
        Intent selectorIntent = shadowOf(activity).getNextStartedActivity();
        ExpressSelectorActivity selector = start(ExpressSelectorActivity.class, selectorIntent);
        final ListView companies = selector.findViewById(R.id.lv_express_selector);
        Server.await(() -> companies.getAdapter() != null);
        // Position 2 is the third company in the server replacement's list, which the assertion
        // below expects to be 中通快递.
        companies.performItemClick(null, 2, 2);
        assertTrue(selector.isFinishing());
        assertEquals("中通快递", ((EditText) activity.findViewById(R.id.et_register_express)).getText().toString());

        text(activity, R.id.et_register_password, "secret");
        click(activity, R.id.bt_register_go);
        final EditText loginPhone = activity.findViewById(R.id.et_login_phone);
        // Waits for both the tab switch and the filled phone, since the RegisterEvent handling
        // does them in that order.
        Server.await(() -> loginPhone.isShown() && loginPhone.getText().toString().equals("13100000001"));
        assertToast("注册成功");
        assertEquals("secret", ((EditText) activity.findViewById(R.id.et_login_password)).getText().toString());

        click(activity, R.id.bt_login_go);
        assertOpensMain();
    }

    @Test
    public void screensRefuseWhatTheyCheck() throws Exception {
        start();
        text(activity, R.id.et_login_phone, "1310000");
        click(activity, R.id.bt_login_go);
        // The login and register screens word the phone error differently, and each assertion pins
        // its own text.
        assertToast("请输入正确手机号码");
        text(activity, R.id.et_login_phone, "13100000002");
        click(activity, R.id.bt_login_go);
        assertToast("密码不能为空");

        click(activity, R.id.bt_tab_register);
        text(activity, R.id.et_register_phone, "1310000");
        click(activity, R.id.bt_register_getcode);
        assertToast("请输入正确的手机号码");
        text(activity, R.id.et_register_phone, "13100000002");
        click(activity, R.id.bt_register_go);
        assertToast("密码不能为空");
        text(activity, R.id.et_register_password, "pw");
        click(activity, R.id.bt_register_go);
        assertToast("请选择快递公司");

        // Posting the event directly fills the company field without opening the selector.
        EventBus.getDefault().post(new ExpressCompanyEvent(new ExpressCompany("1", "顺丰速运")));
        text(activity, R.id.et_register_code, "123");
        click(activity, R.id.bt_register_go);
        // Every field now passes the screen's checks, so the refusal of the code "123" comes from
        // the server's answer.
        Server.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void autoLoginWithTheSavedPhone() throws Exception {
        // After Server.courier, the login screen opens with that phone already filled in, as the
        // assertion shows.
        Server.courier(events, "13100000003", "pw");
        start();
        assertEquals("13100000003", ((EditText) activity.findViewById(R.id.et_login_phone)).getText().toString());
        // Advancing the main looper by one second lets the delayed auto login run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertOpensMain();
    }

    @Test
    public void autoLoginIsDroppedWhenTheScreenClosesFirst() throws Exception {
        Server.courier(events, "13100000005", "pw");
        Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A null latest dialog shows that the pending auto login showed nothing after the screen
        // was destroyed.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void resetThenLogInWithTheNewPassword() throws Exception {
        Server.courier(events, "13100000004", "old");
        ForgetPwdActivity reset = start(ForgetPwdActivity.class, null);
        text(reset, R.id.et_forget_pwd_phone, "13100000004");
        click(reset, R.id.bt_forget_pwd_getcode);
        // ForgetPwdActivity shows no toast for the code answer, so the test waits until the server
        // replacement holds a code.
        Server.await(() -> Server.get().codeFor("13100000004") != null);
        text(reset, R.id.et_forget_pwd_code, Server.get().codeFor("13100000004"));
        text(reset, R.id.et_forget_pwd_password, "new");
        click(reset, R.id.bt_forget_pwd_go);
        // events.next returns the UpdateLogin that the reset posted, which is then checked for the
        // new password.
        UpdateLogin update = events.next(UpdateLogin.class);
        assertEquals("new", update.getPwd());
        assertTrue(reset.isFinishing());

        start();
        text(activity, R.id.et_login_password, "new");
        click(activity, R.id.bt_login_go);
        assertOpensMain();
    }
}
