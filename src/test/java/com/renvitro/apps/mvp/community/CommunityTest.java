/*
 * Robolectric tests of the community feed inside the home screen, run against the citizen data of
 * the replacement TestServer. openFeed finds the fragment by its tag and waits until the list has
 * rows. row and text then bind a row and read it, finding it by topic title. The tests check the
 * row fields and the intents that a row tap and the header tap start. They also check the masked
 * name of a user without a nick name and paging through Citizen's pull gestures. Each test sets
 * the login state first, because Citizen.login resets the static Constants.mUser.
 */
package com.renvitro.apps.mvp.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.TopicBean;
import com.renvitro.apps.dialog.ShowMsgDialog;
import com.renvitro.apps.mvp.community.detail.DetailActivity;
import com.renvitro.apps.mvp.community.publish.PublishActivity;
import com.renvitro.apps.mvp.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import replacement.TestServer;

/** The community feed, the citizen home's tab: rows, paging, the detail and the posting entries. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

  /**
   * The feed loads asynchronously, so callers use this before reading rows; the assertion fails if
   * the adapter is still empty when waitUntil gives up.
   */
  static CommunityFragment openFeed(HomeActivity home) {
    CommunityFragment f = (CommunityFragment) home.getSupportFragmentManager().findFragmentByTag("CommunityFragment");
    RecyclerView rv = f.getView().findViewById(R.id.fragment_rcv_community);
    assertTrue(TestServer.waitUntil(() -> rv.getAdapter().getItemCount() > 0));
    return f;
  }

  /** The row of the topic with that title, or null. */
  static View row(CommunityFragment f, String title) {
    RecyclerView rv = f.getView().findViewById(R.id.fragment_rcv_community);
    // Each position is bound into a fresh holder and its intro text is compared with the title, so
    // the first matching row wins when titles repeat.
    for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
      View row = Citizen.row(rv, i);
      if (title.equals(text(row, R.id.tv_community_item_intro))) {
        return row;
      }
    }
    return null;
  }

  static String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  @Test
  public void feedShowsTopicRowsAndOpensDetail() {
    Citizen.login(null);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    CommunityFragment feed = openFeed(home);
    View row = row(feed, "周末社区义诊活动");
    assertNotNull(row);
    assertEquals("小明", text(row, R.id.tv_community_item_name));
    // Counts the views in the author's level container, which is three for this fixture row.
    assertEquals(3, ((LinearLayout) row.findViewById(R.id.ll_comunity_item_level)).getChildCount());
    assertEquals("12-06 09:00", text(row, R.id.tv_community_item_time));
    assertEquals("2", text(row, R.id.tv_community_love));
    assertEquals("3", text(row, R.id.tv_community_reply));
    assertEquals(2, ((ViewGroup) row.findViewById(R.id.ll_community_item_photo)).getChildCount());

    // The row tap starts DetailActivity for a result, with the topic item as a serializable extra
    // under "TopicBean.TopicItem".
    row.performClick();
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
    TopicBean.TopicItem item = (TopicBean.TopicItem) next.getSerializableExtra("TopicBean.TopicItem");
    assertEquals("3001", item.topicinfo.topic_id);
    assertEquals(CommunityFragment.REQUEST_CODE_DETAIL, shadowOf(home).getNextStartedActivityForResult().requestCode);
  }

  @Test
  public void headerAsksForLoginOrOpensPosting() {
    // With no user signed in, the header tap shows a ShowMsgDialog and starts nothing.
    Citizen.login(null);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    CommunityFragment feed = openFeed(home);
    feed.getView().findViewById(R.id.rl_community_item).performClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof ShowMsgDialog);
    assertNull(shadowOf(home).getNextStartedActivity());

    // After signing in, the same fragment starts PublishActivity on the same tap, tagged with
    // where_from, without a reload.
    Citizen.login("13800000002");
    feed.getView().findViewById(R.id.rl_community_item).performClick();
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(PublishActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("CommunityFragment", next.getStringExtra("where_from"));
  }

  @Test
  public void nameWithoutNickIsMaskedAndPullUpStopsAtTheEnd() {
    // newUser adds a user with no nick name, and newTopic puts that user's topic first in the
    // feed, so it lands on the first page.
    String phone = Citizen.newUser("13700000101");
    Citizen.newTopic("9101", phone, "没有昵称的话题");
    Citizen.login(null);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    CommunityFragment feed = openFeed(home);
    RecyclerView rv = feed.getView().findViewById(R.id.fragment_rcv_community);
    // A downward pull of 600 pixels refreshes the feed, which then holds at most one page of 15;
    // with 20 topics on the server it holds 15.
    Citizen.pull(feed.getView().findViewById(R.id.fragment_ptr_commnity), 600);
    int all = Citizen.data().getAsJsonArray("topics").size();
    assertTrue(TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == Math.min(all, 15)));
    View row = row(feed, "没有昵称的话题");
    assertNotNull(row);
    // With no nick name, the row shows the user name with its last four characters masked:
    // 13700000101 becomes 1370000****.
    assertEquals("1370000****", text(row, R.id.tv_community_item_name));

    // pull up past the last page: each next page adds only what the server still has
    for (int i = 0; i < 2; i++) {
      Citizen.pull(feed.getView().findViewById(R.id.fragment_ptr_commnity), -600);
    }
    // Two upward pulls ask for two more pages, so the list holds at most 45; with 20 topics on the
    // server it stops at 20.
    assertEquals(Math.min(all, 45), rv.getAdapter().getItemCount());
  }
}
