/*
 * Drives the 办理 path: a seeded order is opened in RenvitroGongDanActivity with type 65, its submit
 * button starts PKGDQuestionHandleActivity, and that screen's radio buttons choose the next node.
 * openHandle stores the form and the handle intent in fields that submitted needs to hand the
 * handle's result back to the form, so openHandle must run first in each test. Missing input is
 * caught on the screen through field errors and toasts. The outcome is read back from the seeded
 * order object once the server has written the dispatch into it.
 */
package com.test.pkgd.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitro.apps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import replacement.TestServer;

/** 选择办理: an order on the to-do list handled from its form (办理). */
@RunWith(RobolectricTestRunner.class)
public class PKGDQuestionHandleActivityTest {
  /**
   * Set by openHandle and used by submitted to deliver the handle screen's result back to the
   * form.
   */
  private RenvitroGongDanActivity form;
  private Intent handleIntent;

  @Before
  public void setUp() {
    Pkgd.login();
  }

  private PKGDQuestionHandleActivity openHandle(JsonObject order) {
    form = Robolectric.buildActivity(RenvitroGongDanActivity.class, Pkgd.orderIntent(order, 65)).setup().get();
    // The form is ready only when its footer shows 办理 and the third item block has rows, so the
    // submit click below acts on a loaded order.
    assertTrue(TestServer.waitUntil(() -> "办理".equals(text(form, R.id.text_form_footer_right))
        && ((android.widget.LinearLayout) form.findViewById(R.id.llt_item_3)).getChildCount() > 0));
    form.findViewById(R.id.btn_form_submit).performClick();
    handleIntent = Pkgd.next(form);
    assertEquals(PKGDQuestionHandleActivity.class.getName(), handleIntent.getComponent().getClassName());
    PKGDQuestionHandleActivity handle = Robolectric.buildActivity(PKGDQuestionHandleActivity.class, handleIntent).setup().get();
    assertEquals("选择办理", text(handle, R.id.head_bar_title));
    // The handle screen loads its choices from the server; the head bar progress turning GONE
    // marks that load as done.
    idle(handle);
    return handle;
  }

  private static void idle(Activity handle) {
    // Each choice of node also triggers a load, so this wait follows opening and every radio
    // click.
    assertTrue(TestServer.waitUntil(() -> handle.findViewById(R.id.head_bar_progress).getVisibility() == View.GONE));
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static void choose(PKGDQuestionHandleActivity handle, int radio) {
    handle.findViewById(radio).performClick();
    idle(handle);
  }

  private void submitted(PKGDQuestionHandleActivity handle) {
    handle.findViewById(R.id.btn_form_submit).performClick();
    assertTrue(TestServer.waitUntil(() -> "数据已提交成功！".equals(ShadowToast.getTextOfLatestToast())));
    assertTrue(handle.isFinishing());
    // The form closes only once it receives the handle screen's result intent with RESULT_OK, so
    // the result is passed back by hand.
    shadowOf(form).receiveResult(handleIntent, Activity.RESULT_OK, shadowOf(handle).getResultIntent());
    assertTrue(form.isFinishing());
  }

  @Test
  public void delayNeedsItsTimeThenSecondDispatchToAPickedHandler() {
    JsonObject order = Pkgd.seedOrder();
    PKGDQuestionHandleActivity handle = openHandle(order);
    // taskDisposal may go on to these three nodes; the first is chosen
    assertTrue(((RadioButton) handle.findViewById(R.id.radio_completeTask)).isChecked());
    assertTrue(handle.findViewById(R.id.radio_taskSecondDisposal).isEnabled());
    assertTrue(handle.findViewById(R.id.radio_disposalDelay).isEnabled());
    assertEquals(View.VISIBLE, handle.findViewById(R.id.layout_completeTask).getVisibility());
    assertEquals("张三", text(handle, R.id.text_completeTaskUserName));

    // 延期申请: the delay time, picked as a date then a time
    choose(handle, R.id.radio_disposalDelay);
    ((EditText) handle.findViewById(R.id.edit_disposalDelayContent)).setText("需协调");
    handle.findViewById(R.id.btn_form_submit).performClick();
    TextView delay = (TextView) handle.findViewById(R.id.text_disposalDelayTime);
    // Submitting a delay without a delay time is stopped on the screen with an error on the time
    // field.
    assertEquals("请选择延时时间", delay.getError().toString());
    handle.findViewById(R.id.btn_disposalDelayTime).performClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(delay.getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

    // Switching to the second dispatch swaps the visible panel, and the delay entered before is
    // not what gets submitted.
    choose(handle, R.id.radio_taskSecondDisposal);
    assertEquals(View.VISIBLE, handle.findViewById(R.id.layout_taskSecondDisposal).getVisibility());
    assertEquals(View.GONE, handle.findViewById(R.id.layout_completeTask).getVisibility());
    handle.findViewById(R.id.btn_SecondDisposalDeptName).performClick();
    Intent picker = Pkgd.next(handle);
    assertEquals(PeopleNewAddActivity1.class.getName(), picker.getComponent().getClassName());
    HashMap<String, String> user = new HashMap<>();
    user.put("U003", "王五");
    // The picker's reply carries a map of user id to name plus a department id and name, and the
    // handle screen shows the name and department from it.
    shadowOf(handle).receiveResult(picker, Activity.RESULT_OK,
        new Intent().putExtra("user", user).putExtra("Orgid", "O12").putExtra("Orgname", "顶山街道城管中队"));
    assertEquals("顶山街道城管中队", text(handle, R.id.text_taskSecondDisposalDeptName));
    assertEquals("王五", text(handle, R.id.text_dealUserName));
    ((EditText) handle.findViewById(R.id.edit_taskSecondDisposalContent)).setText("转顶山中队处置");
    submitted(handle);

    // The server recorded the chosen node and the picked handler; the advice holds the picked user
    // id, department id, content and the submitting user's name.
    assertEquals("taskSecondDisposal", order.get("atid").getAsString());
    assertEquals("王五", order.get("nextAssigneeName").getAsString());
    JsonObject advice = order.getAsJsonObject("advice");
    assertEquals("U003", advice.get("taskSecondDisposalDealUserid").getAsString());
    assertEquals("O12", advice.get("taskSecondDisposalDeptId").getAsString());
    assertEquals("转顶山中队处置", advice.get("taskSecondDisposalContent").getAsString());
    assertEquals("张三", advice.get("taskSecondDisposalUserName").getAsString());
  }

  @Test
  public void completionNeedsAResultAndStoredHandlerIsKept() {
    JsonObject order = Pkgd.seedOrder();
    // an earlier dispatch left its department and handler in the stored advice (keys without "advice_")
    order.getAsJsonObject("advice").addProperty("taskSecondDisposalDeptName", "江浦街道城管中队");
    order.getAsJsonObject("advice").addProperty("taskSecondDisposalDealUserid", "U001");
    order.getAsJsonObject("advice").addProperty("taskSecondDisposalDealUserName", "张三");
    PKGDQuestionHandleActivity handle = openHandle(order);
    assertEquals("李四", text(handle, R.id.text_reportAdviceUserName));
    assertEquals("张三", text(handle, R.id.text_dealUserName));

    // 结案审核: the result spinner
    ((EditText) handle.findViewById(R.id.edit_completeTaskContent)).setText("已处置");
    handle.findViewById(R.id.btn_form_submit).performClick();
    // With the spinner still at position 0, completion is refused with a toast asking for a
    // result.
    assertEquals("请选择结果", ShadowToast.getTextOfLatestToast());
    assertEquals(0, ((Spinner) handle.findViewById(R.id.spinner_completeTaskResult)).getSelectedItemPosition());

    // 二次派遣 with the stored department and handler and no new pick
    choose(handle, R.id.radio_taskSecondDisposal);
    // After switching, the handler is still the one read from the stored advice, so no picker is
    // needed.
    assertEquals("张三", text(handle, R.id.text_dealUserName));
    ((EditText) handle.findViewById(R.id.edit_taskSecondDisposalContent)).setText("原承办人继续处置");
    submitted(handle);
    assertEquals("taskSecondDisposal", order.get("atid").getAsString());
    assertEquals("原承办人继续处置", order.getAsJsonObject("advice").get("taskSecondDisposalContent").getAsString());
    // With no new pick, the dispatch goes to the stored handler's id.
    assertEquals("U001", order.getAsJsonObject("advice").get("taskSecondDisposalDealUserid").getAsString());
  }
}
