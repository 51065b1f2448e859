package com.renvitro.apps.mvp.event;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.data.beans.UserBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.mvp.base.Constants;

import org.robolectric.RuntimeEnvironment;

import replacement.TestServer;

/** A citizen of these tests' own (added to the server's users) signed in, and events of theirs. */
final class EventTestData {

  private EventTestData() {
  }

  static JsonObject citizen() {
    return TestServer.get().data.getAsJsonObject("citizen");
  }

  /** Adds the user when missing and signs in as them, as the citizen home does from the saved account. */
  static void login(String phone) {
    JsonArray users = citizen().getAsJsonArray("users");
    boolean known = false;
    for (int i = 0; i < users.size(); i++) {
      known |= phone.equals(users.get(i).getAsJsonObject().get("user_name").getAsString());
    }
    if (!known) {
      JsonObject u = new JsonObject();
      for (String k : new String[]{"nick_name", "real_name", "sex", "born_ym", "home_address", "headurl"}) u.addProperty(k, "");
      u.addProperty("user_name", phone);
      u.addProperty("password", "e10adc3949ba59abbe56e057f20f883e");
      u.addProperty("total_point", 0);
      u.addProperty("current_point", 0);
      users.add(u);
    }
    Constants.mUser = null;
    final String[] error = {null};
    RenvitroServiceApi.getInstance(RuntimeEnvironment.getApplication()).getUserByName(phone, new HttpSubscriber<>(new ResultCallback<UserBean>() {
      @Override
      public void onSucceed(UserBean u) {
        Constants.mUser = u;
      }

      @Override
      public void onError(String code, String message) {
        error[0] = code + " " + message;
      }

      @Override
      public void onCompleted() {
      }
    }, RuntimeEnvironment.getApplication()));
    TestServer.waitUntil(() -> Constants.isLogin() || error[0] != null);
    assertTrue("login " + error[0], Constants.isLogin());
  }

  /**
   * A tap as the user makes it: ButterKnife's click listeners ignore taps until the one before has
   * let the main looper run (a flag shared by all of them, which a failed test may leave set).
   */
  static void click(android.view.View v) {
    TestServer.enableClicks();
    v.performClick();
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  /** The device's back camera, as the shadow camera knows it. */
  static void backCamera() {
    android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
    info.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
    info.orientation = 90;
    org.robolectric.shadows.ShadowCamera.addCameraInfo(0, info);
  }

  /** A stored event of that user (newest first), with a seed picture. */
  static JsonObject addEvent(String phone, String status, String desc, String vocId) {
    JsonObject e = new JsonObject();
    String id = String.valueOf(System.nanoTime());
    e.addProperty("event_id", id);
    e.addProperty("vCaseId", "AJ" + id);
    e.addProperty("user_name", phone);
    e.addProperty("pos", "32.066778,118.627175");
    e.addProperty("pos_cn", "江浦街道浦园路6号");
    e.addProperty("pic_ids", "image/event/" + id + ".jpg");
    e.addProperty("voc_id", vocId);
    e.addProperty("desc", desc);
    e.addProperty("status", status);
    e.addProperty("point", "0");
    e.addProperty("reply", "7".equals(status) ? "已处理完毕" : "");
    e.addProperty("reply_date", "7".equals(status) ? "2026-12-10 15:30:00" : "");
    e.addProperty("report_date", "2026-12-01 08:00:00");
    e.addProperty("vote", "");
    e.addProperty("handle_time", "2026-12-10 15:30:00");
    e.addProperty("handle_pics", "image/event/" + id + "-done.jpg");
    JsonArray events = citizen().getAsJsonArray("events");
    JsonArray out = new JsonArray();
    out.add(e);
    out.addAll(events);
    while (events.size() > 0) events.remove(0);
    events.addAll(out);
    return e;
  }

  static JsonObject storedEvent(String desc) {
    for (com.google.gson.JsonElement el : citizen().getAsJsonArray("events")) {
      if (desc.equals(el.getAsJsonObject().get("desc").getAsString())) return el.getAsJsonObject();
    }
    return null;
  }
}
