/*
 * Checks the enterprise home screen QyfwActivity. The first test logs in and waits for the
 * online/registered line and three news rows. It then checks the web page URL, the news and banner
 * clicks, and the activity each tile starts. The next helper clicks a view through Ent.click and
 * returns the intent that click started. The second test clicks the navigation tile before and
 * after the map app's package is installed.
 */
package com.renvitro.apps.mvp.qyfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.news.NewsDetailActivity;
import com.renvitro.apps.mvp.news.list.NewsListActivity;
import com.test.pkgd.app.activity.BaseListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.TestServer;

/** The enterprise home: page, banners, news, counts, and where each tile leads. */
@RunWith(RobolectricTestRunner.class)
public class QyfwActivityTest {

  @Before
  public void setUp() {
    TestServer.get();
  }

  /**
   * Ent.click turns clicks back on and runs the main looper, so the click's startActivity is
   * recorded before getNextStartedActivity reads it.
   */
  private static Intent next(QyfwActivity a, int id) {
    Ent.click(a.findViewById(id));
    return shadowOf(a).getNextStartedActivity();
  }

  @Test
  public void homeShowsCountsNewsAndOpensEachTile() {
    Ent.login();
    QyfwActivity a = Robolectric.buildActivity(QyfwActivity.class).setup().get();
    // Intents started during setup are cleared, so each getNextStartedActivity below returns only
    // what the test's own clicks started.
    shadowOf(a).clearNextStartedActivities();
    TextView online = a.findViewById(R.id.online_Person);
    RecyclerView news = a.findViewById(R.id.rv_news_list);
    TestServer.waitUntil(() -> online.getText().toString().contains("在线人员/注册人员")
        && news.getAdapter().getItemCount() == 3);
    // entUsers grows with every Ent.login in the run, so the registered count is read from the
    // server data instead of being fixed.
    int users = Ent.ent().getAsJsonArray("entUsers").size();
    assertTrue(online.getText().toString().endsWith("/" + users + "\n在线人员/注册人员"));
    assertTrue(((TextView) a.findViewById(R.id.sign_qy)).getText().toString().endsWith("\n注册企业数"));
    // Both URLs are built from the resource.base.url system property that the test run sets.
    assertEquals(System.getProperty("resource.base.url") + "news/pkm/index.html",
        shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    assertEquals(3, news.getAdapter().getItemCount());

    // Measuring and laying out the RecyclerView creates its view holders; without this,
    // findViewHolderForAdapterPosition returns null.
    news.measure(0, 0);
    news.layout(0, 0, 1000, 2000);
    news.findViewHolderForAdapterPosition(0).itemView.performClick();
    Intent article = shadowOf(a).getNextStartedActivity();
    assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
    assertTrue(article.getStringExtra("url").length() > 0);

    // The banner's first child is its ViewPager, and page 0 is the first banner image.
    ViewPager pages = (ViewPager) ((ViewGroup) a.findViewById(R.id.news_banner_img)).getChildAt(0);
    pages.getChildAt(0).performClick();
    assertEquals(System.getProperty("resource.base.url") + "news/info.html?news_id=156534",
        shadowOf(a).getNextStartedActivity().getStringExtra("url"));

    Intent more = next(a, R.id.tv_news_more);
    assertEquals(NewsListActivity.class.getName(), more.getComponent().getClassName());
    // The more link opens the news list with type "5".
    assertEquals("5", more.getStringExtra("type"));

    // tiles and titles are parallel arrays: tile i must open BaseListActivity with title i.
    int[] tiles = {R.id.fwzn, R.id.jdcx, R.id.traffic_control, R.id.school_safe, R.id.ll_zfgjjwg};
    String[] titles = {"服务指南", "进度查询", "交通管理", "校园安全", "政法干警进网格"};
    for (int i = 0; i < tiles.length; i++) {
      Intent list = next(a, tiles[i]);
      assertEquals(BaseListActivity.class.getName(), list.getComponent().getClassName());
      assertEquals(titles[i], list.getStringExtra("title"));
    }
    // The suggestion tile and the booking tile both open YjjyActivity.
    assertEquals(YjjyActivity.class.getName(), next(a, R.id.ll_suggestion).getComponent().getClassName());
    assertEquals(YjjyActivity.class.getName(), next(a, R.id.ll_yyfw).getComponent().getClassName());
    assertEquals(QysbActivity.class.getName(), next(a, R.id.qy_apply).getComponent().getClassName());
  }

  @Test
  public void navigationNeedsTheMapApp() {
    // No login is needed here, because the navigation tile only checks for the map app.
    QyfwActivity a = Robolectric.buildActivity(QyfwActivity.class).setup().get();
    shadowOf(a).clearNextStartedActivities();
    Ent.click(a.findViewById(R.id.ll_gaode));
    assertEquals("暂未安装高德地图", ShadowToast.getTextOfLatestToast());
    // Without the package, only a toast appears and nothing is started.
    assertEquals(null, shadowOf(a).getNextStartedActivity());

    PackageInfo map = new PackageInfo();
    map.packageName = "com.autonavi.minimap";
    // Registering a PackageInfo under that package name is enough for the app's check to find the
    // map app.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
    Intent navi = next(a, R.id.ll_gaode);
    assertEquals(Intent.ACTION_VIEW, navi.getAction());
    assertTrue(navi.getDataString().startsWith("androidamap://navi?"));
    // The destination coordinates are fixed in the screen's navigation URI.
    assertTrue(navi.getDataString().contains("lat=32.066778&lon=118.627175"));
  }
}
