/*
 * Opens the event detail screen for events stored on the local TestServer and checks what it binds
 * from them. Each test first adds an event for the logged-in user, then opens the screen with that
 * event's id and waits until its location text is filled. The first test covers the completed
 * view: the completion record, the photo dialog, voice play/stop, the map screen and the
 * satisfaction vote written back to the stored event. The second test covers an event with empty
 * fields and one whose vote was set before opening, which shows the vote checked and locked.
 */
package com.renvitro.apps.mvp.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.dialog.PhotoViewDialog;
import com.renvitro.apps.dialog.ShowMsgDialog;
import com.renvitro.apps.mvp.event.process.EventProcessedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import replacement.TestServer;

/** An event's detail: its fields, photo, voice, place on the map, handling record and the vote. */
@RunWith(RobolectricTestRunner.class)
public class EventProcessedActivityTest {
  private static final String USER = "13712000014";

  @Before
  public void setUp() {
    // The shared TestServer is obtained before login, so the user below is set up against it.
    TestServer.get();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    EventTestData.login(USER);
  }

  /**
   * Reads a TextView's current text; casting fails if the id is not a TextView.
   */
  private static String text(android.app.Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /**
   * Passes the stored event's "event_id" as the "eventid" extra, then blocks until the fetched
   * detail has been bound, which is signalled by a non-empty location text.
   */
  private static EventProcessedActivity open(JsonObject e) {
    Intent i = new Intent(RuntimeEnvironment.getApplication(), EventProcessedActivity.class);
    i.putExtra("eventid", e.get("event_id").getAsString());
    EventProcessedActivity a = Robolectric.buildActivity(EventProcessedActivity.class, i).setup().get();
    assertTrue(TestServer.waitUntil(() -> text(a, R.id.tv_even_location).length() > 0));
    return a;
  }

  @Test
  public void handledEventShowsItsRecordPlaysPlacesAndTakesTheVote() {
    JsonObject e = EventTestData.addEvent(USER, "7", "楼道杂物", "upload/voice-test.m4a");
    String voice = "http://127.0.0.1:18080/resource/upload/voice-test.m4a";
    // Registers the voice URL with ShadowMediaPlayer, giving a 3000 ms duration and no preparation
    // delay, so the player can prepare it and the play/stop toggle below can run.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
    EventProcessedActivity a = open(e);
    assertEquals("事件详情", text(a, R.id.tv_toolbar_title));
    assertEquals("已办结", text(a, R.id.img_news_pic));
    assertEquals("已处理完毕", text(a, R.id.tv_news_creat_times));
    assertTrue(text(a, R.id.tv_news_content).startsWith("2026-12-10"));
    assertEquals("江浦街道浦园路6号", text(a, R.id.tv_even_location));
    assertEquals("楼道杂物", text(a, R.id.tv_even_content));
    // The completion block is awaited separately, because it may be filled after the main fields
    // that open() waited for.
    assertTrue(TestServer.waitUntil(() -> a.findViewById(R.id.ll_complete).getVisibility() == View.VISIBLE));
    assertEquals("2026-12-10 15:30:00", text(a, R.id.tv_complete));
    // One child in the handling-photo strip, matching the single photo on the stored record.
    assertEquals(1, ((LinearLayout) a.findViewById(R.id.ll_handle_photo)).getChildCount());

    // The event photo opens a PhotoViewDialog; it is dismissed so later getLatestDialog checks
    // only see dialogs shown afterwards.
    EventTestData.click(a.findViewById(R.id.img_event_pic));
    assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoViewDialog);
    ShadowDialog.getLatestDialog().dismiss();

    // Each tap on the play row flips the label between play and stop.
    assertEquals("点击播放", text(a, R.id.tv_voide_show));
    EventTestData.click(a.findViewById(R.id.ll_play_vedio));
    assertEquals("点击停止", text(a, R.id.tv_voide_show));
    EventTestData.click(a.findViewById(R.id.ll_play_vedio));
    assertEquals("点击播放", text(a, R.id.tv_voide_show));

    EventTestData.click(a.findViewById(R.id.ll_loaction));
    Intent toMap = shadowOf(a).getNextStartedActivity();
    assertEquals(GaodeMapActivtiy.class.getName(), toMap.getComponent().getClassName());
    // The map screen is built from the very intent the detail started, so it gets the same extras
    // the detail put in.
    GaodeMapActivtiy map = Robolectric.buildActivity(GaodeMapActivtiy.class, toMap).setup().get();
    assertEquals("江浦街道浦园路6号", text(map, R.id.tv_location_map));
    // Advancing the main looper lets the posted camera move finish before its position is read;
    // latitude and longitude are compared within 1e-6 degrees.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    CameraPosition at = ((MapView) map.findViewById(R.id.loactiovn_map)).getMap().getCameraPosition();
    assertEquals(32.066778, at.target.latitude, 1e-6);
    assertEquals(118.627175, at.target.longitude, 1e-6);
    assertEquals(16f, at.zoom, 0f);
    assertEquals(60f, at.tilt, 0f);

    assertEquals(View.VISIBLE, a.findViewById(R.id.ll_manyi).getVisibility());
    View submit = a.findViewById(R.id.tv_toolbar_setting);
    assertEquals(View.VISIBLE, submit.getVisibility());
    // Submitting with no option chosen only raises a toast and sends nothing.
    EventTestData.click(submit);
    assertEquals("请您选择满意度", ShadowToast.getTextOfLatestToast());
    ((RadioButton) a.findViewById(R.id.rb_manyi_1)).setChecked(true);
    EventTestData.click(submit);
    // The stored JsonObject is re-read on every poll, so the wait ends once the server has written
    // the chosen option's text into the event.
    assertTrue(TestServer.waitUntil(() -> "基本满意".equals(e.get("vote").getAsString())));
    assertTrue(TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowMsgDialog));
    Dialog thanks = ShadowDialog.getLatestDialog();
    assertEquals("感谢您对示例服务中心工作的支持，您的意见对我们非常重要！",
        ((TextView) thanks.findViewById(R.id.dialog_download_text_context)).getText().toString());
    // After a vote the submit action becomes invisible and the options are disabled, so the same
    // event cannot be voted twice.
    assertEquals(View.INVISIBLE, submit.getVisibility());
    assertTrue(!a.findViewById(R.id.rb_manyi_0).isEnabled());
    // Confirming the thanks dialog closes the detail screen.
    thanks.findViewById(R.id.dialog_download_text_yes).performClick();
    assertTrue(a.isFinishing());
  }

  /** Pending: no vote, no handling record, no voice; a voted handled event shows its vote locked. */
  @Test
  public void pendingEventHasNoVoteAndVotedEventIsLocked() {
    // An event added with empty description and voice path is used to check each placeholder text.
    EventProcessedActivity pending = open(EventTestData.addEvent(USER, "1", "", ""));
    assertEquals("暂无回复", text(pending, R.id.tv_news_creat_times));
    assertEquals("无主题", text(pending, R.id.tv_even_content));
    assertEquals("暂无语音", text(pending, R.id.tv_voide_show));
    assertEquals(View.GONE, pending.findViewById(R.id.ll_manyi).getVisibility());
    assertEquals(View.GONE, pending.findViewById(R.id.tv_toolbar_setting).getVisibility());
    assertEquals(View.GONE, pending.findViewById(R.id.ll_complete).getVisibility());
    // With no voice path, tapping play only toasts instead of starting playback.
    EventTestData.click(pending.findViewById(R.id.ll_play_vedio));
    assertEquals("录音文件丢失!", ShadowToast.getTextOfLatestToast());

    JsonObject voted = EventTestData.addEvent(USER, "4", "已评价事件", "");
    // The vote is set on the stored object before open(), so the detail loads it as already voted.
    voted.addProperty("vote", "不满意");
    EventProcessedActivity a = open(voted);
    assertEquals(View.VISIBLE, a.findViewById(R.id.ll_manyi).getVisibility());
    assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_toolbar_setting).getVisibility());
    // The option matching the stored vote is checked and disabled.
    assertTrue(((RadioButton) a.findViewById(R.id.rb_manyi_2)).isChecked());
    assertTrue(!a.findViewById(R.id.rb_manyi_2).isEnabled());
  }
}
