/*
 * Opens BaseListActivity through its implicit action with a user id and a title, and the title
 * chooses the list shown: order tracking or patrol plans. Helpers read the ListView adapter,
 * subtracting header and footer views to count data rows and taking each row's bean from the tag
 * on its title view. The tests drive keyword search, the date-range dialog, footer paging and
 * pull-to-refresh, and check the intent a row tap starts. Rows arrive asynchronously, so each step
 * waits on TestServer.
 */
package com.test.pkgd.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.test.pkgd.app.bean.BaseInfo;
import com.test.pkgd.app.bean.NigntPlan;
import com.test.pkgd.app.bean.QuestionTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import replacement.TestServer;

/** The list screen as the event page opens it (implicit action, extras userid and title). */
@RunWith(RobolectricTestRunner.class)
public class BaseListActivityTest {

  @Before
  public void setUp() {
    // Every list asks the server for the signed-in user's data, so the login must come before
    // opening a list.
    Pkgd.login();
  }

  private static BaseListActivity open(String title) {
    Intent intent = new Intent("com.test.pkgd.app.baselist");
    intent.putExtra("userid", "U001");
    intent.putExtra("title", title);
    BaseListActivity list = Robolectric.buildActivity(BaseListActivity.class, intent).setup().get();
    // The head bar showing the title extra confirms the screen took its extras.
    assertEquals(title, ((TextView) list.findViewById(R.id.head_bar_title)).getText().toString());
    return list;
  }

  private static ListView listView(BaseListActivity list) {
    return (ListView) list.findViewById(R.id.lv);
  }

  /** Data rows (without the pull header and the footer). */
  private static int rows(BaseListActivity list) {
    ListView lv = listView(list);
    // The adapter count includes the pull header and the loading footer; with one of each and 20
    // plans loaded, 22 − 1 − 1 gives 20.
    return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
  }

  private static String footer(BaseListActivity list) {
    return ((TextView) list.findViewById(R.id.listview_foot_more)).getText().toString();
  }

  private static void search(BaseListActivity list, String keyword) {
    ((EditText) list.findViewById(R.id.edit_search)).setText(keyword);
    list.findViewById(R.id.btn_search).performClick();
  }

  /** The bean of the data row at index, as the row's title view carries it. */
  private static BaseInfo row(BaseListActivity list, int index) {
    ListView lv = listView(list);
    // Adapter positions are shifted by the header count, so data row 0 sits at adapter position
    // getHeaderViewsCount().
    View view = lv.getAdapter().getView(index + lv.getHeaderViewsCount(), null, lv);
    return (BaseInfo) view.findViewById(R.id.text_title).getTag();
  }

  @Test
  public void trackingListFindsTheUsersOrderAndOpensIt() {
    BaseListActivity list = open("工单跟踪");
    assertTrue(TestServer.waitUntil(() -> rows(list) > 0));
    // The header's right-hand button is shown for tracking and, as the patrol test checks, hidden
    // for patrols.
    assertEquals(View.VISIBLE, list.findViewById(R.id.text_header_right).getVisibility());

    search(list, "门前堆放生活垃圾");
    // A keyword matching one order's title narrows the list to exactly that order, and the footer
    // then reports everything loaded.
    assertTrue(TestServer.waitUntil(() -> rows(list) == 1 && ((QuestionTask) row(list, 0)).getRowMainId().equals("Q001")));
    assertEquals(list.getString(R.string.load_full), footer(list));

    ListView lv = listView(list);
    View first = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
    // The click uses the adapter position, header included, as a real tap would arrive.
    lv.performItemClick(first, lv.getHeaderViewsCount(), 0);
    Intent next = shadowOf(list).getNextStartedActivity();
    assertEquals(RenvitroGongDanActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("Q001", next.getStringExtra("rowId"));
    assertEquals("T001", next.getStringExtra("taskRowid"));
    // The started intent carries the order's row and task ids, a type of 66 and the row bean under
    // "bl".
    assertEquals(66, next.getIntExtra("type", 0));
    assertNotNull(next.getSerializableExtra("bl"));
  }

  @Test
  public void trackingDateRangeAndEmptyResult() {
    BaseListActivity list = open("工单跟踪");
    assertTrue(TestServer.waitUntil(() -> rows(list) > 0));
    // 李四's order Q002 is not among zhangsan's.
    search(list, "流动摊贩");
    assertTrue(TestServer.waitUntil(() -> "暂无数据，下拉可刷新".equals(footer(list))));
    assertEquals(0, rows(list));

    // The header's 搜索 asks for a date range (last month by default); the seed order of 2026-12-12 is in it
    // only when today is within a month of it, so the range is typed in.
    list.findViewById(R.id.text_header_right).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("选择时间段", shadowOf(dialog).getTitle().toString());
    // The two date fields are found by their yyyy-MM-dd text, the begin first and then the end.
    java.util.List<TextView> dates = Pkgd.texts(dialog.getWindow().getDecorView(), "\\d{4}-\\d{2}-\\d{2}");
    TextView begin = dates.get(0);
    TextView end = dates.get(1);
    begin.setText("2026-12-01");
    end.setText("2026-12-13");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertTrue(TestServer.waitUntil(() -> rows(list) > 0));
    for (int i = 0; i < rows(list); i++) {
      String time = ((QuestionTask) row(list, i)).getTaskCreateTime();
      // Zero-padded year-month-day strings sort like dates; comparing against the day after the
      // typed end lets any time on the end day pass, so both ends are inclusive.
      assertTrue(time, time.compareTo("2026-12-01") >= 0 && time.compareTo("2026-12-14") < 0);
    }
  }

  @Test
  public void patrolListPagesAtTheFooterAndRefreshesOnPull() {
    // A nanoTime suffix keeps these 25 plans apart from plans other tests add to the shared server
    // data, so the search finds only them.
    String prefix = "分页巡更" + System.nanoTime();
    for (int i = 0; i < 25; i++) {
      JsonObject plan = new JsonObject();
      plan.addProperty("rowId", prefix + "-" + i);
      // Only the first plan is marked finished; the assertion further down finds it last, at row
      // 24.
      plan.addProperty("status", i == 0 ? "已完成" : "未上报");
      plan.addProperty("task", prefix + " " + i);
      plan.addProperty("createTime", "2026-12-15T08:00:00");
      plan.addProperty("createUser", "张三");
      Pkgd.data().getAsJsonArray("plans").add(plan);
    }
    BaseListActivity list = open("我的巡更");
    assertEquals(View.GONE, list.findViewById(R.id.text_header_right).getVisibility());
    search(list, prefix);
    // The first page holds 20 rows and the footer offers more, leaving 5 of the 25 plans for page
    // 2.
    assertTrue(TestServer.waitUntil(() -> rows(list) == 20));
    assertEquals(list.getString(R.string.load_more), footer(list));

    // Scrolling the footer into view loads page 2.
    ListView lv = listView(list);
    lv.setSelection(lv.getAdapter().getCount() - 1);
    // Waits for the footer to be laid out as the last visible item, so the idle scroll state below
    // finds it in view.
    TestServer.waitUntil(() -> lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1);
    // The list's own scroll listener is read from the ListView's private field so the idle scroll
    // state can be delivered to it directly.
    AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(lv, "mOnScrollListener");
    scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    // Page 2 adds the remaining 5 rows for 25, and the footer then says the list is full.
    assertTrue(TestServer.waitUntil(() -> rows(list) == 25));
    assertEquals(list.getString(R.string.load_full), footer(list));

    // The oldest (finished) plan opens its report read-only (type 68), the others as 67.
    NigntPlan finished = (NigntPlan) row(list, 24);
    assertEquals(prefix + "-0", finished.getRowId());
    View last = lv.getAdapter().getView(lv.getHeaderViewsCount() + 24, null, lv);
    // Tapping the finished plan must start the report screen with type 68.
    lv.performItemClick(last, lv.getHeaderViewsCount() + 24, 0);
    Intent next = shadowOf(list).getNextStartedActivity();
    assertEquals(PKXunGengReportActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(68, next.getIntExtra("type", 0));

    // A pull down at the top refreshes page 1 and says so.
    lv.setSelection(0);
    TestServer.waitUntil(() -> lv.getFirstVisiblePosition() == 0);
    long t = SystemClock.uptimeMillis();
    // A drag from y 50 down to 400 in steps of 20, 18 moves, starting at the top of the list pulls
    // the header far enough to refresh; event times rise with y so the moves read as one gesture.
    lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
    for (int y = 60; y <= 400; y += 20) {
      lv.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
    }
    lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    // The refresh reloads page 1 only, so the count falls back from 25 to 20, and a dialog shows
    // the success text.
    assertTrue(TestServer.waitUntil(() -> rows(list) == 20));
    assertEquals("刷新成功！", ((TextView) Pkgd.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0)).getText().toString());
  }
}
