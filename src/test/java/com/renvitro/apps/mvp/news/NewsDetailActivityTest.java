/*
 * Checks the article screen against the local test server. open builds the activity from an intent
 * carrying url, title and topic extras. The tests then read the toolbar title, the back icon's
 * drawable and the URL the WebView last loaded. Sharing is checked through its success toast.
 * Three cases that must load nothing are also covered: a blank title, no extras at all, and no
 * active network.
 */
package com.renvitro.apps.mvp.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvitro.apps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.TestServer;

/** The article screen: the page in the WebView under its title, the share, and the cases without a page. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

  /**
   * Passed as the url extra and expected back unchanged as the WebView's last loaded URL.
   */
  private static final String URL = "http://127.0.0.1:18080/resource/news/info.html?news_id=156431";

  @Before
  public void setUp() {
    // Called for its effect only, so the test server is in place before any activity is built.
    TestServer.get();
  }

  private static NewsDetailActivity open(String title) {
    Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
    i.putExtra("url", URL).putExtra("title", title).putExtra("topic", "居住证办理新规");
    // setup() runs create, start and resume, so the toolbar and the page load have already
    // happened when it returns.
    return Robolectric.buildActivity(NewsDetailActivity.class, i).setup().get();
  }

  private static String title(NewsDetailActivity a) {
    return ((TextView) a.findViewById(R.id.tv_toolbar_title)).getText().toString();
  }

  @Test
  public void showsThePageUnderItsTitleAndSharesIt() {
    NewsDetailActivity a = open("政策早读");
    assertEquals("政策早读", title(a));
    // getCreatedFromResId names the drawable resource the back view's background was inflated
    // from.
    assertEquals(R.drawable.arrow_back_hover, shadowOf(a.findViewById(R.id.iv_toolbar_back).getBackground()).getCreatedFromResId());
    assertEquals(URL, shadowOf((WebView) a.findViewById(R.id.wb_news_detail)).getLastLoadedUrl());

    // The share result arrives asynchronously, so the toast is polled with waitUntil rather than
    // read at once.
    a.findViewById(R.id.ll_toolbar_setting).performClick();
    assertTrue(TestServer.waitUntil(() -> "成功了".equals(ShadowToast.getTextOfLatestToast())));
  }

  @Test
  public void blankTitleMissingExtrasAndNoNetwork() {
    // A single space still falls back to the default title, so whitespace-only titles count as
    // blank.
    assertEquals("新闻详情", title(open(" ")));

    // With no extras there is no url: a toast is shown and the WebView never loads.
    NewsDetailActivity bare = Robolectric.buildActivity(NewsDetailActivity.class).setup().get();
    assertEquals("没有该新闻的详情页面", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf((WebView) bare.findViewById(R.id.wb_news_detail)).getLastLoadedUrl());

    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // Clearing the active network before the next open makes the activity start offline.
    shadowOf(cm).setActiveNetworkInfo(null);
    NewsDetailActivity offline = open("政策早读");
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("网络不可用，请检查网络设置",
        ((TextView) dialog.findViewById(R.id.dialog_download_text_context)).getText().toString());
    // Offline, the warning dialog is shown and the load is skipped, so the last URL stays null.
    assertNull(shadowOf((WebView) offline.findViewById(R.id.wb_news_detail)).getLastLoadedUrl());
  }
}
