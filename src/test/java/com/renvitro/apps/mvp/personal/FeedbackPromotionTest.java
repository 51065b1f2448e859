/*
 * Drives the feedback and promotion screens against the shared test server. Feedback is first
 * refused while its text field is empty, then sent; sending closes the screen and leaves the text
 * in the server's feedback list. The promotion screen must show the logged-in user's promo code
 * and a count of zero.
 */
package com.renvitro.apps.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.TestServer;

/** Feedback (empty check, sent, back) and the promotion page (code and count from the server). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPromotionTest {

  /**
   * Obtains the shared TestServer before each test; the tests then seed and read its data through
   * Citizen.data().
   */
  @Before
  public void setUp() {
    TestServer.get();
  }

  @Test
  public void sendsFeedback() {
    JsonObject u = Citizen.login(0);
    FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    Citizen.click(a.findViewById(R.id.bt_personal_feedback));
    // The first click sends empty text, so a toast asks for content and the activity must stay
    // open.
    assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    assertFalse(a.isFinishing());
    ((EditText) a.findViewById(R.id.et_personal_feedback)).setText("希望增加夜间巡逻 " + u.get("user_name").getAsString());
    Citizen.click(a.findViewById(R.id.bt_personal_feedback));
    // Sending is asynchronous, so the test waits for the activity to finish and asserts on
    // waitUntil's boolean; a send that never completes fails here.
    assertTrue(TestServer.waitUntil(a::isFinishing));
    assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
    // Every stored entry is scanned, not just the last, because the list may already hold other
    // entries; the user name in the text keeps this entry distinguishable.
    JsonArray stored = Citizen.data().getAsJsonArray("feedback");
    boolean found = false;
    for (int i = 0; i < stored.size(); i++) {
      JsonObject f = stored.get(i).getAsJsonObject();
      found |= f.get("content").getAsString().equals("希望增加夜间巡逻 " + u.get("user_name").getAsString());
    }
    assertTrue(found);
  }

  @Test
  public void showsPromotionCodeAndCount() {
    JsonObject u = Citizen.login(0);
    PromotionActivity a = Robolectric.buildActivity(PromotionActivity.class).setup().get();
    View v = a.getWindow().getDecorView();
    // The code text arrives after setup, so it is awaited; there are two spaces after the label in
    // the expected string, and the count is checked only once the code has appeared.
    assertTrue(TestServer.waitUntil(() -> Citizen.text(v, R.id.tv_promotion_number).equals("推广码  " + u.get("promo_code").getAsString())));
    assertEquals("已推广  0 人", Citizen.text(v, R.id.tv_promotion_counts));
  }
}
