/*
 * Opens the home's community tab and drives its topic list with simulated finger drags. setUp adds
 * sixteen copies of the first citizen topic, so the list has more than one 15-row page; tearDown
 * removes those copies and clears Constants.mUser again. The test checks the first page, the
 * second page after a pull-up at the bottom, and the reset to one page after a pull-down at the
 * top. It also checks that a row opens the detail screen for a result. The header asks for a login
 * until Constants.mUser is set, and only then opens the posting screen.
 */
package cn.dalravia.lqt.mvp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.UserBean;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.community.detail.DetailActivity;
import com.renvitro.apps.mvp.community.publish.PublishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.dalravia.lqt.mvp.home.HomeActivity;
import cn.dalravia.lqt.mvp.login.Screens;
import replacement.TestServer;

/** The home's community tab: topics of the citizen service, pull to refresh and to page, rows and the header. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragment2Test {

  /**
   * The topics this test added; tearDown removes them so the shared topic list returns to its
   * earlier contents.
   */
  private final JsonArray own = new JsonArray();

  @Before
  public void setUp() {
    TestServer.enableClicks();
    Screens.lqtUser("13800000001", "123456");
    // No citizen user is logged in, so the header first shows the login prompt.
    Constants.mUser = null;
    JsonArray topics = TestServer.get().data.getAsJsonObject("citizen").getAsJsonArray("topics");
    // The same lock Screens.lqtUser takes on the shared server data.
    synchronized (TestServer.get().data) {
      for (int i = 0; i < 16; i++) {
        JsonObject t = topics.get(0).getAsJsonObject().deepCopy();
        // Distinct ids and titles keep the copies apart from the original and from one another.
        t.addProperty("topic_id", "7700" + i);
        t.addProperty("title", "test 话题 " + i);
        own.add(t);
        topics.add(t);
      }
    }
  }

  @After
  public void tearDown() {
    synchronized (TestServer.get().data) {
      for (int i = 0; i < own.size(); i++) {
        TestServer.get().data.getAsJsonObject("citizen").getAsJsonArray("topics").remove(own.get(i));
      }
    }
    Constants.mUser = null;
  }

  /** A finger drag of dy pixels over the pull-to-refresh frame. */
  private static void pull(ViewGroup frame, int dy) {
    long t = SystemClock.uptimeMillis();
    float x = frame.getWidth() / 2f;
    float y = frame.getHeight() / 2f;
    int sign = dy > 0 ? 1 : -1;
    frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + sign * 40, 0));
    frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + sign * 40 + dy, 0));
    frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + sign * 40 + dy, 0));
  }

  @Test
  public void topicsRefreshPageAndOpenDetailOrPosting() {
    // Counted after setUp has added the sixteen copies.
    int total = TestServer.get().data.getAsJsonObject("citizen").getAsJsonArray("topics").size();
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // Child 2 of the indicator is the community tab.
    Screens.click(((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(2));
    RecyclerView rows = home.findViewById(R.id.fragment_rcv_community);
    ViewGroup frame = home.findViewById(R.id.fragment_ptr_commnity);
    // The first page holds 15 topics.
    assertTrue(TestServer.waitUntil(() -> rows.getAdapter().getItemCount() == 15));

    rows.scrollToPosition(14);
    TestServer.waitUntil(() -> !rows.canScrollVertically(1));
    pull(frame, -400);
    // The second page adds up to 15 more, so 20 topics would show 20 rows and 40 would show 30.
    assertTrue(TestServer.waitUntil(() -> rows.getAdapter().getItemCount() == Math.min(total, 30)));

    rows.scrollToPosition(0);
    TestServer.waitUntil(() -> !rows.canScrollVertically(-1));
    pull(frame, 400);
    // Refreshing reloads only the first page.
    assertTrue(TestServer.waitUntil(() -> rows.getAdapter().getItemCount() == 15));

    TestServer.waitUntil(() -> rows.getChildCount() > 0);
    Screens.click(rows.getChildAt(0));
    ShadowActivity.IntentForResult detail = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(DetailActivity.class.getName(), detail.intent.getComponent().getClassName());
    // The row opens DetailActivity for a result and passes the topic as a serializable extra.
    assertEquals(CommunityFragment2.REQUEST_DETAIL, detail.requestCode);
    assertNotNull(detail.intent.getSerializableExtra("TopicBean.TopicItem"));

    Screens.click(home.findViewById(R.id.rl_community_item));
    // With Constants.mUser null, the header shows a dialog asking for a login instead of opening
    // the posting screen.
    assertTrue(Screens.of(ShadowDialog.getLatestDialog()).contains(home.getString(R.string.login_message)));

    // A minimal user with only a user name is enough for the header to open PublishActivity.
    Constants.mUser = new Gson().fromJson("{\"detail\":{\"userinfo\":{\"user_name\":\"13800000001\"}}}", UserBean.class);
    Screens.click(home.findViewById(R.id.rl_community_item));
    ShadowActivity.IntentForResult publish = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(PublishActivity.class.getName(), publish.intent.getComponent().getClassName());
    assertEquals(CommunityFragment2.REQUEST_PUBLISH, publish.requestCode);
    assertEquals("CommunityFragment", publish.intent.getStringExtra("where_from"));
  }
}
