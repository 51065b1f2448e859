/*
 * Exercises AppManager's session and push paths against TestServer. Each network call runs on a
 * worker thread through call and is awaited with TestServer.waitUntil. Sign-in and sign-out are
 * judged by a file upload, which the server accepts only while a session holds. A pushed message
 * is broadcast after an LQT-box login, and the one notification it posts is followed into the
 * order form. A crash report confirmed in its dialog is then looked up in the server's error logs
 * together with the signed-in user.
 */
package com.test.pkgd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.login.LoginActivity;
import com.renvitro.apps.mvp.login.LoginActivityTest;
import com.test.app.common.UIHelper;
import com.test.pkgd.app.activity.BaseActivity;
import com.test.pkgd.app.activity.RenvitroGongDanActivity;
import com.test.pkgd.app.bean.IResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

import replacement.TestServer;

/**
 * The work-order sign-in that the launcher, the citizen login's LQT box and the event page use, and
 * the sign-out of the personal centre: the session holds between them. Also what reaches the
 * signed-in user: JPush's custom messages, and the crash report sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

  @Before
  public void setUp() {
    // Gets the server running before AppManager is initialised with the application, so every test
    // starts from the same singleton and server data.
    TestServer.get();
    AppManager.getInstance().init(RuntimeEnvironment.getApplication());
  }

  /** Runs a call off the main thread, as the screens do. */
  private static IResult call(Callable<IResult> c) {
    // A one-element array lets the lambda on the other thread hand back its result, since a
    // captured local must be effectively final.
    IResult[] result = new IResult[1];
    new Thread(() -> {
      try {
        result[0] = c.call();
      } catch (Exception e) {
        // A failing call is rethrown on the worker thread, so result[0] stays null and the
        // assertion on the wait below cannot pass.
        throw new IllegalStateException(e);
      }
    }).start();
    assertTrue(TestServer.waitUntil(() -> result[0] != null));
    return result[0];
  }

  private static IResult upload() throws IOException {
    // Writes three bytes to a cache file so there is something to upload; the upload serves as a
    // probe of whether the server still sees a session.
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "session.jpg");
    FileOutputStream out = new FileOutputStream(file);
    out.write(new byte[]{1, 2, 3});
    out.close();
    return call(() -> AppManager.getInstance().uploadFiles(Collections.singletonMap("img1", file), 0, null));
  }

  @Test
  public void loginKeepsUserAndSessionUntilLogout() throws IOException {
    IResult login = call(() -> AppManager.getInstance().login("lisi", "c33367701511b4f6020ec61ded352059"));
    assertTrue(login.getReason(), login.isSuccess());
    // AppManager is a singleton, so the user and session set by login are what later getInstance
    // calls see.
    assertSame(AppManager.getInstance(), AppManager.getInstance());
    assertTrue(AppManager.getInstance().isLoggedIn());
    assertEquals("U002", AppManager.getInstance().getCurrentUser().getUserId());
    assertEquals("李四", AppManager.getInstance().getCurrentUser().getUserName());
    // The same upload must go through while signed in and be refused after logout with the
    // server's not-logged-in reason, which shows logout ended the session the uploads rely on.
    assertTrue(upload().isSuccess());

    assertTrue(call(() -> AppManager.getInstance().logout()).isSuccess());
    IResult refused = upload();
    assertFalse(refused.isSuccess());
    assertEquals("未登录或登录已失效，请重新登录", refused.getReason());
  }

  @Test
  public void wrongPasswordIsRefusedWithTheServersReason() {
    // Same user as elsewhere but a different password string, so the login fails and getReason
    // passes the server's own reason through.
    IResult login = call(() -> AppManager.getInstance().login("zhangsan", "e10adc3949ba59abbe56e057f20f883f"));
    assertFalse(login.isSuccess());
    assertEquals("用户名或密码错误", login.getReason());
  }

  /**
   * One question message; the pushed text either wraps it in an array or sends it alone, and both
   * forms must lead to the same notification.
   */
  private static final String QUESTION = "{\"msgType\":\"7\",\"qusetionRowid\":\"Q002\",\"insNodeRowid\":\"T002\",\"userId\":\"U001\","
      + "\"businessKey\":\"BK002\",\"title\":\"流动摊贩占道经营影响通行\"}";

  /**
   * Signs in through the citizen login's LQT box, then sends the text as JPush's service sends a custom
   * message (to the app's package, with the text and an id); returns the one notification shown.
   */
  private static Notification pushAfterLogin(String message) {
    LoginActivityTest.lqtBoxLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), "zhangsan", "123456");
    // The category names the app's package, as the pushed broadcast does; the extras carry the
    // message text and a notification id of 5.
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
        .addCategory("com.renvitro.apps").putExtra("cn.jpush.android.MESSAGE", message)
        .putExtra("cn.jpush.android.NOTIFICATION_ID", 5));
    // Runs the queued main-thread work so the receiver has handled the broadcast before the
    // notification manager is read.
    shadowOf(Looper.getMainLooper()).idle();
    NotificationManager nm = (NotificationManager) AppManager.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    // Exactly one notification per message; a second would mean the message was handled twice.
    assertEquals(1, shadowOf(nm).size());
    return shadowOf(nm).getAllNotifications().get(0);
  }

  @Test
  public void pushedQuestionForTheUserShowsANotificationThatOpensTheOrder() {
    Notification shown = pushAfterLogin("[" + QUESTION + "]");
    assertEquals("新工单提醒", shadowOf(shown).getContentTitle().toString());
    assertEquals("流动摊贩占道经营影响通行", shadowOf(shown).getContentText().toString());
    // The tap intent, read from the pending intent, must open the order form with the question's
    // row id and task node id from the message.
    Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
    assertEquals(RenvitroGongDanActivity.class.getName(), tap.getComponent().getClassName());
    assertEquals("Q002", tap.getStringExtra("rowId"));
    assertEquals("T002", tap.getStringExtra("taskRowid"));
    RenvitroGongDanActivity form = Robolectric.buildActivity(RenvitroGongDanActivity.class, tap).setup().get();
    // The form loads the order from the server, so the wait holds until both the item id and the
    // community are filled in.
    assertTrue(TestServer.waitUntil(() -> "PK20261214002".equals(text(form, R.id.edit_task_itemId))
        && "珠江社区".equals(text(form, R.id.text_task_community))));
    assertEquals("办理", text(form, R.id.text_form_footer_right));
  }

  @Test
  public void pushedQuestionSentAsOneObjectStillShowsTheNotification() {
    Notification shown = pushAfterLogin(QUESTION);
    assertEquals("流动摊贩占道经营影响通行", shadowOf(shown).getContentText().toString());
    assertEquals("Q002", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("rowId"));
  }

  private static String text(android.app.Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void sentCrashReportIsKeptWithTheSignedInUser() {
    assertTrue(call(() -> AppManager.getInstance().login("zhangsan", "e10adc3949ba59abbe56e057f20f883e")).isSuccess());
    BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
    UIHelper.reportCrash(screen, "java.lang.IllegalStateException: 测试");
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    JsonArray logs = TestServer.get().data.getAsJsonObject("pkgd").getAsJsonArray("errorLogs");
    // The report appends to the stored error logs, so the newest entry is the one this test sent.
    JsonObject log = logs.get(logs.size() - 1).getAsJsonObject();
    assertEquals("张三", log.get("createUser").getAsString());
    // The stored text joins the user id and name with the crash text, so a change of format or of
    // signed-in user shows here.
    assertEquals("userid:U001;username张三||errorLogjava.lang.IllegalStateException: 测试", log.get("errorLog").getAsString());
    // Sending the report also closes the screen it was raised from.
    assertTrue(screen.isFinishing());
  }
}
