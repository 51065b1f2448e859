/*
 * Exercises the event reporting screen under Robolectric against the local TestServer. Each test
 * grants permissions, logs a user in and seeds a last-known network location and a photo file as
 * needed before building the screen. One test submits text, photo and location, then checks the
 * stored event, its uploaded file, the success dialog and the hop to the list. Another submits
 * step by step and meets each refusal in turn, taking the photo from the camera screen and the
 * place from the map screen through delivered results. Two more drive the hold-to-record button
 * with touch events: early release or a slide up keeps no voice, while a long enough hold keeps a
 * clip that plays, is uploaded and can be deleted.
 */
package com.renvitro.apps.mvp.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.dialog.ShowNetDialog;
import com.renvitro.apps.mvp.event.camera.EventCameraPreviewNewActivity;
import com.renvitro.apps.mvp.event.list.EventStateListActivity;
import com.renvitro.apps.mvp.event.location.LocationMapActivity;
import com.renvitro.apps.mvp.event.report.EventReportingActivity;
import com.renvitro.apps.utils.MediaPlayUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import replacement.TestServer;

/** Reporting an event: place, text, voice, photo, the checks, the uploads and event/report. */
@RunWith(RobolectricTestRunner.class)
public class EventReportingActivityTest {
  private static final String USER = "13712000012";
  private Application app;

  @Before
  public void setUp() {
    // The shared TestServer is obtained before login, so the user below is set up against it.
    TestServer.get();
    app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    EventTestData.login(USER);
    EventTestData.backCamera();
  }

  /**
   * Seeds the network provider's last-known location with the given coordinates and a current
   * timestamp; it is called before the screen is built, because the screen shows an address
   * derived from this location.
   */
  private void fixAt(double lat, double lng) {
    Location l = new Location(LocationManager.NETWORK_PROVIDER);
    l.setLatitude(lat);
    l.setLongitude(lng);
    l.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
  }

  /**
   * Writes a small file with fixed bytes into the cache dir; the nanoTime in the name keeps files
   * from colliding when a test calls this more than once.
   */
  private String photo() throws IOException {
    File f = new File(app.getCacheDir(), "shot" + System.nanoTime() + ".jpg");
    FileOutputStream out = new FileOutputStream(f);
    out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, 5, 6, 7, 8});
    out.close();
    return f.getPath();
  }

  /**
   * The "filePath" extra is added only for a non-null path, so open(null) builds a screen that
   * starts without a photo.
   */
  private EventReportingActivity open(String filePath) {
    Intent i = new Intent(app, EventReportingActivity.class);
    if (filePath != null) i.putExtra("filePath", filePath);
    return Robolectric.buildActivity(EventReportingActivity.class, i).setup().get();
  }

  private static String text(EventReportingActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /**
   * Sends one touch event at x=10 and the given y, with down time and event time both now; the
   * event is recycled once dispatched.
   */
  private static void touch(View v, int action, float y) {
    MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10f, y, 0);
    v.dispatchTouchEvent(e);
    e.recycle();
  }

  /**
   * Waits for the toast, then asserts it, so a timeout still fails with the toast that actually
   * appeared.
   */
  private static void toastIs(String expected) {
    TestServer.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(expected, ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void reportsTextPhotoAndFixThenOpensTheList() throws IOException {
    fixAt(32.059093, 118.627895);
    EventReportingActivity a = open(photo());
    // The address is filled in after the screen opens, so the test waits until the expected street
    // text appears.
    assertTrue(TestServer.waitUntil(() -> text(a, R.id.tv_location_detail).contains("文德路")));
    // The nanoTime suffix makes the description unique, so storedEvent(desc) finds this report and
    // not one left by another test on the shared server.
    String desc = "路灯坏了 test " + System.nanoTime();
    ((EditText) a.findViewById(R.id.ed_report_detail)).setText(desc);
    // The counter shows 300 minus the typed length; a 30-character description would show "270".
    assertEquals(String.valueOf(300 - desc.length()), text(a, R.id.tv_remaining_num));

    EventTestData.click(a.findViewById(R.id.rl_all_upload));
    // The success dialog is awaited rather than asserted at once, because it only appears after
    // the server calls complete.
    assertTrue(TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowNetDialog
        && ShadowDialog.getLatestDialog().isShowing()));
    JsonObject e = EventTestData.storedEvent(desc);
    assertEquals(USER, e.get("user_name").getAsString());
    // The position is stored as "lat,lng" from the seeded fix, without rounding.
    assertEquals("32.059093,118.627895", e.get("pos").getAsString());
    assertEquals("江苏省南京市浦口区江浦街道文德路18号", e.get("pos_cn").getAsString());
    // No recording was made, so the voice id is stored empty.
    assertEquals("", e.get("voc_id").getAsString());
    assertEquals("1", e.get("status").getAsString());
    String pic = e.get("pic_ids").getAsString();
    // The stored picture id must appear as a file_id in the server's file list, which shows the
    // photo upload finished before the report referenced it.
    assertTrue(EventTestData.citizen().getAsJsonArray("files").toString().contains("\"file_id\":\"" + pic + "\""));

    android.app.Dialog d = ShadowDialog.getLatestDialog();
    assertEquals("事件上报成功,感谢您对示范区网格工作的关注和支持",
        ((TextView) d.findViewById(R.id.dialog_download_text_context)).getText().toString());
    // Confirming the success dialog opens the event list and finishes the report screen.
    EventTestData.click(d.findViewById(R.id.dialog_download_text_yes));
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(EventStateListActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(a.isFinishing());
  }

  /** Each check in its order; the photo comes from the retake screen, the place from the map. */
  @Test
  public void checksInOrderThenPhotoAndPlaceFromTheirScreens() throws IOException {
    EventReportingActivity a = open(null);
    // With no location seeded and no photo, the place line shows the failure message once the
    // location attempt ends.
    assertTrue(TestServer.waitUntil(() -> "定位失败,请查看定位权限再重试!".equals(text(a, R.id.tv_location_detail))));

    // The checks run in a fixed order: text or voice first, then photo, then place, then network;
    // each step below clears one check and meets the next.
    EventTestData.click(a.findViewById(R.id.rl_all_upload));
    toastIs("请输入文字或语音");
    ((EditText) a.findViewById(R.id.ed_report_detail)).setText("井盖松动");
    EventTestData.click(a.findViewById(R.id.rl_all_upload));
    toastIs("请上传事件的图片");

    EventTestData.click(a.findViewById(R.id.btn_remake_photo_too));
    Intent toCamera = shadowOf(a).getNextStartedActivity();
    assertEquals(EventCameraPreviewNewActivity.class.getName(), toCamera.getComponent().getClassName());
    // The camera screen is built from the intent the report started, and its result is handed back
    // with receiveResult, as if that screen had returned.
    EventCameraPreviewNewActivity cam = Robolectric.buildActivity(EventCameraPreviewNewActivity.class, toCamera).setup().get();
    EventTestData.click(cam.findViewById(R.id.img_camera_take));
    assertEquals(View.VISIBLE, cam.findViewById(R.id.rl_two).getVisibility());
    EventTestData.click(cam.findViewById(R.id.bnt_camera_use));
    // The camera screen answers with result code 0x1001 and the new photo's path under "filePath";
    // the same code and intent are delivered to the report screen.
    assertEquals(0x1001, shadowOf(cam).getResultCode());
    String shot = shadowOf(cam).getResultIntent().getStringExtra("filePath");
    assertTrue(new File(shot).length() > 0);
    shadowOf(a).receiveResult(toCamera, 0x1001, shadowOf(cam).getResultIntent());

    EventTestData.click(a.findViewById(R.id.rl_all_upload));
    toastIs("请定位事件的位置");

    // A fix is seeded before the map screen opens, so it resolves this place.
    fixAt(32.066778, 118.627175);
    EventTestData.click(a.findViewById(R.id.ll_loaction_map));
    Intent toMap = shadowOf(a).getNextStartedActivity();
    assertEquals(LocationMapActivity.class.getName(), toMap.getComponent().getClassName());
    LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class, toMap).setup().get();
    assertTrue(TestServer.waitUntil(() -> ((TextView) map.findViewById(R.id.tv_location_map)).getText().toString().contains("浦园路")));
    EventTestData.click(map.findViewById(R.id.ll_toolbar_setting));
    // The map returns result code 0x1000 with the coordinates as a "lat,lng" string under
    // "latLng".
    assertEquals(0x1000, shadowOf(map).getResultCode());
    assertEquals("32.066778,118.627175", shadowOf(map).getResultIntent().getStringExtra("latLng"));
    shadowOf(a).receiveResult(toMap, 0x1000, shadowOf(map).getResultIntent());
    assertTrue(text(a, R.id.tv_location_detail).contains("浦园路"));

    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Clearing the active network last means every earlier check already passed, so only the
    // network check can refuse this submit.
    shadowOf(cm).setActiveNetworkInfo(null);
    EventTestData.click(a.findViewById(R.id.rl_all_upload));
    toastIs("请链接网络");
  }

  /** A press shorter than a second, or one slid up before release, keeps no voice: a report without text is refused. */
  @Test
  public void tooShortOrCancelledRecordingKeepsNoVoice() throws Exception {
    fixAt(32.059093, 118.627895);
    EventReportingActivity a = open(photo());
    View hold = a.findViewById(R.id.chat_record);
    // Pressing the record button brings up the recording overlay.
    touch(hold, MotionEvent.ACTION_DOWN, 500f);
    assertEquals(View.VISIBLE, a.findViewById(R.id.view_show_all).getVisibility());
    // An immediate release counts as too short: a toast, no recording kept, overlay hidden.
    touch(hold, MotionEvent.ACTION_UP, 500f);
    assertEquals("录音时间太短，长按开始录音", ShadowToast.getTextOfLatestToast());
    assertEquals("暂无录音", text(a, R.id.chat_tv_sound_length));
    assertEquals(View.GONE, a.findViewById(R.id.view_show_all).getVisibility());

    touch(hold, MotionEvent.ACTION_DOWN, 500f);
    // The private "recorder" field is read by reflection to find where the recorder writes, so the
    // test can write that file itself.
    File clip = new File(shadowOf((MediaRecorder) ReflectionHelpers.getField(a, "recorder")).getOutputPath());
    speak(clip);
    // A real sleep past one second, because the hold length is measured against the clock and not
    // the looper.
    Thread.sleep(1100);
    // Sliding 150 px up (500 to 350) enters the cancel state: a cancel notice, and the overlay is
    // hidden.
    touch(hold, MotionEvent.ACTION_MOVE, 350f);
    assertEquals("松开手指可取消录音", text(a, R.id.chat_tv_sound_notice));
    assertEquals(View.GONE, a.findViewById(R.id.view_show_all).getVisibility());
    // Releasing in the cancel state discards the recording and deletes its file.
    touch(hold, MotionEvent.ACTION_UP, 350f);
    assertEquals("录音取消", text(a, R.id.chat_tv_sound_notice));
    assertTrue(!clip.exists());

    // The place is awaited first, so the refusal below comes from the missing text or voice and
    // not from a missing location.
    TestServer.waitUntil(() -> text(a, R.id.tv_location_detail).length() > 0);
    EventTestData.click(a.findViewById(R.id.rl_all_upload));
    toastIs("请输入文字或语音");
  }

  /** What the microphone would have written. */
  private static void speak(File clip) throws IOException {
    // Fixed bytes, so the clip file exists and is non-empty when the screen inspects it.
    FileOutputStream out = new FileOutputStream(clip);
    out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' ', 1, 2, 3});
    out.close();
  }

  /** Held past a second: the recorder is stopped, the clip plays and stops, goes up with the report, and is deleted. */
  @Test
  public void heldRecordingIsFinishedAndSentWithTheReport() throws Exception {
    fixAt(32.059093, 118.627895);
    EventReportingActivity a = open(photo());
    TestServer.waitUntil(() -> text(a, R.id.tv_location_detail).length() > 0);
    View hold = a.findViewById(R.id.chat_record);
    touch(hold, MotionEvent.ACTION_DOWN, 500f);
    // The recorder reference is kept, so its state can be checked after release.
    MediaRecorder recorder = ReflectionHelpers.getField(a, "recorder");
    File clip = new File(shadowOf(recorder).getOutputPath());
    speak(clip);
    Thread.sleep(1100);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the one-second check finds sound in the file
    assertEquals("点击播放", text(a, R.id.chat_tv_sound_length));
    // A 20 px move (500 to 480) stays short of the cancel threshold, which the 150 px move in the
    // test above crossed.
    touch(hold, MotionEvent.ACTION_MOVE, 480f);
    touch(hold, MotionEvent.ACTION_UP, 480f);
    assertEquals("录音成功", text(a, R.id.chat_tv_sound_notice));
    assertEquals("点击播放", text(a, R.id.chat_tv_sound_length));
    // Finishing a kept recording stops and releases the recorder.
    assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());

    // Registers the clip's local path with ShadowMediaPlayer, giving a 1500 ms duration and no
    // preparation delay.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1500, 0));
    // The test checks playback through the instance getInstance returns, so it relies on the
    // screen playing through that same instance.
    MediaPlayUtil player = MediaPlayUtil.getInstance(app);
    EventTestData.click(a.findViewById(R.id.ll_say_voide));
    assertTrue(player.isPlaying());
    EventTestData.click(a.findViewById(R.id.ll_say_voide));
    assertTrue(!player.isPlaying());

    EventTestData.click(a.findViewById(R.id.rl_all_upload));
    assertTrue(TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowNetDialog));
    // The description is empty here, so the event is found by user and non-empty voice id instead
    // of by text.
    JsonObject e = lastOwnEvent();
    assertEquals("", e.get("desc").getAsString());
    // The voice file is recorded on the server with path "upload/<voc_id>.m4a", matching the
    // event's voc_id.
    assertTrue(EventTestData.citizen().getAsJsonArray("files").toString().contains("\"file_id\":\"" + e.get("voc_id").getAsString() + "\",\"path\":\"upload/" + e.get("voc_id").getAsString() + ".m4a\""));

    // Deleting the recording removes the clip file and resets the label.
    EventTestData.click(a.findViewById(R.id.tv_event_delete));
    assertTrue(!clip.exists());
    assertEquals("暂无录音", text(a, R.id.chat_tv_sound_length));
  }

  /**
   * Returns the first entry, in array order, belonging to this test's user and carrying a voice
   * id, or null when none matches.
   */
  private JsonObject lastOwnEvent() {
    for (com.google.gson.JsonElement el : EventTestData.citizen().getAsJsonArray("events")) {
      JsonObject o = el.getAsJsonObject();
      if (USER.equals(o.get("user_name").getAsString()) && !o.get("voc_id").getAsString().isEmpty()) return o;
    }
    return null;
  }

}
