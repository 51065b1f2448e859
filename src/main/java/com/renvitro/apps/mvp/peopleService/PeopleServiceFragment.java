/*
 * Shows the page named by the "url" fragment argument in a WebView, with a progress bar while it
 * loads. When the network is available, initData loads the URL and sets up the WebView: JavaScript
 * on, cached content preferred over the network, and zoom allowed without on-screen buttons. Links
 * opened inside the page load in the same WebView and are added to urlHistory. Without a network
 * it shows the no-network dialog and leaves the WebView unconfigured.
 */
package com.renvitro.apps.mvp.peopleService;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import butterknife.BindView;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseTitleFragment;
import com.renvitro.apps.mvp.base.Constants;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PeopleServiceFragment extends BaseTitleFragment {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    /**
     * Records the start URL and every link URL intercepted by the WebViewClient. Entries are only
     * ever added.
     */
    private ArrayList<String> urlHistory = new ArrayList<>();
    private long lastTime = 0L;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.people_service_fragment, container, false);
    }

    @Override
    protected void initData() {
        // The fragment must be created with arguments that hold a "url" string, because there is
        // no null check before use.
        Bundle bundle = getArguments();
        if (checkNetworkState(getActivity())) {
            String url = bundle.getString("url");
            webView.setTag(url);
            urlHistory.add(url);
            webView.loadUrl(url);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setAppCacheEnabled(true);
            // A cached copy is used even when it is stale, and the network is used only when
            // nothing is cached.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            settings.setSupportZoom(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            // setDisplayZoomControls exists only from API 11. Older devices hide the zoom buttons
            // through enableZoomButtons instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                settings.setBuiltInZoomControls(true); //设置支持缩放
                settings.setDisplayZoomControls(false); //设置不显示缩放按钮
            } else {
                enableZoomButtons();
            }


            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The link is loaded here and true is returned, which keeps navigation inside
                    // this WebView and lets the URL be recorded in urlHistory.
                    view.loadUrl(url);
                    urlHistory.add(url);
                    return true;
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The bar is hidden at 100 percent and otherwise shown with the current value.
                    if (newProgress == 100) {//加载网页进度

                        pbProgress.setVisibility(View.GONE);
                    } else {
                        pbProgress.setVisibility(View.VISIBLE);
                        pbProgress.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
        } else {
            Constants.showNoNetDialog(getActivity());
        }
    }

    /**
     * Reaches WebView's getZoomButtonsController through reflection to hide the zoom buttons. Any
     * failure is printed and ignored, which leaves built-in zoom on with its buttons still
     * visible.
     */
    private void enableZoomButtons() {
        try {
            webView.getSettings().setBuiltInZoomControls(true);
            Class<?> webviewClass = Class.forName("android.webkit.WebView");
            Method method = webviewClass.getMethod("getZoomButtonsController");
            ZoomButtonsController controller = (ZoomButtonsController) method.invoke(webView);
            controller.getZoomControls().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }
}
