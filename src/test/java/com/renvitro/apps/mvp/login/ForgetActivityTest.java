/*
 * Exercises the forgotten-password screen against TestServer. When it is opened from the login
 * screen it receives the typed account, and a requested SMS code then lets it replace the password
 * the server stores. A password that is too short is refused before anything is sent, and a wrong
 * code is refused by the server. Results are checked both in the toasts and directly in the
 * server's citizen users array.
 */
package com.renvitro.apps.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.TestServer;

/** Forgotten password, opened from the login screen with the typed account: code, new password, password_retrieve. */
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

  @Before
  public void setUp() {
    TestServer.get();
  }

  /**
   * Returns the stored password for the phone, or null when no user has that name; it locks on the
   * shared data object, as the other readers here do, so the scan does not interleave with other
   * code holding that lock.
   */
  private static String storedPassword(String phone) {
    synchronized (TestServer.get().data) {
      for (JsonElement u : TestServer.get().data.getAsJsonObject("citizen").getAsJsonArray("users")) {
        JsonObject o = u.getAsJsonObject();
        if (phone.equals(o.get("user_name").getAsString())) return o.get("password").getAsString();
      }
      return null;
    }
  }

  @Test
  public void resetsThePasswordWithTheSmsCode() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.et_activity_login_account)).setText("13800000002");
    // The forget link carries the typed account along, which is why the forget screen's phone
    // field already holds it.
    login.findViewById(R.id.tv_activity_login_forget).performClick();
    Intent next = shadowOf(login).getNextStartedActivity();
    assertEquals(ForgetActivity.class.getName(), next.getComponent().getClassName());

    ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, next).setup().get();
    assertEquals("13800000002", ((EditText) forget.findViewById(R.id.et_forget_phone)).getText().toString());
    // requestCode reads the code back from the server under the key "13800000002|forget_pwd", so
    // the test never has to guess it.
    String code = LoginActivityTest.requestCode(forget, R.id.tv_forget_code, "13800000002", "forget_pwd");
    ((EditText) forget.findViewById(R.id.et_forget_code)).setText(code);
    ((EditText) forget.findViewById(R.id.et_forget_npassword)).setText("abc123");
    forget.findViewById(R.id.bt_forget_commit).performClick();

    assertTrue(TestServer.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
    assertTrue(forget.isFinishing());
    assertEquals("e9a5b934db6905019371cfe0d9a9ede8", storedPassword("13800000002"));
  }

  @Test
  public void wrongCodeAndShortPasswordAreRefused() {
    ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
    ((EditText) forget.findViewById(R.id.et_forget_phone)).setText("13900000001");
    ((EditText) forget.findViewById(R.id.et_forget_code)).setText("000000");
    ((EditText) forget.findViewById(R.id.et_forget_npassword)).setText("abc");
    forget.findViewById(R.id.bt_forget_commit).performClick();
    // "abc" has three characters, below the six the rule needs, so the screen refuses it locally.
    assertEquals("密码为6-32位字母或数字", ShadowToast.getTextOfLatestToast());

    ((EditText) forget.findViewById(R.id.et_forget_npassword)).setText("zzz999");
    forget.findViewById(R.id.bt_forget_commit).performClick();
    assertTrue(TestServer.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
    // After the refusal the stored password must still be the user's original value.
    assertEquals("e14fcd72fc01736928c70c08a0328de5", storedPassword("13900000001"));
  }
}
