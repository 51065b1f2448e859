/*
 * Reaches the mine page the way a user does: a real login on the login screen, then a tap on the
 * home toolbar's left icon. open() taps a view and returns the intent it started, which is how
 * each row's target screen is checked. views() walks a view tree and is used to find the password
 * screen's fields and the confirmation dialog's buttons by their order in the layout. The password
 * test reads the server's account record to see that only a correct old password changes it. The
 * logout test checks the shared preferences: the password is blanked and the account name is kept.
 */
package cn.dalravia.lqt.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.List;

import cn.dalravia.lqt.mvp.amap.AmapActivity;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.collection.list.CollectionListActivity;
import cn.dalravia.lqt.mvp.daily.pending.PendingActivity;
import cn.dalravia.lqt.mvp.daily.processed.ProcessedActivity;
import cn.dalravia.lqt.mvp.event.reportlist.ReportListActivity;
import cn.dalravia.lqt.mvp.home.HomeActivity;
import cn.dalravia.lqt.mvp.login.LoginActivity;
import cn.dalravia.lqt.mvp.login.Screens;
import cn.dalravia.lqt.mvp.mine.modify.ModifyActivity;
import replacement.TestServer;

/** The "mine" page, opened after an LQT login from the home toolbar icon: its rows, version, password change and logout. */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

  /**
   * The preferences file the login screen writes and logout clears.
   */
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    TestServer.get();
    prefs = RuntimeEnvironment.getApplication().getSharedPreferences("dalravia_renvitro_lqt", Context.MODE_PRIVATE);
  }

  /** Logs in on the LQT login screen, then taps the home's left toolbar icon. */
  private static MineActivity openMine(String account, String password) {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
    ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
    Screens.click(login.findViewById(R.id.tv_login_login));
    Intent[] opened = new Intent[1];
    assertTrue(TestServer.waitUntil(() -> (opened[0] = shadowOf(login).getNextStartedActivity()) != null));
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, opened[0]).setup().get();
    // ll_toolbar_back is the left toolbar item, which on the home opens the mine page.
    Screens.click(home.findViewById(R.id.tb_top).findViewById(R.id.ll_toolbar_back));
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(MineActivity.class.getName(), next.getComponent().getClassName());
    return Robolectric.buildActivity(MineActivity.class, next).setup().get();
  }

  /**
   * Returns null when the tap started no activity.
   */
  private static Intent open(Activity from, int id) {
    Screens.click(from.findViewById(id));
    return shadowOf(from).getNextStartedActivity();
  }

  @Test
  public void rowsOpenTheirScreensAndTheVersionShows() {
    MineActivity mine = openMine("13800000001", "123456");
    assertTrue(Screens.list(mine.getWindow().getDecorView()).contains("我的"));
    assertEquals("版本号 1.0", ((TextView) mine.findViewById(R.id.tv_mine_app_version)).getText().toString());

    assertEquals(ModifyActivity.class.getName(), open(mine, R.id.rl_mine_change_password).getComponent().getClassName());
    Intent checkIn = open(mine, R.id.rl_mine_check_in);
    assertEquals(AmapActivity.class.getName(), checkIn.getComponent().getClassName());
    // The check-in row passes COME_FROM = 0; the default of -1 would show that the extra is
    // missing.
    assertEquals(0, checkIn.getIntExtra("COME_FROM", -1));
    assertEquals(CollectionListActivity.class.getName(), open(mine, R.id.rl_mine_data_collection).getComponent().getClassName());
    assertEquals(PendingActivity.class.getName(), open(mine, R.id.rl_mine_pending_events).getComponent().getClassName());
    assertEquals(ProcessedActivity.class.getName(), open(mine, R.id.rl_mine_processed_events).getComponent().getClassName());
    assertEquals(ReportListActivity.class.getName(), open(mine, R.id.rl_mine_report_events).getComponent().getClassName());

    // On the mine page the same toolbar item only finishes the activity.
    Screens.click(mine.findViewById(R.id.my_tb_mine).findViewById(R.id.ll_toolbar_back));
    assertTrue(mine.isFinishing());
  }

  /**
   * Pre-order, depth-first walk that includes the root, so index 0 is the first matching view in
   * layout order.
   */
  private static <T extends View> List<T> views(View root, Class<T> type, List<T> out) {
    if (type.isInstance(root)) out.add(type.cast(root));
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), type, out);
    }
    return out;
  }

  /**
   * Takes the first EditText as the old password, the second as the new one and the first Button
   * as submit, all by layout order. The toast is reset so the wait only ends on this submission's
   * answer.
   */
  private static String modify(ModifyActivity a, String oldPassword, String newPassword) {
    List<EditText> fields = views(a.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>());
    fields.get(0).setText(oldPassword);
    fields.get(1).setText(newPassword);
    ShadowToast.reset();
    Screens.click(views(a.getWindow().getDecorView(), Button.class, new ArrayList<Button>()).get(0));
    TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void changePasswordNeedsTheOldOne() {
    // The live server record, checked after each attempt.
    JsonObject user = Screens.lqtUser("13700000703", "old703");
    Intent intent = open(openMine("13700000703", "old703"), R.id.rl_mine_change_password);
    ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, intent).setup().get();

    // An empty old password is refused on the device, and then a new password that is too short.
    assertEquals(modify.getString(R.string.activity_login_password_hint), modify(modify, "", "new703x"));
    assertEquals(modify.getString(R.string.str_forget_password_hint), modify(modify, "old703", "n7"));
    // A wrong old password is refused by the server, and the stored password must stay unchanged.
    assertEquals("原密码错误", modify(modify, "bad703", "new703x"));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertEquals("old703", user.get("password").getAsString());

    assertEquals("修改成功", modify(modify, "old703", "new703x"));
    assertTrue(modify.isFinishing());
    assertEquals("new703x", user.get("password").getAsString());
  }

  @Test
  public void logoutAfterConfirmationForgetsThePasswordAndOpensLogin() {
    // Saved credentials let the test show that only the password is cleared on logout.
    prefs.edit().putString("name", "13800000001").putString("password", "123456").commit();
    MineActivity mine = openMine("13800000001", "123456");

    Screens.click(mine.findViewById(R.id.tv_mine_exit));
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertTrue(Screens.of(confirm).contains("是否退出登录？"));
    // The dialog's first button cancels: the dialog closes, the page stays open and the saved
    // password stays.
    Screens.click(views(confirm.getWindow().getDecorView(), Button.class, new ArrayList<Button>()).get(0));
    assertFalse(confirm.isShowing());
    assertFalse(mine.isFinishing());
    assertEquals("123456", prefs.getString("password", null));

    Screens.click(mine.findViewById(R.id.tv_mine_exit));
    confirm = ShadowDialog.getLatestDialog();
    // The second button confirms: the login screen opens, the page finishes, the user is cleared,
    // the password is blanked and the account name is kept.
    Screens.click(views(confirm.getWindow().getDecorView(), Button.class, new ArrayList<Button>()).get(1));
    assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    assertTrue(mine.isFinishing());
    assertNull(AppConfig.currentUser);
    assertEquals("", prefs.getString("password", null));
    assertEquals("13800000001", prefs.getString("name", null));
  }
}
