package cn.dalravia.lqt.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher: with no saved account, the splash leads to the login screen, which opens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

  @Test
  public void withoutSavedAccountOpensLogin() {
    ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
    Intent next = null;
    for (int i = 0; i < 50 && next == null; i++) {
      SystemClock.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
      next = shadowOf(launch.get()).getNextStartedActivity();
    }
    assertNotNull(next);
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    assertNotNull(login.findViewById(com.renvitro.apps.R.id.et_login_account));
  }
}
