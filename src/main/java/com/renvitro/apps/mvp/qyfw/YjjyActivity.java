/*
 * Shows a booking screen with a toolbar, a WebView start page, a spinner of booking types and a
 * text box whose entry is sent to the server. onCreate binds the views and starts a background
 * thread that fetches the types. resultHandler receives that IResult on the main thread, and
 * showApplyTypes turns it into spinner entries, whose selection is kept in selectedApplyType. The
 * submit button sends the text and the selected type from another thread, and feedbackHandler then
 * shows a success toast and closes the screen. Back navigation compares the current URL with the
 * start URL kept in the WebView's tag.
 */
package com.renvitro.apps.mvp.qyfw;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyTextWatcher;
import com.renvitro.apps.weight.MyToolBarView;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.activity.BaseListActivity;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.widget.DialogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class YjjyActivity extends BaseActivity {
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

    private Context context;
    /**
     * Receives each URL the WebView loads, starting with the start page; this class only appends
     * to it.
     */
    private ArrayList<String> urlHistory = new ArrayList<String>();
    private long lastBackTime = 0L;
    private AppManager requestService;
    /**
     * Both handlers run on the thread that creates the activity. They drop messages once the
     * activity is finishing, so late network replies touch no views or dialog. Otherwise they
     * dismiss the progress dialog for every reply, and this one passes a successful what-1 reply
     * to showApplyTypes.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) return;
            IResult result = (IResult) msg.obj;
            DialogUtils.dismissProgressDialog();
            if (result.isSuccess()) {
                switch (msg.what) {
                    case 1:
                        showApplyTypes(result);
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Handles the reply to a submission. On success with what 1, it shows a success toast and
     * finishes the activity. A failed reply only closes the dialog, so the screen and its typed
     * text stay.
     */
    private Handler feedbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) return;
            IResult result = (IResult) msg.obj;
            DialogUtils.dismissProgressDialog();
            if (result.isSuccess()) {
                switch (msg.what) {
                    case 1:
                        TispToastFactory.getToast(mContext, "预约提交成功").show();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * applyTypes is filled by showApplyTypes, and selectedApplyType by the spinner listener.
     * selectedApplyType stays null until the spinner reports a selection, and it is submitted as
     * it is.
     */
    private String[] applyTypes;
    private String selectedApplyType;
    private Spinner typeSpinner;
    private String feedbackText;

    @Override
    protected void setLayoutView() {
        // On API 23 and up, all listed permissions are requested together under code 123. The
        // request does not block, so the layout is set whatever the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission
                    .READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission
                    .GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }
        setContentView(R.layout.activity_yjjy);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        tbEvenStateList.setTitle("预约服务");
        tbEvenStateList.setTvSettingVisibility(false);
        etPersonalFeedback.addTextChangedListener(new MyTextWatcher(tvPersonalFeedback,
                etPersonalFeedback, Constants.MAX_MESSAGE));
        // The setting entry was hidden just above and is shown again here with its text, icon and
        // white colour, so it ends up visible.
        tbEvenStateList.setSetting("我的预约");
        tbEvenStateList.setSettingDrawable(R.drawable.event_list);
        tbEvenStateList.setTvSettingVisibility(true);
        tbEvenStateList.setSettingColor(Color.parseColor("#FFFFFF"));
        tbEvenStateList.setListener(new MyToolBarView.ToolBarListener() {
            @Override
            public void onBackListener(View view) {
                // A current URL that begins with the start URL in the tag closes the screen; any
                // other page with history goes back one step.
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
                // Opens BaseListActivity with a single title extra, reusing the same label shown
                // on the toolbar entry.
                Intent intentAppeal = new Intent();
                Bundle bundleAppeal = new Bundle();
                bundleAppeal.putString("title", "我的预约");
                intentAppeal.putExtras(bundleAppeal);
                intentAppeal.setClass(YjjyActivity.this, BaseListActivity.class);
                startActivity(intentAppeal);
            }
        });
        // Without a connection, the WebView is left unconfigured and unloaded, and its tag is
        // never set.
        boolean status = checkNetworkState();
        if (status) {
            // The start URL is the resource.base.url system property, or its built-in default,
            // followed by news/pkm/index.html. It serves as the tag, the first history entry and
            // the first page loaded.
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // 隐藏缩放按钮
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
            } else {
                enableZoomButtonsController();
            }
            // Every link stays in this WebView and is recorded; returning true marks the
            // navigation as handled by the app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String
                        url) {
                    view.loadUrl(url);
                    urlHistory.add(url);
                    return true;
                }
            });

            // Scripts call window.android.submitOk for a success toast, or notNull with a text
            // that is shown followed by a must-not-be-empty message.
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
     * Below Honeycomb, this reaches the zoom controller through reflection to hide its buttons.
     * Any exception is printed and the page loads without that change.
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
        ButterKnife.bind(this);
        // The type list is requested as soon as the views are bound, and its reply reaches the UI
        // only through resultHandler.
        fetchApplyTypes();
        initData();
    }

    private void fetchApplyTypes() {
        // Each call runs the network request on a new plain thread. The message is tagged what 1,
        // the only value resultHandler acts on.
        new Thread() {
            public void run() {
                AppManager requestService = AppManager.getInstance();
                IResult result = requestService.getFwznList();
                // 获取消息
                Message message = new Message();
                message.what = 1;
                message.obj = result;
                resultHandler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Expects the text of obj to be JSON shaped as {"entity":{"InfoList":[{"applyType":...},...]}}
     * and copies each applyType into applyTypes in order. Example: an InfoList of
     * [{"applyType":"A"},{"applyType":"B"}] gives applyTypes {"A","B"}, and choosing the second
     * spinner row sets selectedApplyType to "B".
     */
    private void showApplyTypes(IResult result) {
        try {
            JSONObject jsonObject = new JSONObject(result.getObj().toString());
            JSONObject object = (JSONObject) jsonObject.get("entity");
            // The array is written back to text and parsed again, which gives the same elements in
            // the same order.
            String typeList = object.getJSONArray("InfoList").toString();
            JSONArray jsonArray = new JSONArray(typeList);
            applyTypes = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object2 = jsonArray.getJSONObject(i);
                String applyType = object2.getString("applyType");
                applyTypes[i] = applyType;
            }
            // The spinner is found by id here rather than bound, and it gets a new adapter and
            // listener each time this runs.
            typeSpinner = (Spinner) findViewById(R.id.tv_qysb_type);
            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this,
                    R.layout.spinner_item, applyTypes);
            stringArrayAdapter.setDropDownViewResource(R.layout.dropdown_stytle);
            typeSpinner.setAdapter(stringArrayAdapter);
            typeSpinner.setOnItemSelectedListener(new AdapterView
                    .OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedApplyType = applyTypes[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            // A missing key, a wrong type or a null obj ends here. The error is printed and the
            // spinner keeps whatever adapter it had before, possibly none.
            e.printStackTrace();
        }
    }

    @Override
    @OnClick({R.id.bt_personal_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_personal_feedback:
                // Only the trimmed text decides whether anything is sent; the thread reads the box
                // again and sends its text untrimmed. Example: "  hi " passes the check and is
                // sent as "  hi ", while "   " shows the enter-content toast and sends nothing.
                String resutl = etPersonalFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(resutl)) {
                    TispToastFactory.getToast(mContext, "请输入内容").show();
                    return;
                } else {
                    new Thread() {
                        public void run() {
                            AppManager requestService = AppManager.getInstance();
                            // The request carries Constants.getALL_NAME(), the box text and the
                            // selected type, which is null if the spinner never reported a
                            // selection.
                            IResult result = requestService.saveYjjy(Constants
                                    .getALL_NAME(), etPersonalFeedback.getText().toString(), selectedApplyType);
                            // 获取消息
                            Message message = new Message();
                            message.what = 1;
                            message.obj = result;
                            feedbackHandler.sendMessage(message);
                        }
                    }.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key applies the same start-URL rule as the toolbar. The method returns
        // false for every key, handled or not.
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

    private void initData() {
    }
}
