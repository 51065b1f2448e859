/*
 * Exercises the registration screen against TestServer. The field checks come first and run in
 * order: phone, code, then password. A full registration with an SMS code and a referee signs the
 * new user in and stores them, while a wrong code stores nothing. storedUser reads the server's
 * users array under the data lock to confirm what the server kept.
 */
package com.renvitro.apps.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.TestServer;

/** Registration: phone, SMS code, password, referee; the checks; system/user_register. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

  private RegisterActivity activity;

  @Before
  public void setUp() {
    TestServer.get();
    Constants.mUser = null;
    activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
  }

  private void type(int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  private void click(int id) {
    activity.findViewById(id).performClick();
    TestServer.waitUntil(() -> true);
  }

  /**
   * Returns the stored user with that phone as user name, or null when there is none.
   */
  private static JsonObject storedUser(String phone) {
    synchronized (TestServer.get().data) {
      for (JsonElement u : TestServer.get().data.getAsJsonObject("citizen").getAsJsonArray("users")) {
        if (phone.equals(u.getAsJsonObject().get("user_name").getAsString())) return u.getAsJsonObject();
      }
      return null;
    }
  }

  @Test
  public void registersWithTheSmsCodeAndGoesBack() {
    // "177" plus the last eight digits of nanoTime, zero-padded, gives an 11-digit number:
    // 1234567890123 % 100000000 is 67890123, which gives "17767890123", so a run is unlikely to
    // reuse a number already registered.
    String phone = "177" + String.format("%08d", System.nanoTime() % 100000000L);
    type(R.id.et_activity_register_phone, phone);
    // The code is read from the server under "phone|register".
    String code = LoginActivityTest.requestCode(activity, R.id.tv_activity_register_code, phone, "register");
    type(R.id.et_activity_register_code, code);
    type(R.id.et_activity_register_npassword, "abc123");
    type(R.id.et_activity_register_referee, "13800000001");
    click(R.id.bt_activity_register_commit);

    assertTrue(TestServer.waitUntil(() -> "注册成功！".equals(ShadowToast.getTextOfLatestToast())));
    assertTrue(activity.isFinishing());
    // After success the new user is signed in, and the server holds the password in hashed form
    // along with the referee's phone.
    assertEquals(phone, Constants.mUser.detail.userinfo.user_name);
    JsonObject u = storedUser(phone);
    assertNotNull(u);
    assertEquals("e9a5b934db6905019371cfe0d9a9ede8", u.get("password").getAsString());
    assertEquals("13800000001", u.get("referee_phone").getAsString());
  }

  @Test
  public void phoneCodeAndPasswordChecks() {
    // "1390000" has seven digits, so both the code button and the commit button refuse it.
    type(R.id.et_activity_register_phone, "1390000");
    click(R.id.tv_activity_register_code);
    assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    click(R.id.bt_activity_register_commit);
    assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    type(R.id.et_activity_register_phone, "17700000000");
    click(R.id.bt_activity_register_commit);
    assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    type(R.id.et_activity_register_code, "123456");
    click(R.id.bt_activity_register_commit);
    assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    // "abc12" has five characters, one short of the minimum.
    type(R.id.et_activity_register_npassword, "abc12");
    click(R.id.bt_activity_register_commit);
    assertEquals("密码为6-32位字母或数字", ShadowToast.getTextOfLatestToast());
    // No dialog means no loading dialog was opened, so none of the refused attempts reached the
    // server.
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void wrongCodeIsRefusedAndNothingIsStored() {
    // A different "176" prefix keeps this number apart from the one the successful registration
    // creates.
    String phone = "176" + String.format("%08d", System.nanoTime() % 100000000L);
    type(R.id.et_activity_register_phone, phone);
    type(R.id.et_activity_register_code, "000000");
    type(R.id.et_activity_register_npassword, "abc123");
    click(R.id.bt_activity_register_commit);

    assertTrue(TestServer.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(activity.isFinishing());
    assertNull(storedUser(phone));
    assertNull(Constants.mUser);
  }
}
