/*
 * Drives the system-message screen against TestServer. It logs in a citizen, puts sixteen messages
 * to that user ahead of the server's own, and counts every message addressed to the user or to no
 * one. The test then checks four things: the first page holds 15 rows led by the newest message, a
 * pull-up drag loads the rest up to that count, and clicking the first row opens a detail screen
 * with its name, day and content.
 */
package com.renvitro.apps.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.personal.systemmsg.SystemMsgActivity;
import com.renvitro.apps.mvp.personal.systemmsg.SystemMsgDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.TestServer;

/** System messages: the user's and everyone's, 15 a page with more on a pull up; a message opens in full. */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgActivityTest {

  @Before
  public void setUp() {
    // TestServer.get() makes sure the shared server exists before any activity sends a request;
    // the test edits its data through the same call.
    TestServer.get();
  }

  @Test
  public void pagesMessagesAndOpensOne() {
    JsonObject u = Citizen.login(0);
    JsonObject data = Citizen.data();
    JsonArray messages = new JsonArray(); // newest first, as the server keeps its lists
    // Counting down from 16 to 1 adds message 16 first, so the array stays newest first and row 0
    // must read 事件进展16.
    for (int i = 16; i >= 1; i--) {
      JsonObject m = new JsonObject();
      m.addProperty("message_id", "t" + i);
      m.addProperty("user_name", u.get("user_name").getAsString());
      m.addProperty("message_name", "事件进展" + i);
      m.addProperty("content", "您上报的事件有了新进展（" + i + "）。");
      // The day is i + 12, capped at 28. For i = 16 that gives 28 and for i = 10 it gives 22. The
      // top message therefore carries day 28, which the detail screen shows later.
      m.addProperty("publish_time", String.format("2026-12-%02d 09:00:00", i + 12 > 28 ? 28 : i + 12));
      messages.add(m);
    }
    // The server's existing messages go after the new ones, so the new messages take the first 16
    // positions.
    messages.addAll(data.getAsJsonArray("messages"));
    data.add("messages", messages);
    // An empty user_name counts as a message to everyone, so total is the user's own messages plus
    // the broadcast ones; messages to other users are left out.
    int total = 0;
    for (int i = 0; i < messages.size(); i++) {
      String to = messages.get(i).getAsJsonObject().get("user_name").getAsString();
      if (to.isEmpty() || to.equals(u.get("user_name").getAsString())) total++;
    }
    // The value is copied to a final local because the waitUntil lambda below cannot capture
    // total, which changes in the loop.
    int all = total;

    SystemMsgActivity a = Robolectric.buildActivity(SystemMsgActivity.class).setup().visible().get();
    RecyclerView list = a.findViewById(R.id.rcv_system_msg);
    // At least 16 messages qualify, so exactly 15 rows shows that the first request is capped at
    // one page.
    assertTrue(TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 15));
    View first = Citizen.row(list, 0);
    assertEquals("事件进展16", Citizen.text(first, R.id.tv_systemmsg_item_name));

    // The list scrolls to the last row of the page and the looper runs, so the list rests at its
    // bottom before the drag from y 400 to y 100 asks for the next page.
    list.scrollToPosition(14);
    shadowOf(Looper.getMainLooper()).idle();
    Citizen.drag(a.findViewById(R.id.ptr_system_msg), 400, 100);
    assertTrue(TestServer.waitUntil(() -> list.getAdapter().getItemCount() == all));

    // first was captured before paging, so it is still the row for message 16.
    Citizen.click(first);
    Intent open = shadowOf(a).getNextStartedActivity();
    SystemMsgDetailActivity detail = Robolectric.buildActivity(SystemMsgDetailActivity.class, open).setup().get();
    View d = detail.getWindow().getDecorView();
    assertEquals("事件进展16", Citizen.text(d, R.id.tv_systemmsg_detail_name));
    // The detail shows only the date part of publish_time, with the day 28 from the clamp above.
    assertEquals("2026-12-28", Citizen.text(d, R.id.tv_systemmsg_detail_time));
    assertEquals("您上报的事件有了新进展（16）。", Citizen.text(d, R.id.tv_systemmsg_detail_content));
  }
}
