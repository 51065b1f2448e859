/*
 * Tests the "my advice" list and the advice form as a citizen created and signed in with the
 * Citizen helpers against TestServer. addAdvice writes records straight into the server's advices
 * array so the list has known content. list and cell reach the RecyclerView and a view inside one
 * of its rows. The tests cover the form's checks and its thank-you dialog, the fields the server
 * stores, the status colours, searching as you type, and paging.
 */
package com.renvitro.apps.mvp.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.dialog.ShowMsgDialog;
import com.renvitro.apps.mvp.community.Citizen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.TestServer;

/** My advice (the list, search and paging) and the advice form with its checks and thank-you dialog. */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

  /**
   * Each record carries the fields the list shows; the nanoTime rowId keeps records apart, and the
   * append happens under the data lock shared with the server.
   */
  private static void addAdvice(String user, String status, String content) {
    JsonObject a = new JsonObject();
    a.addProperty("rowId", "r" + System.nanoTime());
    a.addProperty("createTime", "2026-12-01T08:00:00");
    a.addProperty("adviceStatus", status);
    a.addProperty("adviceContent", content);
    a.addProperty("adviceType", "示例服务中心");
    a.addProperty("createUserId", user);
    synchronized (TestServer.get().data) {
      Citizen.data().getAsJsonArray("advices").add(a);
    }
  }

  private static RecyclerView list(Feedback2ListActivity activity) {
    return activity.findViewById(R.id.rv_feedback_type);
  }

  private static TextView cell(RecyclerView rv, int position, int id) {
    return Citizen.row(rv, position).findViewById(id);
  }

  @Test
  public void adviceIsCheckedSubmittedAndListed() {
    String user = Citizen.newUser("13700000201");
    Citizen.login(user);
    ActivityController<Feedback2ListActivity> listController = Robolectric.buildActivity(Feedback2ListActivity.class).setup();
    Feedback2ListActivity list = listController.get();
    // The toolbar's setting button opens the advice form.
    list.findViewById(R.id.ll_toolbar_setting).performClick();
    Intent next = shadowOf(list).getNextStartedActivity();
    assertEquals(Feedback2Activity.class.getName(), next.getComponent().getClassName());

    Feedback2Activity form = Robolectric.buildActivity(Feedback2Activity.class, next).setup().get();
    // Submitting with no content is refused first, then submitting without a satisfaction choice;
    // only with both present does the request go out and the thank-you dialog appear.
    Citizen.click(form.findViewById(R.id.bt_personal_feedback));
    assertEquals("请您填写意见内容", ShadowToast.getTextOfLatestToast());
    String content = "AdviceTest 路灯 " + System.nanoTime();
    ((EditText) form.findViewById(R.id.et_personal_feedback)).setText(content);
    Citizen.click(form.findViewById(R.id.bt_personal_feedback));
    assertEquals("请您选择满意度", ShadowToast.getTextOfLatestToast());
    ((RadioButton) form.findViewById(R.id.rb_manyi_1)).setChecked(true);
    Citizen.click(form.findViewById(R.id.bt_personal_feedback));
    assertTrue(TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowMsgDialog));
    ShowMsgDialog thanks = (ShowMsgDialog) ShadowDialog.getLatestDialog();
    assertEquals("感谢您对示例服务中心工作的支持，您的意见对我们非常重要！",
        ((TextView) thanks.findViewById(R.id.dialog_download_text_context)).getText().toString());
    TextView yes = thanks.findViewById(R.id.dialog_download_text_yes);
    assertEquals("我知道了", yes.getText().toString());
    yes.performClick();
    assertTrue(form.isFinishing());

    JsonObject stored = null;
    for (JsonElement e : Citizen.data().getAsJsonArray("advices")) {
      if (content.equals(e.getAsJsonObject().get("adviceContent").getAsString())) {
        stored = e.getAsJsonObject();
      }
    }
    // The rb_manyi_1 choice is stored as that degree text, and createUserName must match the name
    // the server holds for the user made by newUser.
    assertEquals("基本满意", stored.get("itemDegree").getAsString());
    assertEquals("示例服务中心", stored.get("adviceType").getAsString());
    assertEquals("测试0201", stored.get("createUserName").getAsString());

    // back on my advice: the new one is listed as waiting
    listController.pause().resume();
    assertTrue(TestServer.waitUntil(() -> list(list).getAdapter().getItemCount() == 1));
    RecyclerView rv = list(list);
    assertEquals(content, cell(rv, 0, R.id.tv_points_item_content).getText().toString());
    assertEquals("待处理", cell(rv, 0, R.id.tv_points_item_state).getText().toString());
  }

  @Test
  public void listColoursTheStatusAndSearchesAsYouType() {
    String user = Citizen.newUser("13700000202");
    addAdvice(user, "已回复", "小区绿化需要修剪");
    addAdvice(user, "已采纳", "建议增设充电桩");
    addAdvice(user, "待处理", "希望延长图书馆开放时间");
    Citizen.login(user);
    Feedback2ListActivity list = Robolectric.buildActivity(Feedback2ListActivity.class).setup().get();
    assertTrue(TestServer.waitUntil(() -> list(list).getAdapter().getItemCount() == 3));
    RecyclerView rv = list(list);
    // The time cell shows only the date part of createTime.
    assertEquals("2026-12-01", cell(rv, 0, R.id.tv_points_item_time).getText().toString());
    // Row i must show colours[i], one colour for each of the three statuses added above.
    int[] colours = {R.color.clrl_txt_lqy, R.color.dialog_sign_text_red, R.color.clr_personal_level_bg};
    for (int i = 0; i < 3; i++) {
      assertEquals(list.getResources().getColor(colours[i]), cell(rv, i, R.id.tv_points_item_state).getCurrentTextColor());
    }

    ((EditText) list.findViewById(R.id.phone_book_filter_edit)).setText("充电");
    assertTrue(TestServer.waitUntil(() -> list(list).getAdapter().getItemCount() == 1));
    assertEquals("建议增设充电桩", cell(list(list), 0, R.id.tv_points_item_content).getText().toString());
  }

  @Test
  public void pullUpLoadsTheNextPageUntilTheLast() {
    String user = Citizen.newUser("13700000203");
    for (int i = 0; i < 16; i++) {
      addAdvice(user, "待处理", "分页意见" + i);
    }
    Citizen.login(user);
    Feedback2ListActivity list = Robolectric.buildActivity(Feedback2ListActivity.class).setup().get();
    // Sixteen records fill a first page of 15, so the pull-up fetches a second page holding the
    // one left.
    assertTrue(TestServer.waitUntil(() -> list(list).getAdapter().getItemCount() == 15));
    Citizen.pull(list.findViewById(R.id.ptr_frame), -600);
    assertEquals(16, list(list).getAdapter().getItemCount());
    // The second page was short, so a further pull-up starts no load.
    assertThrows(AssertionError.class, () -> Citizen.pull(list.findViewById(R.id.ptr_frame), -600));
  }
}
