/*
 * Drives the news tab inside a freshly built HomeActivity against the local test server. open
 * waits until both lists are filled from the server. newsTitle lays out the news list so its rows
 * can be read. clickAndNext clicks a view and returns the activity that the click started. The
 * tests cover the banner and lists, a pull-to-refresh that picks up edited server data, the
 * one-time ad popup, and the toolbar and tiles logged out and in. Edits to the shared server data
 * are made under its lock and undone in finally.
 */
package com.renvitro.apps.mvp.news.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitro.apps.MyApplication;
import com.renvitro.apps.R;
import com.renvitro.apps.dialog.ADDialog;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.home.HomeActivity;
import com.renvitro.apps.mvp.login.LoginActivity;
import com.renvitro.apps.mvp.news.NewsDetailActivity;
import com.renvitro.apps.mvp.news.list.NewsListActivity;
import com.renvitro.apps.mvp.personal.PersonalActivity;
import com.renvitro.apps.mvp.personal.dailysign.DailySignActivity;
import com.renvitro.apps.mvp.qyfw.QyfwActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.bgabanner.BGABanner;
import in.srain.cube.views.ptr.PtrFrameLayout;
import replacement.TestServer;

/** The news tab of the citizen home: banner, three news, two policy cards, refresh, ad popup, tiles, toolbar. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

  /**
   * Both fields are set by open and read by every helper, so each test must call open first.
   */
  private HomeActivity home;
  private View news;

  @Before
  public void setUp() {
    TestServer.get();
    // Clears any user left by another test, so clicks start logged out.
    Constants.mUser = null;
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE);
  }

  private void open(boolean ad) {
    // Set before the activity is built so the first banner load sees it.
    MyApplication.shouldShowAd = ad;
    home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // The fragment is found by its tag, and its root view is what every lookup searches.
    Fragment f = home.getSupportFragmentManager().findFragmentByTag("NewsFragment");
    news = f.getView();
    // open returns only once 3 news rows and 2 policy cards are present.
    assertTrue(TestServer.waitUntil(() -> rows(R.id.rv_news_list) == 3 && rows(R.id.rv_news_policy) == 2));
  }

  private int rows(int list) {
    RecyclerView.Adapter a = ((RecyclerView) news.findViewById(list)).getAdapter();
    // Returns 0 while no adapter is attached, so waitUntil can poll before the first load.
    return a == null ? 0 : a.getItemCount();
  }

  private String newsTitle(int position) {
    RecyclerView rv = news.findViewById(R.id.rv_news_list);
    // Measuring at 480 wide and at most 2000 high, then laying out, gives the list a size to bind
    // rows into. Without it, findViewHolderForAdapterPosition finds no holder.
    rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
    rv.layout(0, 0, 480, rv.getMeasuredHeight());
    return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_news_title)).getText().toString();
  }

  private Intent clickAndNext(View v) {
    v.performClick();
    // The condition is already true; the call only gives pending work a turn before the started
    // activity is read.
    TestServer.waitUntil(() -> true);
    return shadowOf(home).getNextStartedActivity();
  }

  /**
   * Linear search of the server's citizen news by news_id; returns null when none matches.
   */
  private static JsonObject storedNews(String id) {
    for (JsonElement n : TestServer.get().data.getAsJsonObject("citizen").getAsJsonArray("news")) {
      if (id.equals(n.getAsJsonObject().get("news_id").getAsString())) return n.getAsJsonObject();
    }
    return null;
  }

  /**
   * Ten evenly spaced moves 10 ms apart, then the up event at 120 ms. Dragging from 100 to 500
   * moves through 140, 180 and on to 500.
   */
  private static void drag(View v, float fromY, float toY) {
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
    for (int i = 1; i <= 10; i++) {
      v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
    }
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
  }

  @Test
  public void showsBannerNewsAndPolicyAndAPullReloadsThem() {
    open(false);
    BGABanner banner = news.findViewById(R.id.news_banner_img);
    assertEquals(View.VISIBLE, banner.getVisibility());
    // The banner's first child is its ViewPager, with one page per banner item.
    assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    assertEquals("联勤联动中心开展冬季消防安全大检查", newsTitle(0));

    JsonObject first;
    String title;
    // The lock is on the shared server data, the same one the finally block takes to restore it.
    synchronized (TestServer.get().data) {
      first = storedNews("156534");
      title = first.get("title").getAsString();
      first.addProperty("title", "刷新后的标题");
    }
    try {
      ViewGroup ptr = news.findViewById(R.id.ptr_frame);
      TextView header = (TextView) ptr.getChildAt(1);
      // Advances the main looper 1100 ms so the automatic refresh from opening ends before a
      // manual pull.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the first auto refresh has ended
      assertTrue(TestServer.waitUntil(() -> header.getText().toString().startsWith("下拉刷新")));
      // A 400-pixel downward drag; the header must switch to its refreshing text at once.
      drag(ptr, 100, 500);
      assertTrue(header.getText().toString().startsWith("正在刷新..."));
      // The edited title in row 0 proves the pull refetched from the server.
      assertTrue(TestServer.waitUntil(() -> "刷新后的标题".equals(newsTitle(0))));
    } finally {
      synchronized (TestServer.get().data) {
        // Restores the title even when an assertion failed, because other tests read the same
        // data.
        first.addProperty("title", title);
      }
    }
    Intent detail = clickAndNext(((RecyclerView) news.findViewById(R.id.rv_news_list)).findViewHolderForAdapterPosition(0).itemView);
    assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
    // The title extra is the column name, not the headline the row shows.
    assertEquals("联勤快讯", detail.getStringExtra("title"));
    assertTrue(detail.getStringExtra("url").endsWith("/resource/news/info.html?news_id=156534"));
  }

  @Test
  public void firstBannerLoadPopsTheAdsWhoseRowOpensTheArticle() {
    open(true);
    ADDialog ad = null;
    // Keeps the last ADDialog among all dialogs shown so far.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d instanceof ADDialog) ad = (ADDialog) d;
    }
    assertNotNull(ad);
    // Showing the popup clears the flag, so a second home screen would not show it again.
    assertFalse(MyApplication.shouldShowAd);
    RecyclerView rows = ad.findViewById(R.id.rcv_ad);
    assertEquals(3, rows.getAdapter().getItemCount());
    // Waits until the third row is bound before reading rows by position.
    assertTrue(TestServer.waitUntil(() -> rows.findViewHolderForAdapterPosition(2) != null));
    View pic = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_news_pic);
    // the dialog is wide enough for the picture and its text beside it
    assertTrue(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_news_content).getWidth() > pic.getWidth());
    // The third ad row opens article 156431, and the click also dismisses the dialog.
    Intent detail = clickAndNext(rows.findViewHolderForAdapterPosition(2).itemView);
    assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals("政策早读", detail.getStringExtra("title"));
    assertTrue(detail.getStringExtra("url").endsWith("news_id=156431"));
    assertFalse(ad.isShowing());
  }

  @Test
  public void tilesAndToolbarAskForLoginThenOpenTheirScreens() {
    open(false);
    // Logged out, the tile shows a login prompt instead of starting a screen.
    clickAndNext(news.findViewById(R.id.ll_qy_fw));
    Dialog prompt = ShadowDialog.getLatestDialog();
    assertEquals("您还没有登录，是否去登录？",
        ((TextView) prompt.findViewById(R.id.dialog_download_text_context)).getText().toString());
    Intent login = clickAndNext(prompt.findViewById(R.id.dialog_download_text_yes));
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    // The toolbar back slot also prompts while logged out; the test checks for a new, showing
    // dialog.
    clickAndNext(news.findViewById(R.id.ll_toolbar_back));
    assertTrue(ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());

    // The more entry needs no login and opens the list with type "3".
    Intent more = clickAndNext(news.findViewById(R.id.ll_redeem));
    assertEquals(NewsListActivity.class.getName(), more.getComponent().getClassName());
    assertEquals("3", more.getStringExtra("type"));

    TestServer.waitUntil(() -> true);
    // Setting Constants.mUser directly counts as logged in, so the tile and both toolbar slots now
    // start their screens.
    Constants.mUser = new com.google.gson.Gson().fromJson(
        "{detail:{token:'t',userinfo:{user_name:'13800000001'}}}", com.renvitro.apps.data.beans.UserBean.class);
    assertEquals(QyfwActivity.class.getName(), clickAndNext(news.findViewById(R.id.ll_qy_fw)).getComponent().getClassName());
    assertEquals(PersonalActivity.class.getName(), clickAndNext(news.findViewById(R.id.ll_toolbar_back)).getComponent().getClassName());
    assertEquals(DailySignActivity.class.getName(), clickAndNext(news.findViewById(R.id.ll_toolbar_setting)).getComponent().getClassName());
  }
}
