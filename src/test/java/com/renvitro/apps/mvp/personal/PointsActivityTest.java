/*
 * Seeds 17 point records for the user in newest-first order and checks the points screen. It
 * checks the total, a first page of 15 rows with their formatting, and that a pull up after
 * scrolling to the bottom loads the remaining 2 records.
 */
package com.renvitro.apps.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.personal.points.PointsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.TestServer;

/** Points history: the user's records newest first, 15 a page, the next page on a pull up at the end. */
@RunWith(RobolectricTestRunner.class)
public class PointsActivityTest {

  @Before
  public void setUp() {
    TestServer.get();
  }

  @Test
  public void listsRecordsAndPagesOnPullUp() {
    JsonObject u = Citizen.login(170);
    JsonArray points = Citizen.data().getAsJsonArray("points");
    // Record i gets day and suffix 18 - i, so i = 1 is day 17 with 奖励17, and i = 17 is day 1.
    for (int i = 1; i <= 17; i++) { // newest first, as the server keeps its lists
      JsonObject p = new JsonObject();
      p.addProperty("user_name", u.get("user_name").getAsString());
      p.addProperty("create_date", String.format("2026-11-%02d 08:30:00", 18 - i));
      p.addProperty("source", "事件上报奖励" + (18 - i));
      p.addProperty("point", "+10");
      points.add(p);
    }

    PointsActivity a = Robolectric.buildActivity(PointsActivity.class).setup().visible().get();
    RecyclerView rows = a.findViewById(R.id.rcv_points_detail);
    // 15 is the page size, so 17 records give a full first page.
    assertTrue(TestServer.waitUntil(() -> rows.getAdapter().getItemCount() == 15));
    assertEquals("170 积分", Citizen.text(a.getWindow().getDecorView(), R.id.tv_points_detail_points));
    View first = Citizen.row(rows, 0);
    assertEquals("事件上报奖励17", Citizen.text(first, R.id.tv_points_item_name));
    // Seconds are dropped from the shown time.
    assertEquals("2026-11-17 08:30", Citizen.text(first, R.id.tv_points_item_time));
    assertEquals("+10 积分", Citizen.text(first, R.id.tv_points_item_points));

    // The scroll view is moved to its end first, and the drag is then applied to the
    // ptr_points_detail layout as the pull up.
    ScrollView sv = a.findViewById(R.id.sv_detail_points);
    sv.fullScroll(View.FOCUS_DOWN);
    Citizen.drag(a.findViewById(R.id.ptr_points_detail), 400, 100);
    // The second page holds the other 2 records, so the last row (index 16) is the oldest record.
    assertTrue(TestServer.waitUntil(() -> rows.getAdapter().getItemCount() == 17));
    assertEquals("事件上报奖励1", Citizen.text(Citizen.row(rows, 16), R.id.tv_points_item_name));
  }
}
