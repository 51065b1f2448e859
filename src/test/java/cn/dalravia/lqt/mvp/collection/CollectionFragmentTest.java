/*
 * Drives the data-collection tab of HomeActivity from start to finish under Robolectric and checks
 * the record that reaches the test server. setUp signs in the seed user, plants a location fix,
 * builds the home activity, switches tabs and waits for the page's upload button, department types
 * and location tag. The single test fills the form in the order the upload checks it: first
 * classes and departments, then the setup time, then a picture. It reads the validation toast
 * after each early upload. After the final upload it finds the new entry appended to the server's
 * cityUnits array and compares its fields with what was entered.
 */
package cn.dalravia.lqt.mvp.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.event.Ui;
import cn.dalravia.lqt.mvp.home.HomeActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import replacement.TestServer;

/** Data collection, the fourth page of the LQT home. */
@RunWith(RobolectricTestRunner.class)
public class CollectionFragmentTest {

  /**
   * Kept so tearDown can drive this same activity through pause, stop and destroy.
   */
  private ActivityController<HomeActivity> controller;
  private HomeActivity home;

  @Before
  public void setUp() {
    Ui.signedIn();
    Ui.fixAt(32.0606, 118.6301);
    controller = Robolectric.buildActivity(HomeActivity.class).setup();
    home = controller.get();
    home.setCurrentTab(3);
    // The page loads asynchronously, so the tests wait for the upload button,
    // AppConfig.departmentClassType and a tag on the location label before clicking anything; a
    // false result from the wait fails setUp.
    assertTrue(TestServer.waitUntil(() -> home.findViewById(R.id.tv_collection_upload_data) != null
        && AppConfig.departmentClassType != null && text(R.id.tv_collection_location).getTag() != null));
  }

  @After
  public void tearDown() {
    // Ends the lifecycle begun in setUp, so each test works on its own activity.
    controller.pause().stop().destroy();
  }

  private TextView text(int id) {
    return home.findViewById(id);
  }

  /**
   * Idles the main looper first so this click is not dropped as a second click in the same frame
   * as the one before it.
   */
  private void upload() {
    Ui.nextFrame();
    home.findViewById(R.id.tv_collection_upload_data).performClick();
  }

  @Test
  public void collectedPartIsStored() throws Exception {
    assertEquals("王网格[联勤员]", text(R.id.tv_collection_person_name).getText().toString());
    // fixAt received latitude then longitude; the label shows longitude first with six decimals
    // and E/N suffixes, so 118.6301 appears as 118.630100E.
    assertEquals("经纬度：[118.630100E,32.060600N]", text(R.id.tv_collection_lonlat).getText().toString());
    home.findViewById(R.id.rl_collection_classify_name).performClick();
    Ui.pick("道路交通");
    assertEquals("交通信号灯", text(R.id.tv_collection_classify).getText().toString());
    Ui.nextFrame();
    home.findViewById(R.id.rl_collection_team).performClick();
    Ui.pick("区城市管理局");
    Ui.nextFrame();
    home.findViewById(R.id.rl_collection_maintain).performClick();
    Ui.pick("区市政工程公司");
    upload();
    // With classes and departments set but no time chosen, the upload stops at the time check
    // first.
    assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

    Ui.nextFrame();
    home.findViewById(R.id.rl_collection_setup_time).performClick();
    DatePickerDialog date = (DatePickerDialog) Ui.dialog();
    // DatePicker months count from zero, so month 11 becomes 12 in the label checked below.
    date.updateDate(2026, 11, 3);
    date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.nextFrame();
    assertEquals("2026-12-03", text(R.id.tv_collection_setup_time).getText().toString());
    // The nanoTime suffix makes the material unique, so the stored record can be matched to this
    // run.
    String material = "铸铁 " + System.nanoTime();
    ((EditText) home.findViewById(R.id.et_collection_team)).setText(material);
    upload();
    // With time and material set, the next missing piece reported is the picture.
    assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

    Ui.nextFrame();
    home.findViewById(R.id.tv_collection_camera).performClick();
    assertTrue(Ui.click(Ui.dialog().getWindow().getDecorView(), "去相册选择"));
    Intent pick = shadowOf(home).getNextStartedActivity();
    assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
    File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "part.jpg");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      // A real 40×30 JPEG on disk gives the upload a non-empty file to send.
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    ArrayList<String> chosen = new ArrayList<>();
    chosen.add(photo.getAbsolutePath());
    // Hands back the selector's result as if this one file had been chosen, under the outputList
    // extra.
    shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("outputList", chosen));

    JsonArray units = TestServer.get().data.getAsJsonObject("lqt").getAsJsonArray("cityUnits");
    int before = units.size();
    upload();
    assertTrue(TestServer.waitUntil(() -> Ui.dialogShows("上传成功！")));
    // The new record is appended, so its index equals the size read before the upload.
    JsonObject stored = units.get(before).getAsJsonObject();
    assertEquals(material, stored.get("material").getAsString());
    assertEquals("交通信号灯", stored.get("className").getAsString());
    // The owner department is stored as the id D01, while the curing department is stored by name.
    assertEquals("D01", stored.get("ownerDepartmentId").getAsString());
    assertEquals("区市政工程公司", stored.get("curingDepartmentName").getAsString());
    assertEquals("2026-12-03", stored.get("delivery").getAsString());
    // Stored as latitude,longitude, in the order fixAt received them.
    assertEquals("32.0606,118.6301", stored.get("gcj02").getAsString());
    // The photo field holds a server picture path, not the local cache path.
    assertTrue(stored.get("photo").getAsString().contains("/DataAccessAbility/picture/"));
  }
}
