/*
 * Builds one Activity screen that combines a WebView showing a remote page, an image banner, a
 * short news list, headline counters and a grid of shortcut tiles. onCreate binds views, creates
 * the presenter, starts a background fetch of the counters, and then sets up the banner and news
 * list. The presenter must exist before initBanner and initRecyclerView, because the list's first
 * load and every item or banner click go through it. The counters come back from a worker thread
 * through messageHandler to showOnlineStats on the main thread. The toolbar back button and the
 * hardware back key share one rule: leave when the current URL starts with the start URL stored in
 * the WebView's tag, otherwise step back in WebView history.
 */
package com.renvitro.apps.mvp.qyfw;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BannerInfoBean;
import com.renvitro.apps.data.beans.NewsInfoBean;
import com.renvitro.apps.mvp.adapter.NewsInfoTimeAdapter;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.news.NewsDetailActivity;
import com.renvitro.apps.mvp.news.home.model2.NewsHomePresenter;
import com.renvitro.apps.mvp.news.home.view.NewsHomeView;
import com.renvitro.apps.mvp.news.list.NewsListActivity;
import com.renvitro.apps.mvp.peopleService.MyApplyServiceListActivity;
import com.renvitro.apps.utils.HaveAppUtils;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.DividerItemDecoration;
import com.renvitro.apps.weight.MyToolBarView;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.activity.BaseListActivity;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.widget.DialogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 自定义webview使用类
 */
public class QyfwActivity extends BaseActivity implements NewsHomeView {

    /**
     * The tag of this WebView holds the start page URL, set in setListener and read by both back
     * handlers to decide between finish and goBack.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.rv_news_list)
    RecyclerView rvNewsList;
    @BindView(R.id.news_banner_img)
    BGABanner banner_img;
    private AppManager serverClient;
    private Context appContext;
    @BindView(R.id.tb_even_state_list)
    MyToolBarView tbEvenStateList;
    @BindView(R.id.online_Person)
    TextView onlinePerson;
    @BindView(R.id.sign_person)
    TextView signPerson;
    @BindView(R.id.sign_qy)
    TextView signQy;
    @BindView(R.id.fwzn)
    TextView fwzn;
    @BindView(R.id.traffic_control)
    TextView trafficControl;
    @BindView(R.id.school_safe)
    TextView schoolSafe;
    @BindView(R.id.ll_suggestion)
    TextView suggestion;
    @BindView(R.id.ll_yyfw)
    TextView yyfw;
    @BindView(R.id.qy_apply)
    TextView qy_apply;
    @BindView(R.id.jdcx)
    TextView jdcxView;
    /**
     * Created in initPresenterAndLoad; initRecyclerView calls loadTopNews on it, so it must be
     * assigned before that call or the call throws.
     */
    private NewsHomePresenter presenter;
    @BindView(R.id.ll_zfgjjwg)
    TextView zfgjjwg;
    @BindView(R.id.ll_gaode)
    TextView gaode;


    /**
     * Assigned last in onCreate; only the map tile in onClick reads it.
     */
    private HaveAppUtils appUtils;


    private NewsInfoTimeAdapter newsAdapter;
    @BindView(R.id.tv_news_more)
    TextView tvNewsMore;

    /**
     * Receives the start URL and then each URL that the WebViewClient loads in place of the
     * default handling.
     */
    private ArrayList<String> historyUrls = new ArrayList<>();
    private long lastBackPressTime = 0;

    /**
     * The adapter is built over this list; later data reaches the adapter through setNewData in
     * showNews.
     */
    private List<NewsInfoBean.NewsBean> newsList = new ArrayList<>();
    private List<BannerInfoBean.BannerBean> bannerList = new ArrayList<>();

    /**
     * On API 23 and above, asks for a batch of permissions with request code 123 before setting
     * the layout. The result callback has an empty body, so the layout is set whatever the user
     * answers.
     */
    @Override
    protected void setLayoutView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(QyfwActivity.this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS}
                    , 123);
        }
        // The views that ButterKnife binds come from this layout.
        setContentView(R.layout.activity_qyfw);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Initial text; showOnlineStats replaces it only when the counter request succeeds and
        // parses.
        onlinePerson.setText("2169" + "\n在线人员");
        tbEvenStateList.setTitle("警民在线");
        tbEvenStateList.setTvSettingVisibility(false);
        // Toolbar back uses the same rule as onKeyDown, and the settings action opens the user's
        // applied-service list.
        tbEvenStateList.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View v) {
                if (webView.canGoBack()) {
                    // Example: tag is B + "news/pkm/index.html"; if the current URL still starts
                    // with that, finish() runs even when history exists, otherwise the WebView
                    // goes back one page.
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
                startActivity(new Intent(mContext, MyApplyServiceListActivity.class));
            }
        });
        // The WebView is configured and loaded only when a connection is present; otherwise only a
        // no-network dialog is shown and the WebView keeps its defaults.
        boolean isConn = checkNetworkState();
        if (isConn) {
            // The base comes from the "resource.base.url" system property, falling back to the
            // built-in default; if the property is B, the page is B + "news/pkm/index.html", so B
            // must end with "/".
            String policeUrl = System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html";
            // Stored so the back handlers can tell whether the user is still on the start page.
            webView.setTag(policeUrl);
            historyUrls.add(policeUrl);
            webView.loadUrl(policeUrl);

            WebSettings webSettings = webView.getSettings();
            //如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);// 支持双击变大变小，两者配合使用。
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAppCacheEnabled(false);
            webSettings.setSupportZoom(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            // From Honeycomb on, built-in pinch zoom is turned on with the on-screen buttons
            // hidden; older versions hide the buttons by reflection instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webSettings.setBuiltInZoomControls(true); // 显示放大缩小 controler
                webSettings.setDisplayZoomControls(false); //隐藏缩放控件
            } else {
                enableZoomControls();
            }
            webView.setWebViewClient(new WebViewClient() {

                // Loads the URL in this same WebView and records it; returning true stops the
                // system from handing the link to another app.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    historyUrls.add(url);
                    return true;
                }
            });
            // Page script reaches this object as "android", for example android.notNull("姓名")
            // shows a toast reading "姓名不能为空", and android.submitOk() shows the success toast.
            webView.addJavascriptInterface(new Object() {

                @JavascriptInterface
                public void submitOk() {
                    TispToastFactory.getToast(mContext, "提交成功").show();

                }

                @JavascriptInterface
                public void notNull(String text) {
                    TispToastFactory.getToast(mContext, text + "不能为空").show();
                }
            }, "android");//第二个参数，可以基于JS调用到此对象

            //最好设置webView的进度滚动条
            webView.setWebChromeClient(new WebChromeClient() {
                // The bar is hidden at 100 and shown with the current value for any lower
                // progress.
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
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
            //弹出没有网络的Dialog
            Constants.showNoNetDialog(mContext);
        }
    }

    /**
     * Looks up getZoomButtonsController by reflection, turns on built-in zoom, then hides the
     * buttons. If the method lookup fails, the catch runs before zoom is enabled; a later failure
     * leaves zoom on with its buttons visible.
     */
    private void enableZoomControls() {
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

    /**
     * Order matters: views must be bound before anything touches them, and the presenter must be
     * created before initBanner and initRecyclerView use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initPresenterAndLoad();
        initBanner();
        initRecyclerView();
        appUtils = HaveAppUtils.getInstance();
    }

    /**
     * Nested scrolling is off so that the list does not run its own nested scroll. A click on an
     * item passes the item's url and type name as "url" and "title" to the detail screen.
     */
    public void initRecyclerView() {
        rvNewsList.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        rvNewsList.setHasFixedSize(true);
        rvNewsList.setNestedScrollingEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(getActivityContext(), LinearLayoutManager.VERTICAL);
        divider.setDivider(getActivityContext().getResources().getDrawable(R.drawable.shape_divider));
        rvNewsList.addItemDecoration(divider);
        newsAdapter = new NewsInfoTimeAdapter(newsList, getActivityContext());
        rvNewsList.setAdapter(newsAdapter);
        newsAdapter.setOnItemClick(new NewsInfoTimeAdapter.MyOnItemClick() {
            @Override
            public void onItemClick(View v, NewsInfoBean.NewsBean newsData) {
                Bundle bundle = new Bundle();
                bundle.putString("url", newsData.getTourl());
                bundle.putString("title", newsData.getType_cn());
                presenter.navigateTo(NewsDetailActivity.class, bundle);
            }
        });
        //默认显示的新闻
        presenter.loadTopNews(Constants.getALL_NAME(), "5", "3", null);

    }

    /**
     * Builds the same url and title bundle as the list item click and hands it to the presenter
     * for navigation.
     */
    public void openNewsDetail(View view, NewsInfoBean.NewsBean newsData) {
        Bundle bundle = new Bundle();
        bundle.putString("url", newsData.getTourl());
        bundle.putString("title", newsData.getType_cn());
        presenter.navigateTo(NewsDetailActivity.class, bundle);
    }

    /**
     * Image URLs and link URLs are paired by index: a click at position p opens linkUrls[p], so
     * both lists must keep the same length and order.
     */
    public void initBanner() {
        final List<String> banners = new ArrayList<>();
        banners.add(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "image/11/15971387641837406.png");
        banners.add(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "image/11/15971380555688362.JPG");
        final List<String> linkUrls = new ArrayList<>();
        linkUrls.add(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/info.html?news_id=156534");
        linkUrls.add(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/info.html?news_id=156533");

        banner_img.setAdapter(new BGABanner.Adapter<ImageView, String>() {

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                loadBannerImage(banner, itemView, model, position);
            }

            public void loadBannerImage(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(getActivityContext())
                        .load(model)
                        .placeholder(R.mipmap.pic_banner)
                        .error(R.mipmap.pic_banner)
                        .centerCrop()
                        .dontAnimate()
                        .into(itemView);
            }
        });
        banner_img.setData(banners, null);
        banner_img.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                Bundle bundle = new Bundle();
                // Only "url" is passed here, unlike the news list clicks, which also pass "title".
                bundle.putString("url", linkUrls.get(position));
                presenter.navigateTo(NewsDetailActivity.class, bundle);
            }
        });
    }

    /**
     * getQyfwNumber runs off the main thread. Its result is posted with what = 1 so showOnlineStats
     * updates views on the main thread.
     */
    private void initPresenterAndLoad() {
        presenter = new NewsHomePresenter(getActivityContext(), this);
        new Thread() {
            @Override
            public void run() {
                IResult result = AppManager.getInstance().getQyfwNumber();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                messageHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Expects data such as {"entity":{"zxrs":"12","zcrs":"30","zcqy":"4"}}, which gives "12/30"
     * over 在线人员/注册人员 and "4" over 注册企业数. Bad JSON or a missing key throws; the exception is
     * printed and the earlier text stays. The text size drops to 12 because two numbers now share
     * the line.
     */
    private void showOnlineStats(IResult ee) {
        try {
            JSONObject jObj = new JSONObject(ee.getData().toString());
            JSONObject jBody = (JSONObject) jObj.get("entity");
            String zxrs = jBody.getString("zxrs");
            String zcrs = jBody.getString("zcrs");
            String zcqy = jBody.getString("zcqy");

            onlinePerson.setText(zxrs + "/" + zcrs + "\n在线人员/注册人员");
            onlinePerson.setTextSize(12);
            signQy.setText(zcqy + "\n注册企业数");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves all ten tiles. Most cases start a target screen with a "title" extra;
     * ll_suggestion and ll_yyfw both open YjjyActivity with the same title.
     */
    @Override
    @OnClick({R.id.fwzn, R.id.jdcx, R.id.traffic_control, R.id.school_safe, R.id.ll_suggestion, R.id.qy_apply, R.id.ll_yyfw, R.id.ll_zfgjjwg, R.id.ll_gaode, R.id.tv_news_more})
    public void onClick(View view) {
        Intent intent = null;
        String title = "";
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.fwzn:
                intent = new Intent();
                bundle = new Bundle();
                title = "服务指南";
                bundle.putString("title", title);
                intent.putExtras(bundle);
                intent.setClass(this, BaseListActivity.class);
                startActivity(intent);
                break;
            case R.id.jdcx:
                intent = new Intent();
                bundle = new Bundle();
                title = "进度查询";
                bundle.putString("title", title);
                intent.putExtras(bundle);
                intent.setClass(this, BaseListActivity.class);
                startActivity(intent);
                break;
            case R.id.traffic_control:
                intent = new Intent();
                bundle = new Bundle();
                title = "交通管理";
                bundle.putString("title", title);
                intent.putExtras(bundle);
                intent.setClass(this, BaseListActivity.class);
                startActivity(intent);
                break;
            case R.id.school_safe:
                intent = new Intent();
                bundle = new Bundle();
                title = "校园安全";
                bundle.putString("title", title);
                intent.putExtras(bundle);
                intent.setClass(this, BaseListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_suggestion:
                intent = new Intent();
                bundle = new Bundle();
                title = "预约服务";
                bundle.putString("title", title);
                intent.putExtras(bundle);
                intent.setClass(this, YjjyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_yyfw:
                intent = new Intent();
                bundle = new Bundle();
                title = "预约服务";
                bundle.putString("title", title);
                intent.putExtras(bundle);
                intent.setClass(this, YjjyActivity.class);
                startActivity(intent);
                break;
            case R.id.qy_apply:
                intent = new Intent();
                bundle = new Bundle();
                title = "企业服务上报";
                bundle.putString("title", title);
                intent.putExtras(bundle);
                intent.setClass(this, QysbActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_zfgjjwg:
                intent = new Intent();
                bundle = new Bundle();
                title = "政法干警进网格";
                bundle.putString("title", title);
                intent.putExtras(bundle);
                intent.setClass(this, BaseListActivity.class);
                startActivity(intent);
                break;
            // Opens the full news list with type "5", the same type used for the news shown on
            // this screen.
            case R.id.tv_news_more:
                Bundle transBundle = new Bundle();
                transBundle.putString("type", "5");
                presenter.navigateTo(NewsListActivity.class, transBundle);
                break;
            // Opens the external map app by package name when it is installed, using a VIEW intent
            // with a custom-scheme URI; otherwise a toast says the app is missing.
            case R.id.ll_gaode:
                if (appUtils.appIsInstalled(QyfwActivity.this, "com.autonavi.minimap")) {
                    String iUri = "androidamap://navi?sourceApplication=portalapp&poiname=servicecenter&lat=32.066778&lon=118.627175&dev=1&style=2";
                    appUtils.getAppInfo(QyfwActivity.this, "com.autonavi.minimap");
                    Intent openFirstCM = new Intent();
                    //指定action
                    openFirstCM.setAction("android.intent.action.VIEW");
                    //指定category
                    openFirstCM.addCategory("android.intent.category.DEFAULT");
                    //指定Uri
                    openFirstCM.setData(Uri.parse(iUri));
                    //运行Activity
                    startActivity(openFirstCM);
                } else {
                    Toast.makeText(this, "暂未安装高德地图", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies the same back rule as the toolbar. super.onKeyDown is never called, and false is
     * returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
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

    /**
     * The handler is created during field initialization on the main thread, so handleMessage runs
     * there. Messages are dropped once the Activity is finishing; any progress dialog is
     * dismissed; failed results are dropped; then what == 1 goes to showOnlineStats.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) return;
            IResult ee = (IResult) msg.obj;
            DialogUtils.dismissProgressDialog();
            if (!ee.isSuccess()) {
                return;
            }

            switch (msg.what) {
                case 1:
                    showOnlineStats(ee);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onLoginConfirmed() {

    }

    /**
     * The banner stays hidden after any error callback until the view's visibility is set again.
     */
    @Override
    public void showBannerError(String code, String msg) {
        // A banner load error hides the banner, even though its images come from fixed URLs.
        banner_img.setVisibility(View.GONE);
    }

    /**
     * Only results for type "5" replace the adapter's data; other types are ignored.
     */
    @Override
    public void showNews(NewsInfoBean newsBeen, String type) {
        if (type.equals("5")) {
            newsAdapter.setNewData(newsBeen.getDetail());
        }

    }

    @Override
    public void showNewsError(String type, String loadType, String msg) {

    }

    @Override
    public void showBanner(BannerInfoBean bannerBeen) {
    }

}
