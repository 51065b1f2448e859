/*
 * Checks one news column screen against the local test server. open passes either a type extra, or
 * only a rowId when type is null. The paging test adds 18 news of type "paging" under the data
 * lock. It expects 15 rows on the first load and all 18 after a pull-up, then opens row 16 as an
 * article. Finally it removes exactly the rows it added. The second test maps type extras to
 * toolbar titles and shows that no type yields the warnings column.
 */
package com.renvitro.apps.mvp.news.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.news.NewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import replacement.TestServer;

/** One news column: its title by type, the first page, pull up for the next, a row opens the article. */
@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

  @Before
  public void setUp() {
    TestServer.get();
  }

  private static NewsListActivity open(String type) {
    Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class);
    // With no type, only rowId is sent, which selects the warnings column.
    if (type != null) i.putExtra("type", type);
    else i.putExtra("rowId", "1");
    return Robolectric.buildActivity(NewsListActivity.class, i).setup().get();
  }

  private static int rows(NewsListActivity a) {
    return ((RecyclerView) a.findViewById(R.id.rv_news_list)).getAdapter().getItemCount();
  }

  private static String title(NewsListActivity a) {
    return ((TextView) a.findViewById(R.id.tv_toolbar_title)).getText().toString();
  }

  @Test
  public void pagesThroughTheColumnAndOpensAnArticle() {
    JsonArray all = TestServer.get().data.getAsJsonObject("citizen").getAsJsonArray("news");
    List<JsonObject> added = new ArrayList<>();
    synchronized (TestServer.get().data) {
      // 18 rows are more than one page of 15, so a second page must be fetched to see them all.
      for (int i = 0; i < 18; i++) {
        JsonObject n = new JsonObject();
        n.addProperty("news_id", "paging-" + i);
        n.addProperty("type", "paging");
        n.addProperty("title", "分页新闻" + i);
        n.addProperty("content", "内容" + i);
        n.addProperty("picurl", "image/news/paging.jpg");
        n.addProperty("publish_date", "2026-12-01 08:00:00");
        all.add(n);
        added.add(n);
      }
    }
    try {
      NewsListActivity a = open("paging");
      assertEquals("联勤快讯", title(a));
      // The first page holds 15 rows, so 3 of the 18 are left for the next page.
      assertTrue(TestServer.waitUntil(() -> rows(a) == 15));

      // Lets the refresh from opening finish its minimum showing time, so a pull-up is not
      // ignored.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the refresh's minimum showing time
      RecyclerView rv = a.findViewById(R.id.rv_news_list);
      // Scrolls to the last loaded row and waits until the list cannot scroll further down, the
      // state that allows loading more.
      rv.scrollToPosition(14);
      TestServer.waitUntil(() -> !rv.canScrollVertically(1));
      View frame = a.findViewById(R.id.ptr_frame);
      long t = SystemClock.uptimeMillis();
      // An upward drag from 400 to 0 in ten 40-pixel steps on the refresh frame triggers the
      // next-page load.
      frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
      for (int i = 1; i <= 10; i++) {
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 400 - 40 * i, 0));
      }
      frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 0, 0));
      // After the second page the list holds all 18 rows.
      assertTrue(TestServer.waitUntil(() -> rows(a) == 18));

      rv.scrollToPosition(16);
      TestServer.waitUntil(() -> rv.findViewHolderForAdapterPosition(16) != null);
      View row = rv.findViewHolderForAdapterPosition(16).itemView;
      // Rows show the news title in their content view; the same title is sent as the topic extra.
      assertEquals("分页新闻16", ((TextView) row.findViewById(R.id.tv_news_content)).getText().toString());
      row.performClick();
      Intent detail = shadowOf(a).getNextStartedActivity();
      assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
      assertEquals("分页新闻16", detail.getStringExtra("topic"));
      assertTrue(detail.getStringExtra("url").endsWith("news_id=paging-16"));
    } finally {
      synchronized (TestServer.get().data) {
        // Removes only the objects this test added, leaving the shared news list as it was.
        for (JsonObject n : added) all.remove(n);
      }
    }
  }

  @Test
  public void titleFollowsTheTypeAndExtrasWithoutTypeMeanWarnings() {
    assertEquals("政策早读", title(open("2")));
    assertEquals("防范指南", title(open("3")));
    assertEquals("公安快讯", title(open("5")));
    // Without a type, the title is the warnings column and its list holds 2 rows from the server.
    NewsListActivity warnings = open(null);
    assertEquals("警示教育", title(warnings));
    assertTrue(TestServer.waitUntil(() -> rows(warnings) == 2));
  }
}
