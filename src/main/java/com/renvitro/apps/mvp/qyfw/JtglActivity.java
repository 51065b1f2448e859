/*
 * Shows a traffic-management screen: a WebView page at a fixed path under a base URL, plus a text
 * detail fetched for the rowId passed in the starting Intent. setLayoutView asks for runtime
 * permissions and sets the layout. onCreate binds the views and starts a background thread whose
 * result comes back through the Handler to showDetail. setListener sets up the toolbar, and only
 * when the network is available does it also load and configure the WebView, its link handling, a
 * JavaScript bridge named "android" and a progress bar. The toolbar back button and the hardware
 * back key share one rule: step back within the page history, or close the activity once the
 * current URL starts with the starting URL.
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
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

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
 * 功能 : 交通管理
 */
public class JtglActivity extends BaseActivity {

  /**
   * These view fields are filled by ButterKnife.bind in onCreate and are null before that.
   */
  @BindView(R.id.tb_even_state_list) MyToolBarView tbEvenStateList;
  @BindView(R.id.webView) WebView webView;
  @BindView(R.id.pb_progress) ProgressBar pbProgress;
  @BindView(R.id.service_detil) TextView serviceDetil;
  @BindView(R.id.service_detil_day) TextView serviceDetilDay;
  @BindView(R.id.detil_title) TextView detilTitle;

  private ArrayList<String> urlHistory = new ArrayList<>();
  private long timestamp = 0l;

  private AppManager apiClient;
  private Context context;
  /**
   * rowId comes from the "rowId" Intent extra and is read by the background thread in loadDetail;
   * without the extra it is null.
   */
  private String rowId;

  @Override
  protected void setLayoutView() {
    // Runtime permission requests exist only on API 23 and later. The request uses code 123, and
    // the layout is set right away without waiting for the user's answer.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      ActivityCompat.requestPermissions(this, new String[] {
          Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
          Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
          Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS
      }, 123);
    }
    setContentView(R.layout.activity_jtgl);
  }


  @Override
  protected void setListener() {
    super.setListener();
    tbEvenStateList.setTitle("交通管理");
    tbEvenStateList.setTvSettingVisibility(false);
    tbEvenStateList.setListener(new MyToolBarView.ToolBarListener() {
      @Override
      public void onBackListener(View v) {
        // canGoBack() is true after at least one navigation inside the WebView.
        if (webView.canGoBack()) {    //表示按返回键
          // The tag holds the starting URL. Once the current page is that URL (or begins with it,
          // say with a query string added), back closes the screen instead of stepping back.
          if(webView.getUrl().startsWith(webView.getTag().toString())){
            JtglActivity.this.finish();
          }else{
            webView.goBack();
          }
        } else {
          //表示退出程序
          JtglActivity.this.finish();
        }
      }

      @Override
      public void onSetListener(View v) {//我的申请列表
        startActivity(new Intent(mContext, MyApplyServiceListActivity.class));
      }
    });
    // When offline, only the no-network dialog is shown and the WebView is left without settings,
    // clients or a loaded page.
    if (checkNetworkState()) {
      // The base is read from the system property "resource.base.url", with a built-in default,
      // and the same full URL goes to the tag, the history list and loadUrl.
      webView.setTag(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html");//记录初始url
      urlHistory.add(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html");
      webView.loadUrl(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html");
      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setUseWideViewPort(true);
      webSettings.setLoadWithOverviewMode(true);
      webSettings.setAppCacheEnabled(false);
      webSettings.setSupportZoom(true);
      webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
      webView.setVerticalScrollBarEnabled(false);
      webView.setHorizontalScrollBarEnabled(false);
      // From API 11 on, pinch zoom is enabled with the on-screen buttons hidden; older versions go
      // through the reflection path in enableZoomControls.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
      } else {
        enableZoomControls();
      }
      // Every link is loaded inside this WebView and added to urlHistory; returning true tells the
      // WebView the app has handled the navigation.
      webView.setWebViewClient(new WebViewClient() {
        // 重写 shouldOverrideUrlLoading 方法，使点击链接后不使用其他的浏览器打开。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // 如果不需要其他对点击链接事件的处理返回true，否则返回false
          view.loadUrl(url);
          urlHistory.add(url);
          return true;
        }
      });
      //设置webview支持javascript
      webView.addJavascriptInterface(new Object() {
        //js调用的java方法一定要加这句注解
        @JavascriptInterface
        public void submitOk() {
          TispToastFactory.getToast(mContext, "提交成功").show();
        }

        @JavascriptInterface
        public void notNull(String str) {
          TispToastFactory.getToast(mContext, str + "不能为空").show();
        }
      }, "android");
      // At 100 the bar is hidden; any other value shows it at that value, for example 40 shows the
      // bar at 40.
      webView.setWebChromeClient(new WebChromeClient() {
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
      Constants.showNoNetDialog(mContext);
    }
  }

  /**
   * Fetches WebView's getZoomButtonsController by reflection and hides its controls. Any failure,
   * such as the method not existing, is printed and skipped, leaving zoom enabled.
   */
  private void enableZoomControls() {
    try {
      Class<?> cls = Class.forName("android.webkit.WebView");
      Method mtd = cls.getMethod("getZoomButtonsController", new Class[] {});
      webView.getSettings().setBuiltInZoomControls(true);
      android.widget.ZoomButtonsController zoom =
          (android.widget.ZoomButtonsController) mtd.invoke(webView);
      zoom.getZoomControls().setVisibility(View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate runs first so that the layout exists when ButterKnife.bind looks up views;
    // loadDetail then starts the fetch.
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    loadDetail();
    initData();
  }

  private void initData() {

  }

  private void loadDetail() {
    final Intent intent = getIntent();
    rowId = intent.getStringExtra("rowId");
    // The detail call runs off the UI thread, and its result goes back as message what=1 to the
    // handler, which touches the views.
    new Thread() {
      public void run() {
        IResult result   = AppManager.getInstance().getJtglDetail(JtglActivity.this.rowId);
          Message message = new Message();
          message.what = 1;
          message.obj = result;
          handler.sendMessage(message);
      }
    }.start();
  }

  /**
   * The Handler is created while the activity is constructed on the main thread, so handleMessage
   * runs there.
   */
  private Handler handler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      // A result that arrives after the activity has started finishing is dropped.
      if (isFinishing()) return;
      IResult result = (IResult) msg.obj;
      // The progress dialog is dismissed whether or not the call succeeded.
      DialogUtils.dismissProgressDialog();
      if (result.isSuccess() && msg.what == 1) {
        showDetail(result);
      }
    }

    ;
  };

  private void showDetail(IResult result) {
    try {
      // The result must hold JSON with an "entity" object that has "detil", "finishDay" and
      // "detilTitle". All three are read before any view is set, so a missing key throws, is
      // printed and leaves all three views unchanged.
      JSONObject jb = new JSONObject(result.getObj().toString());
      JSONObject enn = (JSONObject) jb.get("entity");
      String detil = enn.getString("detil");
      String finishDay = enn.getString("finishDay");
      String detilTitle1 = enn.getString("detilTitle");
      // detil is rendered as HTML markup, while the other two values are shown as plain text.
      serviceDetil.setText(Html.fromHtml(detil));
      serviceDetilDay.setText(finishDay);
      detilTitle.setText(detilTitle1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
  }

  @Override
  protected void processLogic() {
  }

  /**
   * No ids are handled; clicks forwarded from the root view by the binding are ignored.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      default:
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Same back rule as the toolbar. The method returns false for every key, including back after
    // it has finished the activity or stepped back.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (webView.canGoBack()) {    //表示按返回键
        if(webView.getUrl().startsWith(webView.getTag().toString())){
          this.finish();
        }else{
          webView.goBack();
        }
      } else {//表示退出程序
        this.finish();
      }
    }
    return false;
  }
}
