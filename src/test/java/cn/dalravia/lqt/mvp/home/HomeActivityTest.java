/*
 * Drives the home activity under Robolectric against the test server. Each test first registers an
 * LQT account with the server and makes it the current user, then opens the home. It waits for the
 * update dialog that appears at start, and either cancels it or accepts it. The tests then check
 * the tabs and toolbar, leaving with two back presses, and the download that ends in an installer
 * intent. Three static values are shared between tests: MyApplication.isExit,
 * AppConfig.currentUser, and the server's citizen version object. One test changes that version
 * object and restores it in a finally block.
 */
package cn.dalravia.lqt.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitro.apps.MyApplication;
import com.renvitro.apps.R;
import com.renvitro.apps.dialog.DownloadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.login.Screens;
import replacement.TestServer;

/** The LQT home: its four tabs and toolbar, leaving with back twice, and the update check at start. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

  /**
   * Set by each test; title() reads through it, so it must be assigned before title() is called.
   */
  private HomeActivity home;

  @Before
  public void setUp() {
    TestServer.enableClicks();
    // Adds the account to the server data if it is missing and sets AppConfig.currentUser, so the
    // home opens as if after a login.
    Screens.lqtUser("13800000001", "123456");
    // The flag is static and a back-twice or forced-cancel test sets it to true, so it is reset
    // before every test.
    MyApplication.isExit = false;
  }

  /** Opens the home as a login does, and waits for the update check's dialog. */
  static HomeActivity openHome() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // Callers can then use updateDialog() without a null check.
    TestServer.waitUntil(() -> updateDialog() != null);
    return home;
  }

  /**
   * Scans every dialog that has been shown and returns the first DownloadingDialog that is still
   * showing. After that dialog is dismissed this returns null, which the cancel test relies on.
   */
  static DownloadingDialog updateDialog() {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d instanceof DownloadingDialog && d.isShowing()) return (DownloadingDialog) d;
    }
    return null;
  }

  private String title() {
    return ((TextView) home.findViewById(R.id.tb_top).findViewById(R.id.tv_toolbar_title)).getText().toString();
  }

  /**
   * The server's live object, not a copy: addProperty on it changes what the next update check
   * receives.
   */
  private static JsonObject version() {
    return TestServer.get().data.getAsJsonObject("citizen").getAsJsonObject("version");
  }

  @Test
  public void tabsWithIconAndTitleSetTheToolbarAndBackTwiceLeaves() {
    home = openHome();
    // button1 cancels the update; the cancel test shows that a cancelled optional update leaves
    // the home open.
    Screens.click(updateDialog().findViewById(R.id.button1));
    ViewGroup tabs = home.findViewById(R.id.indicator);
    String[] titles = {"事件", "日常工作", "社区", "数据采集"};
    assertEquals(titles.length, tabs.getChildCount());
    for (int i = 0; i < titles.length; i++) {
      TextView tab = (TextView) tabs.getChildAt(i);
      assertEquals(titles[i], tab.getText().toString());
      // Index 1 of getCompoundDrawables() is the top drawable, so each tab has an icon above its
      // title.
      assertNotNull(tab.getCompoundDrawables()[1]);
    }
    assertEquals("事件", title());
    assertEquals(1, ((ViewGroup) home.findViewById(R.id.tb_top)).getChildCount());
    assertTrue(tabs.getChildAt(0).isSelected());
    // The toolbar's left icon, which opens the mine page; it must be visible on the first two tabs
    // only.
    View mineIcon = home.findViewById(R.id.tb_top).findViewById(R.id.iv_toolbar_back);
    assertEquals(View.VISIBLE, mineIcon.getVisibility());
    // Walks from the last tab down to the first, so every click changes the selection and the loop
    // ends back on tab 0.
    for (int i = titles.length - 1; i >= 0; i--) {
      Screens.click(tabs.getChildAt(i));
      assertEquals(titles[i], title());
      assertTrue(tabs.getChildAt(i).isSelected());
      // For example, i = 3 expects GONE and i = 1 expects VISIBLE.
      assertEquals(i < 2 ? View.VISIBLE : View.GONE, mineIcon.getVisibility());
    }

    // The first back press only shows a toast; the activity must still be running.
    home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    assertFalse(home.isFinishing());
    // The second back press finishes the home, clears the current user and sets the exit flag.
    home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(home.isFinishing());
    assertNull(AppConfig.currentUser);
    assertTrue(MyApplication.isExit);
  }

  @Test
  public void updateDownloadsWithAProgressBarAndOpensTheInstaller() {
    Application app = RuntimeEnvironment.getApplication();
    // The download path runs with read-storage permission already granted.
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    home = openHome();
    DownloadingDialog dialog = updateDialog();
    assertTrue(Screens.of(dialog).contains(version().get("versionmsg").getAsString()));

    // button2 accepts the update and starts the download.
    Screens.click(dialog.findViewById(R.id.button2));
    Intent[] install = new Intent[1];
    // getNextStartedActivity consumes each started intent, so intents other than ACTION_VIEW are
    // skipped until the installer appears. The one-element array lets the lambda hand the intent
    // out.
    TestServer.waitUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
        && Intent.ACTION_VIEW.equals(install[0].getAction()));
    assertEquals("application/vnd.android.package-archive", install[0].getType());
    // The file name is derived from the server's versioncode: a versioncode of 12 would give a
    // path ending in "12.apk".
    assertTrue(install[0].getData().getPath().endsWith(version().get("versioncode").getAsString() + ".apk"));
    assertTrue(new java.io.File(install[0].getData().getPath()).length() > 0);
    assertEquals(View.VISIBLE, dialog.findViewById(R.id.num_progress_bar).getVisibility());
    assertFalse(dialog.findViewById(R.id.button2).isClickable());
    assertFalse(dialog.isShowing());
  }

  @Test
  public void cancellingAnUpdateStaysButCancellingAForcedOneLeaves() {
    home = openHome();
    Screens.click(updateDialog().findViewById(R.id.button1));
    assertNull(updateDialog());
    assertFalse(home.isFinishing());

    // A versiontype of "1" makes the update forced; the finally block restores "0" because the
    // version object is shared by every test in the run.
    version().addProperty("versiontype", "1");
    try {
      // A fresh home runs the update check again and so receives the changed data.
      home = openHome();
      Screens.click(updateDialog().findViewById(R.id.button1));
      assertTrue(home.isFinishing());
      assertTrue(MyApplication.isExit);
    } finally {
      version().addProperty("versiontype", "0");
    }
  }
}
