/*
 * Runs the work-order form end to end against the replacement server. A new order opens with
 * server defaults, takes a street, community, dictionary entries, location, appeal person and a
 * photo, and is submitted through the handle screen. The stored order is then checked in the
 * server data and searched in the to-do list. Two more tests check submit validation and the
 * read-only view of a seeded order with its attachments, dispatch record and timeline. Picker
 * results are built by hand and fed back with receiveResult; openNew and photo are also used by
 * PickersTest.
 */
package com.test.pkgd.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.test.pkgd.app.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import replacement.TestServer;

/** The work-order form: a new order (工单登记) from the event page, and an existing one from the lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs: the photos are decoded by the native graphics
public class RenvitroGongDanActivityTest {

  /**
   * Each test signs in again before it runs, so none depends on the state another left.
   */
  @Before
  public void setUp() {
    Pkgd.login();
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /**
   * The form is opened by action with the user id, the way the event page opens it.
   */
  static RenvitroGongDanActivity openNew() {
    Intent intent = new Intent("com.test.pkgd.app.gongdan");
    intent.putExtra("userid", "zhangsan");
    // setup runs the form through create, start and resume; its dictionaries and defaults then
    // load in the background, so this waits until each field named below has text.
    RenvitroGongDanActivity form = Robolectric.buildActivity(RenvitroGongDanActivity.class, intent).setup().get();
    // the defaults: the user's street and community, the first entry of each dictionary, a new item number
    assertTrue(TestServer.waitUntil(() -> text(form, R.id.text_task_community).equals("求雨山社区")
        && !text(form, R.id.text_task_case_btype).isEmpty() && !text(form, R.id.text_task_item_level).isEmpty()
        && !text(form, R.id.text_filter).isEmpty() && !text(form, R.id.text_task_item_source).isEmpty()
        && !text(form, R.id.text_task_item_type).isEmpty() && !text(form, R.id.edit_task_itemId).isEmpty()));
    return form;
  }

  /**
   * Writes a 40 by 30 JPEG at quality 90 into the app's cache directory, replacing any file of
   * that name. The test class's native graphics mode gives the encoder a real implementation.
   */
  static File photo(String name) throws IOException {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    OutputStream out = new FileOutputStream(file);
    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    out.close();
    return file;
  }

  /** Taps a photo slot, picks 图库 and returns these files from the image picker. */
  static void choosePhotos(Activity form, int slot, File... files) {
    // The slot opens a pop menu; Pkgd.pick taps the gallery entry in the latest dialog.
    form.findViewById(slot).performClick();
    Pkgd.pick("图库");
    Intent picker = Pkgd.next(form);
    // Only the request is checked; the picker is not run, and its answer is built below.
    assertEquals(ImagesGridActivity.class.getName(), picker.getComponent().getClassName());
    ArrayList<ImageItem> items = new ArrayList<>();
    for (File f : files) {
      items.add(new ImageItem(f.getAbsolutePath(), f.getName(), 0));
    }
    Intent result = new Intent().putExtra("selectedList", items)
        .putExtra("isSelectOne", picker.getBooleanExtra("isSelectOne", false));
    // The request intent is passed so the form matches the result to what it asked for.
    shadowOf(form).receiveResult(picker, Activity.RESULT_OK, result);
  }

  @Test
  public void newOrderIsReportedThroughTheHandleScreen() throws IOException {
    RenvitroGongDanActivity form = openNew();
    assertEquals("工单登记", text(form, R.id.head_bar_title));
    assertEquals("江浦街道", text(form, R.id.text_task_street));
    assertEquals("张三", text(form, R.id.edit_task_appeal_people_name));
    assertTrue(text(form, R.id.edit_task_itemId).startsWith("PK"));
    // The second photo slot is hidden until the first one holds a photo, as the check after the
    // upload shows.
    assertEquals(View.GONE, form.findViewById(R.id.img_add_2).getVisibility());

    // street then its community, filter then its report type, big/small/detail case type
    form.findViewById(R.id.btn_street_select).performClick();
    // Changing the street clears the community, so the community is chosen after it. In the same
    // way the report type follows the filter and each case type follows the one above it.
    Pkgd.pick("顶山街道");
    assertEquals("", text(form, R.id.text_task_community));
    form.findViewById(R.id.btn_community_select).performClick();
    Pkgd.pick("大桥社区");
    form.findViewById(R.id.btn_filter).performClick();
    Pkgd.pick("社会治理");
    form.findViewById(R.id.btn_report_type).performClick();
    Pkgd.pick("矛盾纠纷");
    form.findViewById(R.id.btn_item_type_select).performClick();
    Pkgd.pick("投诉");
    form.findViewById(R.id.btn_case_btype_select).performClick();
    Pkgd.pick("市容环境");
    form.findViewById(R.id.btn_case_stype_select).performClick();
    Pkgd.pick("暴露垃圾");
    // Choosing the small type fills the detail type with a server default. Waiting for it keeps
    // that late default from overwriting the pick made next.
    TestServer.waitUntil(() -> text(form, R.id.text_task_case_dtype).equals("生活垃圾"));
    form.findViewById(R.id.btn_case_dtype_select).performClick();
    Pkgd.pick("建筑垃圾");

    // location from the map picker
    form.findViewById(R.id.btn_loc_select).performClick();
    Intent loc = Pkgd.next(form);
    assertEquals(LocSelectMapActivity.class.getName(), loc.getComponent().getClassName());
    // The form names itself as fromTag, which the location picker needs to accept a result.
    assertEquals(RenvitroGongDanActivity.class.getName(), loc.getStringExtra("fromTag"));
    // The coordinates come back as strings, and the form shows them joined as "lat,lng".
    shadowOf(form).receiveResult(loc, Activity.RESULT_OK,
        new Intent().putExtra("lat", "32.06").putExtra("lng", "118.62").putExtra("address", "大桥北路1号"));
    assertEquals("32.06,118.62", text(form, R.id.text_taskJdWd));
    assertEquals("大桥北路1号", text(form, R.id.edit_location_info));

    // the appeal person from the people picker
    form.findViewById(R.id.btn_appeal_people).performClick();
    Intent people = Pkgd.next(form);
    assertEquals(PeopleNewAddActivity1.class.getName(), people.getComponent().getClassName());
    // The form asks the people picker for selectType "all".
    assertEquals("all", people.getStringExtra("selectType"));
    HashMap<String, String> user = new HashMap<>();
    user.put("U002", "李四");
    // The result maps a user id to a name; the form shows the name and stores the id, as the
    // appealUserId check later shows.
    shadowOf(form).receiveResult(people, Activity.RESULT_OK, new Intent().putExtra("user", user));
    assertEquals("李四", text(form, R.id.edit_task_appeal_people_name));

    // a photo is uploaded as soon as it is chosen
    int attachments = Pkgd.data().getAsJsonArray("attachments").size();
    choosePhotos(form, R.id.img_add_1, photo("gd1.jpg"));
    // The upload starts as soon as the photo is chosen; its success toast marks the end.
    assertTrue(TestServer.waitUntil(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast())));
    assertEquals(attachments + 1, Pkgd.data().getAsJsonArray("attachments").size());
    assertEquals(View.VISIBLE, form.findViewById(R.id.img_add_2).getVisibility());

    // nanoTime makes the detail unique, so Pkgd.order and the list search find this order and no
    // other.
    String detail = "新工单" + System.nanoTime();
    ((EditText) form.findViewById(R.id.edit_itemDetail)).setText(detail);
    // Submitting opens the handle screen instead of saving right away; the order is saved there.
    form.findViewById(R.id.btn_form_submit).performClick();
    Intent handleIntent = Pkgd.next(form);
    assertEquals(PKGDQuestionHandleActivity.class.getName(), handleIntent.getComponent().getClassName());

    PKGDQuestionHandleActivity handle = Robolectric.buildActivity(PKGDQuestionHandleActivity.class, handleIntent).setup().get();
    // The progress indicator in the head bar goes away once the handle screen has finished
    // loading.
    assertTrue(TestServer.waitUntil(() -> handle.findViewById(R.id.head_bar_progress).getVisibility() == View.GONE));
    assertEquals(View.VISIBLE, handle.findViewById(R.id.layout_questionReport).getVisibility());
    assertEquals("请及时报送", text(handle, R.id.edit_questionReportContent));
    handle.findViewById(R.id.btn_form_submit).performClick();
    assertTrue(TestServer.waitUntil(() -> "数据已提交成功！".equals(ShadowToast.getTextOfLatestToast())));
    assertTrue(handle.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(handle).getResultCode());
    // The handle screen's result goes back to the form, which must then finish.
    shadowOf(form).receiveResult(handleIntent, Activity.RESULT_OK, shadowOf(handle).getResultIntent());
    assertTrue(form.isFinishing());

    JsonObject order = Pkgd.order(detail);
    assertNotNull(order);
    JsonObject m = order.getAsJsonObject("model");
    // Fields are stored as codes, not the labels picked: s02 and s02c01 for the chosen street and
    // community.
    assertEquals("s02", m.get("street").getAsString());
    assertEquals("s02c01", m.get("community").getAsString());
    assertEquals("r21", m.get("reportType").getAsString());
    assertEquals("2", m.get("itemType").getAsString());
    assertEquals("b1s1d2", m.get("itemDtype").getAsString());
    assertEquals("U002", m.get("appealUserId").getAsString());
    assertEquals("32.06", m.get("taskJd").getAsString());
    // atid shows that the order was saved at the question-report step.
    assertEquals("questionReport", order.get("atid").getAsString());
    assertFalse(order.get("attachmentIds").getAsString().isEmpty());
    assertEquals("张三", order.getAsJsonObject("advice").get("questionReportUserName").getAsString());

    // the saved order is in the to-do list
    Intent listIntent = new Intent("com.test.pkgd.app.baselist").putExtra("userid", "zhangsan").putExtra("title", "待处理工单");
    BaseListActivity list = Robolectric.buildActivity(BaseListActivity.class, listIntent).setup().get();
    ((EditText) list.findViewById(R.id.edit_search)).setText(detail);
    list.findViewById(R.id.btn_search).performClick();
    assertTrue(TestServer.waitUntil(() -> ((android.widget.ListView) list.findViewById(R.id.lv)).getAdapter().getCount() == 3));
  }

  @Test
  public void newOrderChecksAppealPersonAndPhotoOfSelfHandledItems() {
    RenvitroGongDanActivity form = openNew();
    // The appeal person is checked first: an empty field gets an error and submit starts no
    // screen.
    EditText appeal = (EditText) form.findViewById(R.id.edit_task_appeal_people_name);
    appeal.setText("");
    form.findViewById(R.id.btn_form_submit).performClick();
    assertEquals("请选择诉求人", appeal.getError().toString());
    assertNull(shadowOf(form).getNextStartedActivity());

    appeal.setText("张三");
    form.findViewById(R.id.btn_item_level_select).performClick();
    // Making the order self-handled makes a photo mandatory, so submit is refused with a toast.
    Pkgd.pick("自处置");
    form.findViewById(R.id.btn_form_submit).performClick();
    assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(form).getNextStartedActivity());
  }

  @Test
  public void existingOrderIsLockedWithAttachmentsDispatchRecordAndTimeline() throws IOException {
    // A file with known bytes, so the downloaded copy can be compared with it later.
    File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
    OutputStream out = new FileOutputStream(pdf);
    out.write("%PDF-1.4 test".getBytes("UTF-8"));
    out.close();
    // seedOrder copies a seeded order under new ids and uploads the photo and the PDF as its
    // attachments.
    JsonObject order = Pkgd.seedOrder(photo("scene.jpg"), pdf);
    // Type 66 opens the order as the tracking list does, read-only.
    RenvitroGongDanActivity form = Robolectric.buildActivity(RenvitroGongDanActivity.class, Pkgd.orderIntent(order, 66))
        .setup().get();
    LinearLayout files = (LinearLayout) form.findViewById(R.id.llt_item_1);
    // The attachments and the saved fields load in the background; this waits for both file rows
    // and the fields filled from the server.
    assertTrue(TestServer.waitUntil(() -> files.getChildCount() == 2 && text(form, R.id.text_task_case_stype).equals("占道经营")
        && text(form, R.id.text_task_street).equals("江浦街道") && text(form, R.id.text_task_community).equals("珠江社区")));
    assertEquals("查看", text(form, R.id.text_form_footer_right));
    assertEquals(order.getAsJsonObject("model").get("itemDetail").getAsString(), text(form, R.id.edit_itemDetail));
    assertEquals("江浦街道", text(form, R.id.text_task_street));
    assertEquals("珠江社区", text(form, R.id.text_task_community));
    assertEquals("32.0578,118.6255", text(form, R.id.text_taskJdWd));
    // In this mode the pickers and text fields are disabled, so the order cannot be edited.
    assertFalse(form.findViewById(R.id.btn_street_select).isEnabled());
    assertFalse(form.findViewById(R.id.edit_itemDetail).isEnabled());

    // dispatch record and timeline
    assertEquals(View.VISIBLE, form.findViewById(R.id.layout_task_dispatch).getVisibility());
    assertEquals("AJQ002", text(form, R.id.edit_caseId));
    assertEquals("2026-12-14 14:05", text(form, R.id.edit_taskDispatchTime));
    LinearLayout timeline = (LinearLayout) form.findViewById(R.id.llt_item_3);
    // One timeline row for each step; the last row holds the person who has the order now.
    assertEquals(3, timeline.getChildCount());
    assertEquals("问题上报(李四)", ((TextView) timeline.getChildAt(0).findViewById(R.id.title)).getText().toString());
    assertEquals("张三", ((TextView) timeline.getChildAt(2).findViewById(R.id.title)).getText().toString());
    assertEquals("待处理人：", ((TextView) timeline.getChildAt(2).findViewById(R.id.show_time)).getText().toString());

    // an image opens in the zoom viewer from the server's upload folder
    TextView image = (TextView) files.getChildAt(0).findViewById(R.id.text_title);
    assertEquals("scene.jpg", image.getText().toString());
    image.performClick();
    Intent zoom = Pkgd.next(form);
    assertEquals(ImageZoomDialog.class.getName(), zoom.getComponent().getClassName());
    // An image opens in the zoom viewer by URL from the server's upload folder; it is not
    // downloaded first.
    assertTrue(zoom.getStringExtra("img_url").startsWith(TestServer.get().baseUrl() + "/pkgd/njdtxzzf_upload_dir/"));
    assertTrue(Robolectric.buildActivity(ImageZoomDialog.class, zoom).setup().get().getTitle().toString().contains("scene.jpg"));

    // another file is downloaded and handed to a viewer app
    ((TextView) files.getChildAt(1).findViewById(R.id.text_title)).performClick();
    Intent view = Pkgd.next(form);
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("application/pdf", view.getType());
    assertEquals("%PDF-1.4 test", new String(java.nio.file.Files.readAllBytes(new File(view.getData().getPath()).toPath()), "UTF-8"));
  }
}
