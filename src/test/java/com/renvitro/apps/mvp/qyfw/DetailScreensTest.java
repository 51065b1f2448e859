/*
 * Opens each enterprise-service detail activity with an Intent that carries a rowId and other
 * extras, then checks the filled fields. The open helper builds the activity and polls until
 * detil_title shows the expected title, because server data arrives asynchronously; text reads any
 * TextView. XyaqActivity is built without open, since its fields come only from extras.
 * ZfgjActivity is opened twice, and the type extra chooses between server content and extras.
 */
package com.renvitro.apps.mvp.qyfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renvitro.apps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.TestServer;

/** The detail screens the lists open, each filled from its mobileEnt_*Detil call or from its extras. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

  @Before
  public void setUp() {
    TestServer.get();
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static <T extends Activity> T open(Class<T> cls, Intent extras, String title) {
    T a = Robolectric.buildActivity(cls, extras).setup().get();
    // The waitUntil result is ignored here; if the title never arrives, the asserts that follow
    // fail instead.
    TestServer.waitUntil(() -> text(a, R.id.detil_title).equals(title));
    return a;
  }

  @Test
  public void guideAndTrafficShowTheirRecord() {
    // Record F001 is expected to show a 5-day limit, its materials and the 服务指南 toolbar title.
    FwznActivity guide = open(FwznActivity.class, new Intent().putExtra("rowId", "F001"), "营业执照办理指南");
    assertEquals("5", text(guide, R.id.service_detil_day));
    // startsWith is used because the detail text goes on past the first sentence.
    assertTrue(text(guide, R.id.service_detil).startsWith("申请材料：申请书、身份证明、经营场所证明。"));
    assertEquals("服务指南", text(guide, R.id.tv_toolbar_title));

    JtglActivity traffic = open(JtglActivity.class, new Intent().putExtra("rowId", "J001"), "企业开办全流程");
    assertEquals("3", text(traffic, R.id.service_detil_day));
    assertTrue(text(traffic, R.id.service_detil).startsWith("登记、刻章、申领发票一次办结。"));

    // This local is named text, but the call text(text, ...) still reaches the helper, because
    // Java keeps method and variable names apart.
    YwcxActivity text = open(YwcxActivity.class, new Intent().putExtra("rowId", "J002"), "单位社保登记");
    assertEquals("1", text(text, R.id.service_detil_day));
  }

  @Test
  public void schoolShowsTheExtrasOfItsRow() {
    Intent row = new Intent().putExtra("rowId", "X002").putExtra("schoolName", "求雨山中学")
        .putExtra("schoolAdress", "江浦街道求雨山路20号").putExtra("schoolDept", "江浦派出所")
        .putExtra("schoolPlc", "刘警官").putExtra("schoolPerson", "钱老师").putExtra("personNumber", "900");
    XyaqActivity a = Robolectric.buildActivity(XyaqActivity.class, row).setup().get();
    // The ids are listed in the same order as the extras, so one Arrays.toString comparison checks
    // all six fields at once.
    String[] shown = {text(a, R.id.xxmc), text(a, R.id.xxdz), text(a, R.id.hxdw), text(a, R.id.xqpcs),
        text(a, R.id.lxr), text(a, R.id.lxdh)};
    assertEquals("[求雨山中学, 江浦街道求雨山路20号, 江浦派出所, 刘警官, 钱老师, 900]", java.util.Arrays.toString(shown));
  }

  @Test
  public void policeInTheGridShowsPioneersOrAnExperience() {
    // With type myxf, the toolbar reads 每月先锋榜 while the title and body come from the server's myxf
    // record.
    ZfgjActivity pioneers = open(ZfgjActivity.class,
        new Intent().putExtra("rowId", "myxf").putExtra("type", "myxf"), "民意信访须知");
    assertEquals("每月先锋榜", text(pioneers, R.id.tv_toolbar_title));
    assertTrue(text(pioneers, R.id.et_personal_feedback).startsWith("企业反映诉求可通过本栏目提交"));

    // With any other type, the title and the HTML deal come from extras. The field shows deal
    // without its tags, and the trim allows for whitespace around it.
    ZfgjActivity experience = open(ZfgjActivity.class, new Intent().putExtra("rowId", "V002")
        .putExtra("title", "小微企业减税降费指引").putExtra("deal", "<p>符合条件的小微企业享受所得税优惠。</p>")
        .putExtra("type", "政策解读"), "小微企业减税降费指引");
    assertEquals("经验交流", text(experience, R.id.tv_toolbar_title));
    assertEquals("符合条件的小微企业享受所得税优惠。", text(experience, R.id.et_personal_feedback).trim());
  }
}
