/*
 * Covers the booking screen YjjyActivity. Its type spinner is filled from the server's fwzn array,
 * so the item count must match that array. The settings button opens the 我的预约 list, and blank text
 * is refused with a toast. A booking is appended to advices with the reporter's phone, text and
 * type. WdyyActivity then shows that booking read-only, with the back-office reply. A second test
 * sends text containing an ampersand and checks it is stored unchanged.
 */
package com.renvitro.apps.mvp.qyfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.test.pkgd.app.activity.BaseListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.TestServer;

/** Booking: types from the service guide, the empty check, the stored booking, "我的预约" and a booking's detail. */
@RunWith(RobolectricTestRunner.class)
public class YjjyActivityTest {

  @Before
  public void setUp() {
    TestServer.get();
  }

  @Test
  public void bookingIsStoredAndShownInItsDetail() {
    String phone = Ent.login();
    YjjyActivity a = Robolectric.buildActivity(YjjyActivity.class).setup().get();
    shadowOf(a).clearNextStartedActivities();
    Spinner types = a.findViewById(R.id.tv_qysb_type);
    int guides = Ent.ent().getAsJsonArray("fwzn").size();
    // The adapter is null until the server answers, so the check guards against null before
    // comparing its count with the number of guides.
    TestServer.waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == guides);
    // Item 1 is the 食品经营许可 guide, which both tests pick as their type.
    assertEquals("食品经营许可", types.getAdapter().getItem(1));

    Ent.click(a.findViewById(R.id.ll_toolbar_setting));
    Intent mine = shadowOf(a).getNextStartedActivity();
    assertEquals(BaseListActivity.class.getName(), mine.getComponent().getClassName());
    assertEquals("我的预约", mine.getStringExtra("title"));

    ((EditText) a.findViewById(R.id.et_personal_feedback)).setText("  ");
    // Whitespace-only content is refused with a toast, and the screen stays open for the real
    // booking.
    Ent.click(a.findViewById(R.id.bt_personal_feedback));
    assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

    types.setSelection(1);
    ((EditText) a.findViewById(R.id.et_personal_feedback)).setText("预约下周二上午办理食品经营许可");
    Ent.click(a.findViewById(R.id.bt_personal_feedback));
    // The screen finishes only after the server confirms the booking.
    TestServer.waitUntil(a::isFinishing);
    assertEquals("预约提交成功", ShadowToast.getTextOfLatestToast());
    JsonArray advices = Ent.ent().getAsJsonArray("advices");
    // The new booking is appended, so it is the last element of advices.
    JsonObject stored = advices.get(advices.size() - 1).getAsJsonObject();
    assertEquals(phone, stored.get("reporter").getAsString());
    assertEquals("预约下周二上午办理食品经营许可", stored.get("advice").getAsString());
    assertEquals("食品经营许可", stored.get("adviceType").getAsString());

    // A reply is written straight into the stored record, the way the back office would answer,
    // before the detail screen loads it.
    stored.addProperty("backAdvice", "请携带材料按时到窗口办理");
    WdyyActivity d = Robolectric.buildActivity(WdyyActivity.class,
        new Intent().putExtra("rowId", stored.get("rowId").getAsString())).setup().get();
    EditText advice = d.findViewById(R.id.et_personal_feedback);
    // The detail is filled asynchronously; non-empty advice text marks the load as done.
    TestServer.waitUntil(() -> advice.getText().length() > 0);
    assertEquals("预约下周二上午办理食品经营许可", advice.getText().toString());
    assertEquals("请携带材料按时到窗口办理", ((EditText) d.findViewById(R.id.et_back_advice)).getText().toString());
    assertEquals("食品经营许可", ((Spinner) d.findViewById(R.id.tv_qysb_type)).getSelectedItem());
    // In the detail, the submit button is hidden, the reply section is shown, and the text cannot
    // take focus, so the booking is read-only.
    assertEquals(View.GONE, d.findViewById(R.id.bt_personal_feedback).getVisibility());
    assertEquals(View.VISIBLE, d.findViewById(R.id.ll_back_advice).getVisibility());
    assertTrue(!advice.isFocusable());
  }

  @Test
  public void adviceWithAmpersandIsStoredWhole() {
    Ent.login();
    YjjyActivity a = Robolectric.buildActivity(YjjyActivity.class).setup().get();
    Spinner types = a.findViewById(R.id.tv_qysb_type);
    TestServer.waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() > 1);
    types.setSelection(1);
    ((EditText) a.findViewById(R.id.et_personal_feedback)).setText("门口A&B两处路灯不亮");
    // An ampersand would split form or query parameters if sent unescaped, so the stored text
    // proves the whole advice arrived.
    Ent.click(a.findViewById(R.id.bt_personal_feedback));
    TestServer.waitUntil(a::isFinishing);
    JsonArray advices = Ent.ent().getAsJsonArray("advices");
    JsonObject stored = advices.get(advices.size() - 1).getAsJsonObject();
    assertEquals("门口A&B两处路灯不亮", stored.get("advice").getAsString());
    assertEquals("食品经营许可", stored.get("adviceType").getAsString());
  }
}
