/*
 * Builds the launcher activity after different contents have been written to the shared
 * preferences file, then checks which activity it starts next. Two kinds of saved account are
 * tried. One uses the "name" and "password" keys. The other sets "is_lqt" and stores "lqt_name"
 * with an MD5 hex digest of the password. In each test a refused credential ends on LoginActivity,
 * and the refused silent login leaves AppConfig.currentUser null.
 */
package cn.dalravia.lqt.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.autonavi.amap.mapcore.Md5Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.home.HomeActivity;
import replacement.TestServer;

/** The launcher: after the splash a saved account logs in by itself, else (or when refused) the login screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

  @Before
  public void setUp() {
    TestServer.get();
    // A successful silent login sets this static field, so it is cleared for every test.
    AppConfig.currentUser = null;
  }

  /** Builds the launcher and returns the screen it goes on to. */
  static Intent launch() {
    LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    Intent[] next = new Intent[1];
    // Waits through the splash until an activity has been started; the one-element array lets the
    // lambda hand the intent out.
    TestServer.waitUntil(() -> (next[0] = shadowOf(launch).getNextStartedActivity()) != null);
    assertNotNull(next[0]);
    return next[0];
  }

  /**
   * Writes to the same preferences file the login screen uses. Booleans go through putBoolean; any
   * other value is cast to String, so other types fail with ClassCastException.
   */
  private static void save(String key, Object value) {
    android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
        .getSharedPreferences("dalravia_renvitro_lqt", Context.MODE_PRIVATE).edit();
    if (value instanceof Boolean) e.putBoolean(key, (Boolean) value); else e.putString(key, (String) value);
    // commit writes synchronously, so the value is in place before the launcher reads it.
    e.commit();
  }

  @Test
  public void withoutSavedAccountOpensLogin() {
    Intent next = launch();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    assertNotNull(login.findViewById(com.renvitro.apps.R.id.et_login_account));
  }

  @Test
  public void savedAccountLogsInSilentlyAndARefusedOneEndsOnLogin() {
    save("name", "13800000001");
    save("password", "123456");
    assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    assertEquals("13800000001", AppConfig.currentUser.lqtMobile);
    assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());

    // Cleared so the later null check shows that the refused login did not set a user.
    AppConfig.currentUser = null;
    save("password", "654321");
    assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    assertEquals(null, AppConfig.currentUser);
  }

  @Test
  public void workOrderAccountLogsInThroughAppManagerAndAFailureEndsOnLogin() {
    save("is_lqt", true);
    save("lqt_name", "zhangsan");
    // This kind of account keeps the password as an MD5 hex digest, not as plain text.
    save("lqt_password", Md5Utility.hexdigest("123456"));
    assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());

    save("lqt_password", Md5Utility.hexdigest("000000"));
    assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    // The loading dialog from the failed login must be dismissed, not left over the login screen.
    Dialog loading = ShadowDialog.getLatestDialog();
    assertFalse(loading.isShowing());
  }
}
