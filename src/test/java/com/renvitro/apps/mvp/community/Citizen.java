package com.renvitro.apps.mvp.community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.mvp.base.Constants;

import org.robolectric.RuntimeEnvironment;



import replacement.TestServer;

/** Shared steps of the citizen screens' tests: a signed-in user, a pull gesture, the server's citizen data. */
public final class Citizen {

  private Citizen() {
  }

  /** Signs the user in the way the app does from a known name (system/logon_by_username), or signs out for null. */
  public static void login(String name) {
    TestServer.get();
    TestServer.enableClicks();
    Constants.mUser = null;
    if (name == null) {
      return;
    }
    Constants.getUserByUserName(RuntimeEnvironment.getApplication(), name);
    assertTrue(TestServer.waitUntil(Constants::isLogin));
  }

  /** The row at that position as the list shows it (a holder of the list's adapter, bound to the row's data). */
  @SuppressWarnings("unchecked")
  public static View row(RecyclerView rv, int position) {
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
    RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
    adapter.bindViewHolder(holder, position);
    return holder.itemView;
  }

  /** Clicks as a user does: ButterKnife takes the next click only after the main looper has run. */
  public static void click(View v) {
    v.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A user of the replacement server that only the calling test uses (no nick name). */
  public static String newUser(String phone) {
    if (Citizen.data().getAsJsonArray("users").toString().contains("\"" + phone + "\"")) {
      return phone;
    }
    JsonObject u = new JsonObject();
    u.addProperty("user_name", phone);
    u.addProperty("password", "e10adc3949ba59abbe56e057f20f883e");
    for (String k : new String[]{"nick_name", "headurl"}) {
      u.addProperty(k, "");
    }
    u.addProperty("real_name", "测试" + phone.substring(7));
    u.addProperty("total_point", 0);
    synchronized (TestServer.get().data) {
      data().getAsJsonArray("users").add(u);
    }
    return phone;
  }

  /** A topic of the replacement server that only the calling test uses, newest in the feed. */
  public static void newTopic(String id, String author, String title) {
    JsonObject t = new JsonObject();
    t.addProperty("topic_id", id);
    t.addProperty("user_name", author);
    t.addProperty("title", title);
    t.addProperty("content", title);
    t.addProperty("post_date", "2026-12-10 08:00:00");
    t.addProperty("pic_ids", "");
    t.add("likes", new JsonArray());
    t.add("replies", new JsonArray());
    synchronized (TestServer.get().data) {
      JsonArray topics = new JsonArray();
      topics.add(t);
      topics.addAll(data().getAsJsonArray("topics"));
      data().add("topics", topics);
    }
  }

  public static JsonObject data() {
    return TestServer.get().data.getAsJsonObject("citizen");
  }

  /**
   * A finger drag on the pull-to-refresh frame, down (dy > 0) to refresh or up (dy < 0) to load more; checks
   * that the frame started loading and waits until it is done.
   */
  public static void pull(ViewGroup frame, int dy) {
    View content = frame.getChildAt(0);
    if (dy < 0 && content instanceof RecyclerView) {
      ((RecyclerView) content).scrollToPosition(((RecyclerView) content).getAdapter().getItemCount() - 1);
    }
    assertTrue(TestServer.waitUntil(() -> !content.canScrollVertically(dy < 0 ? 1 : -1)));
    long t = SystemClock.uptimeMillis();
    float x = frame.getWidth() / 2f;
    float y = frame.getHeight() / 2f;
    frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
    }
    frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    assertTrue("the frame did not start loading", busy(frame));
    assertTrue(TestServer.waitUntil(() -> !busy(frame)));
  }

  /** The classic frame's header or footer reads "正在刷新..." / "正在加载..." while it loads. */
  private static boolean busy(ViewGroup frame) {
    for (int i = 0; i < frame.getChildCount(); i++) {
      View v = frame.getChildAt(i);
      if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("正在")) {
        return true;
      }
    }
    return false;
  }
}
