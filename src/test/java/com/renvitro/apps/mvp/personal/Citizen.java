package com.renvitro.apps.mvp.personal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.UserBean;
import com.renvitro.apps.data.db.Dao;
import com.renvitro.apps.data.db.beans.SignBean;
import com.renvitro.apps.data.db.mine.MyDBTable;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.RenvitroServiceApi;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;



import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import replacement.TestServer;

/** Test set-up: a citizen user of its own on the replacement server, logged in as the login screen leaves it. */
final class Citizen {
  private static int seq;

  private Citizen() {
  }

  static String today(String pattern) {
    return new SimpleDateFormat(pattern, Locale.US).format(new Date());
  }

  /** Clicks as a user does: ButterKnife takes the next click only after the main looper has run. */
  static void click(View v) {
    v.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Row i of a list as the list shows it. */
  static View row(RecyclerView list, int i) {
    RecyclerView.Adapter adapter = list.getAdapter();
    RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
    adapter.bindViewHolder(holder, i);
    return holder.itemView;
  }

  static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  /** A finger drag on the view from one height to another, in steps. */
  static void drag(View v, float fromY, float toY) {
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
    for (int i = 1; i <= 10; i++) {
      v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
    }
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  static JsonObject data() {
    return TestServer.get().data.getAsJsonObject("citizen");
  }

  /** Adds a user (password 123456) with these points and logs it in on a fresh device; returns its server record. */
  static JsonObject login(int points) {
    JsonObject u = newUser(points);
    // The app keeps its sign days in one process-wide table: start from an empty one, as on a new device.
    new Dao(MyDBTable.getInstance(), RuntimeEnvironment.getApplication(), SignBean.class).delete(null, null);
    login(u.get("user_name").getAsString());
    return u;
  }

  /** Adds a user (password 123456) with these points to the server. */
  static JsonObject newUser(int points) {
    String name = String.format("147%08d", (System.currentTimeMillis() * 10 + seq++) % 100000000L);
    JsonObject u = new JsonObject();
    u.addProperty("user_name", name);
    u.addProperty("password", "e10adc3949ba59abbe56e057f20f883e");
    u.addProperty("nick_name", "测" + name.substring(7));
    for (String k : new String[]{"real_name", "sex", "born_ym", "home_address", "headurl", "referee_phone"}) {
      u.addProperty(k, "");
    }
    u.addProperty("total_point", points);
    u.addProperty("current_point", points);
    u.addProperty("promo_code", "T" + name.substring(5));
    u.addProperty("shares", 0);
    JsonArray users = data().getAsJsonArray("users");
    synchronized (users) {
      users.add(u);
    }
    return u;
  }

  /** Logs the user in as the login screen leaves it: Constants.mUser and the saved name. */
  static void login(String name) {
    Context app = RuntimeEnvironment.getApplication();
    TestServer.enableClicks();
    Constants.mUser = null;
    RenvitroServiceApi.getInstance(app).login(name, "e10adc3949ba59abbe56e057f20f883e",
        new HttpSubscriber<>(new ResultCallback<UserBean>() {
          @Override
          public void onSucceed(UserBean bean) {
            Constants.mUser = bean;
          }

          @Override
          public void onError(String code, String message) {
            throw new AssertionError("login: " + message);
          }

          @Override
          public void onCompleted() {
          }
        }, app));
    if (!TestServer.waitUntil(Constants::isLogin)) throw new AssertionError("login of " + name + " did not finish");
    new SPUtils(app, Constants.SP_NAME).putString(app.getString(R.string.user_name), name);
  }
}
