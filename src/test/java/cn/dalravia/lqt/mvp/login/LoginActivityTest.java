/*
 * Runs the login screen against the test server. Each test fills in the fields, taps login, and
 * then looks at what happened: the next activity started, the latest toast, or the latest dialog.
 * Tests also check what is kept in the shared preferences file. The remember checkbox decides
 * whether the password is saved or blanked. Empty fields, a wrong password and a missing network
 * must all leave the user on the login screen with no current user.
 */
package cn.dalravia.lqt.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitro.apps.R;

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

/** The LQT login screen against the replacement server's master/login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

  /**
   * The same preferences file the launcher reads for silent login.
   */
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    TestServer.get();
    TestServer.enableClicks();
    // A successful login in an earlier test would otherwise leave a user set.
    AppConfig.currentUser = null;
    prefs = RuntimeEnvironment.getApplication().getSharedPreferences("dalravia_renvitro_lqt", Context.MODE_PRIVATE);
  }

  /**
   * Returns the started intent, or null when only a toast appeared, for example after a validation
   * error or a refused password. A toast left over from earlier would end the wait at once, so
   * callers reset ShadowToast before expecting a new toast.
   */
  private static Intent login(LoginActivity a, String account, String password) {
    ((EditText) a.findViewById(R.id.et_login_account)).setText(account);
    ((EditText) a.findViewById(R.id.et_login_password)).setText(password);
    Screens.click(a.findViewById(R.id.tv_login_login));
    Intent[] next = new Intent[1];
    TestServer.waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
        || ShadowToast.getTextOfLatestToast() != null);
    return next[0];
  }

  @Test
  public void rememberedLoginOpensHomeWithTheUser() {
    LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    assertTrue(((TextView) a.findViewById(R.id.tv_login_bottom)).getText().toString().startsWith("联勤员请用联勤手机号登录"));
    // Tapping the row, not the box itself, toggles the remember checkbox.
    Screens.click(a.findViewById(R.id.ll_login_remember));
    assertTrue(((CheckBox) a.findViewById(R.id.cb_login_remember)).isChecked());

    Intent next = login(a, "13800000002", "abc123");
    assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
    assertTrue(a.isFinishing());
    // The second seeded LQT user is the account this test logs in with; its server trueName must
    // reach the current user.
    JsonObject seed = TestServer.get().data.getAsJsonObject("lqt").getAsJsonArray("users").get(1).getAsJsonObject();
    assertEquals(seed.get("trueName").getAsString(), AppConfig.currentUser.trueName);
    assertEquals("13800000002", prefs.getString("name", null));
    assertEquals("abc123", prefs.getString("password", null));
  }

  @Test
  public void withoutRememberThePasswordIsNotKept() {
    // With credentials saved beforehand, the screen opens with the account filled in and remember
    // checked.
    prefs.edit().putString("name", "13800000001").putString("password", "123456").commit();
    LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    assertEquals("13800000001", ((EditText) a.findViewById(R.id.et_login_account)).getText().toString());
    CheckBox remember = a.findViewById(R.id.cb_login_remember);
    assertTrue(remember.isChecked());
    Screens.click(a.findViewById(R.id.ll_login_remember));
    assertFalse(remember.isChecked());

    assertEquals(HomeActivity.class.getName(), login(a, "13800000001", "123456").getComponent().getClassName());
    assertEquals("13800000001", prefs.getString("name", null));
    // When remember is off the password is stored as an empty string while the account name is
    // kept.
    assertEquals("", prefs.getString("password", null));
  }

  @Test
  public void emptyFieldsARefusedPasswordAndNoNetworkStayOnLogin() {
    LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // An empty account is refused on the device with the account hint as its toast.
    assertNull(login(a, "", "123456"));
    assertEquals(a.getString(R.string.activity_login_account_hint), ShadowToast.getTextOfLatestToast());
    // Reset so the next wait is not satisfied by this toast.
    ShadowToast.reset();
    assertNull(login(a, "13800000001", ""));
    assertEquals(a.getString(R.string.activity_login_password_hint), ShadowToast.getTextOfLatestToast());
    ShadowToast.reset();

    assertNull(login(a, "13800000001", "wrong1"));
    assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    // The loading dialog shown during the request must be dismissed after the refusal.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertNull(AppConfig.currentUser);
    assertFalse(a.isFinishing());

    ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, the click shows a dialog instead of starting a request.
    shadowOf(cm).setActiveNetworkInfo(null);
    ShadowToast.reset();
    // Clicked directly rather than through login(), because neither an activity nor a toast is
    // expected, so that wait would not end on either.
    Screens.click(a.findViewById(R.id.tv_login_login));
    Dialog offline = ShadowDialog.getLatestDialog();
    assertTrue(offline.isShowing());
    assertTrue(Screens.of(offline).contains(a.getString(R.string.str_no_net)));
  }
}
