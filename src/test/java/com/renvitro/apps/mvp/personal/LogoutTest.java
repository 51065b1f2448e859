/*
 * Checks that logging out from the personal centre ends both of the user's sessions: the citizen
 * token held by the test server and the work-order session identified by a cookie. The test seeds
 * a sign-in for today, logs into the LQT service on a background thread, and proves the cookie
 * works with a raw POST before logout. After the exit dialog is confirmed, it checks the move to
 * login, the cleared user and preferences, and that both sessions are rejected. A second user
 * logged in afterwards must see its own unsigned state and promotion count.
 */
package com.renvitro.apps.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.login.LoginActivity;
import com.renvitro.apps.utils.SPUtils;
import com.test.pkgd.app.bean.IResult;
import com.test.app.common.PrefUtil;
import com.test.pkgd.app.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import replacement.TestServer;

/** Logout of an LQT account: confirmed, the citizen and work-order sessions end, back to login; the next user starts clean. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

  @Before
  public void setUp() {
    TestServer.get();
  }

  /** What the work-order server answers a save sent with this session cookie. */
  private static String workOrderSave(String cookie) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/pkgd/mobileKeepWatch_planSave.action").openConnection();
    c.setRequestMethod("POST");
    c.setRequestProperty("Cookie", cookie);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (InputStream in = c.getInputStream()) {
      byte[] b = new byte[4096];
      // read returns -1 at end of stream, so the loop stops on any count not above zero.
      for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
    }
    return out.toString("UTF-8");
  }

  @Test
  public void logoutEndsBothSessionsAndGoesToLogin() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    JsonObject u = Citizen.login(10);
    // The token is read now because logout sets Constants.mUser to null; it is needed later to
    // check that the server dropped it.
    String token = Constants.mUser.detail.token;
    JsonObject signed = new JsonObject();
    signed.addProperty("user_name", u.get("user_name").getAsString());
    signed.addProperty("date", Citizen.today("yyyy-MM-dd"));
    // Seeds today's sign-in so the screen shows the signed state before logout, in contrast with
    // the next user at the end.
    Citizen.data().getAsJsonArray("signins").add(signed);
    // The LQT half of the account, logged in as the login screen does it (off the main thread).
    IResult[] lqt = new IResult[1];
    // The one-element array lets the lambda hand its result back; a non-null entry means login has
    // returned.
    new Thread(() -> {
      AppManager.getInstance().init(app);
      lqt[0] = AppManager.getInstance().login("zhangsan", "e14fcd72fc01736928c70c08a0328de5");
    }).start();
    // The && short-circuits, so isSuccess is only read once a result exists.
    assertTrue(TestServer.waitUntil(() -> lqt[0] != null) && lqt[0].isSuccess());
    String cookie = PrefUtil.getString(app, "cookie");
    // Proves the cookie is accepted before logout, so the later 未登录 answer can only come from
    // logout.
    assertFalse(workOrderSave(cookie).contains("未登录"));
    // A saved password and the is_lqt flag are put into preferences so the asserts after logout
    // can show that both were reset.
    SPUtils sp = new SPUtils(app, Constants.SP_NAME);
    sp.putString(app.getString(R.string.user_password), "e14fcd72fc01736928c70c08a0328de5");
    sp.putBoolean(app.getString(R.string.is_lqt), true);

    PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
    TextView signState = a.findViewById(R.id.tv_personal_daily_sign);
    // Waiting for the signed text makes sure the screen has loaded the seeded sign-in before exit
    // is tapped.
    assertTrue(TestServer.waitUntil(() -> "今日已签到".equals(signState.getText().toString())));
    Citizen.click(a.findViewById(R.id.bt_personal_exit));
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals("是否退出登录？", ((TextView) confirm.findViewById(R.id.dialog_download_text_context)).getText().toString());
    Citizen.click(confirm.findViewById(R.id.dialog_download_text_yes));

    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(a.isFinishing());
    assertFalse(confirm.isShowing());
    assertNull(Constants.mUser);
    assertEquals("", sp.getString(app.getString(R.string.user_password)));
    assertFalse(sp.getBoolean(app.getString(R.string.is_lqt)));
    // Both server-side effects of logout are awaited rather than asserted at once, since they may
    // land after the screen has switched.
    assertTrue(TestServer.waitUntil(() -> !Citizen.data().getAsJsonObject("tokens").has(token)));
    assertTrue(TestServer.waitUntil(() -> {
      try {
        return workOrderSave(cookie).contains("未登录");
      } catch (Exception e) {
        // The lambda cannot throw checked exceptions, so an IO failure is rethrown unchecked and
        // fails the test.
        throw new IllegalStateException(e);
      }
    }));

    // The next user on this phone has not signed in today.
    Citizen.login(Citizen.newUser(0).get("user_name").getAsString());
    PersonalActivity b = Robolectric.buildActivity(PersonalActivity.class).setup().get();
    TextView signStateB = b.findViewById(R.id.tv_personal_daily_sign);
    TextView promotionB = b.findViewById(R.id.tv_personal_app_promotion);
    // The wait keys on the promotion count; the sign state is then asserted once the screen has
    // loaded.
    assertTrue(TestServer.waitUntil(() -> "已推广0人".equals(promotionB.getText().toString())));
    assertEquals("今日未签到", signStateB.getText().toString());
  }
}
