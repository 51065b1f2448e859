/*
 * Robolectric tests of the topic detail screen against the citizen data of the TestServer. open
 * builds the home, taps a feed row and builds DetailActivity from the recorded intent. It keeps
 * the home, the feed and that intent in fields, so a test can later hand the detail's result back
 * through the home. Likes are checked twice: on the server, where likes reads the topic's JSON
 * likes array, and on screen, through the resource the love icon was created from. The tests cover
 * reply text, the photo viewer, turning a like on and off with its result, and who a reply is
 * addressed to.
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
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.dialog.PhotoViewDialog;
import com.renvitro.apps.mvp.community.detail.DetailActivity;
import com.renvitro.apps.mvp.community.publish.PublishActivity;
import com.renvitro.apps.mvp.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.dalravia.lqt.weight.PhotoViewPager;
import replacement.TestServer;

/** The topic detail, opened from the feed: replies, the photo viewer, like and unlike, replying. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

  /**
   * Overwritten on each open call, and read when the detail's result is handed back to the feed.
   */
  private HomeActivity home;
  private CommunityFragment feed;
  private Intent opened;

  /** Opens the feed and taps the topic's row; returns the detail screen started with that intent. */
  private DetailActivity open(String title) {
    home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    feed = CommunityTest.openFeed(home);
    CommunityTest.row(feed, title).performClick();
    // The detail is only built here, from the intent the row tap recorded, so it gets the same
    // extras the app would pass.
    opened = shadowOf(home).getNextStartedActivity();
    DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
    RecyclerView replies = detail.findViewById(R.id.rcv_detail);
    // Replies load asynchronously; the assertion fails if the list is still empty when the wait
    // ends.
    assertTrue(TestServer.waitUntil(() -> replies.getAdapter().getItemCount() > 0));
    return detail;
  }

  private static View replyRow(DetailActivity detail, int position) {
    return Citizen.row(detail.findViewById(R.id.rcv_detail), position);
  }

  private static int loveIcon(DetailActivity detail) {
    // Returns the resource id that the love icon's background was created from, which tells the
    // full star from the empty one.
    return shadowOf(detail.findViewById(R.id.iv_detail_love).getBackground()).getCreatedFromResId();
  }

  /**
   * Reads the server's stored state directly; the user name is matched with its quotes inside the
   * likes array's JSON text, so a name that is only part of another name does not count.
   */
  private static boolean likes(String topicId, String user) {
    for (com.google.gson.JsonElement e : Citizen.data().getAsJsonArray("topics")) {
      JsonObject t = e.getAsJsonObject();
      if (topicId.equals(t.get("topic_id").getAsString())) {
        return t.getAsJsonArray("likes").toString().contains("\"" + user + "\"");
      }
    }
    // An unknown topic id is an error in the fixture, so the test fails instead of getting false.
    throw new AssertionError("no topic " + topicId);
  }

  @Test
  public void showsRepliesAndLikesAndHandsTheCountsBack() {
    Citizen.login("13900000001");
    DetailActivity detail = open("周末社区义诊活动");
    assertEquals("回复 [ 3 ]", ((TextView) detail.findViewById(R.id.tv_detail_reply)).getText().toString());
    // a reply to another replier than the author starts with "回复<name>"; one to the author does not
    assertEquals("可以量血压吗？", ((TextView) replyRow(detail, 0).findViewById(R.id.tv_detail_reply_item_intro)).getText().toString());
    assertEquals("回复阿芳可以的，还有免费测血糖。", ((TextView) replyRow(detail, 1).findViewById(R.id.tv_detail_reply_item_intro)).getText().toString());
    assertEquals(1, ((ViewGroup) replyRow(detail, 2).findViewById(R.id.ll_detail_reply_item_photo)).getChildCount());

    // 老张 likes this topic already: the icon is the full star; a tap unlikes it
    assertEquals(R.mipmap.ic_community_star_s, loveIcon(detail));
    // The tap goes to the server first, so both the stored like and the icon change are awaited
    // rather than checked at once.
    detail.findViewById(R.id.ll_detail_love).performClick();
    assertTrue(TestServer.waitUntil(() -> !likes("3001", "13900000001")));
    assertTrue(TestServer.waitUntil(() -> loveIcon(detail) == R.mipmap.ic_community_star));

    // Going back finishes with REQUEST_CODE_DETAIL and passes the counts as strings: 3 replies,
    // and 1 like, because the topic's 2 likes lose this user's.
    detail.onBackPressed();
    assertTrue(detail.isFinishing());
    Intent result = shadowOf(detail).getResultIntent();
    assertEquals(CommunityFragment.REQUEST_CODE_DETAIL, shadowOf(detail).getResultCode());
    assertEquals("3", result.getStringExtra("replys"));
    assertEquals("1", result.getStringExtra("loves"));
    // the home hands the result to the feed, which patches the row
    shadowOf(home).receiveResult(opened, CommunityFragment.REQUEST_CODE_DETAIL, result);
    assertEquals("1", CommunityTest.text(CommunityTest.row(feed, "周末社区义诊活动"), R.id.tv_community_love));

    // like again from a new detail screen
    DetailActivity again = open("周末社区义诊活动");
    assertEquals(R.mipmap.ic_community_star, loveIcon(again));
    again.findViewById(R.id.ll_detail_love).performClick();
    assertTrue(TestServer.waitUntil(() -> likes("3001", "13900000001")));
    assertTrue(TestServer.waitUntil(() -> loveIcon(again) == R.mipmap.ic_community_star_s));
  }

  @Test
  public void photosOpenInTheViewer() {
    Citizen.login(null);
    DetailActivity detail = open("周末社区义诊活动");
    ViewGroup photos = detail.findViewById(R.id.ll_detail_photo);
    assertEquals(2, photos.getChildCount());
    // Tapping the second photo opens the viewer on index 1, in a pager that holds both photos.
    photos.getChildAt(1).performClick();
    PhotoViewDialog dialog = (PhotoViewDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    PhotoViewPager pager = dialog.findViewById(R.id.pv_pager_dialog);
    assertEquals(2, pager.getAdapter().getCount());
    assertEquals(1, pager.getCurrentItem());
  }

  @Test
  public void repliesGoToTheAuthorOrToTheReplierAndNeedALogin() {
    Citizen.login(null);
    DetailActivity detail = open("周末社区义诊活动");
    // With no user signed in, the message tap starts nothing and shows a dialog instead.
    detail.findViewById(R.id.ll_detail_msg).performClick();
    assertNull(shadowOf(detail).getNextStartedActivity());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());

    Citizen.login("13800000002");
    detail.findViewById(R.id.ll_detail_msg).performClick();
    // The bottom message button replies to the topic's author, passing the topic id and the
    // author's user name as extras.
    Intent toAuthor = shadowOf(detail).getNextStartedActivity();
    assertEquals(PublishActivity.class.getName(), toAuthor.getComponent().getClassName());
    assertEquals("DetailActivity", toAuthor.getStringExtra("where_from"));
    assertEquals("3001", toAuthor.getStringExtra("topic_id"));
    assertEquals("13800000001", toAuthor.getStringExtra("reply_user_name"));

    // A reply row's own message button addresses that row's replier instead, here the third
    // reply's.
    replyRow(detail, 2).findViewById(R.id.ll_detail_reply_item_msg).performClick();
    Intent toReplier = shadowOf(detail).getNextStartedActivity();
    assertNotNull(toReplier);
    assertEquals("13900000001", toReplier.getStringExtra("reply_user_name"));
  }
}
