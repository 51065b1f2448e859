package com.renvitro.apps.mvp.qyfw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.login.LoginActivity;
import com.renvitro.apps.mvp.login.LoginActivityTest;

import org.robolectric.Robolectric;

import replacement.TestServer;

/** Test set-up: a citizen of its own, logged in, and the enterprise records of the work-order service. */
final class Ent {
  private static int seq;

  private Ent() {
  }

  /**
   * Clicks as a user does: ButterKnife ignores a click until the main looper has run the re-enable it posted
   * after the last one (a test that ended before that leaves it off), so this turns it on and runs the looper.
   */
  static void click(View v) {
    TestServer.enableClicks();
    v.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static JsonObject ent() {
    return TestServer.get().data.getAsJsonObject("pkgd").getAsJsonObject("ent");
  }

  static JsonArray events() {
    return TestServer.get().data.getAsJsonObject("citizen").getAsJsonArray("events");
  }

  /** Adds a citizen (password 123456) working for a new enterprise and logs it in on the login screen; returns its phone. */
  static String login() {
    String name = String.format("146%08d", (System.currentTimeMillis() * 10 + seq++) % 100000000L);
    JsonObject u = new JsonObject();
    u.addProperty("user_name", name);
    u.addProperty("password", "e10adc3949ba59abbe56e057f20f883e");
    u.addProperty("nick_name", "企" + name.substring(7));
    JsonObject eu = new JsonObject();
    eu.addProperty("phone", name);
    eu.addProperty("entName", "测试企业" + name);
    eu.addProperty("adress", "江浦街道测试路" + name.substring(7) + "号");
    synchronized (TestServer.get().data) {
      TestServer.get().data.getAsJsonObject("citizen").getAsJsonArray("users").add(u);
      ent().getAsJsonArray("entUsers").add(eu);
    }
    Constants.mUser = null;
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.et_activity_login_account)).setText(name);
    ((EditText) login.findViewById(R.id.et_activity_login_password)).setText("123456");
    String code = LoginActivityTest.requestCode(login, R.id.tv_activity_forget_code, name, "login");
    ((EditText) login.findViewById(R.id.et_activity_forget_code)).setText(code);
    click(login.findViewById(R.id.bt_activity_login_login));
    TestServer.waitUntil(Constants::isLogin);
    return name;
  }
}
