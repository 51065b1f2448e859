/*
 * Shows an experience-sharing screen with a WebView on a fixed index page, plus a title and a
 * read-only text field for one entry. initParams fills the title and field from intent extras,
 * except when rowId is "myxf": then loadMyFeedback fetches the entry on a background thread as
 * message 1. The feedback button posts the field's text through AppManager.saveYjjy on another
 * thread as message 2. handler routes both messages on the main thread. Back handling uses the
 * index URL stored in the WebView's tag, as in the toolbar listener and onKeyDown.
 */
package com.renvitro.apps.mvp.qyfw;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyToolBarView;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.widget.DialogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

public class ZfgjActivity extends BaseActivity{
    private Context context;

    @BindView(R.id.tb_even_state_list)
    MyToolBarView tbEvenStateList;
    @BindView(R.id.webView)
	WebView webView;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_personal_feedback)
    TextView tvPersonalFeedback;
    @BindView(R.id.et_personal_feedback)
    EditText etPersonalFeedback;
    @BindView(R.id.detil_title)
    TextView detilTitle;

    private ArrayList<String> urlHistory=new ArrayList<String>();
    private long lastTime=0;
    private AppManager apiService;
    private String rowId;
    private String title;
    private String deal;
    private String type;

    @Override
    protected void setLayoutView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS
            };
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
        setContentView(R.layout.activity_zfgj);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // This title is provisional, because initParams sets the final one based on rowId.
        tbEvenStateList.setTitle("经验交流");
        tbEvenStateList.setTvSettingVisibility(false);
        tbEvenStateList.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View v) {

                // With no history the activity finishes. Otherwise it finishes when the current
                // URL starts with the index URL in the tag, and in every other case it goes back
                // one page.
                if(webView.canGoBack()){
                    if(webView.getUrl().startsWith(webView.getTag().toString())){
                        finish();
                    }else{
                        webView.goBack();
                    }
                }else{
                    finish();
                }
            }
            @Override
            public void onSetListener(View v) {
            }
        });
        if(checkNetworkState()){
            // Tag, history and first load all use the same URL built from "resource.base.url", so
            // the startsWith checks in the back handling recognize the index page.
            webView.setTag(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html");//用于存储最上层的url，方便backward的时候判断
            urlHistory.add(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html");
            webView.loadUrl(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html");
            //启用支持JavaScript
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            //加大webview
            settings.setUseWideViewPort(true);
            //自适应屏幕
            settings.setLoadWithOverviewMode(true);
            //不缓存
            settings.setAppCacheEnabled(false);
            //设置可以支持缩放
            settings.setSupportZoom(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            // From API 11 on, built-in zoom is used with its buttons hidden. Older devices use the
            // reflective path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
            } else {
                enableZoomButtons();
            }
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    urlHistory.add(url);
                    return true;
                }

            });

            // The page calls android.submitOk() or android.notNull(name) to show a success toast
            // or a "cannot be empty" toast built from the name it passes in.
            webView.addJavascriptInterface(new Object() {//供页面js调用的回调
                @JavascriptInterface
                public void submitOk() {
                    TispToastFactory.getToast(mContext,"提交成功").show();
                }
                @JavascriptInterface
                public void notNull(String str){
                    TispToastFactory.getToast(mContext,str+"不能为空").show();
                }
            }, "android");
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        pbProgress.setVisibility(View.GONE);
                    }else
                    {
                        pbProgress.setVisibility(View.VISIBLE);
                        pbProgress.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });

        }else{
            Constants.showNoNetDialog(mContext);
        }
    }

    /**
     * If the reflective lookup throws, setBuiltInZoomControls is never reached, so zoom stays off
     * on those devices. Every failure is printed and swallowed.
     */
    private void enableZoomButtons()  {
        try {
            Class<?> webview = Class.forName("android.webkit.WebView");
            Method method = webview.getMethod("getZoomButtonsController");
            webView.getSettings().setBuiltInZoomControls(true);
            ((android.widget.ZoomButtonsController) method.invoke(webView)).getZoomControls().setVisibility(View.GONE);
        }catch(Exception e)  {
            e.printStackTrace();
        }
    }
    @Override
    protected void processLogic() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams writes to the bound views, so it must come after bind. loadMyFeedback depends
        // on the same rowId extra.
        ButterKnife.bind(this);
        initParams();
        loadMyFeedback();
    }

    /**
     * For "myxf" only the toolbar title changes, and the title and text wait for the fetched
     * entry. For any other rowId the "title" extra and the HTML in "deal" are shown directly. The
     * field is then made cursorless and unfocusable, so the user cannot type into it.
     */
    private void initParams() {
        rowId = getIntent().getStringExtra("rowId");
        title = getIntent().getStringExtra("title");
        deal = getIntent().getStringExtra("deal");//得到eve详情的html字符串
        type = getIntent().getStringExtra("type");
        if (rowId.equals("myxf")) {
            tbEvenStateList.setTitle("每月先锋榜");
        } else {
            tbEvenStateList.setTitle("经验交流");
            detilTitle.setText(title);
            etPersonalFeedback.setText(Html.fromHtml(deal));
        }
        etPersonalFeedback.setCursorVisible(false);
        etPersonalFeedback.setFocusable(false);
        etPersonalFeedback.setFocusableInTouchMode(false);
    }

    private void loadMyFeedback() {
        // Only the "myxf" id triggers a network fetch. Every other id relies entirely on the
        // extras already shown by initParams.
        rowId = getIntent().getStringExtra("rowId");

        if (rowId.equals("myxf")) {
            new Thread(){
                @Override
                public void run() {
                    IResult result = AppManager.getInstance().getMyxfDetail();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }.start();
        }
    }

    /**
     * Reads "title" and "deal" from the "entity" object before touching any view, so a missing key
     * leaves both views as they were. The local title hides the field of the same name, which this
     * method leaves unchanged.
     */
    private void showDetail(IResult result) {
        try {
            JSONObject object = new JSONObject(result.getData().toString());
            object = (JSONObject) object.get("entity");
            String title = object.getString("title");
            String content = object.getString("deal");
            detilTitle.setText(title);;
            etPersonalFeedback.setText(Html.fromHtml(content));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.bt_personal_feedback)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_personal_feedback:
                // The trimmed text decides emptiness, so a field holding only spaces, such as "
                // ", gets the prompt toast. Because the field cannot take focus, this text is
                // whatever initParams or showDetail put there.
                String ss = etPersonalFeedback.getText().toString().trim();
                if(TextUtils.isEmpty(ss)){
                    TispToastFactory.getToast(mContext, "请输入内容").show();
                    return;
                }else {
                    new Thread(){
                        @Override
                        public void run() {

                            // Sends the field's untrimmed text, read again on the worker thread,
                            // together with Constants.getALL_NAME() and a null third argument. The
                            // result comes back as message 2.
                            IResult result = AppManager.getInstance().saveYjjy(Constants.getALL_NAME(), etPersonalFeedback.getText().toString(),null);
                            Message message = new Message();
                            message.what = 2;
                            message.obj = result;
                            handler.sendMessage(message);
                        }
                    }.start();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[],int[] grantResults){

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same decision as the toolbar back button. The method returns false in every case, even
        // after finishing or going back.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if(webView.canGoBack()){
                if(webView.getUrl().startsWith(webView.getTag().toString())){
                    finish();
                }else{
                    webView.goBack();
                }
            }else{
                finish();
            }
        }
        return false;
    }
    /**
     * Bound to the main thread at construction. It skips everything once the activity is finishing
     * and dismisses the progress dialog before checking success. A failed result of either kind
     * shows nothing. Message 1 fills the detail, and message 2 confirms the submission.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) return;
            IResult result = (IResult) msg.obj;
            DialogUtils.dismissProgressDialog();
            if (result.isSuccess()) {
               if (msg.what == 1) {
                   showDetail(result);
               } else if (msg.what == 2) {
                   TispToastFactory.getToast(mContext, "提交成功").show();
               }
            }
        }
    };
}
