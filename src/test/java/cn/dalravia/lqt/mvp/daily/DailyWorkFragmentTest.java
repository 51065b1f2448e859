/*
 * Checks paging and refresh on the daily work tab: the list first shows 20 orders, a pull up loads
 * the rest and a pull down goes back to 20. setUp appends 25 open copies of the first seeded order
 * to the server's live orders array, opens HomeActivity on tab index 1 and polls the fragment
 * manager for the DailyWorkFragment's view. tearDown removes those copies so other tests see the
 * seed data. The test calls settle before each drag so that the faked gesture is not made while a
 * refresh is still running.
 */
package cn.dalravia.lqt.mvp.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.dalravia.lqt.mvp.event.Ui;
import cn.dalravia.lqt.mvp.home.HomeActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.srain.cube.views.ptr.PtrFrameLayout;
import replacement.TestServer;

/** The daily page of the LQT home: the work-order to-dos, 20 a page. */
@RunWith(RobolectricTestRunner.class)
public class DailyWorkFragmentTest {

  /**
   * The server's own array, not a copy, so orders added here are what the app loads.
   */
  private final JsonArray orders = TestServer.get().data.getAsJsonObject("pkgd").getAsJsonArray("orders");
  /**
   * Holds exactly the objects added in setUp, so tearDown removes those and no seeded order.
   */
  private final JsonArray added = new JsonArray();
  private HomeActivity home;
  private View page;

  @Before
  public void setUp() {
    Ui.signedIn();
    // Enough open orders for a second page.
    for (int i = 0; i < 25; i++) {
      // deepCopy leaves the seed order untouched; each copy gets distinct ids and atid
      // taskDisposal, so openOrders counts it as open.
      JsonObject o = orders.get(0).getAsJsonObject().deepCopy();
      o.addProperty("rowId", "DW" + i);
      o.addProperty("taskRowid", "DWT" + i);
      o.addProperty("atid", "taskDisposal");
      o.getAsJsonObject("model").addProperty("itemId", "DW-PAGE-" + i);
      added.add(o);
    }
    // The shared data is changed while holding its monitor, as tearDown does too.
    synchronized (TestServer.get().data) {
      orders.addAll(added);
    }
    home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    home.setCurrentTab(1);
    assertTrue(TestServer.waitUntil(() -> {
      for (Fragment f : home.getSupportFragmentManager().getFragments()) {
        if (f instanceof DailyWorkFragment && f.getView() != null) {
          page = f.getView();
        }
      }
      return page != null;
    }));
  }

  @After
  public void tearDown() {
    synchronized (TestServer.get().data) {
      for (int i = 0; i < added.size(); i++) {
        // JsonArray.remove(JsonElement) drops the first equal element; the unique rowId of each
        // copy keeps it from matching a different order.
        orders.remove(added.get(i));
      }
    }
  }

  private int openOrders() {
    int n = 0;
    for (int i = 0; i < orders.size(); i++) {
      // An order counts as open unless its atid is adminEnd.
      if (!"adminEnd".equals(orders.get(i).getAsJsonObject().get("atid").getAsString())) {
        n++;
      }
    }
    return n;
  }

  /** Lets the delayed first refresh start and every refresh end (the header shows 正在…), so a new pull is taken. */
  private void settle() {
    // Gives the delayed first refresh time to start; without it the wait below could pass before
    // any refresh began.
    SystemClock.sleep(200);
    PtrFrameLayout frame = page.findViewById(R.id.fragment_ptr_home_ptr_frame);
    assertTrue(TestServer.waitUntil(() -> {
      for (int i = 0; i < frame.getChildCount(); i++) {
        View v = frame.getChildAt(i);
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("正在")) {
          return false;
        }
      }
      return true;
    }));
  }

  /** A drag on the pull-to-refresh frame: dy > 0 pulls down, dy < 0 pulls up. */
  private void drag(int dy) {
    PtrFrameLayout frame = page.findViewById(R.id.fragment_ptr_home_ptr_frame);
    // Lays the frame out 480 wide and 20000 tall so the touch points around y=1000 fall inside it
    // without a real window.
    frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
    frame.layout(0, 0, 480, 20000);
    long t = SystemClock.uptimeMillis();
    frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
    // The move is made in two steps: for dy = -600 the finger goes from 1000 to 940 and then to
    // 400 before lifting, and for dy = 600 to 1060 and then to 1600.
    frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 1000 + dy / 10, 0));
    frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 1000 + dy, 0));
    frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 1000 + dy, 0));
  }

  @Test
  public void pagesUpWhilePagesRemainAndRefreshesToPageOne() {
    RecyclerView list = page.findViewById(R.id.rv_event_list);
    assertTrue(TestServer.waitUntil(() -> Ui.count(list) == 20));
    int all = openOrders();
    // The open orders must need a second page but fit in two pages of 20, so one pull up shows
    // them all.
    assertTrue(all > 20 && all <= 40);
    settle();
    drag(-600);
    // After the pull up the list holds every open order.
    assertTrue(TestServer.waitUntil(() -> Ui.count(list) == all));
    settle();
    drag(600);
    // The pull down refreshes back to the first page of 20.
    assertTrue(TestServer.waitUntil(() -> Ui.count(list) == 20));

    Ui.row(list, 0).findViewById(R.id.rl_event_onclick).performClick();
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals("com.test.pkgd.app.activity.RenvitroGongDanActivity", next.getComponent().getClassName());
  }
}
