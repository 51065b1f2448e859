/*
 * Shows one news article in a WebView and lets the user share its link through the share SDK. The
 * article's url, title and topic arrive as Intent extras read in processLogic. The toolbar's share
 * button reuses the same url and topic, so sharing relies on processLogic having stored them
 * first. The page loads only when checkNetworkState reports a connection, and otherwise a
 * no-network dialog appears. Links clicked inside the page stay in the same WebView, a progress
 * bar tracks loading, and share results arriving in onActivityResult are passed on to the SDK.
 */
package com.renvitro.apps.mvp.news;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.weight.MyToolBarView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Method;

public class NewsDetailActivity extends BaseActivity {

    /**
     * Set from the "url" extra and used both to load the page and as the shared link.
     */
    String url;

    String title;

    /**
     * Set from the "topic" extra. It serves as both the title and the description of the shared
     * web card.
     */
    String topic;

    @BindView(R.id.tb_news_detail)
    MyToolBarView tbNewsDetail;
    @BindView(R.id.wb_news_detail)
    WebView wbNewsDetail;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_news_detail);
        // Runtime permission requests exist only from API 23 on. On older versions, permissions
        // declared in the manifest are granted at install.
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS},
                    123);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        tbNewsDetail.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View backView) {
                finish();
            }

            @Override
            public void onSetListener(View setView) {


                // The share panel offers the four SHARE_MEDIA targets in the order listed.
                ShareAction shareAction = new ShareAction(NewsDetailActivity.this).setDisplayList(
                        SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ
                );
                shareAction.setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Only success and error show a toast; the start and cancel callbacks are
                        // left empty.
                        Toast.makeText(NewsDetailActivity.this, "成功了", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(NewsDetailActivity.this, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
                // The page is shared as a web card: the link comes from the url extra, the topic
                // serves as title and description, and the app icon is the thumbnail.
                UMWeb web = new UMWeb(url);
                web.setDescription(topic);
                UMImage thumb = new UMImage(NewsDetailActivity.this, R.drawable.icon);
                web.setThumb(thumb);
                web.setTitle(topic);
                shareAction.withMedia(web).open();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    protected void processLogic() {

        // Without extras, the activity stays open, shows a toast and leaves the WebView empty.
        Bundle data = getIntent().getExtras();
        if (data == null) {
            Toast.makeText(this, "没有该新闻的详情页面", Toast.LENGTH_LONG).show();
        } else {
            url = data.getString("url");
            title = data.getString("title");
            topic = data.getString("topic");
            // A null or whitespace-only title falls back to the default heading.
            if (title != null && title.toString().trim().length() != 0) {
                tbNewsDetail.setTitle(title);
            } else {
                tbNewsDetail.setTitle("新闻详情");
            }


            tbNewsDetail.setSettingBackground(R.drawable.umeng_socialize_menu_default);
            if (checkNetworkState()) {
                wbNewsDetail.loadUrl(url);
                //WebSettings
                WebSettings settings = wbNewsDetail.getSettings();
                //让webView能够执行javascript
                settings.setJavaScriptEnabled(true);
                // 设置该属性可以让html在webview中适配屏幕的功能，建议网页开发的时候采用<meta name=”viewport” content=”width=device-width” />格式
                settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
                settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
                //设置支持缩放
                settings.setSupportZoom(true);
                //一种是可以使webView在不改变布局的情况下,在一侧显示滚动条.第二种是不改变布局,覆盖原有布局而显示.并非改变原有布局，而是在原有布局上加了一层，相当于浮在上面可以这样设置：
                wbNewsDetail.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);//WebView不会加宽，内容不重新布局, 滚动条在一侧显示
                wbNewsDetail.setVerticalScrollBarEnabled(false);
                wbNewsDetail.setHorizontalScrollBarEnabled(false);
                // From Honeycomb on, pinch zoom stays enabled while the on-screen zoom buttons are
                // hidden. Older versions reach the same result through enableZoomButtons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    settings.setBuiltInZoomControls(true);
                    settings.setDisplayZoomControls(false);
                } else {
                    enableZoomButtons();
                }
                //覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
                wbNewsDetail.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                wbNewsDetail.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // The bar is hidden only at 100. Any lower value shows it again, so a new
                        // page load brings it back.
                        if (newProgress == 100) {
                            pbProgress.setVisibility(View.GONE);
                        } else {
                            pbProgress.setVisibility(View.VISIBLE);
                            pbProgress.setProgress(newProgress);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });
            } else {
                Constants.showNoNetDialog(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing the result on lets the share SDK finish the flow it started and fire the
        // callbacks set in setListener.
        super.onActivityResult(requestCode, resultCode, data);
        // share onActivityResult
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void enableZoomButtons() {
        try {
            // Reaches getZoomButtonsController by reflection and then hides its controls. Any
            // failure only prints a stack trace and leaves zoom as it was.
            Class webView = Class.forName("android.webkit.WebView");
            Method method = webView.getMethod("getZoomButtonsController");
            wbNewsDetail.getSettings().setBuiltInZoomControls(true);
            ZoomButtonsController controller = (ZoomButtonsController) method.invoke(wbNewsDetail);
            controller.getZoomControls().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the views through NewsDetailActivity_ViewBinding. The toolbar, WebView and
        // progress bar fields are null before this call.
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the activity's own teardown to release its resources. The
        // WebView must not be used after this.
        wbNewsDetail.destroy();
    }
}
