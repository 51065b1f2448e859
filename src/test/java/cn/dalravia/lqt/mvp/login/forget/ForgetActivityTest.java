/*
 * Runs the forgotten-password screen, opened from the login screen's link so the typed account
 * carries over to it. Requesting a code fills the six-digit code field and turns the button into a
 * countdown. commit() fills all three fields, taps submit and returns the toast that follows. Both
 * local checks and server answers end in a toast that commit() waits for. On success the server
 * changes the password in the account record that Screens.lqtUser returned.
 */
package cn.dalravia.lqt.mvp.login.forget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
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

import cn.dalravia.lqt.mvp.login.LoginActivity;
import cn.dalravia.lqt.mvp.login.Screens;
import replacement.TestServer;

/** Forgotten password: the code from master/updateCode, then master/updatePassword. */
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

  /**
   * Set by open(); text() and commit() read from it.
   */
  private ForgetActivity forget;

  @Before
  public void setUp() {
    TestServer.enableClicks();
  }

  /** Opens the screen from the login screen's link with the account typed there. */
  private void open(String account) {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
    Screens.click(login.findViewById(R.id.tv_login_forget));
    Intent next = shadowOf(login).getNextStartedActivity();
    assertEquals(ForgetActivity.class.getName(), next.getComponent().getClassName());
    // Built with the intent from the login screen, so the phone field starts with the account
    // typed there.
    forget = Robolectric.buildActivity(ForgetActivity.class, next).setup().get();
  }

  private String text(int id) {
    return ((TextView) forget.findViewById(id)).getText().toString();
  }

  /**
   * Every outcome is expected to end in a toast. The toast is reset before the tap, so the wait
   * only ends on the new answer.
   */
  private String commit(String phone, String code, String password) {
    ((EditText) forget.findViewById(R.id.et_forget_phone)).setText(phone);
    ((EditText) forget.findViewById(R.id.et_forget_code)).setText(code);
    ((EditText) forget.findViewById(R.id.et_forget_npassword)).setText(password);
    ShadowToast.reset();
    Screens.click(forget.findViewById(R.id.bt_forget_commit));
    TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void sentCodeResetsThePassword() {
    // The live server record, read again at the end to see the new password.
    JsonObject user = Screens.lqtUser("13700000701", "old701");
    open("13700000701");
    assertEquals("13700000701", text(R.id.et_forget_phone));
    assertTrue(Screens.list(forget.getWindow().getDecorView()).contains("忘记密码"));

    Screens.click(forget.findViewById(R.id.tv_forget_code));
    // Both the six-digit code and the countdown label must appear before the code is used.
    TestServer.waitUntil(() -> text(R.id.et_forget_code).length() == 6 && text(R.id.tv_forget_code).startsWith("重新发送("));
    assertTrue(text(R.id.et_forget_code).matches("\\d{6}"));
    assertTrue(text(R.id.tv_forget_code).matches("重新发送\\(\\d+s\\)"));
    // The code button stays disabled while the countdown runs.
    assertFalse(forget.findViewById(R.id.tv_forget_code).isEnabled());

    assertEquals("修改成功", commit("13700000701", text(R.id.et_forget_code), "new701x"));
    assertTrue(forget.isFinishing());
    // The server wrote the new password into the same record object.
    assertEquals("new701x", user.get("password").getAsString());
  }

  @Test
  public void phoneCodeAndPasswordChecksAndRefusedCode() {
    Screens.lqtUser("13700000702", "old702");
    // Opened with an empty account, so the phone number is typed here.
    open("");
    ((EditText) forget.findViewById(R.id.et_forget_phone)).setText("1380000");
    // A seven-digit phone number is refused on the device before any request, so the toast is
    // there without waiting.
    Screens.click(forget.findViewById(R.id.tv_forget_code));
    assertEquals(forget.getString(R.string.activity_login_account_hint), ShadowToast.getTextOfLatestToast());
    assertEquals(forget.getString(R.string.activity_login_account_hint), commit("1380000", "123456", "abc123"));
    assertEquals(forget.getString(R.string.str_forget_code), commit("13700000702", "", "abc123"));
    assertEquals(forget.getString(R.string.activity_login_password_hint), commit("13700000702", "123456", ""));
    // A three-character password is refused with the password-length hint, after the empty-field
    // checks.
    assertEquals(forget.getString(R.string.str_forget_password_hint), commit("13700000702", "123456", "abc"));

    // This code passes the local checks but the server refuses it; the loading dialog must then be
    // dismissed.
    assertEquals("验证码错误", commit("13700000702", "12345x", "abc1234"));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(forget.isFinishing());

    ((EditText) forget.findViewById(R.id.et_forget_phone)).setText("13911112222");
    ShadowToast.reset();
    Screens.click(forget.findViewById(R.id.tv_forget_code));
    TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
    // The refused request leaves the code field with the value from the last commit.
    assertEquals("12345x", text(R.id.et_forget_code));
  }
}
