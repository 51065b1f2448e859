/*
 * Shows one appointment record, fetched by the rowId passed in the intent, in read-only text
 * fields and a disabled one-item spinner, next to a WebView that loads a fixed news page under a
 * configurable base URL. Network calls run on plain background threads and post a Message to
 * uiHandler, whose what code picks the next step: 1 fills the detail views, and 2 confirms a
 * feedback submission and closes the screen. The toolbar back button and the hardware back key
 * share one rule: step back in the WebView unless it is already on the start page, otherwise
 * finish. onDestroy sets a flag and drains the handler so that late replies are ignored.
 */
package com.renvitro.apps.mvp.qyfw;

import android.Manifest;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyTextWatcher;
import com.renvitro.apps.weight.MyToolBarView;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.widget.DialogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class WdyyActivity extends BaseActivity {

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
	@BindView(R.id.et_back_advice)
	EditText etBackAdvice;
	@BindView(R.id.bt_personal_feedback)
	TextView feedbackBut;// 反馈提交

	@BindView(R.id.ll_back_advice)
	LinearLayout llBack;
	private Context context;
	/**
	 * Key of the record to load, read from the intent extra "rowId" just before the fetch thread
	 * starts.
	 */
	private String rowId;
	private AppManager apiClient;
	private Spinner spinnerType;

	private ArrayList<String> visitedUrls = new ArrayList<>();

	private long lastTime = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		feedbackBut.setVisibility(View.GONE);
		llBack.setVisibility(View.VISIBLE);
		ButterKnife.bind(this);
		loadRecord();
		initData();
	}

	/**
	 * 查询我的预约记录
	 */
	private void loadRecord() {
		rowId = getIntent().getStringExtra("rowId");
		new Thread() {
			@Override
			public void run() {
				// Runs off the main thread, so the result is handed over by message instead of
				// touching views here; the handler was created on the main thread and processes
				// the message there.
				IResult result = AppManager.getInstance().getWdyyDetail(rowId);
				Message message = new Message();
				message.what = 1;
				message.obj = result;
				uiHandler.sendMessage(message);
			}
		}.start();
	}

	/**
	 * 显示详情
	 */
	private void showDetail(IResult result) {
		try {
			// The reply object is parsed again from its string form, and the record is expected
			// under "entity" with the keys advice, backAdvice and adviceType. A missing key makes
			// getString throw, which lands in the catch and shows the failure toast.
			JSONObject data = new JSONObject(result.getObj().toString());
			JSONObject jsonobjectResult = (JSONObject) data.get("entity");
			String advice = jsonobjectResult.getString("advice");
			String backAdvice = jsonobjectResult.getString("backAdvice");
			String adviceType = jsonobjectResult.getString("adviceType");
			etPersonalFeedback.setCursorVisible(false);// 设置输入框中的光标不可见
			etPersonalFeedback.setFocusable(false);
			// 无焦点
			etPersonalFeedback.setFocusableInTouchMode(false);
			etPersonalFeedback.setText(advice);
			etBackAdvice.setText(backAdvice);
			etBackAdvice.setCursorVisible(false);// 设置输入框中的光标不可见
			etBackAdvice.setFocusable(false);
			// 无焦点
			etBackAdvice.setFocusableInTouchMode(false);

			spinnerType = (Spinner) findViewById(R.id.tv_qysb_type);
			// The spinner gets a single item, the record's type, and is disabled, so it only
			// displays the value.
			String[] strs = { adviceType };
			ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(WdyyActivity.this, R.layout.spinner_item,
					strs);

			spinnerAdapter.setDropDownViewResource(R.layout.dropdown_stytle);
			spinnerType.setAdapter(spinnerAdapter);
			spinnerType.setEnabled(false);
			spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			TispToastFactory.getToast(mContext, "获取详情失败").show();
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		tbEvenStateList.setTitle("预约服务");
		tbEvenStateList.setTvSettingVisibility(false);
		/**
		 * 文字反馈监听
		 */
		MyTextWatcher advicebTextWatcher = new MyTextWatcher(tvPersonalFeedback, etPersonalFeedback, Constants.MAX_MESSAGE);
		// Each edit of the feedback text goes through MyTextWatcher, which is built with the
		// counter TextView and the Constants.MAX_MESSAGE limit.
		etPersonalFeedback.addTextChangedListener(advicebTextWatcher);

		/**
		 * 顶部返回按钮监听
		 */
		tbEvenStateList.setListener(new MyToolBarView.ToolBarListener() {
			@Override
			public void onBackListener(View view) {
				// The WebView's tag holds the start-page URL set below. Any URL beginning with it
				// counts as the start page, so back closes the screen instead of stepping through
				// history.
				if (webView.canGoBack()) {
					// 当前页为首页时直接关闭
					if (webView.getUrl().startsWith(webView.getTag().toString())) {
						finish();
					} else {
						// 否则返回上一页
						webView.goBack();
					}
				} else {
					// 没有上一页则直接关闭当前页
					finish();
				}
			}

			@Override
			public void onSetListener(View view) {
			}
		});
		// Without network only the no-network dialog is shown; the WebView is left unconfigured
		// and its start-page tag is not set.
		if (checkNetworkState()) {

			// The base comes from the system property resource.base.url, or a built-in default
			// when it is unset; a base ending in /resource/ gives
			// .../resource/news/pkm/index.html. The same string serves as the tag, the first
			// history entry and the first load.
			webView.setTag(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html");
			visitedUrls.add(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html");
			/**
			 * 加载一个网页
			 */
			webView.loadUrl(System.getProperty("resource.base.url", "http://203.0.113.10:9073/resource/") + "news/pkm/index.html");

			WebSettings webSettings = webView.getSettings(); // 获取webview设置属性
			/**
			 * 设置支持Javascript
			 **/
			webSettings.setJavaScriptEnabled(true);
			// 以下两行代码是设置在当前页面加载,解决加载页面过于缩小的问题
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setAppCacheEnabled(false);
			webSettings.setSupportZoom(true);
			/**
			 * 设置滚动条
			 **/
			// 滚动条显示在内容区域之外并覆盖在上面
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			// 是否显示垂直滚动条
			webView.setVerticalScrollBarEnabled(false);
			// 是否显示水平滚动条
			webView.setHorizontalScrollBarEnabled(false);
			/**
			 * 加上下面语句，控制网页缩放
			 **/
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webSettings.setBuiltInZoomControls(true);// 启用内置缩放
				webSettings.setDisplayZoomControls(false);// 不显示缩放按钮
			} else {
				enableZoomControls();// 3.0以下通过反射处理缩放控件
			}
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					// Every link loads in this same WebView and is appended to visitedUrls;
					// returning true tells the WebView that the app handled the navigation itself.
					view.loadUrl(url);
					visitedUrls.add(url);
					return true;
				}

			});
			// 添加js
			webView.addJavascriptInterface(new Object() {
				// Page scripts reach these methods through the object name "android"; for example,
				// android.notNull("x") shows x followed by the cannot-be-empty text.
				@JavascriptInterface
				public void submitOk() {
					TispToastFactory.getToast(mContext, "提交成功").show();
				}

				@JavascriptInterface
				public void notNull(String notNullMessage) {
					TispToastFactory.getToast(mContext, notNullMessage + "不能为空").show();
				}
			}, "android");
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView webview, int newProgress) {
					// Progress runs from 0 to 100. At 40 the bar is shown at 40, and only exactly
					// 100 hides it.
					if (newProgress == 100) {
						// 网页加载完成
						pbProgress.setVisibility(View.GONE);
					} else {
						// 加载中
						pbProgress.setVisibility(View.VISIBLE);
						pbProgress.setProgress(newProgress);
					}
					super.onProgressChanged(webview, newProgress);
				}
			});
		} else {
			Constants.showNoNetDialog(mContext);
		}
	}

	/**
	 * 通过反射调用 getZoomButtonsController，出错时只打印异常。
	 */
	private void enableZoomControls() {
		try {
			// Built-in zoom is turned on before the reflective call, so if the lookup fails the
			// zoom buttons simply stay visible.
			webView.getSettings().setBuiltInZoomControls(true);
			((android.widget.ZoomButtonsController) Class.forName("android.webkit.WebView").getMethod("getZoomButtonsController").invoke(webView)).getZoomControls().setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	};

	@Override
	protected void processLogic() {
	}



	@Override
	protected void setLayoutView() {
		// Android 6.0 及以上动态申请权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// All listed permissions are requested at once with code 123. The layout is set right
			// after, without waiting, and onRequestPermissionsResult above does nothing with the
			// answer.
			ActivityCompat.requestPermissions(
					this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
							Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
							Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
							Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS },
					123);
		}
		setContentView(R.layout.activity_yjjy);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		 * 当touch手机中的返回键时
		 */
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same start-page rule as the toolbar back button.
			if (webView.canGoBack()) {
				// 当前页为首页时直接关闭
				if (webView.getUrl().startsWith(webView.getTag().toString())) {
					finish();
				} else {
					// 否则返回上一页
					webView.goBack();
				}
			} else {
				// 没有上一页则直接关闭当前页
				finish();
			}
		}
		// Returns false for every key, including a back press handled above, so the key is not
		// reported as consumed.
		return false;
	};

	
	private boolean destroyed = false;

	@Override
	protected void onDestroy() {
		// The flag also covers messages that worker threads send after removeCallbacksAndMessages
		// has run, since a thread still running can post once it finishes.
		destroyed = true;
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (destroyed) {
				return;
			}
			final IResult result = (IResult) msg.obj;
			// The progress dialog is dismissed for every reply, whether or not it succeeded; a
			// failed result shows nothing else.
			DialogUtils.dismissProgressDialog();
			if (result.isSuccess()) {
				/**
				 * 返回结果为成功，做处理
				 */
				switch (msg.what) {
				case 1:
					showDetail(result);
					break;
				case 2:
					TispToastFactory.getToast(mContext, "满意度反馈成功").show();
					// A saved feedback closes the screen after the toast.
					finish();
					break;
				default:
					break;
				}

			}
		}
	};

	@Override
	@OnClick({ R.id.bt_personal_feedback })
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.bt_personal_feedback:
			// Only the trimmed text is checked for emptiness, but the worker sends the untrimmed
			// text, read again from the field.
			String advice = etPersonalFeedback.getText().toString().trim();
			if (TextUtils.isEmpty(advice)) {
				TispToastFactory.getToast(mContext, "请输入内容").show();
			} else {
				new Thread() {
					@Override
					public void run() {
						// Sends Constants.getALL_NAME(), the feedback text and null; the reply
						// comes back as message 2.
						IResult result = AppManager.getInstance().saveYjjy(Constants.getALL_NAME(),
								etPersonalFeedback.getText().toString(), null);
						Message message = new Message();
						message.what = 2;
						message.obj = result;
						uiHandler.sendMessage(message);
					}
				}.start();
			}
			break;

		default:
			break;
		}
	}

	private void initData() {

	}

}
