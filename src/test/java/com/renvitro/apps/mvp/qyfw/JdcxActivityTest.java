/*
 * Follows one enterprise report from start to finish. A fresh user from Ent.login sends a report
 * with a photo from QysbActivity, finds it as the only row of the 进度查询 list, and opens
 * JdcxActivity by that row's rowId. The test then edits the server's jdcx record directly, under
 * the data lock, to add a status, feedback and two sign steps. It reopens the screen to check
 * progress and feedback, then sends satisfaction twice: first with jdcx removed so the save fails,
 * then restored so it succeeds.
 */
package com.renvitro.apps.mvp.qyfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvitro.apps.R;
import com.renvitro.apps.dialog.ShowNetDialog;
import com.test.pkgd.app.activity.BaseListActivity;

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
import java.util.Map;

import replacement.TestServer;

/** Report progress: a report sent from QysbActivity in the reporter's list, its fields, progress, feedback and satisfaction. */
@RunWith(RobolectricTestRunner.class)
public class JdcxActivityTest {

  @Before
  public void setUp() {
    TestServer.get();
  }

  private static JdcxActivity open(String rowId, String enterprise) {
    // open builds the screen for a rowId and waits until tv_qy_name shows the enterprise name,
    // which arrives from the server.
    JdcxActivity a = Robolectric.buildActivity(JdcxActivity.class, new Intent().putExtra("rowId", rowId)).setup().get();
    TestServer.waitUntil(() -> text(a, R.id.tv_qy_name).equals(enterprise));
    return a;
  }

  private static String text(android.app.Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void reportFromQysbIsListedShowsProgressAndTakesSatisfaction() throws Exception {
    String phone = Ent.login();
    String enterprise = "测试企业" + phone;
    QysbActivity q = Robolectric.buildActivity(QysbActivity.class).setup().get();
    TestServer.waitUntil(() -> text(q, R.id.tv_qy_name).equals(enterprise));
    // A tiny 8×8 JPEG in the cache directory stands in for the camera's photo.
    File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "jdcx.jpg");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    // Clearing earlier intents makes the next started-for-result intent the one from the photo
    // button.
    shadowOf(q).clearNextStartedActivities();
    Ent.click(q.findViewById(R.id.btn_remake_photo_too));
    // The started request is answered with request code 0x1001 and a filePath extra, the way the
    // camera screen returns a photo.
    shadowOf(q).receiveResult(shadowOf(q).getNextStartedActivityForResult().intent, 0x1001, new Intent().putExtra("filePath", photo.getPath()));
    ((Spinner) q.findViewById(R.id.tv_qysb_type)).setSelection(2);
    ((EditText) q.findViewById(R.id.ed_report_detail)).setText("仓库消防通道被占用");
    // A successful upload is seen as a ShowNetDialog, which the next line waits for.
    Ent.click(q.findViewById(R.id.rl_all_upload));
    assertTrue(TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowNetDialog));

    BaseListActivity list = Robolectric.buildActivity(BaseListActivity.class,
        new Intent().putExtra("title", "进度查询")).setup().get();
    ListView lv = list.findViewById(R.id.lv);
    // Only data rows count, so header and footer views are subtracted; a fresh user has exactly
    // one report.
    assertTrue(TestServer.waitUntil(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 1));
    // getView at the first position after the headers builds the row without a layout pass.
    View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
    assertEquals("仓库消防通道被占用", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
    assertEquals("状态：待处理", ((TextView) row.findViewById(R.id.text_content)).getText().toString());
    lv.performItemClick(row, lv.getHeaderViewsCount(), 0);
    // The item click starts JdcxActivity, and its rowId extra is the server id that the jdcx
    // lookup below matches.
    String rowId = shadowOf(list).getNextStartedActivity().getStringExtra("rowId");

    JdcxActivity a = open(rowId, enterprise);
    assertEquals(text(q, R.id.tv_adress), text(a, R.id.tv_adress));
    assertTrue(text(a, R.id.tv_apply_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    assertEquals("仓库消防通道被占用", text(a, R.id.ed_report_detail));
    // The type chosen as index 2 on the report screen comes back as 治安, so the type survives the
    // round trip.
    assertEquals("治安", ((Spinner) a.findViewById(R.id.tv_qysb_type)).getSelectedItem());
    // While the report is pending, both the progress section and the satisfaction section are
    // hidden.
    assertEquals(View.GONE, a.findViewById(R.id.li_jd).getVisibility());
    assertEquals(View.GONE, a.findViewById(R.id.myd_Rel).getVisibility());

    // r stays null if no jdcx record has the id, and the assertion below would then throw.
    JsonObject r = null; // the back office takes the report on and finishes it
    for (JsonElement e : Ent.ent().getAsJsonArray("jdcx")) {
      if (rowId.equals(e.getAsJsonObject().get("id").getAsString())) r = e.getAsJsonObject();
    }
    assertTrue(r.get("photosPath").getAsString().startsWith("upload/"));
    // The lock is on the same data object that the server reads, so the edit lands as a whole
    // between requests.
    synchronized (TestServer.get().data) {
      // Status "7" is the value this test uses for a finished report, which shows the progress and
      // satisfaction sections.
      r.addProperty("status", "7");
      r.addProperty("clfk", "已通知物业清理");
      JsonArray steps = new JsonArray();
      for (String step : new String[]{"受理", "办结"}) {
        // JsonParser accepts the single-quoted, unquoted-key form, and createTime is given in the
        // T-separated form.
        steps.add(new JsonParser().parse("{tableId:'" + rowId + "',currentActname:'" + step
            + "',creatorUsername:'李四',createTime:'2026-12-11T16:20:00'}"));
      }
      r.add("signList", steps);
    }
    JdcxActivity done = open(rowId, enterprise);
    ListView steps = done.findViewById(R.id.jd_list);
    // Two sign steps produce three rows; the last row at index 2 is the 办结 step.
    assertEquals(3, steps.getAdapter().getCount());
    Map<?, ?> last = (Map<?, ?>) steps.getAdapter().getItem(2);
    assertEquals("办结", last.get("cljd"));
    // The T in createTime is shown as a space.
    assertEquals("2026-12-11 16:20:00", last.get("clsj"));
    assertEquals("已通知物业清理", text(done, R.id.ed_clfk));
    ((Spinner) done.findViewById(R.id.tv_myd_type)).setSelection(1);
    JsonElement reports; // the server fails the first save (HTTP 500): no success is shown and the screen stays
    synchronized (TestServer.get().data) {
      // remove returns the array, so the same object can be put back; while it is gone, the save
      // fails.
      reports = Ent.ent().remove("jdcx");
    }
    Ent.click(done.findViewById(R.id.rl_all_upload));
    // assertFalse on waitUntil requires the screen to still be open after the whole wait.
    assertFalse(TestServer.waitUntil(done::isFinishing));
    assertNotEquals("满意度反馈成功", ShadowToast.getTextOfLatestToast());
    synchronized (TestServer.get().data) {
      // Putting back the same array keeps r pointing at the stored record that the server updates.
      Ent.ent().add("jdcx", reports);
    }
    Ent.click(done.findViewById(R.id.rl_all_upload));
    TestServer.waitUntil(done::isFinishing);
    assertEquals("满意度反馈成功", ShadowToast.getTextOfLatestToast());
    // Spinner index 1 is stored as 基本满意 in r itself, so the server changed the record in place.
    assertEquals("基本满意", r.get("myd").getAsString());
    JdcxActivity rated = open(rowId, enterprise);
    assertEquals("基本满意", ((Spinner) rated.findViewById(R.id.tv_myd_type)).getSelectedItem());
    // Once a rating exists, the screen shows it and hides the upload button.
    assertEquals(View.GONE, rated.findViewById(R.id.rl_all_upload).getVisibility());
  }
}
