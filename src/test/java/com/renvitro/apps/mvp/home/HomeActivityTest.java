/*
 * Drives the citizen home activity under Robolectric against the in-process TestServer. It checks
 * that a saved account signs in on start, that the tab buttons hide one fragment and show the
 * other, and that the event button opens the camera preview or asks for a login. It also checks
 * the update dialog, which can start an APK install or be dismissed, and the answer to the start's
 * permission request. setUp clears the static login state in Constants before each test because
 * those values outlive any single test. Results that arrive asynchronously are polled with
 * TestServer.waitUntil instead of being asserted right after the action.
 */
package com.renvitro.apps.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.autonavi.amap.mapcore.Md5Utility;
import com.renvitro.apps.MyApplication;
import com.renvitro.apps.R;
import com.renvitro.apps.dialog.DownloadingDialog;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.event.camera.EventCameraPreviewActivity;
import com.renvitro.apps.mvp.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.TestServer;

/** The citizen home (second launcher): saved-account login, tabs, event report, update, Getui, leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

  private Application app;

  @Before
  public void setUp() {
    TestServer.get();
    app = RuntimeEnvironment.getApplication();
    // mUser and DEVICE_ID are static, so a previous test's login or push client id would otherwise
    // carry over into isLogin and the client-id assertion.
    Constants.mUser = null;
    Constants.DEVICE_ID = "";
    MyApplication.shouldShowAd = false;
  }

  /**
   * Granting storage, phone state and camera up front keeps the home's start from stopping at its
   * permission request; the push test leaves them ungranted so it can answer that request itself.
   */
  private void grantAll() {
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
  }

  /**
   * Returns the last dialog of the given type that is still showing, or null when there is none;
   * dismissed dialogs stay in Robolectric's shown list, which is why isShowing is checked.
   */
  private static <T extends Dialog> T shown(Class<T> type) {
    Dialog found = null;
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (type.isInstance(d) && d.isShowing()) found = d;
    }
    return type.cast(found);
  }

  private static void click(android.app.Activity a, int id) {
    a.findViewById(id).performClick();
    // The wait on an already-true condition gives the work queued by the click one pass through
    // the test server's waiting before the caller looks at fragments or started activities.
    TestServer.waitUntil(() -> true);
  }

  @Test
  public void signsInWithTheSavedAccountSwitchesTabsOpensTheCameraAndLeavesOnSecondBack() {
    grantAll();
    // The home signs in on its own from these saved preferences; the password is saved as the MD5
    // hex digest, the same form the login screen saves.
    app.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).edit()
        .putString("name", "13800000001").putString("password", Md5Utility.hexdigest("123456")).commit();
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    assertTrue(TestServer.waitUntil(Constants::isLogin));
    assertEquals("13800000001", Constants.getALL_NAME());

    // Switching tabs hides the other fragment rather than removing it, so both are still found by
    // tag and told apart by isHidden.
    click(home, R.id.ll_activity_home_community);
    assertTrue(home.getSupportFragmentManager().findFragmentByTag("NewsFragment").isHidden());
    assertFalse(home.getSupportFragmentManager().findFragmentByTag("CommunityFragment").isHidden());
    click(home, R.id.ll_activity_home_news);
    assertFalse(home.getSupportFragmentManager().findFragmentByTag("NewsFragment").isHidden());
    assertTrue(home.getSupportFragmentManager().findFragmentByTag("CommunityFragment").isHidden());

    click(home, R.id.ll_activity_home_event);
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(EventCameraPreviewActivity.class.getName(), next.getComponent().getClassName());

    // The first back press only shows the press-again toast and keeps the home open; the second
    // press finishes it, and mUser must then be null, so leaving signs the user out.
    home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    assertFalse(home.isFinishing());
    home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(home.isFinishing());
    assertNull(Constants.mUser);
  }

  @Test
  public void offersTheNewVersionAndDownloadsItIntoTheInstaller() {
    grantAll();
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    assertTrue(TestServer.waitUntil(() -> shown(DownloadingDialog.class) != null));
    DownloadingDialog dialog = shown(DownloadingDialog.class);
    assertEquals("1. 修复事件上报偶发失败\n2. 优化社区话题加载速度",
        ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    // button2 starts the download; the install intent is started on the application rather than on
    // the home, so it is read from shadowOf(app).
    dialog.findViewById(R.id.button2).performClick();

    Intent[] install = new Intent[1];
    assertTrue(TestServer.waitUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null));
    assertEquals(Intent.ACTION_VIEW, install[0].getAction());
    assertEquals("application/vnd.android.package-archive", install[0].getType());
    assertTrue(install[0].getData().getPath().endsWith("1.0.1.apk"));
    assertTrue(TestServer.waitUntil(() -> !dialog.isShowing()));
  }

  @Test
  public void cancellingAnOrdinaryUpdateKeepsTheHome() {
    grantAll();
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    assertTrue(TestServer.waitUntil(() -> shown(DownloadingDialog.class) != null));
    shown(DownloadingDialog.class).findViewById(R.id.button1).performClick();
    assertNull(shown(DownloadingDialog.class));
    assertFalse(home.isFinishing());
  }

  @Test
  public void eventReportWithoutLoginAsksToLogIn() {
    grantAll();
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // With no saved account mUser stays null, so the event button shows the login prompt instead
    // of the camera, and its yes button opens LoginActivity.
    click(home, R.id.ll_activity_home_event);

    Dialog prompt = ShadowDialog.getLatestDialog();
    assertEquals("您还没有登录，是否去登录？",
        ((TextView) prompt.findViewById(R.id.dialog_download_text_context)).getText().toString());
    prompt.findViewById(R.id.dialog_download_text_yes).performClick();
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void grantedPhoneStateTakesTheGetuiClientIdDeniedLeaves() {
    // Permissions are not granted here, so the test answers the start's request itself with
    // request code 0: granting both sets DEVICE_ID to the push SDK's client id, and denying both
    // finishes the home.
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // the system's answer to the start's request for storage and phone state (code 0)
    String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    home.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    assertEquals(com.igexin.sdk.PushManager.getInstance().getClientid(app), Constants.DEVICE_ID);
    assertFalse(home.isFinishing());

    HomeActivity denied = Robolectric.buildActivity(HomeActivity.class).setup().get();
    denied.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
    assertTrue(denied.isFinishing());
  }
}
