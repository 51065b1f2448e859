/*
 * Shows one service guide entry above a web page. onCreate binds the views, and loadDetail fetches
 * the entry for the rowId extra on a background thread. The result returns through handler on the
 * main thread, where showDetail parses the JSON into the title, detail and finish-day views. The
 * setListener override configures the toolbar and, when a network is present, loads the base page
 * into the WebView, which is tagged with its start URL. The toolbar back button and the hardware
 * back key share one rule that compares the current page against that tag.
 */
package com.renvitro.apps.mvp.qyfw;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.peopleService.MyApplyServiceListActivity;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyToolBarView;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.widget.DialogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 类介绍：服务指南
 */
public class FwznActivity extends BaseActivity {
    @BindView(R.id.tb_even_state_list)
    MyToolBarView tbEvenStateList;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;


    /**
     * Holds the start URL followed by each link URL the WebView client loads, in load order.
     */
    private ArrayList<String> urlHistory = new ArrayList<String>();
    private long lastClickTime = 0;
    private Context context;
    /**
     * Key taken from the launching intent's rowId extra and sent with the detail request.
     */
    private String rowId;
    @BindView(R.id.service_detil)
    TextView serviceDetil;
    @BindView(R.id.service_detil_day)
    TextView serviceDetilDay;
    @BindView(R.id.detil_title)
    TextView detilTitle;

    /**
     * On Android 6.0 and later, this asks for a batch of runtime permissions with request code 123
     * before setting the layout. The answer arrives in onRequestPermissionsResult, which is empty.
     */
    @Override
    protected void setLayoutView() {
        //获取动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(
                    this,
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
                            Manifest.permission.WRITE_APN_SETTINGS,
                    },
                    123);
        }
        setContentView(R.layout.activity_fwzn);
    }

    @Override
    protected void setListener() {
        super.setListener();
        tbEvenStateList.setTitle("服务指南");
        tbEvenStateList.setTvSettingVisibility(false);//隐藏右侧文字控件
        tbEvenStateList.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onSetListener(View v) {
                startActivity(new Intent(mContext, MyApplyServiceListActivity.class));
            }

            @Override
            public void onBackListener(View v) {
                // The tag holds the start URL, so any page whose URL begins with it counts as the
                // start page and closes the screen. For example, the start URL with "#top"
                // appended still matches and finishes the activity. Any other page steps back one
                // entry in web history.
                if (webView.canGoBack()) {
                    String tagUrl = webView.getTag().toString();
                    String currentUrl = webView.getUrl();
                    if (currentUrl.startsWith(tagUrl)) {
                        finish();
                    } else {
                        webView.goBack();
                    }
                } else {
                    finish();
                }
            }
        });
        // Only with a network is the page loaded and the WebView configured; otherwise the
        // no-network dialog is shown and the WebView stays empty.
        if (checkNetworkState()) {
            // The base address comes from the resource.base.url system property, or from a
            // built-in default when the property is unset, with the page path appended.
            String strurl = System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html";
            // The back handlers read this tag to recognise the start page.
            webView.setTag(strurl);
            urlHistory.add(strurl);
            webView.loadUrl(strurl);

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setAppCacheEnabled(false);
            settings.setSupportZoom(true);

            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            //给系统配置缩放工具栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
            } else {
                enableZoomButtons();
            }
            webView.setWebViewClient(new WebViewClient() {

                // Every link is opened in this same WebView and recorded. Returning true tells the
                // WebView that this client has handled the navigation.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);

                    urlHistory.add(url);
                    return true;
                }
            });
            // Page scripts see this object as "android". submitOk shows a success toast, and
            // notNull shows a toast saying the named field cannot be empty.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void submitOk() {
                    TispToastFactory.getToast(mContext, "提交成功").show();
                }

                @JavascriptInterface
                public void notNull(String name) {
                    TispToastFactory.getToast(mContext, name + "不能为空").show();
                }

            }, "android");
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress from 0 to 99 shows and advances the bar, and 100 hides it.
                    if (newProgress == 100) {
                        pbProgress.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        pbProgress.setVisibility(View.VISIBLE);
                        pbProgress.setProgress(newProgress);//设置进度值
                    }
                    super.onProgressChanged(view, newProgress);

                }
            });
        } else {
            Constants.showNoNetDialog(mContext);//无网络对话框
        }


    }


    /**
     * Used below Honeycomb, where the setting to hide zoom buttons is not called. It looks up
     * WebView's getZoomButtonsController by reflection, turns on built-in zoom and hides the
     * controller's button view. Any reflection or cast failure is printed and ignored, leaving
     * built-in zoom enabled if that call had already run.
     */
    private void enableZoomButtons() {
        try {
            Method m = Class.forName("android.webkit.WebView").getMethod("getZoomButtonsController");
            webView.getSettings().setBuiltInZoomControls(true);
            ZoomButtonsController zbc = (ZoomButtonsController) m.invoke(webView);
            zbc.getZoomControls().setVisibility(View.GONE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private AppManager apiClient;

    /**
     * Views must be bound before the detail request starts, because the handler later writes into
     * them. The detail TextView is then made scrollable by itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadDetail();
        initData();
        serviceDetil.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * getFwznDetail returns its result directly, so it runs on a new thread to keep the main
     * thread free. The result is posted to handler with what set to 1. A missing rowId extra is
     * passed on as null.
     */
    private void loadDetail() {
        rowId = getIntent().getStringExtra("rowId");
        new Thread(){
            @Override
            public void run() {
                AppManager manager = AppManager.getInstance();
                IResult  result = manager.getFwznDetail(rowId);
                Message message = new Message();
                message.what = 1;
                message.obj = result;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * The no-argument Handler attaches to the looper of the thread running this field initialiser,
     * the activity's construction thread, so handleMessage runs there and may update views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A result that arrives after the screen began finishing is dropped before any dialog
            // or view is touched.
            if (isFinishing()) return;
            IResult result = (IResult) msg.obj;
            DialogUtils.dismissProgressDialog();
            // A failed result shows a load-failed toast. A successful one is displayed only for
            // what == 1, the only code loadDetail sends.
            if (!result.isSuccess()) {
                TispToastFactory.getToast(mContext, "加载失败").show();
            }else{
                if(msg.what == 1){
                    showDetail(result);
                }
            }

        }
    };

    /**
     * Expects result.getObj() to print as JSON with an "entity" object holding "detil",
     * "finishDay" and "detilTitle" strings. For example,
     * {"entity":{"detil":"<b>A</b>","finishDay":"5","detilTitle":"T"}} shows title T, day 5 and a
     * bold A. All three keys are read before any view is set, so bad JSON or a missing key leaves
     * the views untouched and shows a load-failed toast.
     */
    private void showDetail(IResult result) {
        try {
            JSONObject jsonObject = new JSONObject(result.getObj().toString());
            JSONObject ob = (JSONObject) jsonObject.get("entity");
            String detil = ob.getString("detil");
            String finishDay = ob.getString("finishDay");
            String title = ob.getString("detilTitle");
            serviceDetil.setText(Html.fromHtml(detil));
            serviceDetilDay.setText(finishDay);
            detilTitle.setText(title);
        }catch (Exception e){
            e.printStackTrace();
            TispToastFactory.getToast(mContext, "加载失败").show();
        }
    }

    @Override
    protected void processLogic() {
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                String tagUrl = webView.getTag().toString();
                String currentUrl = webView.getUrl();
                if (currentUrl.startsWith(tagUrl)) {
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
