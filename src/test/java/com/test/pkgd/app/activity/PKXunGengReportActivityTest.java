/*
 * Tests PKXunGengReportActivity in two modes: a new patrol plan, opened with only a user id, and
 * the report of an existing plan, opened with its row id and a type. setUp signs in and fixes the
 * last known GPS position so the form can show a current location. New plans take their point from
 * a map tap, their person and department from PeopleNewAddActivity1's result, and their times from
 * date-then-time dialogs. Reports add a type, a street and an uploaded photo. Each result is
 * looked up afterwards in TestServer's plans or reports arrays, and a finished plan reopened from
 * 我的巡更 must be read-only.
 */
package com.test.pkgd.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.test.pkgd.app.bean.NigntPlan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;

import replacement.TestServer;

/** 巡更上报: a new plan from the event page, and the report of a plan from 我的巡更. */
@RunWith(RobolectricTestRunner.class)
public class PKXunGengReportActivityTest {

  @Before
  public void setUp() {
    Pkgd.login();
    // The fix is set as the last known GPS location, so the form's location lookup has a position
    // without a running provider.
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(32.0592);
    fix.setLongitude(118.6281);
    fix.setTime(System.currentTimeMillis());
    LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static void pickTime(View button) {
    button.performClick();
    // Each time button opens a date dialog whose accept opens a time dialog; idling the main
    // looper after each accept lets the next dialog appear.
    for (int i = 0; i < 2; i++) { // the date, then the time
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private static PKXunGengReportActivity openPlan(JsonObject plan, int type) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PKXunGengReportActivity.class)
        .putExtra("rowId", plan.get("rowId").getAsString()).putExtra("type", type).putExtra("bl", new NigntPlan());
    return Robolectric.buildActivity(PKXunGengReportActivity.class, intent).setup().get();
  }

  private static JsonObject seedPlan(String status) {
    JsonObject plan = new JsonObject();
    // nanoTime makes the row id and task name unique in the shared server data, so lookups by task
    // or row id find this plan alone.
    String id = "NT" + System.nanoTime();
    plan.addProperty("rowId", id);
    plan.addProperty("status", status);
    plan.addProperty("task", "测试巡更" + id);
    plan.addProperty("beginTime", "2026-12-16T20:00:00");
    plan.addProperty("endTime", "2026-12-16T22:30:00");
    plan.addProperty("addr", "32.0578,118.6255");
    plan.addProperty("period", "夜间");
    plan.addProperty("personName", "张三");
    plan.addProperty("personId", "U001");
    plan.addProperty("org", "s01");
    plan.addProperty("createTime", "2026-12-16T08:00:00");
    plan.addProperty("createUser", "张三");
    // Adding to the plans array is what puts the plan on the server for the form and for the list
    // to load.
    Pkgd.data().getAsJsonArray("plans").add(plan);
    return plan;
  }

  @Test
  public void newPlanFromTheMapAndThePeoplePicker() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PKXunGengReportActivity.class).putExtra("userid", "zhangsan");
    PKXunGengReportActivity form = Robolectric.buildActivity(PKXunGengReportActivity.class, intent).setup().get();
    assertEquals("巡更上报", text(form, R.id.head_bar_title));
    // The form is ready once the signed-in user's name is in the person field and the location
    // text shows the current position from the fix set in setUp.
    assertTrue(TestServer.waitUntil(() -> "张三".equals(text(form, R.id.edit_xungeng_uname))
        && text(form, R.id.text_loc_info).contains("当前位置")));
    assertEquals(View.GONE, form.findViewById(R.id.layout_handleUser).getVisibility());

    // a tap on the map places the point and looks up its address
    View map = form.findViewById(R.id.bmapView);
    // The map must be laid out with a width, or the tap below would fall outside it.
    assertTrue(map.getWidth() > 0);
    long t = SystemClock.uptimeMillis();
    map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
    map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    String point = text(form, R.id.text_locationxy);
    // The tapped point is written as latitude,longitude near the fix from setUp, and the address
    // text leaves its unknown-place value once the lookup returns.
    assertTrue(point, point.matches("32\\.\\d+,118\\.\\d+"));
    assertTrue(TestServer.waitUntil(() -> !text(form, R.id.text_loc_info).endsWith("未知地点")));

    // the required person, then one from the picker
    String task = "新巡更计划" + System.nanoTime();
    ((EditText) form.findViewById(R.id.edit_taskname)).setText(task);
    EditText person = (EditText) form.findViewById(R.id.edit_xungeng_uname);
    // Clearing the person makes the submit stop on the form with an error on that field.
    person.setText("");
    form.findViewById(R.id.btn_form_submit).performClick();
    assertEquals("请选择巡更人员", person.getError().toString());
    form.findViewById(R.id.btn_xungeng_people).performClick();
    Intent picker = Pkgd.next(form);
    assertEquals(PeopleNewAddActivity1.class.getName(), picker.getComponent().getClassName());
    HashMap<String, String> user = new HashMap<>();
    user.put("U002", "李四");
    shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
        new Intent().putExtra("user", user).putExtra("Orgid", "O11").putExtra("Orgname", "江浦街道城管中队"));
    // The picker's reply replaces the person with the picked name; its user id and department id
    // are what the saved plan stores.
    assertEquals("李四", person.getText().toString());

    pickTime(form.findViewById(R.id.btn_beginTime));
    pickTime(form.findViewById(R.id.btn_endTime));
    assertTrue(text(form, R.id.text_beginTime).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    ((EditText) form.findViewById(R.id.edit_xungeng_commet)).setText("重点巡查");
    form.findViewById(R.id.btn_form_submit).performClick();
    assertTrue(TestServer.waitUntil(() -> "数据已提交成功！".equals(ShadowToast.getTextOfLatestToast())));
    assertTrue(form.isFinishing());

    JsonObject saved = null;
    for (JsonElement e : Pkgd.data().getAsJsonArray("plans")) {
      if (task.equals(e.getAsJsonObject().get("task").getAsString())) {
        saved = e.getAsJsonObject();
      }
    }
    assertNotNull(saved);
    // The saved plan keeps the map point as its address, the picked user and department ids, the
    // comment text under "period", and the begin time exactly as the form shows it.
    assertEquals(point, saved.get("addr").getAsString());
    assertEquals("U002", saved.get("personId").getAsString());
    assertEquals("O11", saved.get("org").getAsString());
    assertEquals("重点巡查", saved.get("period").getAsString());
    assertEquals(text(form, R.id.text_beginTime), saved.get("beginTime").getAsString());
  }

  @Test
  public void aRefusedNewPlanCanBeSubmittedAgain() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PKXunGengReportActivity.class).putExtra("userid", "zhangsan");
    PKXunGengReportActivity form = Robolectric.buildActivity(PKXunGengReportActivity.class, intent).setup().get();
    assertTrue(TestServer.waitUntil(() -> "张三".equals(text(form, R.id.edit_xungeng_uname))));

    // the server refuses a plan without a name; the form stays open for another try
    View submit = form.findViewById(R.id.btn_form_submit);
    submit.performClick();
    // The refusal arrives as a toast after the round trip, and the form stays open instead of
    // finishing.
    assertTrue(TestServer.waitUntil(() -> "请填写任务名称".equals(ShadowToast.getTextOfLatestToast())));
    assertFalse(form.isFinishing());
    assertTrue("the submit button stays disabled after the refusal", submit.isEnabled());

    String task = "重试巡更计划" + System.nanoTime();
    ((EditText) form.findViewById(R.id.edit_taskname)).setText(task);
    long t = SystemClock.uptimeMillis();
    // The second submit is a real touch at the button's centre, so it goes through only if the
    // button still takes touches after the refusal.
    submit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, submit.getWidth() / 2, submit.getHeight() / 2, 0));
    submit.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, submit.getWidth() / 2, submit.getHeight() / 2, 0));
    assertTrue(TestServer.waitUntil(() -> "数据已提交成功！".equals(ShadowToast.getTextOfLatestToast())));
    assertTrue(form.isFinishing());
    boolean saved = false;
    for (JsonElement e : Pkgd.data().getAsJsonArray("plans")) {
      // Any plan with the new name counts; the loop runs over the whole plans array.
      saved |= task.equals(e.getAsJsonObject().get("task").getAsString());
    }
    assertTrue(saved);
  }

  @Test
  public void reportOfAPlanWithAPhotoThenReadOnlyWhenFinished() throws IOException {
    JsonObject plan = seedPlan("未上报");
    PKXunGengReportActivity form = openPlan(plan, 67);
    // Type 67 loads the plan by its row id; the wait covers both the plan fields and the
    // target-type text, which fills in separately.
    assertTrue(TestServer.waitUntil(() -> plan.get("task").getAsString().equals(text(form, R.id.edit_taskname))
        && !text(form, R.id.text_target_type).isEmpty()));
    // The stored begin time is shown without its seconds and with a space in place of the T.
    assertEquals("2026-12-16 20:00", text(form, R.id.text_beginTime));
    assertEquals("32.0578,118.6255", text(form, R.id.text_locationxy));
    assertEquals("张三", text(form, R.id.text_handleUser));
    // For an existing plan the person field's row is hidden, and the assigned person is shown as
    // the handler instead.
    assertEquals(View.GONE, ((View) form.findViewById(R.id.edit_xungeng_uname).getParent()).getVisibility());

    form.findViewById(R.id.btn_addrType).performClick();
    Pkgd.pick("车辆巡查");
    form.findViewById(R.id.btn_street_select).performClick();
    Pkgd.pick("顶山街道");
    RenvitroGongDanActivityTest.choosePhotos(form, R.id.img_add_1, RenvitroGongDanActivityTest.photo("xg1.jpg"));
    // The photo is uploaded when chosen, before submit, and its success toast must come first so
    // the report can list it.
    assertTrue(TestServer.waitUntil(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast())));
    form.findViewById(R.id.btn_form_submit).performClick();
    assertTrue(TestServer.waitUntil(() -> "数据已提交成功！".equals(ShadowToast.getTextOfLatestToast())));

    JsonObject report = null;
    for (JsonElement e : Pkgd.data().getAsJsonArray("reports")) {
      if (plan.get("rowId").getAsString().equals(e.getAsJsonObject().get("tableId").getAsString())) {
        report = e.getAsJsonObject();
      }
    }
    assertNotNull(report);
    // The report stores the picked type and street as codes, 2 and s02 here, and a non-empty list
    // of attachment ids from the upload.
    assertEquals("2", report.get("addrType").getAsString());
    assertEquals("s02", report.get("org").getAsString());
    assertFalse(report.get("attachmentIds").getAsString().isEmpty());

    // now finished, 我的巡更 opens it as 68: read-only, with its photo listed and no footer
    Intent mine = new Intent("com.test.pkgd.app.baselist").putExtra("userid", "U001").putExtra("title", "我的巡更");
    BaseListActivity list = Robolectric.buildActivity(BaseListActivity.class, mine).setup().get();
    ((EditText) list.findViewById(R.id.edit_search)).setText(plan.get("task").getAsString());
    list.findViewById(R.id.btn_search).performClick();
    ListView lv = (ListView) list.findViewById(R.id.lv);
    int row = lv.getHeaderViewsCount();
    // One matching row means the adapter count is exactly headers plus one plus footers.
    assertTrue(TestServer.waitUntil(() -> lv.getAdapter().getCount() == row + 1 + lv.getFooterViewsCount()));
    lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, 0);
    Intent next = shadowOf(list).getNextStartedActivity();
    // Now that the plan has a report, the list opens it with type 68 instead of 67.
    assertEquals(68, next.getIntExtra("type", 0));
    PKXunGengReportActivity done = Robolectric.buildActivity(PKXunGengReportActivity.class, next).setup().get();
    LinearLayout files = (LinearLayout) done.findViewById(R.id.llt_item_1);
    // The read-only form lists the one uploaded file and shows the type by its name.
    assertTrue(TestServer.waitUntil(() -> files.getChildCount() == 1 && "车辆巡查".equals(text(done, R.id.text_addrType))));
    // The footer holding the submit button is hidden, and the fields and pickers are disabled, so
    // nothing can be changed.
    assertEquals(View.GONE, done.findViewById(R.id.foot).getVisibility());
    assertFalse(done.findViewById(R.id.edit_taskname).isEnabled());
    assertFalse(done.findViewById(R.id.btn_addrType).isEnabled());
  }
}
