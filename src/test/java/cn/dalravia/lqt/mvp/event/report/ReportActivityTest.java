/*
 * Checks the event report screen opened from the report list: its default classes, the order of
 * the upload's checks and the record stored on the test server. setUp plants a location fix,
 * builds ReportListActivity, clicks its toolbar button and builds ReportActivity from the captured
 * intent, so the screen gets the same extras as in the app. One test adds an album picture,
 * uploads and reads the new entry from the server's events array. The other changes the big class
 * and checks the dependent fields and the description check.
 */
package cn.dalravia.lqt.mvp.event.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalravia.lqt.mvp.event.Ui;
import cn.dalravia.lqt.mvp.event.reportlist.ReportListActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import replacement.TestServer;

/** Event report, opened from the report list's toolbar button. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

  private ReportActivity report;

  @Before
  public void setUp() {
    Ui.signedIn();
    // These coordinates come back in the stored record's pos field as latitude,longitude.
    Ui.fixAt(32.059093, 118.627895);
    ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class).setup().get();
    list.findViewById(R.id.my_tb_report).findViewById(R.id.ll_toolbar_setting).performClick();
    Intent open = shadowOf(list).getNextStartedActivity();
    assertEquals(ReportActivity.class.getName(), open.getComponent().getClassName());
    report = Robolectric.buildActivity(ReportActivity.class, open).setup().get();
  }

  private TextView text(int id) {
    return report.findViewById(id);
  }

  @Test
  public void albumPhotoReportIsStored() throws Exception {
    // The defaults load asynchronously; the detail text and the tags on location, appeal and rank
    // show they have arrived.
    assertTrue(TestServer.waitUntil(() -> text(R.id.tv_report_items_detail).getText().length() > 0
        && text(R.id.tv_report_location).getTag() != null && text(R.id.tv_report_appeal).getTag() != null
        && text(R.id.tv_report_items_rank).getTag() != null));
    assertEquals("王网格[联勤员]", text(R.id.tv_report_person_name).getText().toString());
    // The classification shown before any choice is made.
    assertEquals("市容环境", text(R.id.tv_report_items_big).getText().toString());
    assertEquals("暴露垃圾", text(R.id.tv_report_items_small).getText().toString());
    assertEquals("生活垃圾", text(R.id.tv_report_items_detail).getText().toString());
    String place = text(R.id.tv_report_location).getText().toString();
    assertTrue(place, place.length() > 0);
    ((EditText) report.findViewById(R.id.et_report_incident_discription)).setText("井盖缺失 " + System.nanoTime());

    report.findViewById(R.id.tv_report_upload_event).performClick();
    // With a description but no picture, the upload stops at the picture check.
    assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

    // The add cell opens the sheet; the album returns one picture.
    RecyclerView grid = report.findViewById(R.id.rv_report_image1);
    Ui.row(grid, 0).findViewById(R.id.iv_publish_item).performClick();
    assertTrue(Ui.click(Ui.dialog().getWindow().getDecorView(), "去相册选择"));
    Intent pick = shadowOf(report).getNextStartedActivity();
    assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
    File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.jpg");
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    try (FileOutputStream out = new FileOutputStream(photo)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    ArrayList<String> chosen = new ArrayList<>();
    chosen.add(photo.getAbsolutePath());
    // Hands back the chosen path under the outputList extra, as the selector would.
    shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("outputList", chosen));
    // The grid holds 2 items once the one picture has arrived.
    assertEquals(2, grid.getAdapter().getItemCount());

    JsonArray events = TestServer.get().data.getAsJsonObject("lqt").getAsJsonArray("events");
    // The new event is appended at this index.
    int before = events.size();
    Ui.nextFrame();
    // Read back after a frame so the comparison uses the text the screen holds when it uploads.
    String description = ((EditText) report.findViewById(R.id.et_report_incident_discription)).getText().toString();
    report.findViewById(R.id.tv_report_upload_event).performClick();
    assertTrue(TestServer.waitUntil(() -> Ui.dialogShows("上传成功！")));
    JsonObject stored = events.get(before).getAsJsonObject();
    assertEquals(description, stored.get("description").getAsString());
    // The default big, small and detail classes are stored together as the single code B1S1D1.
    assertEquals("B1S1D1", stored.get("casetypeid").getAsString());
    assertEquals("1", stored.get("comptype").getAsString());
    // compperson is the name Ui.signedIn stored for the seed user.
    assertEquals("13800000001", stored.get("compperson").getAsString());
    assertEquals("32.059093,118.627895", stored.get("pos").getAsString());
    assertTrue(stored.get("filepath").getAsString().contains("/DataAccessAbility/picture/"));
    // Confirming the success dialog closes the report screen.
    assertTrue(Ui.click(Ui.dialog().getWindow().getDecorView(), "确定"));
    assertTrue(report.isFinishing());
  }

  @Test
  public void smallAndDetailFollowTheBigClassAndSubmitChecksTheDescription() {
    assertTrue(TestServer.waitUntil(() -> "生活垃圾".contentEquals(text(R.id.tv_report_items_detail).getText())
        && text(R.id.tv_report_location).getTag() != null));
    report.findViewById(R.id.rl_report_items_big).performClick();
    Ui.pick("街面秩序");
    // Changing the big class refreshes small and detail without further choices; the wait covers
    // the reload.
    assertTrue(TestServer.waitUntil(() -> "流动摊贩".contentEquals(text(R.id.tv_report_items_detail).getText())));
    assertEquals("占道经营", text(R.id.tv_report_items_small).getText().toString());
    Ui.nextFrame();
    report.findViewById(R.id.rl_report_items_small).performClick();
    RecyclerView smalls = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    // For this big class the small-class popup offers exactly one entry.
    assertEquals(1, smalls.getAdapter().getItemCount());
    Ui.pick("占道经营");
    Ui.nextFrame();

    report.findViewById(R.id.tv_report_upload_event).performClick();
    // The description was never filled in, and this toast comes instead of the picture toast, so
    // the description is checked before the picture.
    assertEquals("请输入事件描述", ShadowToast.getTextOfLatestToast());
  }
}
