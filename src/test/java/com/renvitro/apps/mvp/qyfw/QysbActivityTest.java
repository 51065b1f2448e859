/*
 * Exercises the enterprise report screen QysbActivity. setUp grants the camera, storage, audio and
 * location permissions and plants a GPS last-known fix, so the location line can resolve. One test
 * sends a full report with a photo; another checks that blank text is refused and that an unknown
 * phone shows defaults; the third follows a text-only report into the progress list and its
 * detail. eventOf finds the stored event by user_name in the server's citizen events, and firstRow
 * switches a tab and waits for its first row.
 */
package com.renvitro.apps.mvp.qyfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.dialog.PhotoViewDialog;
import com.renvitro.apps.dialog.ShowNetDialog;
import com.renvitro.apps.mvp.event.EventStateListActivityTest;
import com.renvitro.apps.mvp.event.camera.EventCameraPreviewNewActivity;
import com.renvitro.apps.mvp.event.list.EventStateListActivity;
import com.renvitro.apps.mvp.event.process.EventProcessedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import replacement.TestServer;

/** The enterprise report: enterprise info by phone, type, text, photo and the stored event/report. */
@RunWith(RobolectricTestRunner.class)
public class QysbActivityTest {

  @Before
  public void setUp() {
    TestServer.get();
    Application app = RuntimeEnvironment.getApplication();
    // Granting these in the shadow application makes the screen's runtime permission checks
    // succeed without a prompt.
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(32.0612);
    fix.setLongitude(118.6301);
    fix.setTime(System.currentTimeMillis());
    // The fix is registered for the GPS provider as the last known location, so no location update
    // has to be simulated.
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
        .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
  }

  private static String text(android.app.Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** The first row of a tab of 办事进度 (0 pending, 2 done), once it is laid out. */
  private static View firstRow(EventStateListActivity a, int tab) {
    ((ViewPager) a.findViewById(R.id.vp_even_state_list)).setCurrentItem(tab);
    // EventStateListActivityTest.list returns the RecyclerView of the given tab's page.
    RecyclerView rv = EventStateListActivityTest.list(a, tab);
    // Row 0 has a holder only after the tab's data has loaded and been laid out.
    assertTrue(TestServer.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null));
    return rv.findViewHolderForAdapterPosition(0).itemView;
  }

  /**
   * eventOf returns the first event whose user_name matches, or null if there is none; the
   * blank-text test relies on that null.
   */
  private static JsonObject eventOf(String user) {
    for (JsonElement e : Ent.events()) {
      if (user.equals(e.getAsJsonObject().get("user_name").getAsString())) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  @Test
  public void reportCarriesEnterpriseTypeTextAndPhoto() throws Exception {
    String phone = Ent.login();
    QysbActivity a = Robolectric.buildActivity(QysbActivity.class).setup().get();
    shadowOf(a).clearNextStartedActivities();
    TestServer.waitUntil(() -> text(a, R.id.tv_qy_name).equals("测试企业" + phone));
    // The waitUntil result above is ignored, so this assert is the check that fails if the name
    // never arrives.
    assertEquals("测试企业" + phone, text(a, R.id.tv_qy_name));
    // Ent.login built the address from phone.substring(7), so the expected value is rebuilt the
    // same way.
    assertEquals("江浦街道测试路" + phone.substring(7) + "号", text(a, R.id.tv_adress));
    assertFalse(text(a, R.id.tv_apply_date).isEmpty());
    // The location line reads 正在定位... until the fix resolves; the district character 区 shows an
    // address was filled in.
    TestServer.waitUntil(() -> !text(a, R.id.tv_location_detail).equals("正在定位..."));
    assertTrue(text(a, R.id.tv_location_detail).contains("区"));

    File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qysb.jpg");
    FileOutputStream out = new FileOutputStream(photo);
    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    out.close();
    Ent.click(a.findViewById(R.id.btn_remake_photo_too));
    // The photo button starts EventCameraPreviewNewActivity for a result; answering with filePath
    // adds the cache JPEG as the photo.
    Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
    assertEquals(EventCameraPreviewNewActivity.class.getName(), camera.getComponent().getClassName());
    shadowOf(a).receiveResult(camera, 0x1001, new Intent().putExtra("filePath", photo.getPath()));

    ((Spinner) a.findViewById(R.id.tv_qysb_type)).setSelection(3);
    ((EditText) a.findViewById(R.id.ed_report_detail)).setText("门前道路施工影响车辆进出");
    // The remaining-character counter starts at 300, so a change shows the text watcher has run
    // before the upload.
    TestServer.waitUntil(() -> false == text(a, R.id.tv_remaining_num).equals("300"));
    Ent.click(a.findViewById(R.id.rl_all_upload));
    TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowNetDialog);

    JsonObject e = eventOf(phone);
    assertEquals("门前道路施工影响车辆进出", e.get("desc").getAsString());
    assertEquals("测试企业" + phone, e.get("apply_qy").getAsString());
    // pos_cn stores the enterprise address, not the located address text.
    assertEquals(text(a, R.id.tv_adress), e.get("pos_cn").getAsString());
    // Spinner index 3 is stored as the string "3".
    assertEquals("3", e.get("qy_type").getAsString());
    // The exact stored position is pinned; it is not the raw fix from setUp.
    assertEquals("32.068726,118.629967", e.get("pos").getAsString());
    assertFalse(e.get("pic_ids").getAsString().isEmpty());
    TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_download_text_context);
    assertEquals("事件上报成功,感谢您对示例服务中心工作的关注和支持", msg.getText().toString());
    // Confirming the success dialog finishes the report screen.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_download_text_yes).performClick();
    assertTrue(a.isFinishing());
  }

  @Test
  public void emptyTextIsRefusedAndUnknownPhoneKeepsDefaults() {
    String phone = Ent.login();
    // Giving the user's entUsers row an x-prefixed phone makes the lookup by the logged-in phone
    // find no enterprise.
    for (JsonElement u : Ent.ent().getAsJsonArray("entUsers")) {
      if (phone.equals(u.getAsJsonObject().get("phone").getAsString())) {
        u.getAsJsonObject().addProperty("phone", "x" + phone);
      }
    }
    QysbActivity a = Robolectric.buildActivity(QysbActivity.class).setup().get();
    shadowOf(a).clearNextStartedActivities();
    // A filled apply date marks the end of setup; the wait also gives the failed enterprise lookup
    // time to answer.
    TestServer.waitUntil(() -> !text(a, R.id.tv_apply_date).isEmpty());
    assertEquals("暂无企业", text(a, R.id.tv_qy_name));
    assertEquals("企业上报暂无地址", text(a, R.id.tv_adress));

    ((EditText) a.findViewById(R.id.ed_report_detail)).setText("   ");
    Ent.click(a.findViewById(R.id.rl_all_upload));
    // Whitespace-only text is rejected before any request is sent.
    assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
    // A condition that is never true makes waitUntil run for its full wait, giving any stray
    // upload time to reach the server before its absence is checked.
    TestServer.waitUntil(() -> false);
    assertNull(eventOf(phone));
  }

  /** A report with text only has no picture: its 办事进度 rows and its detail still show, with the placeholder. */
  @Test
  public void textOnlyReportShowsInProgressListAndDetail() {
    String phone = Ent.login();
    QysbActivity a = Robolectric.buildActivity(QysbActivity.class).setup().get();
    TestServer.waitUntil(() -> text(a, R.id.tv_qy_name).equals("测试企业" + phone));
    ((Spinner) a.findViewById(R.id.tv_qysb_type)).setSelection(4);
    ((EditText) a.findViewById(R.id.ed_report_detail)).setText("厂区门口路灯不亮");
    Ent.click(a.findViewById(R.id.rl_all_upload));
    assertTrue(TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowNetDialog));
    // With no photo, pic_ids is stored as an empty string rather than left out.
    assertEquals("", eventOf(phone).get("pic_ids").getAsString());

    EventStateListActivity list = Robolectric.buildActivity(EventStateListActivity.class).setup().get();
    // Tab 0 holds pending reports, so a fresh report appears there first.
    View row = firstRow(list, 0);
    assertEquals("厂区门口路灯不亮", ((TextView) row.findViewById(R.id.tv_even_title)).getText().toString());
    row.performClick();
    Intent toDetail = shadowOf(list).getNextStartedActivity();
    EventProcessedActivity d = Robolectric.buildActivity(EventProcessedActivity.class, toDetail).setup().get();
    assertTrue("the detail shows the report", TestServer.waitUntil(() -> text(d, R.id.tv_even_content).equals("厂区门口路灯不亮")));
    // The view with id img_news_pic holds the status text, which reads 待受理 while pending.
    assertEquals("待受理", text(d, R.id.img_news_pic));
    Ent.click(d.findViewById(R.id.img_event_pic));
    // Clicking the placeholder picture opens no photo viewer, because the report has no picture.
    assertFalse(ShadowDialog.getLatestDialog() instanceof PhotoViewDialog);

    eventOf(phone).addProperty("status", "7"); // the centre has finished it
    EventStateListActivity done = Robolectric.buildActivity(EventStateListActivity.class).setup().get();
    // A fresh list is built after the status change; the report now appears first in tab 2.
    assertEquals("厂区门口路灯不亮", ((TextView) firstRow(done, 2).findViewById(R.id.tv_even_title)).getText().toString());
  }
}
