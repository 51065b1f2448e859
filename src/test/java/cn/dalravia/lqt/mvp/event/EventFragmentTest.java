/*
 * Checks the first page of HomeActivity: its to-do and news lists, the links they open and four
 * shortcut buttons. setUp signs in the seed user and builds HomeActivity. click idles a frame,
 * clicks a view by id and returns the intent that click started. The first test waits for 2 to-dos
 * and 3 news rows and then follows each link; the second checks the action or target and the
 * extras each shortcut puts on its intent.
 */
package cn.dalravia.lqt.mvp.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dalravia.lqt.mvp.home.HomeActivity;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.news.NewsDetailActivity;
import com.renvitro.apps.mvp.news.list.NewsListActivity;
import com.test.pkgd.app.activity.PKXunGengReportActivity;
import com.test.pkgd.app.activity.RenvitroGongDanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.TestServer;

/** The LQT home's first page: the work-order to-dos, banner and news, and the four shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class EventFragmentTest {

  private HomeActivity home;

  @Before
  public void setUp() {
    Ui.signedIn();
    home = Robolectric.buildActivity(HomeActivity.class).setup().get();
  }

  /**
   * Returns null when the click starts no activity.
   */
  private Intent click(int id) {
    Ui.nextFrame();
    home.findViewById(id).performClick();
    return shadowOf(home).getNextStartedActivity();
  }

  @Test
  public void todosNewsAndLinks() {
    RecyclerView todos = home.findViewById(R.id.rv_event_list);
    RecyclerView news = home.findViewById(R.id.rv_news_list);
    // Both lists load asynchronously; the expected counts come from the seed data.
    assertTrue(TestServer.waitUntil(() -> Ui.count(todos) == 2 && Ui.count(news) == 3));
    assertEquals(View.VISIBLE, home.findViewById(R.id.news_banner_img).getVisibility());

    Ui.row(todos, 0).findViewById(R.id.rl_event_onclick).performClick();
    Intent order = shadowOf(home).getNextStartedActivity();
    assertEquals(RenvitroGongDanActivity.class.getName(), order.getComponent().getClassName());
    // The order row must pass a non-empty taskRowid to the work-order screen.
    assertTrue(order.getStringExtra("taskRowid").length() > 0);

    Ui.row(news, 0).performClick();
    Intent article = shadowOf(home).getNextStartedActivity();
    assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
    assertTrue(article.getStringExtra("url").length() > 0);
    Intent more = click(R.id.tv_news_more);
    assertEquals(NewsListActivity.class.getName(), more.getComponent().getClassName());
    assertEquals("1", more.getStringExtra("type"));
    Ui.nextFrame();
    // The policy link starts no activity; it moves the view pager to page 1.
    home.findViewById(R.id.tv_policy_more).performClick();
    assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
  }

  @Test
  public void shortcutsStartTheWorkOrderScreens() {
    Intent add = click(R.id.ll_event_up);
    assertEquals("com.test.pkgd.app.gongdan", add.getAction());
    // The new-order intent carries the signed-in user's stored name as userid.
    assertEquals("13800000001", add.getStringExtra("userid"));
    Intent patrol = click(R.id.ll_daily_patrol);
    assertEquals("com.test.pkgd.app.baselist", patrol.getAction());
    assertEquals("我的巡更", patrol.getStringExtra("title"));
    Intent track = click(R.id.ll_redeem);
    // Patrol and tracking share one action and are told apart by the title extra.
    assertEquals("com.test.pkgd.app.baselist", track.getAction());
    assertEquals("工单跟踪", track.getStringExtra("title"));
    // This shortcut names its activity class rather than an action.
    assertEquals(PKXunGengReportActivity.class.getName(), click(R.id.ll_app_promotion).getComponent().getClassName());
  }
}
