/*
 * Checks the people-service tab and its list of the user's own applications against the local test
 * server. The first test loads the form page from the resource host and confirms that its HTML
 * calls the bridge. It then invokes the bridge methods by reflection, routes an in-page link
 * through the WebView client, and walks back through the pushed history. The second test adds 16
 * applications for a new user and opens the list from the toolbar. It expects 15 rows, then 16
 * after one pull-up, and no further load.
 */
package com.renvitro.apps.mvp.peopleService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.community.Citizen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import replacement.TestServer;

/** 便民通道: the form page from the resource host with its android bridge, and 我的提报 with paging. */
@RunWith(RobolectricTestRunner.class)
public class PeopleServiceTest {

  private static void addApply(String user, String type) {
    JsonObject a = new JsonObject();
    // nanoTime keeps each rowId distinct across calls in the same run.
    a.addProperty("rowId", "p" + System.nanoTime());
    a.addProperty("name", "测试");
    a.addProperty("mobile", user);
    a.addProperty("type", type);
    a.addProperty("createTime", "2026-12-02T09:30:00");
    a.addProperty("street", "江浦街道");
    // Server data is shared, so the add happens under its lock.
    synchronized (TestServer.get().data) {
      Citizen.data().getAsJsonArray("applies").add(a);
    }
  }

  private static RecyclerView list(MyApplyServiceListActivity activity) {
    return activity.findViewById(R.id.rv_feedback_type);
  }

  private static String text(RecyclerView rv, int position, int id) {
    return ((TextView) Citizen.row(rv, position).findViewById(id)).getText().toString();
  }

  @Test
  public void formPageTalksThroughTheBridgeAndGoesBackThroughItsPages() throws Exception {
    Citizen.login("13800000001");
    PeopleServiceTabActivity tab = Robolectric.buildActivity(PeopleServiceTabActivity.class).setup().get();
    WebView web = tab.findViewById(R.id.webView);
    ShadowWebView shadow = shadowOf(web);
    String page = "http://127.0.0.1:18080/resource/news/pkm/index.html";
    assertEquals(page, shadow.getLastLoadedUrl());
    // Fetches the page itself from the server and checks that its source calls android.submitOk,
    // the bridge method tested below.
    try (InputStream in = new URL(page).openStream()) {
      assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("android.submitOk"));
    }

    // The bridge object is registered under the name "android"; its methods are found and called
    // by reflection with their exact parameter types.
    Object bridge = shadow.getJavascriptInterface("android");
    bridge.getClass().getMethod("notNull", String.class).invoke(bridge, "姓名");
    assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
    bridge.getClass().getMethod("submitOk").invoke(bridge);
    assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

    // a link inside the page stays in the WebView; back returns to the form, then leaves
    String other = "http://127.0.0.1:18080/resource/news/info.html?news_id=1";
    // Returning true means the client handled the link by loading it in the same WebView, which
    // the last loaded URL confirms.
    assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, other));
    assertEquals(other, shadow.getLastLoadedUrl());
    // The shadow keeps no history of its own, so the form page and the link are pushed to give
    // back something to return to.
    shadow.pushEntryToHistory(page);
    shadow.pushEntryToHistory(other);
    View back = tab.findViewById(R.id.ll_toolbar_back);
    back.performClick();
    // The first back goes back one page in the WebView and leaves the activity open.
    assertEquals(1, shadow.getGoBackInvocations());
    assertFalse(tab.isFinishing());
    // With no earlier page to go to, the second back finishes the activity.
    back.performClick();
    assertTrue(tab.isFinishing());
  }

  @Test
  public void myAppliesAreListedAndPagedToTheEnd() {
    String user = Citizen.newUser("13700000301");
    // 16 applications are one more than a page of 15, so the list needs exactly two loads.
    for (int i = 0; i < 16; i++) {
      addApply(user, "户籍证明" + i);
    }
    Citizen.login(user);
    PeopleServiceTabActivity tab = Robolectric.buildActivity(PeopleServiceTabActivity.class).setup().get();
    tab.findViewById(R.id.ll_toolbar_setting).performClick();
    Intent next = shadowOf(tab).getNextStartedActivity();
    assertEquals(MyApplyServiceListActivity.class.getName(), next.getComponent().getClassName());

    MyApplyServiceListActivity mine = Robolectric.buildActivity(MyApplyServiceListActivity.class, next).setup().get();
    assertTrue(TestServer.waitUntil(() -> list(mine).getAdapter().getItemCount() == 15));
    RecyclerView rv = list(mine);
    // The createTime value is shown with a space in place of the T.
    assertEquals("2026-12-02 09:30:00", text(rv, 0, R.id.tv_points_item_time));
    assertEquals("户籍证明0", text(rv, 0, R.id.tv_points_item_state));
    // The content line joins the mobile, a line break, the street, three spaces and the name.
    assertEquals(user + "\n江浦街道   测试", text(rv, 0, R.id.tv_points_item_content));
    // The pull-up loads the second page, which holds the single application left after the first
    // 15.
    Citizen.pull(mine.findViewById(R.id.ptr_frame), -600);
    assertEquals(16, list(mine).getAdapter().getItemCount());
    // The second page was short, so a further pull-up starts no load.
    assertThrows(AssertionError.class, () -> Citizen.pull(mine.findViewById(R.id.ptr_frame), -600));
  }
}
