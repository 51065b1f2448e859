/*
 * Drives a work-order registration form that either creates a new order or shows an existing one,
 * depending on the launching intent. Binding runs first, then a background load of the form whose
 * result reaches bindDetail through uiHandler as message 1. bindDetail either fills and locks the
 * fields of an existing order, or prepares a new one and requests field-access rules (message 2).
 * In both cases it then requests six dictionaries, each answered by its own msg.what branch that
 * builds key/name arrays and preselects an entry. Pickers write the shared key fields, which
 * submit copies into submitData before PKGDQuestionHandleActivity is started; an OK result from it
 * finishes this activity.
 */
package com.test.pkgd.app.activity;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvitro.apps.R;
import com.test.pkgd.app.MobileApi;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.bean.ItemInfo;
import com.test.app.common.HttpUtils;
import com.test.app.common.StringUtil;
import com.test.app.common.UIHelper;
import com.test.pkgd.app.widget.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick routes every form button by view id. Fields such as locText, locInfoEdit,
 * locSelectButton, latitude, longitude, attachmentIds, clickEnabled, uploadHandler and context are
 * not declared here, so they are inherited from BaseImgSelectActivity2.
 */
public class RenvitroGongDanActivity extends BaseImgSelectActivity2 implements OnClickListener {

	TextView titleText;// 标题
	TextView rightHeaderText;
	TextView streetText;// 所属街道
	Button streetButton;// 所属街道按钮
	TextView communityText;// 所属社区
	Button communityButton;// 所属社区按钮
	TextView spareTitleText;
	Button spareSelectButton;
	Button appealPeopleButton;// 诉求人按钮
	Button spareActionButton;
	LinearLayout dispatchLayout;
	LinearLayout imageLayout;
	LinearLayout formLayout;
	LinearLayout baseInfoLayout;
	ScrollView contentScroll;
	TextView footerLeftText;
	TextView footerRightText;
	LinearLayout footerLayout;
	RelativeLayout submitLayout;
	RelativeLayout cacheLayout;
	RelativeLayout expandBaseInfo;
	RelativeLayout expandPressInfo;
	LinearLayout pressInfoLayout;
	LinearLayout itemLayoutThree;
	LinearLayout filesLayout;
	LinearLayout itemLayoutOne;
	
	/**
	 * Filled from "adviceFormvalue_map" only for an existing order and passed on unchanged as an
	 * extra at submit.
	 */
	Map<String, String> adviceFormValues;
	/**
	 * Read from the server's "attachementIds" for an existing order; submit sends it as
	 * attachmentId in place of freshly collected ids.
	 */
	String storedAttachmentIds;
	
	/**
	 * Set only for a new order; the street branch of the handler picks the street whose display
	 * name equals this value.
	 */
	String defaultStreetName;
	String defaultCommunityName;
	/**
	 * A fixed pool of five threads that runs every server call in this class; each task posts its
	 * IResult to uiHandler, and the pool is shut down in onDestroy.
	 */
	ExecutorService executor;
	TextView filterText;
	Button filterButton;
	TextView reportTypeText;
	Button reportTypeButton;
	EditText taskGridEdit;
	TextView itemTypeText;
	Button itemTypeButton;
	TextView caseBtypeText;
	Button caseBtypeButton;
	TextView caseStypeText;
	Button caseStypeButton;
	TextView caseDtypeText;
	Button caseDtypeButton;
	TextView reportSourceText;
	TextView spareText;
	Button reportSourceButton;
	EditText reportWayEdit;
	EditText appealNameEdit;
	EditText appealPhoneEdit;
	EditText satisfactionEdit;
	EditText itemIdEdit;
	EditText itemPageIdEdit;
	TextView itemLevelText;
	Button itemLevelButton;
	EditText reportTimeEdit;
	EditText itemDetailEdit;

	/**
	 * Unlike the other selection keys these two start as null, not "", until bindDetail or the
	 * report-filter branch assigns them.
	 */
	private String reportFilterKey;
	private String reportTypeKey;

	// 对话框数据
	private String[] streetKeys;// 街道Key
	/**
	 * Each keys array is index-aligned with the names array of the same dictionary, so a picker
	 * position i shows names[i] and stores keys[i].
	 */
	private String[] caseBtypeKeys;// 三级类型大类Key
	private String[] reportFilterKeys;// 案件筛选类型Key
	private String[] streetNames;// 街道名称
	private String[] caseBtypeNames;// 三级类型大类名称

	private String[] reportFilterNames;// 案件筛选类型名称
	private String appealUserId;// 诉求人ID
	private String nextAssigneeName;// 下一节点负责人
	private String beforeNodeId;
	private String[] reportSourceKeys;// 上报来源
	private String[] itemLevelKeys;// 事项级别
	private String[] itemTypeKeys;// 事项类型
	private String[] caseDtypeKeys;// 三级小类
	private String[] reportSourceNames;// 上报来源
	private String[] itemLevelNames;// 事项级别
	private String[] itemTypeNames;// 事项类型
	private String[] caseDtypeNames;// 三级小类

	private String activityId;// 流程节点ID
	private String processInstanceId;
	/**
	 * Built from "pInstanceNodeList" for an existing order and handed to
	 * PKGDQuestionHandleActivity as an extra.
	 */
	private ArrayList<HashMap<String, String>> pInstanceNodes;// 流程实例节点
	/**
	 * One string map per outgoing flow; when it holds exactly one node whose "nextNodeId" is
	 * "adminEnd", the satisfaction rules in bindDetail and onClick apply.
	 */
	private ArrayList<HashMap<String, String>> flowNodes;// 流向节点数据进行解析
	/**
	 * Maps server field names to their views; fillFormFields compares these names with the keys of
	 * the field-access JSON.
	 */
	private Map<String, TextView> fieldViews;// 表单字段映射
	/**
	 * Request code for PKGDQuestionHandleActivity; an OK result for it finishes this activity in
	 * onActivityResult.
	 */
	private final int requestCodeForResult = 20;// 表单提交回调

	// 辅助变量
	private final int maxTextLength = 12;
	/**
	 * These are msg.what codes that choose a branch in handleMessage: 4 street/community orgs, 6
	 * three-level types, 7 detail types, 3 the "d_00001" list into the item-level arrays, 5 the
	 * "d_00002" list into the report-source arrays, 11 the item-type list, and 10 submit success;
	 * 1, 2 and 12 are used as literals.
	 */
	private final int dicCodeOne = 4;// 获取组织列表
	private final int dicCodeTwo = 6;// 获取三级类型列表
	private final int dicCodeThree = 7;// 获取三级类型小类
	private final int msgTypeStreet = 2;// 获取表单相关字段信息
	private final int msgTypeDic = 3;// 获取字典数据
	private final int msgTypeItemType = 5;// 获取字典数据
	private final int msgTypeLevel = 11;// 获取事项类型
	private final int msgTypeFilter = 10;// 提交消息更新
	/**
	 * Non-null from the start, so the handler can call key.equals(...) on these before any value
	 * is loaded. When no entry matches, the handler selects the first entry and sets its key.
	 */
	private String reportSourceKey = "";// 上报来源
	private String itemLevelKey = "";// 事项级别
	private String itemTypeKey = "";// 事项类型
	private String caseDtypeKey = "";// 三级小类
	/**
	 * Created once, on the UI thread during onInitData, so handleMessage and every view update in
	 * it run on the UI thread.
	 */
	private Handler uiHandler = null;
	private String streetKey = "";
	private String communityKey = "";
	private String caseBtypeKey = "";
	private String caseStypeKey = "";

	/**
	 * Each map is keyed by a parent key (street, filter or big type) and holds the child keys or
	 * names in the same order; the handler replaces the whole map each time that dictionary
	 * arrives.
	 */
	private Map<String, String[]> communityKeysByStreet = new HashMap<String, String[]>();
	private Map<String, String[]> caseStypeKeysByBtype = new HashMap<String, String[]>();
	private Map<String, String[]> reportTypeKeysByFilter = new HashMap<String, String[]>();
	private Map<String, String[]> communityNamesByStreet = new HashMap<String, String[]>();
	private Map<String, String[]> reportTypeNamesByFilter = new HashMap<String, String[]>();
	private Map<String, String[]> caseStypeNamesByBtype = new HashMap<String, String[]>();
	/**
	 * For each big-type key, a JSONArray of codes aligned with that type's small-type positions;
	 * choosing small type i sends code i to fetch detail types.
	 */
	private Map<String, JSONArray> caseStypeCodes = new HashMap<String, JSONArray>();

	/**
	 * Filled at submit and never cleared, so a repeated submit overwrites the same keys.
	 */
	private Map<String, Object> submitData = new HashMap<String, Object>();
	/**
	 * Holds at most one entry after the people picker returns, and is passed back to the picker as
	 * "checkuser".
	 */
	private Map<String, String> selectedUsers = new HashMap<>();
	private String rowId = "";
	private String taskRowId = "";
	/**
	 * Switched to "update" when the intent carries the "bl" extra.
	 */
	private String formMode = "detail";// 表单模式：detail，update
	/**
	 * 65 unless the intent supplies "type". With 66 the footer reads "查看", and the satisfaction
	 * field stays locked even on an adminEnd flow.
	 */
	private int mobileType = 65;

	/**
	 * For a new order this is replaced by the server's "businessKey" in bindDetail before it goes
	 * into submitData.
	 */
	private String businessKey = "key-question-report";
	private String processTypeId = "pkgd-question-report";

	/**
	 * Collects views whose field-access flag is "R" in fillFormFields.
	 */
	private List<View> readOnlyViews = null;// 只读字段

	/**
	 * 0 and 8 equal View.VISIBLE and View.GONE; the header click handlers switch on these values.
	 */
	int baseInfoState = 0;// 0显示，8隐藏
	int pressInfoState = 0;

	/**
	 * 重写方法 保存Activity的状态
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 重写方法 处理当系统设置变更，如屏幕切换时的事件
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 重写方法 初始化回调前调用事件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化方法回调
	 */
	@Override
	protected void onInitData() {
		// The layout must be set before super.initViews and view binding, and context is assigned
		// before the load method opens its progress dialog; the load runs last because it needs
		// the executor created at the end of binding.
		setContentView(R.layout.activity_gongdan_form);
		context = this;
		super.initViews();
		showImageSourceDialog();
		titleText.setText("工单登记");
		footerLeftText.setText("取消");
		showImageDeleteDialog();
	}

	// 绑定控件并注册点击事件
	void showImageSourceDialog() {
		// Binding must finish before any setText call in onInitData, since every view field is
		// null until here.
		titleText = (TextView) findViewById(R.id.head_bar_title);
		rightHeaderText = (TextView) findViewById(R.id.text_header_right);
		streetText = (TextView) findViewById(R.id.text_task_street);
		streetButton = (Button) findViewById(R.id.btn_street_select);
		communityText = (TextView) findViewById(R.id.text_task_community);
		communityButton = (Button) findViewById(R.id.btn_community_select);
		filterText = (TextView) findViewById(R.id.text_filter);
		filterButton = (Button) findViewById(R.id.btn_filter);
		reportTypeText = (TextView) findViewById(R.id.text_report_type);
		reportTypeButton = (Button) findViewById(R.id.btn_report_type);
		taskGridEdit = (EditText) findViewById(R.id.edit_taskgrid);
		itemTypeText = (TextView) findViewById(R.id.text_task_item_type);
		itemTypeButton = (Button) findViewById(R.id.btn_item_type_select);
		caseBtypeText = (TextView) findViewById(R.id.text_task_case_btype);
		caseBtypeButton = (Button) findViewById(R.id.btn_case_btype_select);
		caseStypeText = (TextView) findViewById(R.id.text_task_case_stype);
		caseStypeButton = (Button) findViewById(R.id.btn_case_stype_select);
		caseDtypeText = (TextView) findViewById(R.id.text_task_case_dtype);
		caseDtypeButton = (Button) findViewById(R.id.btn_case_dtype_select);
		reportSourceText = (TextView) findViewById(R.id.text_task_item_source);
		reportSourceButton = (Button) findViewById(R.id.btn_item_source_select);
		reportWayEdit = (EditText) findViewById(R.id.edit_reportWay);
		appealNameEdit = (EditText) findViewById(R.id.edit_task_appeal_people_name);
		appealPhoneEdit = (EditText) findViewById(R.id.edit_appealPhone);
		satisfactionEdit = (EditText) findViewById(R.id.edit_satisfacteDegree);
		itemIdEdit = (EditText) findViewById(R.id.edit_task_itemId);
		itemPageIdEdit = (EditText) findViewById(R.id.edit_task_itemPageId);
		itemLevelText = (TextView) findViewById(R.id.text_task_item_level);
		itemLevelButton = (Button) findViewById(R.id.btn_item_level_select);
		reportTimeEdit = (EditText) findViewById(R.id.edit_reportTime);
		itemDetailEdit = (EditText) findViewById(R.id.edit_itemDetail);
		appealPeopleButton = (Button) findViewById(R.id.btn_appeal_people);
		dispatchLayout = (LinearLayout) findViewById(R.id.layout_task_dispatch);
		imageLayout = (LinearLayout) findViewById(R.id.layout_img);
		formLayout = (LinearLayout) findViewById(R.id.form_layout);
		// One LayoutTransition is shared by both collapsible sections, so showing or hiding either
		// body is animated.
		LayoutTransition la = new LayoutTransition();
		baseInfoLayout = (LinearLayout) findViewById(R.id.base_info);
		baseInfoLayout.setLayoutTransition(la);
		contentScroll = (ScrollView) findViewById(R.id.scroll);
		footerLeftText = (TextView) findViewById(R.id.text_form_footer_left);
		footerRightText = (TextView) findViewById(R.id.text_form_footer_right);
		footerLayout = (LinearLayout) findViewById(R.id.foot);
		submitLayout = (RelativeLayout) findViewById(R.id.btn_form_submit);
		cacheLayout = (RelativeLayout) findViewById(R.id.btn_form_cache);
		pressInfoLayout = (LinearLayout) findViewById(R.id.pressinfo);
		pressInfoLayout.setLayoutTransition(la);
		itemLayoutThree = (LinearLayout) findViewById(R.id.llt_item_3);
		filesLayout = (LinearLayout) findViewById(R.id.files);
		itemLayoutOne = (LinearLayout) findViewById(R.id.llt_item_1);
		submitLayout.setOnClickListener(this);
		cacheLayout.setOnClickListener(this);
		itemTypeButton.setOnClickListener(this);
		streetButton.setOnClickListener(this);
		communityButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		reportTypeButton.setOnClickListener(this);
		reportSourceButton.setOnClickListener(this);
		itemLevelButton.setOnClickListener(this);
		caseBtypeButton.setOnClickListener(this);
		caseStypeButton.setOnClickListener(this);
		caseDtypeButton.setOnClickListener(this);
		appealPeopleButton.setOnClickListener(this);
		expandBaseInfo = (RelativeLayout) findViewById(R.id.expand_base_info);
		expandPressInfo = (RelativeLayout) findViewById(R.id.expand_pressinfo);
		// The tag carries the body that a header controls; expandSection and collapseSection read
		// it back with getTag.
		expandBaseInfo.setTag(baseInfoLayout);// 附加数据
		expandPressInfo.setTag(pressInfoLayout);
		// The press-info section starts collapsed, which also sets pressInfoState to 8.
		collapseSection(expandPressInfo);
		expandBaseInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 0 (shown) collapses and 8 (hidden) expands; any other value does nothing.
				switch (baseInfoState) {
				case 0:
					collapseSection(expandBaseInfo);
					break;
				case 8:
					expandSection(expandBaseInfo);
					break;
				default:
					break;
				}

			}
		});
		expandPressInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (pressInfoState) {
				case 0:
					collapseSection(expandPressInfo);
					break;
				case 8:
					expandSection(expandPressInfo);
					break;
				default:
					break;
				}
			}
		});
		// Created last; showImageDeleteDialog, called afterwards from onInitData, submits its load
		// task to this executor.
		executor = Executors.newFixedThreadPool(5);
	}

	/**
	 * Assumes the header's second child is the arrow ImageView. Any body whose id is not base_info
	 * is treated as the press-info section when the state is recorded.
	 */
	void expandSection(RelativeLayout header) {
		ImageView iv = (ImageView) header.getChildAt(1);
		ViewGroup rl = (ViewGroup) header.getTag();
		rl.setVisibility(View.VISIBLE);

		if (rl.getId() == R.id.base_info) {
			baseInfoState = 0;
		} else {
			pressInfoState = 0;
		}
		iv.setBackgroundResource(R.drawable.expand_up);
	}

	/**
	 * Mirror of expandSection: hides the body, records 8 and switches the arrow to the down
	 * drawable.
	 */
	void collapseSection(RelativeLayout header) {
		ImageView iv = (ImageView) header.getChildAt(1);
		ViewGroup rl = (ViewGroup) header.getTag();
		rl.setVisibility(View.GONE);
		if (rl.getId() == R.id.base_info) {
			baseInfoState = 8;
		} else {
			pressInfoState = 8;
		}
		iv.setBackgroundResource(R.drawable.expand_down);
	}

	/**
	 * 初始化消息处理并加载工单数据
	 */
	public void showImageDeleteDialog() {
		// Guarded so a second call reuses the existing handler rather than creating another.
		if (null == uiHandler) {
			uiHandler = new Handler() {
				@SuppressWarnings("unchecked")
				@Override
				public void handleMessage(Message msg) {
					// Every message carries an IResult, and the progress dialog is dismissed for
					// each one, including dictionary replies that never opened a dialog.
					final IResult result = (IResult) msg.obj;
					DialogUtils.dismissProgressDialog();
					if (result.isSuccess()) {
						try {
							// Message 1 is the form load; bindDetail then starts the dictionary
							// and field-access requests.
							if (msg.what == 1) {
								bindDetail(result);
							} else if (msg.what == msgTypeItemType) {// 上报来源
								// The list holds {key, value} objects. With keys ["a","b"] and
								// reportSourceKey "b", the name of "b" is shown; with no match,
								// entry 0 is shown and its key stored.
								JSONArray list = (JSONArray) result.getObj();
								reportSourceKeys = new String[list.length()];
								reportSourceNames = new String[list.length()];
								String reportSourceName = "";

								for (int i = 0; i < list.length(); i++) {
									JSONObject obj = (JSONObject) list.get(i);
									reportSourceKeys[i] = obj.getString("key");
									reportSourceNames[i] = obj
											.getString("value");
									if (reportSourceKey
											.equals(reportSourceKeys[i])) {
										reportSourceName = reportSourceNames[i];
									}
								}
								// An empty list makes the index-0 fallback throw, and the outer
								// catch turns that into the generic error toast.
								if (StringUtil.isEmpty(reportSourceName)) {
									reportSourceName = reportSourceNames[0];
									reportSourceKey = reportSourceKeys[0];
								}
								reportSourceText.setText(reportSourceName);
							} else if (msg.what == msgTypeDic) {// 事项级别
								JSONArray list = (JSONArray) result.getObj();
								itemLevelKeys = new String[list.length()];
								itemLevelNames = new String[list.length()];
								String itemLevelName = "";

								for (int i = 0; i < list.length(); i++) {
									JSONObject obj = (JSONObject) list.get(i);
									itemLevelKeys[i] = obj.getString("key");
									itemLevelNames[i] = obj.getString("value");
									if (itemLevelKey
											.equals(itemLevelKeys[i])) {
										itemLevelName = itemLevelNames[i];
									}
								}
								if (StringUtil.isEmpty(itemLevelName)) {
									itemLevelName = itemLevelNames[0];
									itemLevelKey = itemLevelKeys[0];
								}
								itemLevelText.setText(itemLevelName);
							} else if (msg.what == msgTypeLevel) { // 事项类型
								JSONArray list = (JSONArray) result.getObj();
								itemTypeKeys = new String[list.length()];
								itemTypeNames = new String[list.length()];
								String itemTypeName = "";

								for (int i = 0; i < list.length(); i++) {
									JSONObject obj = (JSONObject) list.get(i);
									itemTypeKeys[i] = obj.getString("key");
									itemTypeNames[i] = obj.getString("value");
									if (itemTypeKey
											.equals(itemTypeKeys[i])) {
										itemTypeName = itemTypeNames[i];
									}
								}
								if (StringUtil.isEmpty(itemTypeName)) {
									itemTypeName = itemTypeNames[0];
									itemTypeKey = itemTypeKeys[0];
								}
								itemTypeText.setText(itemTypeName);

							} else if (msg.what == dicCodeThree) { // 三级小类
								JSONArray list = (JSONArray) result.getObj();
								caseDtypeKeys = new String[list.length()];
								caseDtypeNames = new String[list.length()];
								String caseDtypeName = "";

								for (int i = 0; i < list.length(); i++) {
									JSONObject obj = (JSONObject) list.get(i);
									caseDtypeKeys[i] = obj.getString("key");
									caseDtypeNames[i] = obj.getString("value");
									if (caseDtypeKey
											.equals(caseDtypeKeys[i])) {
										caseDtypeName = caseDtypeNames[i];
									}
								}
								if (StringUtil.isEmpty(caseDtypeName)) {
									caseDtypeName = caseDtypeNames[0];
									caseDtypeKey = caseDtypeKeys[0];
								}
								caseDtypeText.setText(caseDtypeName);
							} else if (msg.what == dicCodeOne) { // 街道
								// The org reply is an Object[]: part 0 is a JSONArray of objects
								// mapping street key to name, part 1 a map from street key to a
								// JSONObject of community key to name.
								Object[] parts = (Object[]) result.getObj();

								JSONArray streetlist = (JSONArray) parts[0];
								streetKeys = new String[streetlist.length()];
								streetNames = new String[streetlist.length()];
								String streetName = "";

								for (int i = 0; i < streetlist.length(); i++) {
									JSONObject obj = (JSONObject) streetlist
											.get(i);
									// Each object is expected to hold one pair; if it held more,
									// later pairs would overwrite index i.
									Iterator<String> it = obj.keys();
									while (it.hasNext()) {
										String key = it.next();
										streetKeys[i] = key;
										streetNames[i] = obj.getString(key);
										// A match on the default street name selects that street.
										// A match on an already set streetKey (an existing order)
										// then sets the shown name from the list.
										if (!StringUtil
												.isEmpty(defaultStreetName)
												&& defaultStreetName
														.equals(streetNames[i])) {
											streetKey = streetKeys[i];
											streetName = defaultStreetName;
										}
										if (!StringUtil.isEmpty(streetKey)
												&& streetKey
														.equals(streetKeys[i])) {
											streetName = streetNames[i];
										}
									}
								}
								if (StringUtil.isEmpty(streetName)) {
									streetName = streetNames[0];
									streetKey = streetKeys[0];
								}
								streetText.setText(streetName);

								@SuppressWarnings("unchecked")
								Map<String, JSONObject> communitys = (Map<String, JSONObject>) parts[1];
								// Both maps are rebuilt from scratch so they reflect only this
								// reply.
								communityKeysByStreet = new HashMap<String, String[]>();
								communityNamesByStreet = new HashMap<String, String[]>();
								for (String key : communitys.keySet()) {
									JSONObject obj = communitys.get(key);
									Iterator<String> it = obj.keys();
									List<String> list1 = new ArrayList<String>();
									List<String> list2 = new ArrayList<String>();
									while (it.hasNext()) {
										String tempKey = it.next();
										list1.add(tempKey);
										list2.add(obj.getString(tempKey));
									}
									// Keys and names come from the same iteration, so position i
									// in both arrays refers to the same community.
									communityKeysByStreet.put(key, list1
											.toArray(new String[list1.size()]));
									communityNamesByStreet
											.put(key,
													list2.toArray(new String[list1
															.size()]));
								}
								// A community is chosen only when the selected street has
								// communities. A default-name match sets communityKey; with no
								// match and an empty key, the street's first community key is
								// taken.
								if (!StringUtil.isEmpty(streetKey)
										&& communityKeysByStreet
												.containsKey(streetKey)) {
									JSONObject obj = communitys.get(streetKey);
									Iterator<String> it = obj.keys();
									while (it.hasNext()) {
										String tempKey = it.next();
										if (!StringUtil
												.isEmpty(defaultCommunityName)
												&& defaultCommunityName
														.equals(obj
																.get(tempKey))) {
											communityKey = tempKey;
										}
									}
									// In this fallback only the key is set; communityText is
									// filled only in the else branch, from the JSONObject.
									if (communityKey.isEmpty()) {
										communityKey = communityKeysByStreet
												.get(streetKey)[0];
									} else {
										String cname = obj
												.getString(communityKey);
										communityText.setText(cname);
									}
								}
							} else if (msg.what == 12) {
								// 筛选事项类型
								Object[] parts = (Object[]) result.getObj();
								JSONArray streetlist = (JSONArray) parts[0];
								reportFilterKeys = new String[streetlist.length()];
								reportFilterNames = new String[streetlist
										.length()];
								String streetName = "";
								for (int i = 0; i < streetlist.length(); i++) {
									JSONObject obj = (JSONObject) streetlist
											.get(i);
									Iterator<String> it = obj.keys();
									while (it.hasNext()) {
										String key = it.next();
										reportFilterKeys[i] = key;
										reportFilterNames[i] = obj
												.getString(key);
										if (!StringUtil
												.isEmpty(reportFilterKey)
												&& reportFilterKey
														.equals(reportFilterKeys[i])) {
											streetName = reportFilterNames[i];
										}
									}
								}
								if (StringUtil.isEmpty(streetName)) {
									streetName = reportFilterNames[0];
									reportFilterKey = reportFilterKeys[0];
								}
								filterText.setText(streetName);

								@SuppressWarnings("unchecked")
								Map<String, JSONObject> communitys = (Map<String, JSONObject>) parts[1];
								reportTypeKeysByFilter = new HashMap<String, String[]>();
								reportTypeNamesByFilter = new HashMap<String, String[]>();
								for (String key : communitys.keySet()) {
									JSONObject obj = communitys.get(key);
									Iterator<String> it = obj.keys();
									List<String> list1 = new ArrayList<String>();
									List<String> list2 = new ArrayList<String>();
									while (it.hasNext()) {
										String tempKey = it.next();
										list1.add(tempKey);
										list2.add(obj.getString(tempKey));
									}
									reportTypeKeysByFilter.put(key, list1
											.toArray(new String[list1.size()]));
									reportTypeNamesByFilter.put(key, list2
											.toArray(new String[list1.size()]));
								}
								if (!StringUtil.isEmpty(reportFilterKey)
										&& reportTypeKeysByFilter
												.containsKey(reportFilterKey)) {
									JSONObject obj = communitys
											.get(reportFilterKey);
									// An empty reportTypeKey takes the filter's first report type
									// without updating the text; a loaded key shows its name.
									if (StringUtil.isEmpty(reportTypeKey)) {
										reportTypeKey = reportTypeKeysByFilter
												.get(reportFilterKey)[0];
									} else {
										String cname = obj
												.getString(reportTypeKey);
										reportTypeText.setText(cname);
									}
								}
							} else if (msg.what == dicCodeTwo) {
								// 三级类型
								Object[] parts = (Object[]) result.getObj();
								JSONArray streetlist = (JSONArray) parts[0];
								caseBtypeKeys = new String[streetlist.length()];
								caseBtypeNames = new String[streetlist.length()];
								String streetName = "";
								for (int i = 0; i < streetlist.length(); i++) {
									JSONObject obj = (JSONObject) streetlist
											.get(i);
									Iterator<String> it = obj.keys();
									while (it.hasNext()) {
										String key = it.next();
										caseBtypeKeys[i] = key;
										caseBtypeNames[i] = obj.getString(key);
										if (!StringUtil.isEmpty(caseBtypeKey)
												&& caseBtypeKey
														.equals(caseBtypeKeys[i])) {
											streetName = caseBtypeNames[i];
										}
									}
								}
								if (StringUtil.isEmpty(streetName)) {
									streetName = caseBtypeNames[0];
									caseBtypeKey = caseBtypeKeys[0];
								}
								caseBtypeText.setText(streetName);
								@SuppressWarnings("unchecked")
								Map<String, JSONObject> communitys = (Map<String, JSONObject>) parts[1];
								caseStypeCodes = (Map<String, JSONArray>) parts[2];
								caseStypeKeysByBtype = new HashMap<String, String[]>();
								caseStypeNamesByBtype = new HashMap<String, String[]>();
								for (String key : communitys.keySet()) {
									JSONObject obj = communitys.get(key);
									Iterator<String> it = obj.keys();
									List<String> list1 = new ArrayList<String>();
									List<String> list2 = new ArrayList<String>();
									while (it.hasNext()) {
										String tempKey = it.next();
										list1.add(tempKey);
										list2.add(obj.getString(tempKey));
									}
									caseStypeKeysByBtype
											.put(key,
													list1.toArray(new String[list1
															.size()]));
									caseStypeNamesByBtype
											.put(key,
													list2.toArray(new String[list1
															.size()]));
								}
								if (!StringUtil.isEmpty(caseBtypeKey)
										&& caseStypeKeysByBtype
												.containsKey(caseBtypeKey)) {
									JSONObject obj = communitys
											.get(caseBtypeKey);
									// An empty caseStypeKey takes the first small type of the
									// selected big type; a loaded key shows its name.
									if (caseStypeKey.isEmpty()) {
										caseStypeKey = caseStypeKeysByBtype
												.get(caseBtypeKey)[0];
									} else {
										String cname = obj
												.getString(caseStypeKey);
										caseStypeText.setText(cname);
									}
								}
							} else if (msg.what == msgTypeFilter) {
								UIHelper.showToast(context, "数据已提交成功！");
								finish();
							} else if (msg.what == 2) {
								JSONObject jo;
								try {
									jo = new JSONObject(result.getObj()
											.toString());
									fillFormFields(jo);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							Log.e("///////////", e.getMessage(), e);
							UIHelper.showToast(
									context,
									getString(R.string.request_exception_error));
						}
					} else {
						// A failed IResult shows only its reason; no fields or arrays change.
						UIHelper.showToast(context, result.getReason());
					}
				}
			};
		}
		// The serializable "bl" extra switches to an existing order, taking rowId, taskRowid and
		// type from the intent. Without it rowId stays "" and bindDetail takes the new-order path.
		if (getIntent().getSerializableExtra("bl") != null) {
			rowId = getIntent().getStringExtra("rowId");
			taskRowId = getIntent().getStringExtra("taskRowid");
			formMode = "update";
			mobileType = getIntent().getIntExtra("type", 0);
		}
		DialogUtils.showProgressDialog(context,
				"正在加载...请稍候...", false);
		// The form load runs on the executor; its result returns as message 1.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				IResult result = AppManager.getInstance().getQuestionForm(rowId,
						taskRowId, mobileType);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				uiHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Builds fieldViews, reads the flow nodes, and fills either an existing or a new order. It
	 * then requests dictionaries, so the preselected keys it sets are already in place when their
	 * replies arrive.
	 */
	@SuppressWarnings("unchecked")
	private void bindDetail(IResult result) {
		if (mobileType == 65) {
			footerRightText.setText("办理");
		}
		// Keys are the server's field names, the same names used as submitData keys; the duplicate
		// itemDetail put just replaces the same entry.
		fieldViews = new HashMap<String, TextView>();
		fieldViews.put("questionTaskInfo.street", streetText);
		fieldViews.put("questionTaskInfo.community", communityText);
		fieldViews.put("questionTaskInfo.taskGrid", taskGridEdit);
		fieldViews.put("location_xy", locText);
		fieldViews.put("questionTaskInfo.taskLocation", locInfoEdit);
		fieldViews.put("questionTaskInfo.itemType", itemTypeText);
		fieldViews.put("questionTaskInfo.itemBtype", caseBtypeText);
		fieldViews.put("questionTaskInfo.itemStype", caseStypeText);
		fieldViews.put("questionTaskInfo.itemDtype", caseDtypeText);
		fieldViews.put("questionTaskInfo.reportSource", reportSourceText);
		fieldViews.put("questionTaskInfo.reportWay", reportWayEdit);
		fieldViews.put("questionTaskInfo.appealUserName", appealNameEdit);
		fieldViews.put("questionTaskInfo.appealPhone", appealPhoneEdit);
		fieldViews.put("questionTaskInfo.satisfacteDegree", satisfactionEdit);
		fieldViews.put("questionTaskInfo.itemId", itemIdEdit);
		fieldViews.put("questionTaskInfo.itemPageId", itemPageIdEdit);
		fieldViews.put("questionTaskInfo.itemLevel", itemLevelText);
		fieldViews.put("questionTaskInfo.itemDetail", itemDetailEdit);
		fieldViews.put("questionTaskInfo.itemDetail", itemDetailEdit);
		fieldViews.put("questionTaskInfo.reportFilter", filterText);
		fieldViews.put("questionTaskInfo.reportType", reportTypeText);

		try {
			// The load result is a map holding "flowNodeList" plus, for an existing order,
			// "model", attachment and process data.
			Map<String, Object> o = (HashMap<String, Object>) result.getObj();
			flowNodes = new ArrayList<HashMap<String, String>>();
			// 获取下一个节点等数据
			JSONArray ja = (JSONArray) o.get("flowNodeList");
			// Each flow node's values are stored as strings through getString, so numeric fields
			// arrive as their text.
			for (int i = 0; i < ja.length(); i++) {
				JSONObject nobj = ja.getJSONObject(i);
				HashMap<String, String> node = new HashMap<String, String>();
				Iterator<String> iter = nobj.keys();
				while (iter.hasNext()) {
					String key = iter.next();
					String value = nobj.getString(key);
					node.put(key, value);
				}
				flowNodes.add(node);
			}
			// A non-blank rowId marks an existing order; its stored keys are copied into the key
			// fields before loadDictionaries so each handler branch shows the stored choice.
			if (rowId != null && rowId.trim().length() > 0) {// 已有工单
				if (mobileType == 66) {
					footerRightText.setText("查看");
				}
				JSONObject fObj = (JSONObject) o.get("model");
				streetKey = fObj.getString("street");
				communityKey = fObj.getString("community");
				reportFilterKey = fObj.getString("reportFilter");
				reportTypeKey = fObj.getString("reportType");
				itemTypeKey = fObj.getString("itemType");
				caseBtypeKey = fObj.getString("itemBtype");
				caseStypeKey = fObj.getString("itemStype");
				caseDtypeKey = fObj.getString("itemDtype");
				reportSourceKey = fObj.getString("reportSource");
				itemLevelKey = fObj.getString("itemLevel");
				taskGridEdit.setText(emptyIfNull(fObj.getString("taskGrid")));
				String itemLatitude = emptyIfNull(fObj.getString("taskJd"));// 经度
				String itemLongitude = emptyIfNull(fObj.getString("taskWd"));// 纬度
				// With taskJd "a" and taskWd "b" the text becomes "a,b"; an empty taskJd leaves
				// only taskWd.
				locText.setText(StringUtil.isEmpty(itemLatitude) ? itemLongitude
						: itemLatitude + "," + itemLongitude);
				locInfoEdit.setText(emptyIfNull(fObj.getString("taskLocation")));
				reportWayEdit.setText(emptyIfNull(fObj.getString("reportWay")));
				appealNameEdit.setText(fObj.getString("appealUserName"));
				appealPhoneEdit
						.setText(emptyIfNull(fObj.getString("appealPhone")));
				satisfactionEdit
						.setText(emptyIfNull(fObj.getString("satisfacteDegree")));
				itemIdEdit.setText(fObj.getString("itemId"));
				itemPageIdEdit.setText(fObj.getString("itemPageId"));
				itemDetailEdit
						.setText(emptyIfNull(fObj.getString("itemDetail")));
				// The stored timestamp has its "T" replaced by a space and is cut to 16
				// characters, so "yyyy-MM-ddTHH:mm:ss" shows as "yyyy-MM-dd HH:mm".
				if (!StringUtil.isEmpty(fObj.getString("reportTime"))) {
					reportTimeEdit.setText(fObj.getString("reportTime")
							.replace("T", " ").substring(0, 16));
				}
				// The process instance id is saved for submit, which sends it as
				// questionTaskInfo.piid.
				processInstanceId = fObj.getString("piid");
				nextAssigneeName = (String) o.get("nextAssigneeName");
				beforeNodeId = (String) o.get("beforeNodeId");
				storedAttachmentIds = (String) o.get("attachementIds");

				JSONArray jaa = (JSONArray) o.get("attacheInstanceList");
				pInstanceNodes = new ArrayList<HashMap<String, String>>();
				JSONArray ja2 = (JSONArray) o.get("pInstanceNodeList");
				for (int i = 0; i < ja2.length(); i++) {
					JSONObject nobj = ja2.getJSONObject(i);
					HashMap<String, String> node = new HashMap<String, String>();
					Iterator<String> iter = nobj.keys();
					while (iter.hasNext()) {
						String key = iter.next();
						String value = nobj.getString(key);
						node.put(key, value);
					}
					pInstanceNodes.add(node);
				}
				// 是否显示派遣记录
				if (!"questionReport".equals(fObj.getString("atid"))) {
					// The dispatch block appears only when the order's atid is not
					// "questionReport", and it is filled from the same model object.
					dispatchLayout.setVisibility(View.VISIBLE);
					findTextViewById(R.id.edit_taskPageId).setText(
							fObj.getString("taskPageId"));
					findTextViewById(R.id.edit_caseId).setText(
							fObj.getString("caseId"));
					findTextViewById(R.id.edit_hostDeptName).setText(
							fObj.getString("hostDeptName"));
					String closeTime = emptyIfNull(fObj
							.getString("taskCloseTime"));
					// An empty close time stays empty, because substring(0, 16) would throw on a
					// shorter string; the dispatch time below is handled the same way.
					findTextViewById(R.id.edit_taskCloseTime).setText(
							closeTime.equals("") ? "" : closeTime.replace("T",
									" ").substring(0, 16));
					findTextViewById(R.id.edit_taskDispatchType)
							.setText(
									emptyIfNull(fObj
											.getString("taskDispatchType")));
					findTextViewById(R.id.edit_disposalRequirements).setText(
							emptyIfNull(fObj.getString("disposalRequirements")));
					findTextViewById(R.id.edit_taskComment)
							.setText(
									emptyIfNull(fObj
											.getString("taskComment")));
					findTextViewById(R.id.edit_dispatchUserName)
							.setText(
									emptyIfNull(fObj
											.getString("dispatchUserName")));
					String dispatchTime = emptyIfNull(fObj
							.getString("taskDispatchTime"));
					findTextViewById(R.id.edit_taskDispatchTime).setText(
							dispatchTime.equals("") ? "" : dispatchTime
									.replace("T", " ").substring(0, 16));
				}
				// Read just before the advice and timeline rows are added; after those rows the
				// whole form is disabled.
				adviceFormValues = (Map<String, String>) o
						.get("adviceFormvalue_map");
				// 文件意见
				addAdviceItems(jaa);
				// 派遣办理记录;
				addTimelineItems(itemLayoutThree, // 时间轴：派遣办理信息
						(JSONArray) o.get("adviceStrategyList"));
				// 禁用表单
				disableViewsRecursively(formLayout);
			} else {// 新增工单
				// New order: the files section and image slots 2 to 5 are hidden, the ids come
				// from server-issued numbers, the report time is now, and the appeal user defaults
				// to the current user.
				filesLayout.setVisibility(View.GONE);
				itemIdEdit.setText((String) o.get("itemId_num"));
				itemPageIdEdit.setText((String) o.get("itemPageId_num"));
				addImageView2.setVisibility(View.GONE);
				addImageView3.setVisibility(View.GONE);
				addImageView4.setVisibility(View.GONE);
				addImageView5.setVisibility(View.GONE);
				businessKey = (String) o.get("businessKey");
				activityId = (String) o.get("actid");
				reportTimeEdit.setText(StringUtil.formatDate(new Date(),
						"yyyy-MM-dd HH:mm:ss"));
				ItemInfo userMap = AppManager.getInstance().getCurrentUser();
				appealNameEdit.setText(userMap.getUserName());
				appealUserId = userMap.getUserId();
				// The default street and community names feed the name matching in the org branch
				// of the handler.
				defaultStreetName = emptyIfNull((String) o
						.get("defaultCheckStreetName"));
				defaultCommunityName = emptyIfNull((String) o
						.get("defaultcommunityName"));
				// Only a new order asks for field-access rules; their reply, message 2, runs
				// fillFormFields.
				loadFlowData();
			}
			// Dictionaries load in both modes; the six replies can arrive in any order because
			// each branch touches only its own fields.
			loadDictionaries();
			// 仅当唯一流向为 adminEnd 且满意度未填写时允许编辑满意度
			boolean isAdmin = flowNodes.size() == 1
					&& mobileType != 66
					&& flowNodes.get(0).get("nextNodeId").equals("adminEnd")
					&& StringUtil.isEmpty(satisfactionEdit.getText().toString());
			// Satisfaction stays editable only when the sole flow leads to "adminEnd", mobileType
			// is not 66 and the field is still empty; a filled value or two flow nodes lock it.
			if (!isAdmin) {
				satisfactionEdit.setEnabled(false);
			}
		} catch (Exception e) {
			Log.e("///////////", e.getMessage(), e);
			UIHelper.showToast(context,
					getString(R.string.request_exception_error));
		}
	}

	/**
	 * Requests field access for the current actid; the result reaches fillFormFields as message 2.
	 */
	void loadFlowData() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				IResult result = MobileApi.getFormFieldAccess(processTypeId,
						activityId, application);
				Message msg = new Message();
				msg.what = 2;
				msg.obj = result;
				uiHandler.sendMessage(msg);
			}
		});
	}

	TextView findTextViewById(int id) {
		return (TextView) findViewById(id);
	}

	/**
	 * Any fieldViews name missing from the access JSON is locked, together with its picker button.
	 * A name that is present stays enabled, and a flag of "R" only records the view in
	 * readOnlyViews.
	 */
	@SuppressWarnings("unchecked")
	void fillFormFields(JSONObject jo) {
		try {
			if (null != jo) {
				readOnlyViews = new ArrayList<View>();
				Iterator<String> iter = jo.keys();
				List<String> keys = new ArrayList<String>();
				for (; iter.hasNext();) {
					keys.add(iter.next().toString());
				}
				// Every mapped field is checked against all access keys, so the cost grows with
				// both counts; a match ends the inner loop.
				for (Entry<String, TextView> entry : fieldViews.entrySet()) {

					boolean isEnabled = true;
					for (String key : keys) {
						if (entry.getKey().equals(key)) {
							if ("R".equals(jo.getString(key))) {
								readOnlyViews.add(entry.getValue());
							}
							isEnabled = false;
							break;
						}
					}
					// Here isEnabled means the field was not found; the chain picks the picker
					// button for the field and greys it with btn_not_edit.
					if (isEnabled) {
						if ("questionTaskInfo.street".equals(entry.getKey())) {
							streetButton.setEnabled(false);
							streetButton.setBackgroundResource(R.drawable.btn_not_edit);
						} else if ("questionTaskInfo.community".equals(entry
								.getKey())) {
							communityButton.setEnabled(false);
							communityButton.setBackgroundResource(R.drawable.btn_not_edit);
						} else if ("location_xy".equals(entry.getKey())) {
							locSelectButton.setEnabled(false);
							locSelectButton
									.setBackgroundResource(R.drawable.btn_not_edit);
						} else if ("questionTaskInfo.itemType".equals(entry
								.getKey())) {
							itemTypeButton.setEnabled(false);
							itemTypeButton
									.setBackgroundResource(R.drawable.btn_not_edit);
						} else if ("questionTaskInfo.itemBtype".equals(entry
								.getKey())) {
							caseBtypeButton.setEnabled(false);
							caseBtypeButton
									.setBackgroundResource(R.drawable.btn_not_edit);
						} else if ("questionTaskInfo.itemStype".equals(entry
								.getKey())) {
							caseStypeButton.setEnabled(false);
							caseStypeButton
									.setBackgroundResource(R.drawable.btn_not_edit);
						} else if ("questionTaskInfo.itemDtype".equals(entry
								.getKey())) {
							caseDtypeButton.setEnabled(false);
							caseDtypeButton
									.setBackgroundResource(R.drawable.btn_not_edit);
						} else if ("questionTaskInfo.reportSource"
								.equals(entry.getKey())) {
							reportSourceButton.setEnabled(false);
							reportSourceButton
									.setBackgroundResource(R.drawable.btn_not_edit);
						} else if ("questionTaskInfo.appealUserName"
								.equals(entry.getKey())) {
							appealPeopleButton.setEnabled(false);
							appealPeopleButton
									.setBackgroundResource(R.drawable.btn_not_edit);
						} else if ("questionTaskInfo.itemLevel"
								.equals(entry.getKey())) {
							itemLevelButton.setEnabled(false);
							itemLevelButton
									.setBackgroundResource(R.drawable.btn_not_edit);
						}
						// For report type and filter only the button is disabled; continue skips
						// disabling the text view, so those texts keep their state.
						if ("questionTaskInfo.reportType".equals(entry
								.getKey())) {
							reportTypeButton.setEnabled(false);
							reportTypeButton
									.setBackgroundResource(R.drawable.btn_not_edit);
							continue;
						} else if ("questionTaskInfo.reportFilter"
								.equals(entry.getKey())) {
							filterButton.setEnabled(false);
							filterButton.setBackgroundResource(R.drawable.btn_not_edit);
							continue;
						}
						// Every other missing field also has its own view disabled; a missing
						// taskGrid, for example, disables taskGridEdit.
						entry.getValue().setEnabled(false);
					}
				}
			} else {
				// A null access object locks the whole form.
				disableViewsRecursively(formLayout);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Only leaf views are disabled, and ViewGroups are entered recursively. The files subtree is
	 * skipped, the satisfaction box keeps its state, and each Button gets the btn_not_edit
	 * background.
	 */
	void disableViewsRecursively(ViewGroup group) {
		int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = group.getChildAt(i);
			if (v instanceof ViewGroup) {
				if (v.getId() != R.id.files) {// 依次处理子ViewGroup
					disableViewsRecursively((ViewGroup) v);
				}
			} else {
				if (v != null) {
					if (v.getId() != R.id.edit_satisfacteDegree) {// 满意度输入框保持原状态
						v.setEnabled(false);
					}
					if (v instanceof Button) {
						((Button) v)
								.setBackgroundResource(R.drawable.btn_not_edit);
					}
				}
			}
		}
	}

	/**
	 * 读取数据字典
	 */
	private void loadDictionaries() {

		// codes[i] is fetched with getDic and answered with what[i], so the two arrays must keep
		// the same length and order.
		String[] codes = { "d_00001", "d_00002", "gongdan-item-type" };
		int[] what = { msgTypeDic, msgTypeItemType, msgTypeLevel };
		for (int i = 0; i < codes.length; i++) {
			// Copied into finals so each anonymous task keeps its own code and message id.
			final String code = codes[i];
			final int msgWhat = what[i];
			executor.execute(new Runnable() {
				@Override
				public void run() {
					IResult result = AppManager.getInstance().getDic(code);
					Message msg = new Message();
					msg.what = msgWhat;
					msg.obj = result;
					uiHandler.sendMessage(msg);
				}
			});
		}
		// 获取组织列表,查询键 dic-orgs
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// The org, report-filter and three-level lists use getDcDic and return the
				// multi-part Object[] replies unpacked by messages 4, 12 and 6.
				IResult result = AppManager.getInstance()
						.getDcDic("dic-orgs");
				Message msg = new Message();
				msg.what = dicCodeOne;
				msg.obj = result;
				uiHandler.sendMessage(msg);
			}
		});

		// 案件筛选类型
		executor.execute(new Runnable() {
			@Override
			public void run() {
				IResult result = AppManager.getInstance().getDcDic(
						"report-filter-type");
				Message msg = new Message();
				msg.what = 12;
				msg.obj = result;
				uiHandler.sendMessage(msg);
			}
		});

		// 三级类型
		executor.execute(new Runnable() {
			@Override
			public void run() {
				IResult result = AppManager.getInstance().getDcDic(
						"three_type_tasks");
				Message msg = new Message();
				msg.what = dicCodeTwo;
				msg.obj = result;
				uiHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 收集新增工单的提交数据
	 */
	private boolean collectSubmitData() {
		// An empty appeal name stops submit with an error on the field; nothing is added to
		// submitData.
		String appealName = appealNameEdit.getText().toString();
		if (appealName == null
				|| StringUtil.isEmpty(appealName)) {
			appealNameEdit.requestFocus();
			appealNameEdit.setError("请选择诉求人");
			return false;
		}
		// After validation the name box cannot take focus, so it can no longer be typed into
		// directly.
		appealNameEdit.setFocusable(false);
		submitData.put("questionTaskInfo.street", streetKey);
		submitData.put("questionTaskInfo.community", communityKey);
		submitData.put("questionTaskInfo.reportFilter", reportFilterKey);
		submitData.put("questionTaskInfo.reportType", reportTypeKey);
		submitData.put("questionTaskInfo.taskGrid", taskGridEdit.getText()
				.toString());
		// Location is sent as "latitude,longitude" from the inherited coordinates, not from the
		// text shown in locText.
		submitData.put("location_xy", this.latitude + "," + this.longitude);
		submitData.put("questionTaskInfo.taskLocation", locInfoEdit.getText()
				.toString());
		submitData.put("questionTaskInfo.itemType", itemTypeKey);
		submitData.put("questionTaskInfo.itemBtype", caseBtypeKey);
		submitData.put("questionTaskInfo.itemStype", caseStypeKey);
		submitData.put("questionTaskInfo.itemDtype", caseDtypeKey);
		submitData.put("questionTaskInfo.reportSource", reportSourceKey);
		submitData.put("questionTaskInfo.reportWay", reportWayEdit.getText()
				.toString());
		submitData.put("questionTaskInfo.appealUserName", appealNameEdit
				.getText().toString());
		submitData.put("questionTaskInfo.appealUserId", appealUserId);
		submitData.put("questionTaskInfo.appealPhone", appealPhoneEdit
				.getText().toString());
		submitData.put("questionTaskInfo.satisfacteDegree", satisfactionEdit
				.getText().toString());
		submitData.put("questionTaskInfo.itemId", itemIdEdit.getText()
				.toString());
		submitData.put("questionTaskInfo.itemPageId", itemPageIdEdit.getText()
				.toString());
		submitData.put("questionTaskInfo.itemLevel", itemLevelKey);
		submitData.put("reportTime", reportTimeEdit.getText().toString());
		submitData.put("questionTaskInfo.itemDetail", itemDetailEdit.getText()
				.toString());
		submitData.put("questionTaskInfo.businessKey", businessKey);
		submitData.put("questionTaskInfo.ptid", processTypeId);
		submitData.put("questionTaskInfo.atid", activityId);
		// collectAttachmentIds must run first because it fills attachmentIds, which is read on the
		// next line.
		collectAttachmentIds();
		submitData.put("attachmentId", attachmentIds);
		// A level name containing "自处置" flags a self-handled report, and then at least one
		// uploaded photo is required.
		if (itemLevelText.getText().toString().contains("自处置")) {
			submitData.put("questionReportSelf", true);
			if(StringUtil.isEmpty(attachmentIds)){
				UIHelper.showToast(context, "请上传照片");
				return false;
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int vid = v.getId();
		// Existing and new orders build submitData differently, then share the satisfaction check
		// and the hand-off to PKGDQuestionHandleActivity.
		if (vid == R.id.btn_form_submit) {// 提交
			Intent in1 = new Intent(context, PKGDQuestionHandleActivity.class);
			// An existing order sends only its identity, process ids, satisfaction and stored
			// attachments, plus the process nodes and advice map as extras.
			if (!StringUtil.isEmpty(rowId)) {// 已有工单，展示意见，提交只发送
				submitData.put("questionTaskInfo.rowId", rowId);
				submitData.put("questionTaskInfo.atid", activityId);
				submitData.put("questionTaskInfo.piid", processInstanceId);
				submitData.put("questionTaskInfo.ptid", processTypeId);
				submitData.put("questionTaskInfo.satisfacteDegree",
						satisfactionEdit.getText().toString());
				submitData.put("taskRowid", taskRowId);
				submitData.put("attachmentId", storedAttachmentIds);
				in1.putExtra("pInstanceNodeList", pInstanceNodes);
				in1.putExtra("adviceFormvalue_map",
						(Serializable) adviceFormValues);
			} else {// 新增
				// A new order must pass collectSubmitData, and clickEnabled blocks submit while an
				// image upload is still running.
				if (!collectSubmitData()) {
					return;
				}
				if (!clickEnabled) {
					return;
				}
			}
			// With one flow to "adminEnd" outside mobileType 66, an empty satisfaction field stops
			// submit with an error.
			if (flowNodes.size() == 1) {
				String id = flowNodes.get(0).get("nextNodeId");
				boolean isAdmin = mobileType != 66
						&& id.equals("adminEnd");
				if (isAdmin) {
					if (StringUtil.isEmpty(satisfactionEdit.getText().toString())) {
						satisfactionEdit.requestFocus();
						satisfactionEdit.setError("请填写满意度");
						return;
					}
				}
			}
			// The flow nodes, the data map and mobileType travel as extras; the reply comes back
			// under requestCodeForResult.
			in1.putExtra("flowNodeList", flowNodes);
			in1.putExtra("dataMap", (Serializable) submitData);
			in1.putExtra("mobileType", mobileType);
			startActivityForResult(in1, requestCodeForResult);
		} else if (vid == R.id.btn_form_cache) {
			// The cache button only closes the form; nothing is stored.
			finish();
		} else if (vid == R.id.btn_appeal_people) {
			// Opens the people picker with the current selection; request code 10 is handled in
			// onActivityResult.
			Intent in1 = new Intent();
			in1.putExtra("checkuser", new HashMap<>(selectedUsers));
			in1.putExtra("fromTag", this.getClass().getName());
			in1.putExtra("selectType", "all");
			in1.setClass(context, PeopleNewAddActivity1.class);
			startActivityForResult(in1, 10);
		} else if (vid == R.id.btn_item_source_select) {// 上报来源
			// The picker opens only after the report-source dictionary has arrived, since the
			// arrays stay null until then.
			if (reportSourceNames != null) {
				DialogUtils.showPopMenu(context,
						reportSourceNames,
						new OnItemClickListener() {
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, int position, long id) {
								reportSourceText
										.setText(reportSourceNames[position]);
								reportSourceKey = reportSourceKeys[position];
							}
						});
			}
		} else if (vid == R.id.btn_item_level_select) {// 事项级别
			if (itemLevelNames != null) {
				DialogUtils.showPopMenu(context, itemLevelNames,
						new OnItemClickListener() {
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view,
									int position,
									long id) {
								itemLevelText
										.setText(itemLevelNames[position]);
								itemLevelKey = itemLevelKeys[position];
							}
						});
			}
		} else if (vid == R.id.btn_street_select) {// 所属街道
			// A new street clears the community because communities are listed per street.
			DialogUtils.showPopMenu(context, streetNames,
					new OnItemClickListener() {
						@Override
						public void onItemClick(
								AdapterView<?> parent, View view,
								int position, long id) {
							streetText
									.setText(streetNames[position]);
							streetKey = streetKeys[position];
							communityText.setText("");
							communityKey = "";
						}
					});
		} else if (vid == R.id.btn_community_select) { // 所属社区
			// Communities are read from the map under the current streetKey; a street without an
			// entry shows an empty list.
			String[] names = null;
			if (communityNamesByStreet.containsKey(streetKey))
				names = communityNamesByStreet.get(streetKey);
			else
				names = new String[] {};
			DialogUtils.showPopMenu(context, names,
					new OnItemClickListener() {
						@Override
						public void onItemClick(
								AdapterView<?> parent, View view,
								int position, long id) {
							communityText
									.setText(communityNamesByStreet
											.get(streetKey)[position]);
							communityKey = communityKeysByStreet
									.get(streetKey)[position];
						}
					});
		} else if (vid == R.id.btn_case_btype_select) { // 三级大类
			// A new big type clears the small and detail types, and empties the detail list so
			// stale names are not offered.
			DialogUtils.showPopMenu(context,
					caseBtypeNames, new OnItemClickListener() {
						@Override
						public void onItemClick(
								AdapterView<?> parent, View view,
								int position, long id) {
							caseBtypeText
									.setText(caseBtypeNames[position]);
							caseBtypeKey = caseBtypeKeys[position];
							caseStypeText.setText("");
							caseDtypeText.setText("");
							caseStypeKey = "";
							caseDtypeKey = "";
							caseDtypeNames = new String[] {};
						}
					});
		} else if (vid == R.id.btn_case_stype_select) { // 三级小类
			// Small types come from the map under the current caseBtypeKey; no entry means an
			// empty list.
			String[] names = null;
			if (caseStypeNamesByBtype.containsKey(caseBtypeKey))
				names = caseStypeNamesByBtype.get(caseBtypeKey);
			else
				names = new String[] {};
			DialogUtils.showPopMenu(context, names,
					new OnItemClickListener() {
						@Override
						public void onItemClick(
								AdapterView<?> parent, View view,
								final int position, long id) {
							caseStypeText
									.setText(caseStypeNamesByBtype
											.get(caseBtypeKey)[position]);
							caseStypeKey = caseStypeKeysByBtype
									.get(caseBtypeKey)[position];
							caseDtypeText.setText("");
							caseDtypeKey = "";
							// The code at the chosen position in the big type's code array selects
							// which detail-type list to fetch; the reply returns as message 7.
							final JSONArray codes = caseStypeCodes
									.get(caseBtypeKey);
							executor.execute(new Runnable() {
								@Override
								public void run() {
									String cod = "";
									try {
										cod = (String) codes.get(position);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									IResult result = AppManager
											.getInstance().getDic(
													"three_type_tasks", cod);
									Message msg = new Message();
									msg.what = dicCodeThree;
									msg.obj = result;
									uiHandler.sendMessage(msg);
								}
							});
						}
					});
		} else if (vid == R.id.btn_case_dtype_select) { // 三级小类
			// The detail picker stays closed until a detail list exists; it is emptied whenever a
			// new big type is chosen.
			if (caseDtypeNames != null) {
				DialogUtils.showPopMenu(context, caseDtypeNames,
						new OnItemClickListener() {
							@Override
							public void onItemClick(
									AdapterView<?> parent, View view,
									int position, long id) {
								caseDtypeText
										.setText(caseDtypeNames[position]);
								caseDtypeKey = caseDtypeKeys[position];
							}
						});
			}
		} else if (vid == R.id.btn_item_type_select) { // 事项类型
			// Item types appear only after the message-11 reply has filled the arrays.
			if (itemTypeNames != null) {
				DialogUtils.showPopMenu(context, itemTypeNames,
						new OnItemClickListener() {
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, int position, long id) {
								itemTypeText
										.setText(itemTypeNames[position]);
								itemTypeKey = itemTypeKeys[position];
							}
						});
			}
		} else if (vid == R.id.btn_filter) {// 筛选事项类型
			// A new filter clears the report type, since report types are listed per filter.
			DialogUtils.showPopMenu(context, reportFilterNames,
					new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							filterText
									.setText(reportFilterNames[position]);
							reportFilterKey = reportFilterKeys[position];
							reportTypeText.setText("");
							reportTypeKey = "";
						}
					});
		} else if (vid == R.id.btn_report_type) {// 事项类型
			// Report types come from the map under the current filter key; no entry gives an empty
			// list.
			String[] names = null;
			if (reportTypeNamesByFilter.containsKey(reportFilterKey)) {
				names = reportTypeNamesByFilter.get(reportFilterKey);
			} else {
				names = new String[] {};
			}
			DialogUtils.showPopMenu(context, names,
					new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							reportTypeText
									.setText(reportTypeNamesByFilter
											.get(reportFilterKey)[position]);
							reportTypeKey = reportTypeKeysByFilter
									.get(reportFilterKey)[position];
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown stops new tasks but lets queued ones run, so replies can still be posted to
		// uiHandler after the activity is gone.
		if (null != executor) {
			executor.shutdown();
		}
	};

	/**
	 * 初始化意见区域
	 */
	private void addAdviceItems(JSONArray list) {
		// Adds one clickable row per attachment to itemLayoutOne, showing its name, uploader and
		// upload time.
		LayoutInflater inflater = getLayoutInflater();
		try {
			for (int i = 0; i < list.length(); i++) {
				JSONObject jo = list.getJSONObject(i);
				View view = inflater.inflate(R.layout.common_from_advice_item,
						null);
				TextView t1 = (TextView) view.findViewById(R.id.text_title);
				t1.setTextColor(Color.BLUE);
				TextView t2 = (TextView) view.findViewById(R.id.text_user);
				TextView t3 = (TextView) view.findViewById(R.id.text_time);
				t1.setText(jo.getString("attachmentName"));
				final String serialNumber = jo
						.getString("attachmentSerialNumber");
				final String attachmentName = jo.getString("attachmentName");
				t1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The file type is read from the last five characters in lower case, so
						// "photo.jpeg" gives ".jpeg" and opens the image viewer.
						String extensionName = serialNumber.substring(
								serialNumber.length() - 5).toLowerCase();
						if (extensionName.contains("bmp")
								|| extensionName.contains("png")
								|| extensionName.contains("jpg")
								|| extensionName.contains("jpeg")) {
							Intent intent = new Intent();
							intent.putExtra("filename", attachmentName);
							// The image URL is a base taken from the "pkgd.base.url" system
							// property, with a fallback, followed by the upload folder and the
							// serial number.
							intent.putExtra("img_url",
									System.getProperty("pkgd.base.url", "http://203.0.113.10:9090/pkgd") + "/njdtxzzf_upload_dir/"
											+ serialNumber);
							intent.setClass(context, ImageZoomDialog.class);
							context.startActivity(intent);
						} else {
							try {
								DialogUtils.showProgressDialog(context,
										"正在加载...请稍候...", false);
								// Other file types are fetched in the background; the reply goes
								// to uploadHandler as 0x30, not to uiHandler.
								executor.execute(new Runnable() {
									@Override
									public void run() {
										IResult result = HttpUtils
												.fetchUploadedFile(application,
														attachmentName,
														serialNumber);

										Message msg = new Message();
										msg.what = 0x30;
										msg.obj = result;
										uploadHandler.sendMessage(msg);
									}
								});
							} catch (Exception ee) {
							}
						}
					}
				});
				// The uploader name is rendered as HTML, and the upload time only has its "T"
				// replaced, with no cut to 16 characters.
				t2.setText(Html.fromHtml(jo.getString("uploaderName")));
				t3.setText(jo.getString("uploadTime").replace("T", " "));
				// Any failure while building an item stops the remaining items, and the exception
				// is logged.
				this.itemLayoutOne.addView(view);
			}
		} catch (Exception e) {
			Log.e("///////////", e.getMessage(), e);
		}
	}

	/**
	 * Appends one timeline row per record as "actName(username)" with its time cut to minutes. An
	 * exception ends the loop silently, and rows already added stay.
	 */
	private void addTimelineItems(LinearLayout ll, JSONArray list) {
		LayoutInflater inflater = getLayoutInflater();
		try {
			for (int i = 0; i < list.length(); i++) {
				JSONObject jo = list.getJSONObject(i);
				View timeline = inflater.inflate(
						R.layout.activity_timelineitem, null);
				TextView t1 = (TextView) timeline.findViewById(R.id.title);
				TextView t2 = (TextView) timeline.findViewById(R.id.show_time);
				String nextAssignee = jo.getString("currentActname") + "("
						+ jo.getString("creatorUsername") + ")";
				t1.setText(nextAssignee);
				t2.setText(Html.fromHtml(jo.getString("createTime")
						.replace("T", " ").substring(0, 16)));
				ll.addView(timeline);
			}
		} catch (Exception e) {
		}

		// 待处理人
		if (!"".equals(nextAssigneeName)) {
			View timeline = inflater.inflate(R.layout.activity_timelineitem,
					null);
			TextView t1 = (TextView) timeline.findViewById(R.id.title);
			TextView t2 = (TextView) timeline.findViewById(R.id.show_time);
			t1.setText(nextAssigneeName);
			t2.setText("待处理人：");
			ll.addView(timeline);
		}
	}

	@Override
	protected void onImagesSelected() {
		// The progress dialog and the clickEnabled flag are handled on the UI thread before the
		// upload task is queued.
		DialogUtils.showProgressDialog(context, "附件上传中...",
				false);
		clickEnabled = false;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// clickEnabled is cleared on the UI thread before this task is queued, so submit
				// is blocked while the upload runs. The result goes to uploadHandler as 0x14.
				IResult result = AppManager.getInstance().uploadFiles(
						uploadParams, 0, null);
				Message msg = new Message();
				msg.what = 0x14;
				msg.obj = result;
				uploadHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Results other than RESULT_OK are ignored; request 10 returns the chosen person, and
	 * requestCodeForResult closes this form.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 10:
			@SuppressWarnings("unchecked")
			Map<String, String> ru = (Map<String, String>) data
					.getSerializableExtra("user");
			// Only the first entry of the returned user map is used; the break ends the loop after
			// the name and id are copied.
			selectedUsers.clear();
			for (Iterator<?> itr = ru.keySet().iterator(); itr.hasNext();) {
				String part = (String) itr.next();
				selectedUsers.put(part, ru.get(part));
				appealNameEdit.setText(ru.get(part));
				appealUserId = part;
				break;
			}
			break;
		case requestCodeForResult:
			// A successful hand-off from PKGDQuestionHandleActivity closes the form as well.
			finish();
			break;
		default:break;
		}
	}
}
