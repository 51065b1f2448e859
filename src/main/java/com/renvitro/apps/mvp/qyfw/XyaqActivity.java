/*
 * Shows a campus-safety screen that fills six labels with school details from the launching Intent
 * and, when a network connection is present, hosts a web page in a WebView. onCreate binds the
 * views and copies the extras into the labels. setListener wires the toolbar and, only with a
 * connection, sets up the WebView's settings, link handling, a JavaScript bridge named android and
 * a progress bar. The WebView's tag holds the start URL, and both the toolbar back button and the
 * hardware back key compare the current URL with it to choose between closing the screen and
 * stepping back in web history. A Handler accepts IResult messages and passes successful ones with
 * what 1 to handleResult.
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

public class XyaqActivity extends BaseActivity {
    @BindView(R.id.tb_even_state_list)
    MyToolBarView tbEvenStateList;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    /**
     * Each URL the WebView loads is appended here, starting with the start page; this class only
     * ever adds entries.
     */
    private ArrayList<String> urlHistory = new ArrayList<String>();
    @BindView(R.id.service_detil)
    TextView serviceDetil;
    @BindView(R.id.xxmc)
    TextView xxmcText;
    @BindView(R.id.xxdz)
    TextView xxdzText;
    @BindView(R.id.hxdw)
    TextView hxdwText;
    @BindView(R.id.xqpcs)
    TextView xqpcsText;
    @BindView(R.id.lxr)
    TextView lxrText;
    @BindView(R.id.lxdh)
    TextView lxdhText;

    private Context context;
    private long lastBackTime = 0L;
    private AppManager requestService;
    private String schoolName;
    private String schoolAddress;
    private String rowId;
    private String schoolDept;
    private String schoolPlace;
    private String schoolPerson;
    private String personNumber;

    /**
     * Runs on the thread that creates the activity. Senders must put an IResult in obj, since a
     * null obj fails at isSuccess. The progress dialog is dismissed for every message, whether it
     * succeeded or not.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            IResult result = (IResult) msg.obj;
            DialogUtils.dismissProgressDialog();
            if (result.isSuccess()) {
                switch (msg.what) {
                    case 1:
                        handleResult(result);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void setLayoutView() {
        // On API 23 and up, all listed permissions are requested at once under request code 123.
        // The request does not block, so the layout is set whatever the user answers, and the
        // answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission
                    .READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission
                    .GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }
        setContentView(R.layout.activity_xyaq);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        tbEvenStateList.setTitle("校园安全");
        tbEvenStateList.setTvSettingVisibility(false);
        tbEvenStateList.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View view) {
                // With history present, a current URL that begins with the start URL stored in the
                // tag closes the screen instead of going back. Example: with the tag ending in
                // news/pkm/index.html, a page ending in news/pkm/index.html?p=2 closes the screen,
                // while one ending in news/other.html goes back one page.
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

            @Override
            public void onSetListener(View view) {
                Intent intent1 = new Intent(mContext, MyApplyServiceListActivity.class);
                startActivity(intent1);
            }
        });
        // Without a connection nothing in the WebView is configured or loaded, and the tag stays
        // unset; the user only gets the no-network dialog.
        boolean status = checkNetworkState();
        if (status) {
            // The start URL is the resource.base.url system property, or a built-in default when
            // it is unset, followed by news/pkm/index.html. It is stored as the tag for the back
            // checks, recorded as the first history entry and loaded.
            webView.setTag(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html");
            urlHistory.add(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html");
            webView.loadUrl(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html");
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setAppCacheEnabled(false);
            settings.setSupportZoom(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            // From Honeycomb on, pinch zoom stays available while the on-screen zoom buttons are
            // hidden; older versions go through the reflective helper instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // 隐藏缩放按钮
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
            } else {
                enableZoomButtonsController();
            }
            // Every link is loaded in this same WebView and recorded in urlHistory; returning true
            // tells the WebView that the app has taken over the navigation.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String
                        url) {
                    view.loadUrl(url);
                    urlHistory.add(url);
                    return true;
                }
            });
            // Page scripts reach this object as window.android. submitOk shows a fixed success
            // toast, and notNull shows the text it is given followed by a must-not-be-empty
            // message.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void submitOk() {
                    TispToastFactory.getToast(mContext, "提交成功").show();
                }

                @JavascriptInterface
                public void notNull(String data) {
                    TispToastFactory.getToast(mContext, data + "不能为空").show();
                }
            }, "android");

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // The bar is hidden once a page reaches 100 and is shown with its progress
                    // value before that.
                    if (progress == 100) {
                        pbProgress.setVisibility(View.GONE);
                    } else {
                        pbProgress.setVisibility(View.VISIBLE);
                        pbProgress.setProgress(progress);
                    }
                    super.onProgressChanged(view, progress);
                }
            });
        } else {
            Constants.showNoNetDialog(mContext);
        }
    }

    /**
     * Used only below Honeycomb. It looks up WebView.getZoomButtonsController by reflection, turns
     * on built-in zoom and hides the controller's zoom buttons. Any failure, including a missing
     * method, is printed and ends the helper, but built-in zoom stays on if that line has already
     * run.
     */
    private void enableZoomButtonsController() {
        try {
            Class<?> webViewClass = Class.forName("android.webkit.WebView");
            Method mMethodGetZoomButtonsController =
                    webViewClass.getMethod("getZoomButtonsController");
            webView.getSettings().setBuiltInZoomControls(true);
            ZoomButtonsController zoomButtonsController =
                    (ZoomButtonsController) mMethodGetZoomButtonsController.invoke(webView);
            zoomButtonsController.getZoomControls().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields, so it must run before loadSchoolInfo writes into the
        // text views.
        ButterKnife.bind(this);
        loadSchoolInfo();
        initData();
    }

    /**
     * Each key must match the sender's exactly, including schoolAdress and schoolPlc;
     * getStringExtra returns null for any key that is absent. rowId is kept in a field but not
     * displayed.
     */
    private void loadSchoolInfo(){
        rowId = getIntent().getStringExtra("rowId");
        schoolName = getIntent().getStringExtra("schoolName");
        schoolAddress = getIntent().getStringExtra("schoolAdress");
        schoolDept = getIntent().getStringExtra("schoolDept");
        schoolPlace = getIntent().getStringExtra("schoolPlc");
        schoolPerson = getIntent().getStringExtra("schoolPerson");
        personNumber = getIntent().getStringExtra("personNumber");
        xxmcText.setText(schoolName);
        xxdzText.setText(schoolAddress);
        hxdwText.setText(schoolDept);
        xqpcsText.setText(schoolPlace);
        lxrText.setText(schoolPerson);
        lxdhText.setText(personNumber);
    }

    /**
     * Gets clicks on the whole content view through the binding class. No id has a case, so every
     * click falls to the default branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same start-URL rule as the toolbar back button. The
        // method returns false for every key, including back after it has been handled here.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    private void handleResult(IResult result) {

    }

    private void initData() {
    }
}
