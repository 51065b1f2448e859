/*
 * Lets the user pick the next workflow node for a question case, shows that node's panel, loads
 * the server's field rules for it, then checks the entries and posts the form. onCreate binds the
 * widgets, then initData reads the intent extras (dataMap, flowNodeList and, for a dispatched
 * task, the instance nodes and earlier advice values) into the widgets. initFlowNodes then tags
 * the radios and panels, picks a default node and starts requestNextNode. That request runs on a
 * worker thread and answers through the handler, which calls applyFieldControl to fill
 * formFieldKeys and changedViews. On submit, validateAndCollect reads those two into dataMap, a
 * second worker thread posts it, and a successful reply finishes the screen with RESULT_OK. Both
 * threads report back through the same handler, and the node-switch listeners, validation and
 * submit all share currentNodeId and dataMap.
 */
package com.test.pkgd.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvitro.apps.R;
import com.test.pkgd.app.MobileApi;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.bean.ItemInfo;
import com.test.app.common.DateTimePickerDialog;
import com.test.app.common.StringUtil;
import com.test.app.common.UIHelper;
import com.test.pkgd.app.widget.DialogUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题处理单据界面
 */
public class PKGDQuestionHandleActivity extends BaseActivity implements
        android.view.View.OnClickListener {
    /** 提交完成 */
    private static final int MSG_SUBMIT_DONE = 1;
    /** 请求选择人员 */
    private static final int REQUEST_SELECT_USER = 2;
    /** 字段要求获取完毕 */
    private static final int MSG_LOAD_FORM = 3;

    /** 表头 */
    TextView headBarTitle;
    /** 加载进度 */
    ProgressBar progressBar;

    /**
     * Set to this in onCreate before initData runs; the handler casts it back to Activity to set
     * the result.
     */
    private Context context;
    /** 问题反馈 */
    RadioButton radioQuestionReport;
    /** 处置 */
    RadioButton radioTaskDisposal;
    /** 分转办 */
    RadioButton radioTaskSecondDisposal;
    /** 结案 */
    RadioButton radioCompleteTask;
    /** 延期申请 */
    RadioButton radioDisposalDelay;

    /** 单选项 */
    RadioButton[] radioButtons;
    /** 节点选择 */
    RadioGroup nodeSelectGroup;
    /** 滚动控件 */
    ScrollView scrollView; 
    /** 左按钮按钮 */
    TextView footerLeftText;
    /** 暂存 */
    RelativeLayout cacheLayout;
    /** 右按钮 */
    TextView footerRightText;
    /** 提交 */
    RelativeLayout submitLayout;
    /** 问题反馈类型 */
    Spinner questionReportTypeSpinner;
    /** 反馈结果下拉 */
    Spinner taskResultSpinner;
    /** 反馈内容*/
    EditText taskDisposalContentEdit;
    /** 补充意见 */
    EditText taskDisposalCommentEdit;
    /** 反馈人 */
    TextView taskFeedbackUserNameText;
    /** 反馈时间 */
    TextView taskFeedbackTimeText;
    /** 处置面板 */
    LinearLayout taskDisposalLayout;
    /** 上报内容 */
    EditText questionReportContentEdit;
    /** 补充意见 */
    EditText questionReportCommentEdit;
    /** 上报人 */
    TextView reportUserNameText;
    /** 上报时间 */
    TextView reportTimeText;
    /** 问题上报面板 */
    LinearLayout questionReportLayout;
    /** 分转办部门标签 */
    TextView secondDisposalDeptLabel;
    /** 分转办部门 */
    TextView secondDisposalDeptNameText;
    /** 部门选择 */
    Button secondDisposalDeptButton;
    /** 承办人 */
    TextView dealUserNameText;
    /** 处置要求 */
    EditText secondDisposalContentEdit;
    /** 补充意见 */
    EditText secondDisposalCommentEdit;
    /** 分转办人员 */
    TextView secondDisposalUserNameText;
    /** 分转办时间 */
    TextView secondDisposalTimeText;
    /** 问题分转办面板 */
    LinearLayout taskSecondDisposalLayout;
    /** 结案结果 */
    Spinner completeTaskResultSpinner;
    /** 结案意见 */
    EditText completeTaskContentEdit;
    /** 补充意见 */
    EditText completeTaskCommentEdit;
    /** 结案人 */
    TextView completeTaskUserNameText;
    /** 结案时间 */
    TextView completeTaskTimeText;
    /** 问题结案面板 */
    LinearLayout completeTaskLayout;
    /** 应办日期 */
    TextView disposalDelayTimeText;
    /** 时间选择按钮 */
    Button disposalDelayTimeButton;
    /** 延期理由 */
    EditText disposalDelayContentEdit;
    /** 补充意见 */
    EditText disposalDelayCommentEdit;
    /** 延期人 */
    TextView disposalDelayApplyUserNameText;
    /** 延期时间 */
    TextView disposalDelayApplyTimeText;
    /** 延期申请面板 */
    LinearLayout disposalDelayLayout;
    /** 底部控制面板 */
    LinearLayout footLayout;
    /**
     * 页面面板
     */
    LinearLayout[] layouts;
    /**
     * 必填项域、控件对应关系Map
     */
    private Map<String, View> changedViews = new HashMap<String, View>();
    /**
     * 处置建议面板Map
     */
    private Map<String, View> adviceViews;
    /**
     * 字段权限返回的表单项域名称
     */
    List<String> formFieldKeys;
    /**
     * Read from the pInstanceNodeList extra only when dataMap has taskRowid; initFlowNodes reads
     * each entry's flowNodeId.
     */
    private List<HashMap<String, String>> instanceNodeList;
    /** 当前专题类型 */
    int mobileType;
    /** Sequence number of the latest field-access request; older replies are ignored. */
    int formRequestSeq;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity. It handles the field-rule reply and the submit reply. A MSG_LOAD_FORM whose
     * arg1 is not the latest formRequestSeq returns before hideLoading. Example: a request for
     * node A gets seq 1, then one for node B gets seq 2. If A's reply arrives afterwards, it is
     * dropped and the progress bar stays until B's reply.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_FORM && msg.arg1 != formRequestSeq) {
                return;
            }
            // Reached for both message kinds once the stale check passes, so the bar hides on
            // success and on failure.
            hideLoading();
            // Both worker threads put an IResult in obj, so this cast holds for both message
            // kinds.
            IResult result = (IResult) msg.obj;

            // On failure only the reason is shown. No field rules are applied and the screen stays
            // open.
            if (!result.isSuccess()) {
                UIHelper.showToast(context, result.getReason());
            } else {
                if (msg.what == MSG_LOAD_FORM) {
                    //应用字段权限
                    try {
                        // The result object is parsed through its string form. A JSONException is
                        // only printed, so the rules from any earlier reply stay in effect.
                        JSONObject obj=new JSONObject(result.getObj().toString());
                        applyFieldControl(obj);
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (msg.what == MSG_SUBMIT_DONE) {
                    UIHelper.showToast(context, "数据已提交成功！");
                    // The returned Intent names RenvitroGongDanActivity as its target class and is
                    // handed back through setResult with RESULT_OK.
                    Intent i = new Intent(context, RenvitroGongDanActivity.class);
                    ((Activity) context).setResult(RESULT_OK, i);
                    // Finishing after setResult delivers RESULT_OK to the activity that started
                    // this one for a result.
                    PKGDQuestionHandleActivity.this.finish();
                }
            }
        }
    };
    /**
     * 装载对象
     */
    Map<String, Object> dataMap;
    /**
     * 当前用户
     */
    private ItemInfo currentUser;
    /**
     * 反馈结果选项
     */
    String[] taskResultOptions = new String[] { "请选择", "处置完毕" };
    /**
     * 处置结果下拉适配器
     */
    ArrayAdapter taskResultAdapter;
    /**
     * 结案结果选项
     */
    String[] completeResultOptions = new String[] { "请选择", "结案", "不结案" };
    /**
     * 结案结果下拉适配器
     */
    ArrayAdapter completeResultAdapter;

    /**
     * 问题上报类型选项
     */
    String[] reportTypeOptions = new String[] { "上报到街道", "上报到自己" };
    /**
     * Backs questionReportTypeSpinner. Its item index becomes the reportType code.
     */
    ArrayAdapter reportTypeAdapter;
    /**
     * Holds the spinner position as a string: position 0 gives "0" and position 1 gives "1". It is
     * written to dataMap only when the current node is questionReport.
     */
    String reportType = "0";//0:上报街道，1：上报自己
    /**
     * Set only for spinner positions above 0, so it stays "" until an option is picked and then
     * becomes "1".
     */
    String taskResult = "";// 处置完毕 为1
    /**
     * 结案结果,"1"为结案，"0"为不结案
     */
    String completeResult = "";
    /**
     * Filled from the Orgid and Orgname extras returned by the user-selection screen. deptId is
     * sent alongside the dept-name field and stays null if nothing was picked.
     */
    String deptId;
    String deptName;
    /**
     * 当前选中的节点类型
     */
    String selectedTag = "";
    /**
     * 选中的用户Map
     */
    private Map<String, String> selectedUserMap=new HashMap<String, String>();
    /**
     * Read from the flowNodeList extra. Each entry's nextNodeId decides which radios can be
     * chosen.
     */
    private List<HashMap<String, String>> flowNodeList;
    /**
     * Starts false. The first radio matching a next node sets it, so only that radio is checked by
     * default and triggers the first field request.
     */
    boolean hasDefaultSelection ;
    /**
     * 流程编码
     */
    final String flowCode="pkgd-question-report";
    /**
     * 当前流程节点
     */
    String currentNodeId = "";
    /**
     * 节点类型和辅助面板对应关系Map
     */
    private Map<String, LinearLayout> layoutByTag;

    /**
     * The order matters: the views must be bound before the title, footer text and initData touch
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongdan_handle);
        // Assigned before initData because the adapters and toasts use this context.
        context = this;

        initViews();

        headBarTitle.setText("选择办理");
        footerLeftText.setText("取消");

        initData();
    }

    /**
     * Binds every widget by id and registers this activity as click listener for four controls.
     * onClick tells those controls apart by view id.
     */
    void initViews() {
        headBarTitle = (TextView) findViewById(R.id.head_bar_title);
        progressBar = (ProgressBar) findViewById(R.id.head_bar_progress);
        radioQuestionReport = (RadioButton) findViewById(R.id.radio_questionReport);
        radioTaskDisposal = (RadioButton) findViewById(R.id.radio_taskDisposal);
        radioTaskSecondDisposal = (RadioButton) findViewById(R.id.radio_taskSecondDisposal);
        radioCompleteTask = (RadioButton) findViewById(R.id.radio_completeTask);
        radioDisposalDelay = (RadioButton) findViewById(R.id.radio_disposalDelay);
        nodeSelectGroup = (RadioGroup) findViewById(R.id.radiogroup_node_select);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        footerLeftText = (TextView) findViewById(R.id.text_form_footer_left);
        cacheLayout = (RelativeLayout) findViewById(R.id.btn_form_cache);
        footerRightText = (TextView) findViewById(R.id.text_form_footer_right);
        submitLayout = (RelativeLayout) findViewById(R.id.btn_form_submit);
        questionReportTypeSpinner = (Spinner) findViewById(R.id.spinner_questionReportType);
        taskResultSpinner = (Spinner) findViewById(R.id.spinner_taskDisposalFeedbackResult);
        taskDisposalContentEdit = (EditText) findViewById(R.id.edit_taskDisposalFeedbackContent);
        taskDisposalCommentEdit = (EditText) findViewById(R.id.edit_taskDisposalFeedbackComment);
        taskFeedbackUserNameText = (TextView) findViewById(R.id.text_taskFeedbackAdviceUserName);
        taskFeedbackTimeText= (TextView) findViewById(R.id.text_taskFeedbackTime);
        taskDisposalLayout = (LinearLayout) findViewById(R.id.layout_taskDisposal);
        questionReportContentEdit = (EditText) findViewById(R.id.edit_questionReportContent);
        questionReportCommentEdit = (EditText) findViewById(R.id.edit_questionReportComment);
        reportUserNameText = (TextView) findViewById(R.id.text_reportAdviceUserName);
        reportTimeText= (TextView) findViewById(R.id.text_reportTime);
        questionReportLayout = (LinearLayout) findViewById(R.id.layout_questionReport);
        secondDisposalDeptLabel = (TextView) findViewById(R.id.label_taskSecondDisposalDeptName);
        secondDisposalDeptNameText = (TextView) findViewById(R.id.text_taskSecondDisposalDeptName);
        secondDisposalDeptButton = (Button) findViewById(R.id.btn_SecondDisposalDeptName);
        dealUserNameText = (TextView) findViewById(R.id.text_dealUserName);
        secondDisposalContentEdit = (EditText) findViewById(R.id.edit_taskSecondDisposalContent);
        secondDisposalCommentEdit = (EditText) findViewById(R.id.edit_taskSecondDisposalComment);
        secondDisposalUserNameText = (TextView) findViewById(R.id.text_secondDisposalUserName);
        secondDisposalTimeText= (TextView) findViewById(R.id.text_secondDisposalTime);
        taskSecondDisposalLayout = (LinearLayout) findViewById(R.id.layout_taskSecondDisposal);
        completeTaskResultSpinner = (Spinner) findViewById(R.id.spinner_completeTaskResult);
        completeTaskContentEdit = (EditText) findViewById(R.id.edit_completeTaskContent);
        completeTaskCommentEdit = (EditText) findViewById(R.id.edit_completeTaskComment);
        completeTaskUserNameText = (TextView) findViewById(R.id.text_completeTaskUserName);
        completeTaskTimeText= (TextView) findViewById(R.id.text_completeTaskTime);
        completeTaskLayout = (LinearLayout) findViewById(R.id.layout_completeTask);
        disposalDelayTimeText = (TextView) findViewById(R.id.text_disposalDelayTime);
        disposalDelayTimeButton = (Button) findViewById(R.id.btn_disposalDelayTime);
        disposalDelayContentEdit = (EditText) findViewById(R.id.edit_disposalDelayContent);
        disposalDelayCommentEdit = (EditText) findViewById(R.id.edit_disposalDelayComment);
        disposalDelayApplyUserNameText= (TextView) findViewById(R.id.text_disposalDelayApplyUserName);
        disposalDelayApplyTimeText = (TextView) findViewById(R.id.text_disposalDelayApplyTime);
        disposalDelayLayout= (LinearLayout) findViewById(R.id.layout_disposalDelay);
        footLayout= (LinearLayout) findViewById(R.id.foot);
        submitLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        secondDisposalDeptButton.setOnClickListener(this);
        disposalDelayTimeButton.setOnClickListener(this);
        
    }

    /**
     * The caller must supply the dataMap extra, since containsKey is called on it directly. The
     * three spinner adapters are set up before saved values are applied, so setSelection has items
     * to select.
     */
    @SuppressWarnings("unchecked")
    void initData() {

        dataMap = (Map<String, Object>) getIntent().getSerializableExtra(
                "dataMap");
        // With no mobileType extra the value is 0, which hides the footer.
        mobileType=getIntent().getIntExtra("mobileType", 0);
        //专题类型非65时，不显示底部控制
        if(mobileType!=65){
            footLayout.setVisibility(View.GONE);
        }
        //问题上报类型下拉
        reportTypeAdapter = new ArrayAdapter(context,
                android.R.layout.simple_spinner_item, reportTypeOptions);
        reportTypeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionReportTypeSpinner.setAdapter(reportTypeAdapter);
        questionReportTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                // Example: picking the second item gives position 1 and reportType "1", the
                // report-to-self option.
                reportType=position+"";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        //处置反馈结果
        taskResultAdapter = new ArrayAdapter(context,
                android.R.layout.simple_spinner_item, taskResultOptions);
        taskResultAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        taskResultSpinner.setAdapter(taskResultAdapter);
        taskResultSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                    int position, long id) {
                // Position 0 is the "请选择" placeholder and is skipped, so taskResult keeps its
                // previous value.
                if (position > 0) {
                    taskResult = position + "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        //结案结果
        completeResultAdapter = new ArrayAdapter(context,
                android.R.layout.simple_spinner_item, completeResultOptions);
        completeResultAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        completeTaskResultSpinner.setAdapter(completeResultAdapter);
        completeTaskResultSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                    int position, long id) {
                // Maps position 1 to "1" (close) and position 2 to "0" (do not close). Position 0
                // leaves the previous value.
                if (position == 1) {
                    completeResult = "1";
                } else if (position == 2) {
                    completeResult = "0";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        // Must be loaded here because initFlowNodes iterates it right after.
        flowNodeList = (List<HashMap<String, String>>) getIntent()
                .getSerializableExtra("flowNodeList");
        //处置建议项域和处置面板对应关系，用于字段控制时使用
        adviceViews = new HashMap<>();
        //初始化处置建议项对象
        adviceViews.put("advice_taskDisposalFeedbackResult", taskResultSpinner);
        adviceViews.put("advice_taskDisposalFeedbackContent", taskDisposalContentEdit);
        adviceViews.put("advice_taskDisposalFeedbackComment", taskDisposalCommentEdit);
        adviceViews.put("advice_questionReportContent", questionReportContentEdit);
        adviceViews.put("advice_questionReportComment", questionReportCommentEdit);
        adviceViews.put("advice_taskSecondDisposalDeptName", secondDisposalDeptNameText);
        adviceViews.put("advice_taskSecondDisposalDealUserid", dealUserNameText);
        adviceViews.put("advice_taskSecondDisposalContent", secondDisposalContentEdit);
        adviceViews.put("advice_taskSecondDisposalComment", secondDisposalCommentEdit);
        adviceViews.put("advice_completeTaskResult", completeTaskResultSpinner);
        adviceViews.put("advice_completeTaskContent", completeTaskContentEdit);
        adviceViews.put("advice_completeTaskComment", completeTaskCommentEdit);
        adviceViews.put("advice_disposalDelayTime", disposalDelayTimeText);
        adviceViews.put("advice_disposalDelayContent", disposalDelayContentEdit);
        adviceViews.put("advice_disposalDelayComment", disposalDelayCommentEdit);
        
        //任务已经派发，更新处置建议信息
        if (dataMap.containsKey("taskRowid")) {
            // Only a task that is already dispatched has instance nodes and earlier advice values
            // to show.
            instanceNodeList = (List<HashMap<String, String>>) getIntent()
                    .getSerializableExtra("pInstanceNodeList");
            // Keys in this extra come without the prefix, so each is prefixed before matching.
            // Example: questionReportTime becomes advice_questionReportTime and fills
            // reportTimeText.
            Map<String, String>adviceFormvalue_map=( Map<String, String>)getIntent().getSerializableExtra("adviceFormvalue_map");
            // A task with taskRowid must also carry this extra, since its keySet is iterated
            // directly.
            for (String qY : adviceFormvalue_map.keySet()) {
                String qYvalue = adviceFormvalue_map.get(qY);
                if (("advice_" + qY)
                        .equals("advice_taskDisposalFeedbackAdviceUserName")) {
                    taskFeedbackUserNameText.setText(qYvalue);
                } else if (("advice_" + qY)
                        .equals("advice_taskDisposalFeedbackTime")) {
                    
                    taskFeedbackTimeText.setText(qYvalue);
                } else if (("advice_" + qY)
                        .equals("advice_questionReportType")) {
                    // Only "1" moves the spinner, to report-to-self; any other value leaves
                    // position 0.
                    if("1".equals(qYvalue)){
                        questionReportTypeSpinner.setSelection(1);
                    }
                    
                } else if (("advice_" + qY)
                        .equals("advice_questionReportUserName")) {
                    reportUserNameText.setText(qYvalue);
                } else if (("advice_" + qY).equals("advice_questionReportTime")) {
                    reportTimeText.setText(qYvalue);
                } else if (("advice_" + qY)
                        .equals("advice_taskSecondDisposalUserName")) {
                    secondDisposalUserNameText.setText(qYvalue);
                } else if (("advice_" + qY)
                        .equals("advice_taskSecondDisposalTime")) {
                    secondDisposalTimeText.setText(qYvalue);
                } else if (("advice_" + qY)
                        .equals("advice_completeTaskUserName")) {
                    completeTaskUserNameText.setText(qYvalue);
                } else if (("advice_" + qY).equals("advice_completeTaskTime")) {
                    completeTaskTimeText.setText(qYvalue);
                } else if (("advice_" + qY)
                        .equals("advice_disposalDelayApplyUserName")) {
                   disposalDelayApplyUserNameText.setText(qYvalue);
                } else if (("advice_" + qY).equals("advice_disposalDelayApplyTime")) {
                    disposalDelayApplyTimeText.setText(qYvalue);
                }else if(("advice_" + qY).equals("advice_taskSecondDisposalDealUserName")){
                    dealUserNameText.setText(qYvalue);
                }else if (("advice_" + qY).equals("advice_taskDisposalFeedbackResult")) {
                    // Only "1" selects the "处置完毕" item; any other value leaves the placeholder.
                    if("1".equals(qYvalue)){
                        taskResultSpinner.setSelection(1);
                    }
                    
                }else if (("advice_" + qY).equals("advice_completeTaskResult")) {
                    // "1" selects position 1 (结案) and "0" selects position 2 (不结案), matching
                    // completeResultOptions.
                    if("1".equals(qYvalue)){
                        completeTaskResultSpinner.setSelection(1);
                    }else if("0".equals(qYvalue)){
                        completeTaskResultSpinner.setSelection(2);
                    }
                }else if(("advice_" + qY).equals("advice_taskSecondDisposalDealUserid")){
                    //此值是隐藏值，不显示
                }else{
                    //匹配处置建议面板控件
                    View adviceView=null;
                    // This fallback covers keys not handled above. Only views that are TextViews
                    // (EditText included) get text, so a Spinner matched here is skipped.
                    if(adviceViews.containsKey("advice_" + qY)){
                        adviceView=adviceViews.get("advice_" + qY);
                    }
                    if(adviceView!=null && adviceView instanceof TextView){
                        TextView adviceTextView= (TextView) adviceView;
                        adviceTextView.setText(qYvalue);
                    }
                }

            }

        }
        // Runs last because it needs instanceNodeList, flowNodeList and adviceViews already in
        // place.
        initFlowNodes();

    }

    /**
     * 初始化流程节点
     */
    void initFlowNodes() {
        // radioButtons and layouts hold the nodes in different orders. All later matching goes by
        // tag, never by array index.
        radioButtons = new RadioButton[] { radioQuestionReport,
                radioTaskDisposal, radioTaskSecondDisposal,
                radioCompleteTask, radioDisposalDelay };

        layouts = new LinearLayout[] { taskDisposalLayout, questionReportLayout, taskSecondDisposalLayout, completeTaskLayout, disposalDelayLayout };
        // Each tag is a node id, matched against flowNodeId and nextNodeId values from the intent.
        // A radio and its panel share the same tag.
        radioQuestionReport.setTag("questionReport");
        radioTaskDisposal.setTag("taskDisposal");
        radioTaskSecondDisposal.setTag("taskSecondDisposal");
        radioCompleteTask.setTag("completeTask");
        radioDisposalDelay.setTag("disposalDelay");
        taskDisposalLayout.setTag("taskDisposal");
        questionReportLayout.setTag("questionReport");
        taskSecondDisposalLayout.setTag("taskSecondDisposal");
        completeTaskLayout.setTag("completeTask");
        disposalDelayLayout.setTag("disposalDelay");
        try {
            // Records panels of nodes already in the instance. The next-node loop skips these, and
            // node switching never clears them.
            layoutByTag=new HashMap<String, LinearLayout>();
            //任务已经派发
            if (dataMap.containsKey("taskRowid")) {
                // Only the first instance node that matches a radio gets checked and has its panel
                // shown.
                boolean updateAdviceInfo=true;
                for (HashMap<String, String> insNode : instanceNodeList) {
                    String insNodeId = insNode.get("flowNodeId");
                    //更新处置建议信息,只获取第一个流程信息
                    if (updateAdviceInfo) {
                        // The radio is checked before its listener is attached further down, so no
                        // listener runs for this default.
                        for (RadioButton lnkNode : radioButtons) {
                            if (((String) lnkNode.getTag()).equals(insNodeId)) {
                                    lnkNode.setChecked(true);
                                    
                                    //更新面板可见性
                                    for(LinearLayout layout:layouts){
                                        String tag=(String)layout.getTag();
                                        if(insNodeId.equals(tag)){
                                            layout.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                    updateAdviceInfo=false;
                                
                                break;
                            }
                        }
                        
                    }
                    //更新对应tag父布局
                    for(LinearLayout layout:layouts){
                        String tag=(String)layout.getTag();
                        if(insNodeId.equals(tag)){
                            layoutByTag.put(tag, layout);
                            break;
                        }
                    }
                    //设置节点单选循环
                    for (final RadioButton lnkNode : radioButtons) {
                        if (((String) lnkNode.getTag()).equals(insNodeId)) {
                           
                            // For instance nodes the listener only shows the chosen panel. It does
                            // not change currentNodeId, request field rules or refill user data.
                            lnkNode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    
                                @Override
                                public void onCheckedChanged(
                                        CompoundButton buttonView,
                                        boolean isChecked) {
                                    if (isChecked) {
                                        selectedTag = (String) buttonView
                                                .getTag();
                                        //更新面板可见性
                                        for(LinearLayout temp:layouts){
                                            String ltag=(String)temp.getTag();
                                            //当前面板打开，其余面板关闭
                                            if(!selectedTag.equals(ltag)){
                                                temp.setVisibility(View.GONE);
                                                
                                            }else{
                                                temp.setVisibility(View.VISIBLE);
                                                
                                            }
                                        }
                                    }
                                }
    
                            });
                        }
                    }
                    
                }
            }
            // After the loop this holds the nextNodeId of the last flowNodeList entry and is used
            // below. It stays "" when the list is empty.
            String nextNode = "";
            //存放已存在于模版的处置对象集，解决重复节点问题
            Set<String>existTagSet=new HashSet<String>();
            for (HashMap<String, String> lnkNode : flowNodeList) {
                nextNode = lnkNode.get("nextNodeId");

                for (final RadioButton rdoButton : radioButtons) {
                    //已存于面板的控件不做处理
                    if(!layoutByTag.containsKey((String)rdoButton.getTag())){
                        //存于模版里的面板不可选择
                       if(!existTagSet.contains((String)rdoButton.getTag())){
                           // A radio that does not match this entry is disabled. A later entry
                           // with its tag can enable it again. Example: entries taskDisposal then
                           // completeTask. The first pass enables taskDisposal and disables
                           // completeTask. The second pass re-enables completeTask, and
                           // taskDisposal, now in existTagSet, stays enabled.
                           if (((String) rdoButton.getTag()).equals(nextNode)) {
                               
                               existTagSet.add((String) rdoButton.getTag());
                               // The first matching next node becomes the default. It sets
                               // currentNodeId, shows only its panel and requests field rules for
                               // it.
                               if(!hasDefaultSelection){
                               
                                   hasDefaultSelection=true;
                                   rdoButton.setChecked(true);
                                   currentNodeId=(String)rdoButton.getTag();
                                   for(LinearLayout layout:layouts){
                                       if(nextNode.equals((String)layout.getTag())){
                                           layout.setVisibility(View.VISIBLE);
                                       }else{
                                           layout.setVisibility(View.GONE);
                                       }
                                   }
                                   //执行字段权限控制
                                   requestNextNode();
                               }
                               rdoButton.setEnabled(true);
                               // The listener for selectable next nodes switches currentNodeId and
                               // the visible panel, clears the fields of hidden non-instance
                               // panels, re-enables the chosen panel, resets the required set,
                               // requests new rules and refills user and time.
                               rdoButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           
                                   @Override
                                   public void onCheckedChanged(CompoundButton buttonView,
                                           boolean isChecked) {
                                       if (isChecked) {
                                           selectedTag = (String) buttonView
                                                   .getTag();
                                           currentNodeId=selectedTag;
                                            // Every other radio is unchecked by hand so only one
                                            // node stays checked. Their listeners get isChecked
                                            // false and do nothing.
                                            for(RadioButton radioButton:radioButtons){
                                                String currentTag=(String)radioButton.getTag();
                                                if (!selectedTag
                                                .equals(currentTag)) {
                                                    radioButton.setChecked(false);
                                                }
                                                
                                            }
                                            
                                            for(LinearLayout temp:layouts){
                                                String ltag=(String)temp.getTag();
                                                
                                                if (!selectedTag
                                                        .equals(ltag)) {
                                                    temp.setVisibility(View.GONE);
                                                    //非请求显示层恢复初始状态
                                                    if(!layoutByTag.containsKey(ltag)){
                                                        int count=temp.getChildCount();
                                                        for(int i=0;i<count;i++){
                                                            View childView=temp.getChildAt(i);
                                                            if(childView instanceof ViewGroup){
                                                                //提取表单域
                                                                View formItemControl=((ViewGroup) childView).getChildAt(1);
                                                                if(formItemControl!=null){
                                                                    //恢复为空
                                                                    if(formItemControl instanceof TextView){
                                                                        ((TextView) formItemControl).setText("");
                                                                    }else if(formItemControl instanceof Spinner){
                                                                        ((Spinner) formItemControl).setSelection(0);
                                                                    }
                                                                }
                                                                
                                                            }
                                                        }
                                                    }
                                                    
                                                    
                                                } else {
                                                    temp.setVisibility(View.VISIBLE);
                                                    // Controls that applyFieldControl disabled for an
                                                    // earlier node become editable again. The new reply
                                                    // then disables whatever the new node does not
                                                    // allow.
                                                    enableLayout(temp);
                                                    
                                                }
                                            }
                                            // Rules from the previous node are dropped. The reply
                                            // to the request just below refills this map.
                                            changedViews.clear();
                                            //执行字段权限控制
                                            requestNextNode();

                                            //更新处置建议值
                                            fillCurrentUser();
                                            
                                        }
                                   }
           
                               });
                               //获取当前用户，并填充当前用户及处置时间
                              currentUser= AppManager.getInstance()
                                       .getCurrentUser();
                               fillCurrentUser();
                           }else{
                               rdoButton.setEnabled(false);
                           }
                       }
                    }
                }

            }
            //当currentNodeId为空时，当前节点为下级节点，默认进行字段权限控制
            if(StringUtil.isEmpty(currentNodeId)){
                currentNodeId=nextNode;
                //执行字段权限控制
                requestNextNode();
            }
            
            //当下级节点为taskDispatch时，隐藏底部控制面板
            if(nextNode.equals("taskDispatch")){
                footLayout.setVisibility(View.GONE);
            }else if(nextNode.equals("questionReport") && (dataMap.containsKey("questionReportSelf") && (boolean)dataMap.get("questionReportSelf"))){
                //上报时，若指定上报到自己，默认选择上报到自己
                questionReportTypeSpinner.setSelection(1);
            }
            

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursively enables the controls under a panel. A Spinner is handled before the ViewGroup
     * branch because a Spinner is itself a ViewGroup; without this the code would recurse into its
     * item views and never enable the Spinner. Buttons get the btn_edit background back, undoing
     * the btn_not_edit one set in applyFieldControl.
     */
    void enableLayout(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            //特殊处理下拉
            if(child instanceof Spinner){
                child.setEnabled(true);
            }else if (child instanceof ViewGroup) {
                enableLayout((ViewGroup) child);
            } else {
                if (child != null) {
                    child.setEnabled(true);
                    if(child instanceof Button){
                       ((Button)child).setBackgroundResource(R.drawable.btn_edit); 
                    }
                    
                }
            }
        }
    }
    /**
     * 应用字段权限
     * @param jsonObject
     */
    void applyFieldControl(JSONObject jsonObject){
        // Rebuilds formFieldKeys from the reply's keys. For each of the 15 adviceViews entries, a
        // key present with value "R" is stored in changedViews as required; a present key with any
        // other value stays editable but optional; a missing key is disabled. Example:
        // {"advice_questionReportContent":"R"} makes the report content required and disables the
        // other 14. Nothing is re-enabled here.
        try{
            Iterator it=jsonObject.keys();
            formFieldKeys=new ArrayList<String>();
            while(it.hasNext()){
                formFieldKeys.add(it.next().toString());
            }
            for(Map.Entry< String, View> entry: adviceViews.entrySet()){
                boolean codeNotFound=true;
                for(String adviceKey:formFieldKeys){
                    if(entry.getKey().equals(adviceKey)){
                        //必填项域记录下来,具体在验证时处理
                       if("R".equals(jsonObject.getString(adviceKey))){
                           changedViews.put(adviceKey, entry.getValue());
                       }
                        
                        codeNotFound=false;
                        break;
                    }
                }
                //无权限时于不能编辑
                if(codeNotFound){
                    // For the dept field it is the picker button that gets disabled and greyed,
                    // not the text view showing the name.
                    if("advice_taskSecondDisposalDeptName".equals(entry.getKey())){
                        secondDisposalDeptButton.setEnabled(false);
                        secondDisposalDeptButton.setBackgroundResource(R.drawable.btn_not_edit); 
                    }else if("advice_disposalDelayTime".equals(entry.getKey())){
                        disposalDelayTimeButton.setEnabled(false);
                        disposalDelayTimeButton.setBackgroundResource(R.drawable.btn_not_edit); 
                    }else if("advice_questionReportContent".equals(entry.getKey())){
                        //同时禁用上报类型下拉
                        questionReportTypeSpinner.setEnabled(false);
                        entry.getValue().setEnabled(false);
                    }else{
                        entry.getValue().setEnabled(false);
                    }
                    
                }
                    
                
            }
        }catch(JSONException e){
            e.printStackTrace();
            UIHelper.showToast(context, "获取字段控制解析错误");
        }
    }
    
    /**
     * 请求指定流程所给节点的表单字段权限
     */
    void requestNextNode(){
        // The network call runs off the UI thread for the node current at the time of the request.
        // The reply reaches the handler as MSG_LOAD_FORM.
        showLoading();
        // The counter goes up before the thread starts and the node id is captured now. A later
        // node switch therefore neither changes this request nor lets its reply through.
        final int seq = ++formRequestSeq;
        final String nodeId = currentNodeId;
        new Thread() {
            public void run() {
                // Runs off the UI thread and passes flowCode and the captured node id. The reply
                // is sent to the handler rather than applied here.
                IResult result = MobileApi.getFormFieldAccess(flowCode,nodeId, application);
                
                Message msg = new Message();
                msg.what = MSG_LOAD_FORM;
                // arg1 carries the sequence number the handler compares with formRequestSeq to
                // drop stale replies.
                msg.arg1 = seq;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 填充当前用户信息,处置时间
     */
    void fillCurrentUser() {

        // Stays null if formatting throws, and the time field is then set from null.
        String nowTime=null;
        try {
            nowTime=StringUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The switch needs currentNodeId to be non-null. It starts as "" and is only set from tags
        // or nextNodeId values. A node id not listed here changes nothing.
        switch (currentNodeId) {
        case "questionReport":
            // For a report, the content field is also preset with a default text, overwriting any
            // earlier entry.
            questionReportContentEdit.setText("请及时报送");
            reportUserNameText.setText(currentUser.getTextB());
            reportTimeText.setText(nowTime);
            break;
        case "taskDisposal":
            taskFeedbackUserNameText.setText(currentUser.getTextB());
            taskFeedbackTimeText.setText(nowTime);
            break;
        case "taskSecondDisposal":
            secondDisposalUserNameText.setText(currentUser.getTextB());
            secondDisposalTimeText.setText(nowTime);
            break;
        case "completeTask":
            completeTaskUserNameText.setText(currentUser.getTextB());
            completeTaskTimeText.setText(nowTime);
            break;
        case "disposalDelay":
            disposalDelayApplyUserNameText.setText(currentUser.getTextB());
            disposalDelayApplyTimeText.setText(nowTime);
            break;
        }
    }

    /**
     * Both methods toggle the bar in the header. Each worker-thread call is bracketed by
     * showLoading and the handler's hideLoading.
     */
    protected void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 验证并收集项域值
     * 
     * @return
     */
    private boolean validateAndCollect() {
        // 首先判断必填的处置建议View是否已填写
        for (Map.Entry<String, View>ent:changedViews.entrySet()) {
            //TextView、EditText都为TextView
            if (ent.getValue() instanceof TextView) {
                // The loop covers only fields the server marked "R". It stops at the first empty
                // one. Which field is reported first depends on the HashMap's iteration order.
                TextView txtView = (TextView) ent.getValue();
                if (StringUtil.isEmpty(txtView.getText().toString())) {
                    // Four keys get a specific error message. Any other empty required text field
                    // only takes focus, then the method returns false.
                    txtView.requestFocus();
                    if (ent.getKey().equals(
                            "advice_taskDisposalFeedbackContent")) {
                        txtView.setError("请填写反馈内容");
                    } else if (ent.getKey().equals(
                            "advice_taskSecondDisposalContent")) {
                        txtView.setError("请选填写处置要求");
                    }else if(ent.getKey().equals(
                            "advice_questionReportContent")){
                        txtView.setError("请填写报送内容");
                    }else if(ent.getKey().equals(
                            "advice_disposalDelayTime")){
                        txtView.setError("请选择延时时间");
                    }

                    return false;
                }

            } else if (ent.getValue() instanceof Spinner) {
                Spinner spinner = (Spinner) ent.getValue();
                // Position 0 is the placeholder for both result spinners, so it counts as not
                // filled.
                if (spinner.getSelectedItemPosition() == 0) {
                    spinner.requestFocus();
                    UIHelper.showToast(context, "请选择结果");
                    return false;
                }
            }
        }
        // formFieldKeys is null until a field-rule reply has been parsed. Then only the
        // node-specific values and the node id below are written.
        if (formFieldKeys != null) {
            
            for (String key : formFieldKeys) {
                // The two result fields send the codes kept by the spinner listeners, not the
                // shown text.
                if(key.equals("advice_taskDisposalFeedbackResult")){
                    dataMap.put(key, taskResult);
                }else if(key.equals("advice_completeTaskResult")){
                    dataMap.put(key, completeResult);
                }else if (key.equals("advice_taskSecondDisposalDealUserid")) {
                    //取第一个选中的承办人（未重新选择时保留已存的承办人）
                    if (!selectedUserMap.isEmpty()) {
                    dataMap.put("advice_taskSecondDisposalDealUserName", selectedUserMap.values().toArray(new String[selectedUserMap.size()])[0]); 
                    dataMap.put("advice_taskSecondDisposalDealUserid", selectedUserMap.keySet().toArray(new String[selectedUserMap.size()])[0]);
                    }
                }else{
                    // Every other allowed key is read from its view when that view is a TextView.
                    // Keys with no view, or with a Spinner, are not written.
                    View matchView=null;
                    if(adviceViews.containsKey(key)){
                        matchView=adviceViews.get(key);
                    }
                    if(matchView!=null && matchView instanceof TextView){
                        TextView adviceTextView= (TextView) matchView;
                        dataMap.put(key, adviceTextView.getText().toString());
                    }
                    // The dept name travels with the dept id from the selection screen.
                    if(key.equals("advice_taskSecondDisposalDeptName")){
                        dataMap.put("advice_taskSecondDisposalDeptId", deptId);
                    }
                }
            }
        }

        //当前流程节点归属处置面板，收集后并添加处置用户属性
        //赋予处置者限定属性
        switch (currentNodeId) {
        case "taskDisposal":
            dataMap.put("advice_taskDisposalFeedbackAdviceUserName", taskFeedbackUserNameText.getText().toString());
            dataMap.put("advice_taskDisposalFeedbackTime", taskFeedbackTimeText.getText().toString());
            break;
        case "questionReport":
            dataMap.put("advice_questionReportUserName", reportUserNameText.getText().toString());
            dataMap.put("advice_questionReportTime", reportTimeText.getText().toString());
            dataMap.put("advice_questionReportType", reportType);
            break;
        case "taskSecondDisposal":
            dataMap.put("advice_taskSecondDisposalUserName", secondDisposalUserNameText.getText().toString());
            dataMap.put("advice_taskSecondDisposalTime", secondDisposalTimeText.getText().toString());
            
            break;
        case "completeTask":
            //赋予结案人员限定属性
            dataMap.put("advice_completeTaskUserName", completeTaskUserNameText.getText().toString());
            dataMap.put("advice_completeTaskTime", completeTaskTimeText.getText().toString());
            break;
        case "disposalDelay":
            //赋予延期申请人员限定属性
            dataMap.put("advice_disposalDelayApplyUserName", disposalDelayApplyUserNameText.getText().toString());
            dataMap.put("advice_disposalDelayApplyTime", disposalDelayApplyTimeText.getText().toString());
            break;
        }
        //赋予当前流程节点
        dataMap.put("questionTaskInfo.atid", currentNodeId);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Tells the four registered controls apart by view id.
        int id = v.getId();
        if (id == R.id.btn_form_submit) {// 点击提交按钮
            // Nothing is sent, and no loading is shown, until every required field is filled.
            if (!validateAndCollect())
                return;

            showLoading();

            // The post runs off the UI thread on the dataMap that validateAndCollect just filled.
            // The reply comes back as MSG_SUBMIT_DONE.
            new Thread() {
                public void run() {
                    IResult result = AppManager.getInstance().postForm(dataMap,
                            3);

                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = MSG_SUBMIT_DONE;
                    handler.sendMessage(msg);
                }
            }.start();
        } else if (id == R.id.btn_form_cache) {// 点击暂存按钮
            // 暂不执行暂存
            finish();
        } else if (id == R.id.btn_SecondDisposalDeptName) {
            Intent i = new Intent();

            // A fresh HashMap is passed, so the current selection goes out as a serializable
            // snapshot under checkuser.
            i.putExtra("checkuser", new HashMap<>(selectedUserMap));

            i.putExtra("fromTag", this.getClass().getName());

            // 跳转到下一个界面，并设置回传
            i.setClass(context, PeopleNewAddActivity1.class);
            // The answer comes back in onActivityResult under REQUEST_SELECT_USER.
            startActivityForResult(i, REQUEST_SELECT_USER);
        } else if (id == R.id.btn_disposalDelayTime) {
            // The picked value is shown as text in disposalDelayTimeText, which validateAndCollect
            // later reads as advice_disposalDelayTime.
            DateTimePickerDialog timerPickerDialog=new DateTimePickerDialog(this,"");
            timerPickerDialog.show(new DialogUtils.ValueCallback() {
                
                @Override
                public void onResult(Object value) {
                    disposalDelayTimeText.setText(value.toString());
                }
                
                @Override
                public void onCancel() {
                    
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed selections leave the dept, user and text fields unchanged.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
        case REQUEST_SELECT_USER:
            // Both dept extras and the user map come from the selection screen. The user map must
            // be present, since its keySet is read directly.
            deptId = data.getStringExtra("Orgid");
            deptName = data.getStringExtra("Orgname");
            secondDisposalDeptNameText.setText(deptName);
            Map<String, String> userMap = (Map<String, String>) data
                    .getSerializableExtra("user");
            // 更新选中联系人列表面板
            this.selectedUserMap.clear();
            for (String key : userMap.keySet()) {
                selectedUserMap.put(key, userMap.get(key));
                dealUserNameText.setText(userMap.get(key));
                //只取第一个承办人
                break;

            }
            break;
        }
    }

}
