/*
 * Shows the "便民通道" web form in a WebView and offers a toolbar action that opens
 * MyApplyServiceListActivity. setListener sets up the toolbar and the WebView. The page can call a
 * JavaScript object named "android" to show toasts when a submission succeeds or a field is empty.
 * The toolbar back action and the back key follow the same rule: the screen closes when the
 * WebView cannot go back or when its current URL still starts with the start URL kept in the tag;
 * otherwise the WebView steps back one page. On API 23 and above, permissions are requested before
 * the layout is set.
 */
package com.renvitro.apps.mvp.peopleService;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyToolBarView;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PeopleServiceTabActivity extends BaseActivity {
    @BindView(R.id.tb_even_state_list)
    MyToolBarView tbEvenStateList;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    private ArrayList<String> urlHistory = new ArrayList<>();
    /**
     * The base comes from the system property "resource.base.url", with a built-in address as the
     * fallback, and the page path is appended to it. The base must therefore end with "/".
     */
    private static final String url = System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html";

    @Override
    protected void setLayoutView() {
        // Runtime permissions are requested only on API 23 (M) and above, using request code 123.
        // onRequestPermissionsResult is empty, so the result leads to no action here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS,
                    },
                    123);
        }
        setContentView(R.layout.activity_people_service);
    }

    @Override
    protected void setListener() {
        super.setListener();
        tbEvenStateList.setTitle("便民通道");
        tbEvenStateList.setTvSettingVisibility(true);
        tbEvenStateList.setSetting("我的提报");
        tbEvenStateList.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View v) {
                if (webView.canGoBack()) {
                    // The tag holds the start URL. For example, while the page is still index.html
                    // or a URL that extends it, back closes the screen; from any other page it
                    // goes back one step.
                    if (webView.getUrl().startsWith(webView.getTag().toString())) {
                        finish();
                    } else {
                        webView.goBack();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onSetListener(View v) {
                // Opens the list of the user's own reports.
                startActivity(new Intent(mContext, MyApplyServiceListActivity.class));
            }
        });

        // The WebView is configured only when checkNetworkState from BaseActivity reports a
        // connection.
        if (checkNetworkState()) {
            webView.setTag(url);
            urlHistory.add(url);
            webView.loadUrl(url);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // Unlike PeopleServiceFragment, this screen turns off the app cache and keeps the
            // default cache mode.
            settings.setAppCacheEnabled(false);
            settings.setSupportZoom(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                settings.setBuiltInZoomControls(true); //设置支持缩放
                settings.setDisplayZoomControls(false); //设置不显示缩放按钮
            } else {
                enableZoomButtons();
            }


            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    // Each link the page opens is loaded in this WebView and recorded in
                    // urlHistory.
                    urlHistory.add(url);
                    return true;
                }
            });

            // Page scripts can call android.submitOk() and android.notNull(name), because only
            // methods marked @JavascriptInterface are visible to them. notNull shows the given
            // field name followed by "不能为空".
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void submitOk() {
                    TispToastFactory.getToast(mContext, "提交成功").show();
                }

                @JavascriptInterface
                public void notNull(String str) {
                    TispToastFactory.getToast(mContext, str + "不能为空").show();
                }
            }, "android");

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
            Constants.showNoNetDialog(mContext);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Looks up the method before it enables built-in zoom. If getZoomButtonsController cannot be
     * found, built-in zoom is never enabled on these older devices. Any exception is printed and
     * otherwise ignored.
     */
    private void enableZoomButtons() {
        try {
            Class<?> webviewClass = Class.forName("android.webkit.WebView");
            Method method = webviewClass.getMethod("getZoomButtonsController");
            webView.getSettings().setBuiltInZoomControls(true);
            ZoomButtonsController zoomController = (ZoomButtonsController) method.invoke(webView);
            zoomController.getZoomControls().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long lastTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are bound after super.onCreate returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same close-or-go-back rule as the toolbar back action. false is
        // returned for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                if (webView.getUrl().startsWith(webView.getTag().toString())) {
                    finish();
                } else {
                    webView.goBack();
                }
            } else {
                finish();
            }
        }
        return false;
    }
}
