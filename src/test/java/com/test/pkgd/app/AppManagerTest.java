package com.test.pkgd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.test.pkgd.app.bean.IResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

import replacement.TestServer;

/**
 * The work-order sign-in that the launcher, the citizen login's LQT box and the event page use, and
 * the sign-out of the personal centre: the session holds between them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

  @Before
  public void setUp() {
    TestServer.get();
    AppManager.getInstance().init(RuntimeEnvironment.getApplication());
  }

  /** Runs a call off the main thread, as the screens do. */
  private static IResult call(Callable<IResult> c) {
    IResult[] result = new IResult[1];
    new Thread(() -> {
      try {
        result[0] = c.call();
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }).start();
    assertTrue(TestServer.waitUntil(() -> result[0] != null));
    return result[0];
  }

  private static IResult upload() throws IOException {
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
    assertSame(AppManager.getInstance(), AppManager.getInstance());
    assertTrue(AppManager.getInstance().isLoggedIn());
    assertEquals("U002", AppManager.getInstance().getCurrentUser().getUserId());
    assertEquals("李四", AppManager.getInstance().getCurrentUser().getUserName());
    assertTrue(upload().isSuccess());

    assertTrue(call(() -> AppManager.getInstance().fetchFunctions()).isSuccess());
    IResult refused = upload();
    assertFalse(refused.isSuccess());
    assertEquals("未登录或登录已失效，请重新登录", refused.getReason());
  }

  @Test
  public void wrongPasswordIsRefusedWithTheServersReason() {
    IResult login = call(() -> AppManager.getInstance().login("zhangsan", "e10adc3949ba59abbe56e057f20f883f"));
    assertFalse(login.isSuccess());
    assertEquals("用户名或密码错误", login.getReason());
  }
}
