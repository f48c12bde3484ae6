/*
 * Drives the main, batch-details, template, addressee, login and about screens under Robolectric,
 * starting each through Screens.start and pumping the main looper until asynchronous server
 * answers arrive. courierWithABatch registers and logs in a courier, then sends one six-recipient
 * batch that the main-list and details tests read back from the server. The resend test takes each
 * intent a screen records and starts the next screen itself, so the failed recipient travels from
 * details through the template choice to the addressee list.
 */
package cn.obnezo.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.deliver.controller.ui.build_sms.BuildSmsAddresseeActivity;
import cn.obnezo.deliver.controller.ui.build_sms.BuildSmsTemplateActivity;
import cn.obnezo.deliver.controller.ui.main.AboutEmeActivity;
import cn.obnezo.deliver.controller.ui.main.MainActivity;
import cn.obnezo.deliver.controller.ui.main.SendDetailsActivity;
import cn.obnezo.deliver.controller.ui.user.LoginAndRegisterActivity;
import cn.obnezo.deliver.event.AddSmsTemplate;
import cn.obnezo.deliver.event.SendSmsEvent;
import cn.obnezo.deliver.service.Settings;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The main screen, a batch's details, the resend to a failed recipient, logout and about. */
public class MainTest extends Screens {

    /** A courier with a balance of 5 who sent six numbers: the sixth, pickup number 6, failed. */
    private void courierWithABatch(String phone) throws Exception {
        Server.courier(events, phone, "pw");
        // Builds a JSON array of six entries; for i = 6 the entry is {"pn":"139 0000
        // 0006","cn":"6"}, so each pickup number equals the last digit of its phone.
        StringBuilder send = new StringBuilder("[");
        for (int i = 1; i <= 6; i++) {
            send.append(i == 1 ? "" : ",").append("{\"pn\":\"139 0000 000").append(i).append("\",\"cn\":\"").append(i).append("\"}");
        }
        EmeHttpWork.sendSms(Settings.getId(), "您的快递到了", send.append("]").toString());
        // Waiting for the send result ensures the batch exists on the server before any screen
        // asks for the list.
        events.next(SendSmsEvent.class);
    }

    @Test
    public void mainListsTheSentBatchesAndTheBalance() throws Exception {
        courierWithABatch("13200000001");
        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = laidOut(main, R.id.rv_main);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("您的快递到了", text(row, R.id.tv_main_content));
        // Five of the six numbers succeed and one fails, matching the courier's starting balance
        // of 5.
        assertEquals("5", text(row, R.id.tv_main_success_txt));
        assertEquals("1", text(row, R.id.tv_main_failed_txt));
        assertEquals("短信通知（取货号）", text(row, R.id.tv_main_sms_notification));
        // The spare and today counts come from a separate asynchronous request, so the label is
        // read only once Settings holds today's count of 5; the balance is then 0.
        Server.await(() -> Settings.getSmsToday().equals("5"));
        assertEquals("剩余短信条数:0  今日已发:5", ((TextView) main.findViewById(R.id.tv_main_sms_spare)).getText().toString());
    }

    @Test
    public void detailsSplitRecipientsAndResendBringsTheFailedOneToTheAddresseeScreen() throws Exception {
        courierWithABatch("13200000002");
        EmeHttpWork.AddSmsTemplate(Settings.getId(), "快递已到，请取件");
        events.next(AddSmsTemplate.class);
        MainActivity main = start(MainActivity.class, null);
        laidOut(main, R.id.rv_main).getChildAt(0).performClick();
        // Robolectric only records the start of the details screen, so its intent is taken from
        // the shadow and launched here.
        SendDetailsActivity details = start(SendDetailsActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView failed = laidOut(details, R.id.rv_send_details_failed);
        assertEquals(5, laidOut(details, R.id.rv_send_details_success).getAdapter().getItemCount());
        assertEquals(0, laidOut(details, R.id.rv_send_details_sending).getAdapter().getItemCount());
        assertEquals(1, failed.getAdapter().getItemCount());
        // The failed list shows the number without spaces, while the addressee screen later shows
        // it as it was sent.
        assertEquals("13900000006", text(failed.getChildAt(0), R.id.tv_send_details_failed_phone_number));
        assertEquals("共6条，成功5条，失败1条", ((TextView) details.findViewById(R.id.tv_send_details_count)).getText().toString());

        failed.getChildAt(0).findViewById(R.id.bt_send_details_failed_send).performClick();
        BuildSmsTemplateActivity templates = start(BuildSmsTemplateActivity.class, shadowOf(details).getNextStartedActivity());
        RecyclerView templateList = laidOut(templates, R.id.rv_build_sms_template);
        // Lets the template rows bind before the first row's checkbox is ticked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((CheckBox) templateList.getChildAt(0).findViewById(R.id.cb_build_sms_edit_selector)).setChecked(true);
        // The next action passes the ticked template's text on in the "detail" extra.
        templates.onOptionsItemSelected(new RoboMenuItem(R.id.action_first_next));
        Intent next = shadowOf(templates).getNextStartedActivity();
        assertEquals("快递已到，请取件", next.getStringExtra("detail"));
        BuildSmsAddresseeActivity addressee = start(BuildSmsAddresseeActivity.class, next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView recipients = laidOut(addressee, R.id.rv_build_sms_addressee);
        // Only the failed recipient reaches the addressee screen, keeping its original spacing and
        // pickup number 6.
        assertEquals(1, recipients.getAdapter().getItemCount());
        assertEquals("139 0000 0006", text(recipients.getChildAt(0), R.id.tv_build_sms_addressee_number));
        assertEquals("6", text(recipients.getChildAt(0), R.id.tv_build_sms_addressee_goods_number));
    }

    @Test
    public void logoutEndsAutoLogin() throws Exception {
        Server.courier(events, "13200000003", "pw");
        MainActivity main = start(MainActivity.class, null);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        // Pumps the main looper until the screen finishes, then reads the login screen it started.
        Server.await(() -> main.isFinishing());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());

        LoginAndRegisterActivity screen = start(LoginAndRegisterActivity.class, login);
        // On start the login screen tries an auto-login that the server now refuses, so the
        // refusal toast appears while the screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Server.await(() -> "自动登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndTheUpdateCheck() throws Exception {
        AboutEmeActivity about = start(AboutEmeActivity.class, null);
        assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.tv_about_eme_version)).getText().toString());
        about.findViewById(R.id.btn_check_update).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // setLatest is static, so the newer-version response is cleared at the end to keep it from
        // leaking into later tests; before it is set, the check reports the current version as
        // latest.
        UmengUpdateAgent.setLatest(new UpdateResponse("2.0"));
        about.findViewById(R.id.btn_check_update).performClick();
        assertEquals("发现新版本 2.0", ShadowToast.getTextOfLatestToast());
        UmengUpdateAgent.setLatest(null);
    }
}
