package com.renvitro.apps.mvp.qyfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import replacement.TestServer;

/** Report progress: the report's fields, the progress table, the feedback and the satisfaction of a finished report. */
@RunWith(RobolectricTestRunner.class)
public class JdcxActivityTest {
  private static int seq;

  @Before
  public void setUp() {
    TestServer.get();
  }

  /** Stores an enterprise report of its own with the given status and two progress steps. */
  private static JsonObject report(String status) {
    String id = "QT" + System.nanoTime() + (seq++);
    JsonObject r = new JsonObject();
    r.addProperty("id", id);
    r.addProperty("reporter", "14600000000");
    r.addProperty("status", status);
    r.addProperty("description", "仓库消防通道被占用" + id);
    r.addProperty("reportdate", "2026-12-10T09:30:00");
    r.addProperty("posCn", "江浦街道纬七路9号");
    r.addProperty("applyQy", "纬七物流有限公司");
    r.addProperty("qyType", "2");
    r.addProperty("photosPath", "");
    r.addProperty("isMost", "0");
    r.addProperty("clfk", "已通知物业清理");
    JsonArray steps = new JsonArray();
    String[][] rows = {{"受理", "2026-12-10T10:00:00"}, {"办结", "2026-12-11T16:20:00"}};
    for (String[] s : rows) {
      JsonObject step = new JsonObject();
      step.addProperty("tableId", id);
      step.addProperty("currentActname", s[0]);
      step.addProperty("creatorUsername", "李四");
      step.addProperty("createTime", s[1]);
      steps.add(step);
    }
    r.add("signList", steps);
    synchronized (TestServer.get().data) {
      Ent.ent().getAsJsonArray("jdcx").add(r);
    }
    return r;
  }

  private static JdcxActivity open(JsonObject r) {
    JdcxActivity a = Robolectric.buildActivity(JdcxActivity.class,
        new Intent().putExtra("rowId", r.get("id").getAsString())).setup().get();
    TestServer.waitUntil(() -> text(a, R.id.tv_qy_name).equals("纬七物流有限公司"));
    return a;
  }

  private static String text(JdcxActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void finishedReportShowsProgressAndTakesSatisfaction() {
    JsonObject r = report("7");
    JdcxActivity a = open(r);
    assertEquals("江浦街道纬七路9号", text(a, R.id.tv_adress));
    assertEquals("2026-12-10 09:30:00", text(a, R.id.tv_apply_date));
    assertEquals(r.get("description").getAsString(), text(a, R.id.ed_report_detail));
    assertEquals("治安", ((Spinner) a.findViewById(R.id.tv_qysb_type)).getSelectedItem());
    ListView steps = a.findViewById(R.id.jd_list);
    assertEquals(View.VISIBLE, a.findViewById(R.id.li_jd).getVisibility());
    assertEquals(3, steps.getAdapter().getCount());
    Map<?, ?> last = (Map<?, ?>) steps.getAdapter().getItem(2);
    assertEquals("办结", last.get("cljd"));
    assertEquals("李四", last.get("cjr"));
    assertEquals("2026-12-11 16:20:00", last.get("clsj"));
    assertEquals("已通知物业清理", text(a, R.id.ed_clfk));
    assertEquals(View.VISIBLE, a.findViewById(R.id.myd_Rel).getVisibility());
    assertEquals(View.VISIBLE, a.findViewById(R.id.rl_all_upload).getVisibility());

    ((Spinner) a.findViewById(R.id.tv_myd_type)).setSelection(1);
    Ent.click(a.findViewById(R.id.rl_all_upload));
    TestServer.waitUntil(a::isFinishing);
    assertEquals("满意度反馈成功", ShadowToast.getTextOfLatestToast());
    assertEquals("基本满意", r.get("myd").getAsString());
    assertEquals("1", r.get("isReport").getAsString());
  }

  @Test
  public void satisfactionIsShownReadOnlyOnceGivenAndNotBeforeTheEnd() {
    JsonObject rated = report("7");
    rated.addProperty("isReport", "1");
    rated.addProperty("myd", "不满意");
    JdcxActivity a = open(rated);
    assertEquals(View.VISIBLE, a.findViewById(R.id.myd_Rel).getVisibility());
    assertEquals("不满意", ((Spinner) a.findViewById(R.id.tv_myd_type)).getSelectedItem());
    assertEquals(View.GONE, a.findViewById(R.id.rl_all_upload).getVisibility());

    JsonObject open = report("1");
    open.remove("clfk");
    JdcxActivity b = open(open);
    assertEquals(View.GONE, b.findViewById(R.id.li_jd).getVisibility());
    assertEquals(View.GONE, b.findViewById(R.id.myd_Rel).getVisibility());
    assertEquals(View.GONE, b.findViewById(R.id.ed_clfk).getVisibility());
    assertEquals(View.GONE, b.findViewById(R.id.rl_all_upload).getVisibility());
    assertTrue(text(b, R.id.ed_report_detail).startsWith("仓库消防通道被占用"));
  }
}
