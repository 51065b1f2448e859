/*
 * Drives the citizen login screen against TestServer. It covers the field checks made before
 * sending, the SMS code request and countdown, a wrong code followed by the right one, the offline
 * dialog, fetching the RSA key late, and the LQT box that signs into the work-order service. The
 * static helpers requestCode and lqtBoxLogin are also called from other test classes, so their
 * waits and side effects reach those tests too. Each test starts from a LoginActivity built in
 * setUp with Constants.mUser cleared.
 */
package com.renvitro.apps.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.TestServer;

/** The citizen login: account, password (sent as MD5), SMS code, the LQT work-order login, and their checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

  private LoginActivity activity;

  @Before
  public void setUp() {
    TestServer.get();
    Constants.mUser = null;
    activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
  }

  private void type(int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  private void click(int id) {
    activity.findViewById(id).performClick();
    TestServer.waitUntil(() -> true);
  }

  /** Asks for the login code and returns the one the server sent. */
  public static String requestCode(android.app.Activity a, int button, String phone, String service) {
    // Clicking the code button makes the server record the code in citizen.sms under
    // "phone|service"; the key is polled and read under the data lock, and if the button refused
    // the phone the wait fails the assertion.
    a.findViewById(button).performClick();
    String key = phone + "|" + service;
    JsonObject sms = TestServer.get().data.getAsJsonObject("citizen").getAsJsonObject("sms");
    assertTrue(TestServer.waitUntil(() -> {
      synchronized (TestServer.get().data) {
        return sms.has(key);
      }
    }));
    synchronized (TestServer.get().data) {
      return sms.get(key).getAsString();
    }
  }

  /** Logs in through the login screen's LQT box, as a work-order user; returns the screen it opens. */
  public static Intent lqtBoxLogin(LoginActivity a, String account, String password) {
    Constants.mUser = null; // nobody is signed in to the citizen service yet
    // ll_login_lqy switches the form to the LQT box, after which the same account, password and
    // code fields and login button are used.
    a.findViewById(R.id.ll_login_lqy).performClick();
    TestServer.waitUntil(() -> true);
    ((EditText) a.findViewById(R.id.et_activity_login_account)).setText(account);
    ((EditText) a.findViewById(R.id.et_activity_login_password)).setText(password);
    ((EditText) a.findViewById(R.id.et_activity_forget_code)).setText("000000");
    a.findViewById(R.id.bt_activity_login_login).performClick();
    Intent[] next = new Intent[1];
    // getNextStartedActivity hands each intent out once, so the lambda stores the one it finds in
    // a one-element array, which the lambda is allowed to write.
    assertTrue(TestServer.waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
    // The login then looks up the citizen user; waiting for it keeps the answer out of later tests.
    assertTrue(TestServer.waitUntil(() -> Constants.mUser != null));
    return next[0];
  }

  @Test
  public void logsInWithPasswordAndSmsCodeAndSavesTheAccount() {
    type(R.id.et_activity_login_account, "13900000001");
    String code = requestCode(activity, R.id.tv_activity_forget_code, "13900000001", "login");
    TextView codeButton = activity.findViewById(R.id.tv_activity_forget_code);
    // The code request also starts the button's countdown, and the button stays disabled while the
    // countdown runs.
    assertTrue(TestServer.waitUntil(() -> codeButton.getText().toString().startsWith("重新发送(")));
    assertFalse(codeButton.isEnabled());

    type(R.id.et_activity_login_password, "123456");
    // Picks a code sure to differ from the real one: if the sent code were "483920" the test types
    // "000000", and only a sent "000000" leads it to type "111111".
    type(R.id.et_activity_forget_code, code.equals("000000") ? "111111" : "000000");
    click(R.id.bt_activity_login_login);
    assertTrue(TestServer.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
    assertNull(Constants.mUser);
    type(R.id.et_activity_forget_code, code);
    click(R.id.bt_activity_login_login);

    assertTrue(TestServer.waitUntil(() -> "登录成功！".equals(ShadowToast.getTextOfLatestToast())));
    assertTrue(activity.isFinishing());
    assertEquals("13900000001", Constants.mUser.detail.userinfo.user_name);
    assertEquals("13900000001", Constants.getALL_NAME());
    SharedPreferences sp = activity.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
    assertEquals("13900000001", sp.getString("name", ""));
    assertEquals("e14fcd72fc01736928c70c08a0328de5", sp.getString("password", ""));
    // The default of true in this read means a false result shows the value was actually written
    // as false.
    assertFalse(sp.getBoolean("is_lqt", true));
    // A fresh login screen prefills the account saved by the successful login.
    LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
    assertEquals("13900000001", ((EditText) again.findViewById(R.id.et_activity_login_account)).getText().toString());
  }

  @Test
  public void rsaKeyComesAtStartOrElseBeforeTheFirstEncryptedCall() {
    Constants.rsaKey = null;
    // Running the application's onCreate again stands in for an app start with the server up,
    // which fetches the RSA key.
    RuntimeEnvironment.getApplication().onCreate(); // the app's start, with the server up
    assertTrue(TestServer.waitUntil(() -> Constants.rsaKey != null));

    Constants.rsaKey = null; // as after a start without the server
    type(R.id.et_activity_login_account, "13800000001");
    type(R.id.et_activity_login_password, "123456");
    type(R.id.et_activity_forget_code, requestCode(activity, R.id.tv_activity_forget_code, "13800000001", "login"));
    // With the key cleared, the login must still succeed, fetching the key on the way and closing
    // its loading dialog.
    click(R.id.bt_activity_login_login);
    assertTrue(TestServer.waitUntil(() -> "登录成功！".equals(ShadowToast.getTextOfLatestToast())));
    assertNotNull(Constants.rsaKey);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void refusedPasswordIsToldAndNobodyIsLoggedIn() {
    type(R.id.et_activity_login_account, "13900000001");
    type(R.id.et_activity_login_password, "wrong1");
    type(R.id.et_activity_forget_code, "123456");
    click(R.id.bt_activity_login_login);

    assertTrue(TestServer.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
    assertNull(Constants.mUser);
    assertFalse(activity.isFinishing());
    Dialog loading = ShadowDialog.getLatestDialog();
    assertFalse(loading.isShowing());
  }

  @Test
  public void emptyFieldsAndBadPhoneAreToldBeforeAnythingIsSent() {
    // The checks run in order: phone, then password, then code. No dialog at all afterwards shows
    // that no loading dialog was opened, so nothing was sent.
    click(R.id.bt_activity_login_login);
    assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    type(R.id.et_activity_login_account, "13900000001");
    click(R.id.bt_activity_login_login);
    assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    type(R.id.et_activity_login_password, "123456");
    click(R.id.bt_activity_login_login);
    assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    assertNull(ShadowDialog.getLatestDialog());

    // "12345" is not a valid phone, so the code button refuses it and stays enabled because no
    // countdown started.
    type(R.id.et_activity_login_account, "12345");
    click(R.id.tv_activity_forget_code);
    assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    assertTrue(activity.findViewById(R.id.tv_activity_forget_code).isEnabled());
  }

  @Test
  public void withoutNetworkShowsTheOfflineDialog() {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network makes the login show the offline dialog instead of sending anything.
    shadowOf(cm).setActiveNetworkInfo(null);
    type(R.id.et_activity_login_account, "13900000001");
    type(R.id.et_activity_login_password, "123456");
    type(R.id.et_activity_forget_code, "123456");
    click(R.id.bt_activity_login_login);

    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    TextView text = dialog.findViewById(R.id.dialog_download_text_context);
    assertEquals("网络不可用，请检查网络设置", text.getText().toString());
    assertNull(Constants.mUser);
  }

  @Test
  public void lqtBoxLogsIntoTheWorkOrderServiceAndOpensTheLqtHome() {
    // The LQT box opens the LQT home, saves lqt_name and sets is_lqt to true, and fills the
    // work-order service's current user.
    Intent next = lqtBoxLogin(activity, "zhangsan", "123456");
    assertEquals(cn.dalravia.lqt.mvp.home.HomeActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
    SharedPreferences sp = activity.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
    assertEquals("zhangsan", sp.getString("lqt_name", ""));
    assertTrue(sp.getBoolean("is_lqt", false));
    assertNotNull(com.test.pkgd.app.AppManager.currentUser);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void lqtBoxRefusalIsToldAndClosesTheLoadDialog() {
    // Here the LQT box is driven by hand because the refusal must leave the screen open with its
    // loading dialog closed.
    click(R.id.ll_login_lqy);
    type(R.id.et_activity_login_account, "zhangsan");
    type(R.id.et_activity_login_password, "wrong1");
    type(R.id.et_activity_forget_code, "000000");
    click(R.id.bt_activity_login_login);

    assertTrue(TestServer.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(activity.isFinishing());
  }
}
