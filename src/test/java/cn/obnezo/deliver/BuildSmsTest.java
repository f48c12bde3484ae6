/*
 * Tests the SMS building flow screen by screen. It covers adding, editing and deleting templates
 * and choosing one of them, and recipients typed on the addressee screen's number pad with goods
 * numbers. It also covers the pad settings screen renumbering or clearing the recipients, and the
 * send screen's text edit, counts and low-balance refusal. Each test first sets up a courier with
 * Server.courier, and the templates a test needs beforehand are added through EmeHttpWork
 * directly. Started screens are only recorded, so the tests start each next screen from the
 * recorded Intent and call onOptionsItemSelected with a RoboMenuItem instead of tapping the menu.
 */
package cn.obnezo.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.obnezo.common.utils.net.EmeHttpWork;
import cn.obnezo.deliver.controller.ui.build_sms.BuildSmsAddActivity;
import cn.obnezo.deliver.controller.ui.build_sms.BuildSmsAddresseeActivity;
import cn.obnezo.deliver.controller.ui.build_sms.BuildSmsEditAcitivity;
import cn.obnezo.deliver.controller.ui.build_sms.BuildSmsSendActivity;
import cn.obnezo.deliver.controller.ui.build_sms.BuildSmsSendEditActivity;
import cn.obnezo.deliver.controller.ui.build_sms.BuildSmsTemplateActivity;
import cn.obnezo.deliver.controller.ui.build_sms.KeyBoardSetActivity;
import cn.obnezo.deliver.event.AddSmsTemplate;
import cn.obnezo.deliver.model.SendSmsList;
import cn.obnezo.deliver.service.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Templates, recipients on the number pad, the pad's settings and sending. */
public class BuildSmsTest extends Screens {

    private static void assertToast(String text) throws Exception {
        // Unlike a check of the latest toast at once, this waits, since several toasts here follow
        // server answers.
        Server.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void addTemplate(String msg) throws Exception {
        EmeHttpWork.AddSmsTemplate(Settings.getId(), msg);
        // Waiting for the AddSmsTemplate event makes sure the server holds the template before any
        // screen lists the templates.
        events.next(AddSmsTemplate.class);
    }

    private BuildSmsAddresseeActivity addressee() {
        // The "detail" extra is the chosen template text, which the template screen passes on to
        // this one.
        return start(BuildSmsAddresseeActivity.class,
                new Intent().putExtra("detail", "您的快递到了"));
    }

    /** Presses digit keys on the screen's number pad. */
    private static void type(Activity screen, String digits) {
        KeyboardView pad = screen.findViewById(R.id.kv_build_sms_addressee);
        // The listener getter is not public on KeyboardView, so it is called by reflection.
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(pad, "getOnKeyboardActionListener");
        for (char digit : digits.toCharArray()) {
            // Each digit goes in as its character code, for example '1' as 49, and the screen's
            // listener takes that code as the key pressed.
            keys.onKey(digit, null);
        }
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button's handler posted before the test checks
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void templatesAreAddedEditedAndDeleted() throws Exception {
        Server.courier(events, "13300000001", "pw");
        BuildSmsTemplateActivity templates = start(BuildSmsTemplateActivity.class, null);
        // A fresh courier has no templates, so the screen reports an empty list.
        assertToast("当前没有模板，请添加新的模板");

        templates.findViewById(R.id.bt_build_sms_template_add).performClick();
        BuildSmsAddActivity add = start(BuildSmsAddActivity.class, shadowOf(templates).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_build_sms_add)).setText("请来取件");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        // The text must contain 快递, so 请来取件 is refused and the add screen stays open.
        assertToast("发送内容必须包含“快递”");
        ((EditText) add.findViewById(R.id.et_build_sms_add)).setText("您的快递到了");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        Server.await(() -> add.isFinishing());
        RecyclerView list = templates.findViewById(R.id.rv_build_sms_template);
        // The list fills after the server answers, so the test waits until it holds exactly one
        // row.
        Server.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        laidOut(templates, R.id.rv_build_sms_template).getChildAt(0).findViewById(R.id.bt_build_sms_edit_compile).performClick();
        Intent editIntent = shadowOf(templates).getNextStartedActivity();
        // The edit screen gets the current text through the "msg" extra.
        assertEquals("您的快递到了", editIntent.getStringExtra("msg"));
        BuildSmsEditAcitivity edit = start(BuildSmsEditAcitivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.et_build_sms_edit)).setText("快递放在门卫");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        Server.await(() -> edit.isFinishing());
        Server.await(() -> "快递放在门卫".equals(text(laidOut(templates, R.id.rv_build_sms_template).getChildAt(0), R.id.tv_build_sms_edit_main)));

        list.getChildAt(0).findViewById(R.id.bt_build_sms_edit_delete).performClick();
        // The row count drops at once on the click, while the toast is waited for afterwards.
        assertEquals(0, list.getAdapter().getItemCount());
        assertToast("删除成功");
    }

    @Test
    public void oneTemplateIsChosenBeforeNext() throws Exception {
        Server.courier(events, "13300000002", "pw");
        addTemplate("快递一号");
        addTemplate("快递二号");
        BuildSmsTemplateActivity templates = start(BuildSmsTemplateActivity.class, null);
        RecyclerView list = templates.findViewById(R.id.rv_build_sms_template);
        Server.await(() -> list.getAdapter() != null);
        laidOut(templates, R.id.rv_build_sms_template);

        // Next with nothing chosen is refused with a toast.
        templates.onOptionsItemSelected(new RoboMenuItem(R.id.action_first_next));
        assertToast("请先选择模板");
        CheckBox first = list.getChildAt(0).findViewById(R.id.cb_build_sms_edit_selector);
        CheckBox second = list.getChildAt(1).findViewById(R.id.cb_build_sms_edit_selector);
        first.setChecked(true);
        second.setChecked(true);
        // Checking a second box while one is already chosen is refused with a toast, and the
        // second box is turned back off.
        assertToast("只能选择一个模板");
        assertFalse(second.isChecked());

        templates.onOptionsItemSelected(new RoboMenuItem(R.id.action_first_next));
        Intent next = shadowOf(templates).getNextStartedActivity();
        assertEquals(BuildSmsAddresseeActivity.class.getName(), next.getComponent().getClassName());
        // The chosen template's text becomes the "detail" extra of the recipients screen.
        assertEquals("快递一号", next.getStringExtra("detail"));
    }

    /** Each shown row's box is checked exactly when its template is the chosen one. */
    private static void assertChecked(RecyclerView list, String chosen) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // With chosen set to "", every row must be unchecked, as long as no template text is
            // empty.
            assertEquals(text(row, R.id.tv_build_sms_edit_main).equals(chosen),
                    ((CheckBox) row.findViewById(R.id.cb_build_sms_edit_selector)).isChecked());
        }
    }

    @Test
    public void theChoiceStaysWithItsTemplateWhenRowsScrollOrGo() throws Exception {
        Server.courier(events, "13300000006", "pw");
        // Twelve templates make the list scroll, so row views are recycled and the check state has
        // to follow the template, not the view.
        for (int i = 1; i <= 12; i++) {
            addTemplate("快递" + i);
        }
        BuildSmsTemplateActivity templates = start(BuildSmsTemplateActivity.class, null);
        RecyclerView list = laidOut(templates, R.id.rv_build_sms_template);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_build_sms_edit_selector)).setChecked(true);
        // Row 1, checked just above, holds 快递2, the second template added; scrolling to the end
        // and back must keep only that row checked.
        list.scrollToPosition(11);
        assertChecked(laidOut(templates, R.id.rv_build_sms_template), "快递2");
        list.scrollToPosition(0);
        assertChecked(laidOut(templates, R.id.rv_build_sms_template), "快递2");

        // one above the chosen one goes: the choice moves up with its template
        list.getChildAt(0).findViewById(R.id.bt_build_sms_edit_delete).performClick();
        assertToast("删除成功");
        // After 快递1 is deleted, 快递2 is row 0 and must still be the only checked row.
        assertChecked(laidOut(templates, R.id.rv_build_sms_template), "快递2");

        // the chosen one goes: nothing is chosen, and another can be
        list.getChildAt(0).findViewById(R.id.bt_build_sms_edit_delete).performClick();
        // Row 0 was 快递2, the chosen template, so once it is deleted no row may be checked.
        assertChecked(laidOut(templates, R.id.rv_build_sms_template), "");
        templates.onOptionsItemSelected(new RoboMenuItem(R.id.action_first_next));
        assertToast("请先选择模板");
        CheckBox first = list.getChildAt(0).findViewById(R.id.cb_build_sms_edit_selector);
        first.setChecked(true);
        assertTrue(first.isChecked());
        templates.onOptionsItemSelected(new RoboMenuItem(R.id.action_first_next));
        // 快递3 is now first, and choosing it works once the previous choice is gone.
        assertEquals("快递3", shadowOf(templates).getNextStartedActivity().getStringExtra("detail"));
    }

    @Test
    public void numberPadKeysInRecipientsAndRefusesWrongOnes() throws Exception {
        Server.courier(events, "13300000003", "pw");
        // Goods numbering is switched on with 100 as the first number, so the recipients get 100,
        // 101 and so on.
        Settings.setGoodsNumber(true);
        Settings.setGoodsNumberTxt("100");
        BuildSmsAddresseeActivity screen = addressee();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_second_next));
        assertToast("请先输入要发送的号码");

        EditText field = screen.findViewById(R.id.et_build_sms_addressee_txt);
        type(screen, "13812345678");
        // A complete 11-digit number becomes a recipient, and the field empties for the next one.
        assertEquals("", field.getText().toString());
        type(screen, "13812345679");
        RecyclerView list = laidOut(screen, R.id.rv_build_sms_addressee);
        assertEquals(2, list.getAdapter().getItemCount());
        // The number is shown grouped 3-4-4 with spaces.
        assertEquals("138 1234 5678", text(list.getChildAt(0), R.id.tv_build_sms_addressee_number));
        assertEquals("100", text(list.getChildAt(0), R.id.tv_build_sms_addressee_goods_number));
        assertEquals("101", text(list.getChildAt(1), R.id.tv_build_sms_addressee_goods_number));

        type(screen, "23812345678");
        // A number starting with 2 is refused.
        assertToast("请输入正确的号码");
        screen.findViewById(R.id.bt_build_sms_addressee_clear).performClick();
        assertEquals("", field.getText().toString());

        type(screen, "13300000003");
        // The courier's own number, 13300000003, is refused as a recipient.
        assertToast("不能发送给自己的号码");
        screen.findViewById(R.id.bt_build_sms_addressee_clear).performClick();
        // Here the clear key leaves the first ten digits, while after the refused 2-prefixed
        // number it emptied the field; the recipient count stays at two either way.
        assertEquals("133 0000 000", field.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.bt_build_sms_addressee_delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_second_next));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("您的快递到了", next.getStringExtra("detail"));
        // The remaining recipients travel in the "list" extra as a Serializable list.
        assertEquals(1, ((List<?>) next.getSerializableExtra("list")).size());
    }

    @Test
    public void padSettingsRenumberOrClearTheRecipients() throws Exception {
        Server.courier(events, "13300000004", "pw");
        BuildSmsAddresseeActivity screen = addressee();
        type(screen, "13812345678");
        type(screen, "13812345679");
        screen.findViewById(R.id.iv_build_sms_addressee_set).performClick();
        Intent setIntent = shadowOf(screen).getNextStartedActivity();

        // numbering on with no start number counts from 0
        KeyBoardSetActivity set = start(KeyBoardSetActivity.class, setIntent);
        // Turns goods numbering on; no start number is typed.
        set.findViewById(R.id.tb_keyboard_set_goods_number).performClick();
        // Leaving by the back key asks for confirmation before the settings screen finishes.
        set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirmDialog();
        assertTrue(set.isFinishing());
        type(screen, "13812345670");
        RecyclerView list = laidOut(screen, R.id.rv_build_sms_addressee);
        // Turning numbering on also renumbers the recipients already added, counting 0, 1, 2.
        assertEquals("0", text(list.getChildAt(0), R.id.tv_build_sms_addressee_goods_number));
        assertEquals("1", text(list.getChildAt(1), R.id.tv_build_sms_addressee_goods_number));
        assertEquals("2", text(list.getChildAt(2), R.id.tv_build_sms_addressee_goods_number));

        // The same recorded Intent opens the settings screen again for each change.
        KeyBoardSetActivity renumber = start(KeyBoardSetActivity.class, setIntent);
        ((EditText) renumber.findViewById(R.id.et_keyboard_set_goods_number)).setText("7");
        renumber.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirmDialog();
        laidOut(screen, R.id.rv_build_sms_addressee);
        // With 7 as the start number, the existing rows become 7, 8 and onward.
        assertEquals("7", text(list.getChildAt(0), R.id.tv_build_sms_addressee_goods_number));
        assertEquals("8", text(list.getChildAt(1), R.id.tv_build_sms_addressee_goods_number));

        KeyBoardSetActivity clear = start(KeyBoardSetActivity.class, setIntent);
        // The clear button and leaving by the up arrow each ask for confirmation.
        clear.findViewById(R.id.btn_fengniao_clear).performClick();
        confirmDialog();
        clear.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        confirmDialog();
        assertEquals(0, list.getAdapter().getItemCount());
        // Clearing empties the recipients but leaves goods numbering switched on.
        assertTrue(Settings.getGoodsNumber());
    }

    @Test
    public void sendShowsTheCountsAndClosesTheFlow() throws Exception {
        Server.courier(events, "13300000005", "pw");
        BuildSmsTemplateActivity templates = start(BuildSmsTemplateActivity.class, null);
        ArrayList<SendSmsList> recipients = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            recipients.add(new SendSmsList("139 0000 000" + i, ""));
        }
        // A number starting with 2 makes one of the six recipients fail at sending.
        recipients.add(new SendSmsList("239 0000 0006", ""));
        Intent sendIntent = new Intent().putExtra("detail", "您的快递到了").putExtra("list", recipients);
        BuildSmsSendActivity send = start(BuildSmsSendActivity.class, sendIntent);
        // The status counts every recipient, including the one that will fail.
        assertEquals("本次发送将会发送给6个人", text(send.getWindow().getDecorView(), R.id.tv_build_sms_add_send_status));

        send.findViewById(R.id.bt_build_sms_send_edit).performClick();
        BuildSmsSendEditActivity edit = start(BuildSmsSendEditActivity.class, shadowOf(send).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.et_build_sms_send_edit)).setText("请来取件");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.edit_save));
        assertToast("发送内容必须包含“快递”");
        ((EditText) edit.findViewById(R.id.et_build_sms_send_edit)).setText("快递到了，请来取件");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.edit_save));
        assertTrue(edit.isFinishing());
        // The edited text comes back to the send screen as its message.
        assertEquals("快递到了，请来取件", text(send.getWindow().getDecorView(), R.id.tv_build_sms_send_main));

        send.findViewById(R.id.bt_build_sms_send_ok).performClick();
        assertToast("发送完成,5条成功,1条失败");
        assertTrue(send.isFinishing());
        // A completed send finishes both the send screen and the template screen opened at the
        // start.
        assertTrue(templates.isFinishing());
        // The stored balance is 0 after the send, so the same send is refused the next time.
        assertEquals("0", Settings.getSmsSqare());

        BuildSmsSendActivity again = start(BuildSmsSendActivity.class, sendIntent);
        again.findViewById(R.id.bt_build_sms_send_ok).performClick();
        assertToast("短信余额不足，请充值");
        // A refused send keeps the screen open.
        assertFalse(again.isFinishing());
    }
}
