/*
 * Checks the user's event list: three ViewPager tabs, each holding a fragment whose RecyclerView
 * lists the events of a given status from the local TestServer. The test seeds events for one user
 * and confirms the first tab's paging: 15 rows, then one more after pulling up at the bottom. It
 * then checks row layout, that a second-tab row opens the detail screen with its id, and that a
 * long press on a third-tab row deletes it after confirmation. list() and drag() supply the
 * fragment lookup and the pull gesture the test needs.
 */
package com.renvitro.apps.mvp.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.event.list.EventStateListActivity;
import com.renvitro.apps.mvp.event.process.EventProcessedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import replacement.TestServer;

/** My events: the three tabs by status, paging, a row to its detail, a long press to delete. */
@RunWith(RobolectricTestRunner.class)
public class EventStateListActivityTest {
  private static final String USER = "13712000013";

  @Before
  public void setUp() {
    TestServer.get();
    EventTestData.login(USER);
  }

  /** The list of the given tab, once its fragment is there. */
  public static RecyclerView list(EventStateListActivity a, int tab) {
    // The tag FragmentPagerAdapter gives the fragment at a position, "android:switcher:<pager
    // id>:<position>"; the wait covers the case where the tab's fragment is not yet attached.
    String tag = "android:switcher:" + R.id.vp_even_state_list + ":" + tab;
    TestServer.waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
    Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
    return (RecyclerView) f.getView().findViewById(R.id.rv_even_state);
  }

  /**
   * Requires the row to have a bound view holder; rows scrolled out of view have none.
   */
  private static String title(RecyclerView rv, int row) {
    return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_even_title)).getText().toString();
  }

  /**
   * One reused event: a down at fromY, four moves at even quarter steps, then an up at toY. From
   * 400 to 50 the moves land at 312.5, 225, 137.5 and 50.
   */
  private static void drag(View v, float fromY, float toY) {
    long t = SystemClock.uptimeMillis();
    MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, fromY, 0);
    v.dispatchTouchEvent(e);
    for (int i = 1; i <= 4; i++) {
      e.setAction(MotionEvent.ACTION_MOVE);
      e.setLocation(50f, fromY + (toY - fromY) * i / 4);
      v.dispatchTouchEvent(e);
    }
    e.setAction(MotionEvent.ACTION_UP);
    v.dispatchTouchEvent(e);
    e.recycle();
  }

  @Test
  public void tabsPageOpenAndDelete() {
    // Sixteen events with status "1", and one each with "5" and "7", so each tab has known
    // contents.
    for (int i = 0; i < 16; i++) EventTestData.addEvent(USER, "1", "待受理事件" + i, "");
    EventTestData.addEvent(USER, "5", "处理中事件", "");
    String done = EventTestData.addEvent(USER, "7", "已处理事件", "").get("event_id").getAsString();
    EventStateListActivity a = Robolectric.buildActivity(EventStateListActivity.class).setup().get();
    RecyclerView waiting = list(a, 0);
    // The first page holds 15 of the 16 rows, and the newest-added event comes first.
    assertTrue(TestServer.waitUntil(() -> waiting.getAdapter().getItemCount() == 15));
    assertEquals("待受理事件15", title(waiting, 0));
    View first = waiting.findViewHolderForAdapterPosition(0).itemView;
    View pic = first.findViewById(R.id.img_even_pic);
    float dp = pic.getResources().getDisplayMetrics().density;
    // The thumbnail is 80 by 60 dp, compared in pixels to within 1 px.
    assertEquals(80 * dp, pic.getWidth(), 1); // a thumbnail beside the texts
    assertEquals(60 * dp, pic.getHeight(), 1);
    assertEquals(View.GONE, first.findViewById(R.id.btn_evendelete).getVisibility());

    // Scrolls far past the end, then waits until the list cannot scroll further down, so the pull
    // below starts at the bottom.
    waiting.scrollBy(0, 100000);
    assertTrue(TestServer.waitUntil(() -> !waiting.canScrollVertically(1)));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the refresh header closes
    // An upward drag on the list's parent loads the next page, which brings the count from 15 to
    // 16.
    drag((View) waiting.getParent(), 400f, 50f);
    assertTrue(TestServer.waitUntil(() -> waiting.getAdapter().getItemCount() == 16));

    ViewPager pager = (ViewPager) a.findViewById(R.id.vp_even_state_list);
    // Tab 2 holds only the status "7" event.
    pager.setCurrentItem(2);
    RecyclerView verified = list(a, 2);
    assertTrue(TestServer.waitUntil(() -> verified.getAdapter().getItemCount() == 1
        && verified.findViewHolderForAdapterPosition(0) != null));
    assertEquals("已处理事件", title(verified, 0));
    View row = verified.findViewHolderForAdapterPosition(0).itemView;
    // An event with no vote shows the not-yet-voted label.
    assertEquals("未评价", ((TextView) row.findViewById(R.id.tv_even_vote)).getText().toString());
    row.performClick();
    Intent detail = shadowOf(a).getNextStartedActivity();
    assertEquals(EventProcessedActivity.class.getName(), detail.getComponent().getClassName());
    // The detail is opened with this row's event id in "eventid".
    assertEquals(done, detail.getStringExtra("eventid"));

    // Tab 1 holds only the status "5" event.
    pager.setCurrentItem(1);
    RecyclerView accepted = list(a, 1);
    assertTrue(TestServer.waitUntil(() -> accepted.getAdapter().getItemCount() == 1
        && accepted.findViewHolderForAdapterPosition(0) != null));
    accepted.findViewHolderForAdapterPosition(0).itemView.performLongClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals("确认要删除这条数据吗?", ((TextView) confirm.findViewById(R.id.dialog_download_text_context)).getText().toString());
    // Confirming the dialog deletes on the server as well: the row leaves the list and the stored
    // event is gone.
    confirm.findViewById(R.id.dialog_download_text_yes).performClick();
    assertTrue(TestServer.waitUntil(() -> accepted.getAdapter().getItemCount() == 0));
    assertNull(EventTestData.storedEvent("处理中事件"));
  }
}
