/*
 * Checks the daily sign-in screen for a user created and logged in by Citizen.login. That call
 * also empties the local sign table. signedOn writes sign records straight into the server data,
 * setting up the month's record before the screen loads, or a sign made elsewhere after it. The
 * first test signs in, reads the points dialog and the locked button, and reopens the screen the
 * same day. The second test has its sign refused, then browses back a month and forward again.
 * That refetches the current month and locks the button.
 */
package com.renvitro.apps.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.dialog.DailySignDialog;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.dailysign.DailySignActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import replacement.TestServer;

/** Daily sign-in: the month's record, signing in with its points dialog and locked button, months browsed. */
@RunWith(RobolectricTestRunner.class)
public class DailySignActivityTest {

  @Before
  public void setUp() {
    // Called for its effect only, so the server is in place before Citizen logs in.
    TestServer.get();
  }

  private static String text(DailySignActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /**
   * Adds a server-side sign record for the user on the given yyyy-MM-dd date.
   */
  private static void signedOn(JsonObject u, String date) {
    JsonObject s = new JsonObject();
    s.addProperty("user_name", u.get("user_name").getAsString());
    s.addProperty("date", date);
    Citizen.data().getAsJsonArray("signins").add(s);
  }

  @Test
  public void signsInOncePerDay() {
    JsonObject u = Citizen.login(100);
    String name = u.get("user_name").getAsString();
    // On the 1st there is no earlier day this month, so nothing is added and before is 0. On the
    // 15th, the 1st is recorded as signed, so the screen reports 1 day.
    boolean firstOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1;
    if (!firstOfMonth) signedOn(u, Citizen.today("yyyy-MM-") + "01");
    int before = firstOfMonth ? 0 : 1;

    DailySignActivity a = Robolectric.buildActivity(DailySignActivity.class).setup().get();
    // The current info text is the assertion message, so a timeout shows what the screen said.
    assertTrue(text(a, R.id.tv_sign_info), TestServer.waitUntil(() -> text(a, R.id.tv_sign_info).equals("本月已签到" + before + "天,今日还未签到")));
    Button sign = a.findViewById(R.id.btn_sign_signIn);
    assertTrue(sign.isEnabled());

    Citizen.click(sign);
    // The latest toast becomes the message, so a failed sign shows its error.
    assertTrue(ShadowToast.getTextOfLatestToast(), TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DailySignDialog));
    Dialog d = ShadowDialog.getLatestDialog();
    // One sign adds 5 points, so the user's 100 points become 105.
    assertEquals("+5 积分", ((TextView) d.findViewById(R.id.tv_dialog_sign_add)).getText().toString());
    assertEquals("本次获得5积分", ((TextView) d.findViewById(R.id.tv_dialog_sign_points)).getText().toString());
    // The days count is before plus one, the month's total after this sign.
    assertEquals("您已连续签到" + (before + 1) + "天", ((TextView) d.findViewById(R.id.tv_dialog_sign_days)).getText().toString());
    assertEquals("今日已签，明日继续", sign.getText().toString());
    assertFalse(sign.isEnabled());
    assertTrue(TestServer.waitUntil(() -> text(a, R.id.tv_sign_info).equals("本月已签到" + (before + 1) + "天")));
    // The new balance reaches both the logged-in user and the server record.
    assertEquals("105", Constants.mUser.detail.userinfo.current_point);
    assertEquals(105, u.get("current_point").getAsInt());

    // Opened again the same day, the screen knows from the local table and the record.
    DailySignActivity again = Robolectric.buildActivity(DailySignActivity.class).setup().get();
    // No wait here: the button must already be locked when setup() returns.
    Button sign2 = again.findViewById(R.id.btn_sign_signIn);
    assertFalse(sign2.isEnabled());
    assertEquals("今日已签，明日继续", sign2.getText().toString());
  }

  @Test
  public void signedElsewhereTodayIsRefusedAndMonthsBrowse() {
    JsonObject u = Citizen.login(100);
    DailySignActivity a = Robolectric.buildActivity(DailySignActivity.class).setup().get();
    assertTrue(TestServer.waitUntil(() -> text(a, R.id.tv_sign_info).equals("本月已签到0天,今日还未签到")));
    // Signed in from another phone after this screen loaded.
    signedOn(u, Citizen.today("yyyy-MM-dd"));
    // Remembered so the test can show that the refused sign opens no new dialog.
    Dialog shown = ShadowDialog.getLatestDialog();
    Citizen.click(a.findViewById(R.id.btn_sign_signIn));
    assertTrue(TestServer.waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast())));
    assertEquals(shown, ShadowDialog.getLatestDialog());
    // The refused sign awards no points, so the server record stays at 100.
    assertEquals(100, u.get("current_point").getAsInt());

    Calendar prev = Calendar.getInstance();
    // Calendar.add rolls the year back as well, so January yields December of the year before.
    prev.add(Calendar.MONTH, -1);
    Citizen.click(a.findViewById(R.id.iv_sign_prevMonth));
    // Calendar.MONTH counts from 0, hence the +1, and %02d pads to two digits, so March is 03.
    assertEquals(String.format("%d年%02d月", prev.get(Calendar.YEAR), prev.get(Calendar.MONTH) + 1), text(a, R.id.tv_sign_calendar_month));
    // Coming back to the current month fetches its record again, now including today's sign made
    // elsewhere.
    Citizen.click(a.findViewById(R.id.iv_sign_nextMonth));
    assertEquals(Citizen.today("yyyy年MM月"), text(a, R.id.tv_sign_calendar_month));
    // This month's record, fetched again, now has today: the button locks.
    assertTrue(TestServer.waitUntil(() -> !a.findViewById(R.id.btn_sign_signIn).isEnabled()));
    assertEquals("本月已签到1天", text(a, R.id.tv_sign_info));
  }
}
