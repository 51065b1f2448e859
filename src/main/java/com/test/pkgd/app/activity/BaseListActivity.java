/*
 * Shows a searchable, pageable list of BaseInfo records and opens a matching detail screen when a
 * row is tapped; the query kind comes from the launching intent's title. initViews maps that title
 * to the numeric type and wires the search box, the optional date-range header button, the list
 * footer and pull-to-refresh. requestPage, refreshData and loadNextPage each call
 * AppManager.queryTaskList on a new thread and post the result to handler, tagged MSG_LOAD_DATA,
 * MSG_NET_REFRESH or MSG_LOAD_NEXT_PAGE. On the main thread the handler replaces or appends
 * dataList, updates the footer and sets loadState, which gates further paging. The query filters
 * live in shared fields that the listeners write before asking for a page.
 */
package com.test.pkgd.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.news.home.model2.NewsHomePresenter;
import com.renvitro.apps.mvp.news.list.NewsListActivity;
import com.renvitro.apps.mvp.qyfw.FwznActivity;
import com.renvitro.apps.mvp.qyfw.GztsActivity;
import com.renvitro.apps.mvp.qyfw.JdcxActivity;
import com.renvitro.apps.mvp.qyfw.JtglActivity;
import com.renvitro.apps.mvp.qyfw.WdyyActivity;
import com.renvitro.apps.mvp.qyfw.XyaqActivity;
import com.renvitro.apps.mvp.qyfw.YwcxActivity;
import com.renvitro.apps.mvp.qyfw.ZfgjActivity;
import com.renvitro.apps.mvp.qyfw.bean.JtglBean;
import com.renvitro.apps.mvp.qyfw.bean.XyaqBean;
import com.test.core.app.adapter.InfoAdapter;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.bean.BaseInfo;
import com.test.pkgd.app.bean.GetQuery;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.bean.NigntPlan;
import com.test.pkgd.app.bean.QuestionTask;
import com.test.app.common.StringUtil;
import com.test.app.common.UIHelper;
import com.test.pkgd.app.widget.DialogUtils;
import com.test.pkgd.app.widget.MessageDialog;
import com.test.pkgd.app.widget.PullToRefreshListView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BaseListActivity extends BaseActivity {
    /**
     * Values for Message.what that tell handleMessage whether the result replaces the list (1 and
     * 2) or is appended to it (3); value 2 also ends the pull-to-refresh animation.
     */
    private static final int MSG_LOAD_DATA = 1; // 数据加载完成
    private static final int MSG_NET_REFRESH = 2; // 刷新数据
    private static final int MSG_LOAD_NEXT_PAGE = 3; // 加载下页
    /**
     * Keys read from the Map that DialogUtils.showDateRangeDialog passes to onResult; the third
     * key is read only for type 12.
     */
    private static final String PREF_BEGTIME = "bgtime";
    private static final String PREF_EDTTIME = "edtime";
    private static final String PREF_TEXTPEO = "text_peo"; // 审批人
    private View emptyView;
    private EditText searchEdit;
    private Button searchButton;
    protected ProgressBar headProgressBar;
    private AppManager dataManager;
    private Context context;
    private PullToRefreshListView listView;
    private InfoAdapter adapter;
    /**
     * Backing list shared with the adapter; only handleMessage changes it, and it then calls
     * notifyDataSetChanged.
     */
    private List<BaseInfo> dataList = new ArrayList();
    private NewsHomePresenter homeSection;
    /**
     * One-based page number held in a field; handleMessage compares it with the returned pageCount
     * to decide whether more pages remain.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    private String keyword = "";
    /**
     * Stays 11 when the title matches none of the known titles; it is sent with every query and
     * selects the detail screen on item click.
     */
    private int type = 11;
    private View footerView;
    private TextView moreText;
    private ProgressBar footProgress;
    /**
     * 1 = more pages can load, 2 = refreshing or loading a page, 3 = all pages loaded.
     */
    private int loadState;
    private String extraText2 = "";
    private TextView titleText;

    /**
     * Empty by default; the date-range dialog fills these, and type 21 sets both to today's date.
     */
    private String beginTime = "";
    private String endTime = "";
    /**
     * Sent with every query; the worker threads read this field when they run, not when they are
     * created.
     */
    private String personKeyword = "";
    private TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitData() {
        setContentView(R.layout.activity_baselist);

        context = this;
        dataManager = AppManager.getInstance();
        initViews();
        // The first request asks for start (1 - 1) * 20 + 1 = 1 with page size 20.
        requestPage((pageIndex - 1) * pageSize + 1, pageSize, keyword, type, beginTime, endTime);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.head_bar_title);
        rightText = (TextView) findViewById(R.id.text_header_right);
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("title");
        titleText.setText(title);
        // The title text picks the query type; any title not listed here keeps the default 11.
        if ("请假查询".equals(title)) {
            type = 12;
        } else if ("服务指南".equals(title)) {
            type = 70;
        } else if ("校园安全".equals(title)) {
            type = 73;
        } else if ("交通管理".equals(title)) {
            type = 71;
        } else if ("政法干警进网格".equals(title)) {
            type = 81;
        } else if ("进度查询".equals(title)) {
            type = 72;
        } else if ("我的预约".equals(title)) {
            type = 80;
        } else if ("今日处理流程".equals(title)) {
            type = 21;
            try {
                // Both ends of the range are set to the same day in yyyy-MM-dd form; on a
                // ParseException the error is only logged and both dates stay empty.
                endTime = beginTime = StringUtil.formatDate(new Date(), "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if ("待处理工单".equals(title)) {
            type = 65;
        } else if ("工单跟踪".equals(title)) {
            type = 66;
        } else if ("我的巡更".equals(title)) {
            type = 67;
        }

        rightText.setText("搜索");
        // The header button is left as inflated for types 21, 61, 65 and 67 and made visible for
        // all others, but only types 66 and 12 get a click handler below.
        if (type == 21 //处置流程
                || type == 61
                || type == 65 //待处理工单
                || type == 67 //巡更
                ) {
            ;
        } else {
            rightText.setVisibility(View.VISIBLE);
        }

        if (type == 11) {
            personKeyword = "key-qj";
        } else if (type == 21) {
            personKeyword = "";
        }
        // For type 66 the button opens a date-range dialog; choosing a range clears the keyword,
        // resets to page 1 and reloads, so the handler replaces the list.
        if (type == 66) {
            rightText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DialogUtils.showDateRangeDialog(context, new DialogUtils.ValueCallback() {
                        public void onResult(Object obj) {
                            Map map = (Map) obj;
                            beginTime = (String) map.get(PREF_BEGTIME);
                            endTime = (String) map.get(PREF_EDTTIME);
                            keyword = "";
                            pageIndex = 1;
                            requestPage(pageIndex, pageSize, keyword, type, beginTime, endTime);
                        }

                        public void onCancel() {
                        }
                    }, 0);
                }
            });
        } else if (type == 12) {
            // Same as type 66, except that the dialog is opened with final argument 1 instead of 0
            // and its person text is copied into personKeyword.
            rightText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DialogUtils.showDateRangeDialog(context, new DialogUtils.ValueCallback() {
                        public void onResult(Object obj) {
                            Map map = (Map) obj;
                            beginTime = (String) map.get(PREF_BEGTIME);
                            endTime = (String) map.get(PREF_EDTTIME);
                            personKeyword = (String) map.get(PREF_TEXTPEO);
                            keyword = "";
                            pageIndex = 1;
                            requestPage(pageIndex, pageSize, keyword, type, beginTime, endTime);
                        }

                        public void onCancel() {
                        }
                    }, 1);
                }
            });
        }

        headProgressBar = (ProgressBar) findViewById(R.id.head_bar_progress);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchEdit.setHint("请输入标题");
        if(type == 70){
            searchEdit.setHint("请输入标题/类型/权力类型");
        }
        searchButton = (Button) findViewById(R.id.btn_search);
        // The trimmed search text becomes the keyword, and the page goes back to 1 so the handler
        // replaces the list and counts pages from the start.
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                keyword = searchEdit.getText().toString().trim();
                pageIndex = 1;
                requestPage(pageIndex, pageSize, keyword, type, beginTime, endTime);
            }
        });

        // The footer holds moreText and footProgress, which show the paging state; it is added
        // before setAdapter.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        moreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);

        listView = (PullToRefreshListView) findViewById(R.id.lv);

        listView.addFooterView(footerView);
        adapter = new InfoAdapter(context, dataList, R.layout.item_common1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the footer row are ignored.
                if (view == footerView) {
                    return;
                }
                // The row's BaseInfo is read from the tag of its title view, and each branch below
                // casts it to the class it expects for the current type.
                BaseInfo item = (BaseInfo) ((TextView) view.findViewById(R.id.text_title)).getTag();
                String clsName = "";
                Intent intent = new Intent();
                if (type == 65 || type == 66) {
                    QuestionTask questionTask = (QuestionTask) item;
                    intent.putExtra("rowId", questionTask.getRowMainId());
                    intent.putExtra("taskRowid", questionTask.getTaskRowid());
                    clsName = RenvitroGongDanActivity.class.getName();
                } else if (type == 67) { // 巡更单
                    NigntPlan nigntPlan = (NigntPlan) item;
                    intent.putExtra("rowId", nigntPlan.getRowId());
                    String status = nigntPlan.getStatus();
                    // A status equal to the completed text sends type 68 instead of 67 to the
                    // report screen.
                    if (!StringUtil.isEmpty(status) && status.equals("已完成")) {
                        intent.putExtra("type", 68); // 68表示已结束了
                    } else {
                        intent.putExtra("type", 67);
                    }
                    clsName = PKXunGengReportActivity.class.getName();
                } else if (type == 70) { //服务指南
                    GetQuery getQuery = (GetQuery) item;
                    intent.putExtra("rowId", getQuery.getRowId());
                    clsName = FwznActivity.class.getName();
                }else if(type == 73){
                    XyaqBean xyaqbean = (XyaqBean) item;
                    intent.putExtra("rowId", xyaqbean.getRowId());
                    // That one school name opens the complaint screen with only the row id; every
                    // other entry passes the school fields to XyaqActivity.
                    if(xyaqbean.getSchoolName().equals("校园安全工作投诉")){
                        clsName = GztsActivity.class.getName();
                    }else{
                        intent.putExtra("schoolName", xyaqbean.getSchoolName());
                        intent.putExtra("schoolAdress", xyaqbean.getSchoolAdress());
                        intent.putExtra("schoolDept", xyaqbean.getSchoolDept());
                        intent.putExtra("schoolPlc", xyaqbean.getSchoolPlc());
                        intent.putExtra("schoolPerson", xyaqbean.getSchoolPerson());
                        intent.putExtra("personNumber", xyaqbean.getPersonNumber());
                        clsName = XyaqActivity.class.getName();
                    }

                }else if(type == 72){
                    GetQuery getQuery = (GetQuery) item;
                    intent.putExtra("rowId", getQuery.getRowId());
                    clsName = JdcxActivity.class.getName();
                }else if(type == 81){
                    GetQuery getQuery = (GetQuery) item;
                    intent.putExtra("rowId", getQuery.getRowId());
                    // Only rowIds "myxf" and "jyjl" choose a screen; any other rowId leaves
                    // clsName empty.
                    if(getQuery.getRowId().equals("myxf")) {
                        intent.putExtra("type", getQuery.getRowId());
                        clsName = ZfgjActivity.class.getName();
                    }else if(getQuery.getRowId().equals("jyjl")){
                        intent.putExtra("title","经验交流");
                        clsName = BaseListActivity2.class.getName();
                    }
                }else if(type == 80){
                    GetQuery getQuery = (GetQuery) item;
                    intent.putExtra("rowId", getQuery.getRowId());
                    clsName = WdyyActivity.class.getName();
                }else if(type == 71){ // 交通管理
                    JtglBean jtglBean = (JtglBean) item;
                    intent.putExtra("rowId", jtglBean.getRowId());
                    // Media type "video" opens NewsListActivity with type "3", "text" opens
                    // YwcxActivity, and any other value opens JtglActivity.
                    if(jtglBean.getMediaType().equals("video")){
                        intent.putExtra("type", "3");
                        clsName = NewsListActivity.class.getName();
                    }else if(jtglBean.getMediaType().equals("text")){
                        clsName = YwcxActivity.class.getName();
                    }else{
                        clsName = JtglActivity.class.getName();
                    }
                }
                // Falls back to the item's mobiletype as the "type" extra unless a branch already
                // set one; types 21 and 67 never get the fallback.
                if (type != 21 && type != 67 && !intent.hasExtra("type")) {
                    intent.putExtra("type", item.getMobiletype());
                }
                intent.putExtra("bl", item);
                // When no branch set a class name, for example for types 11, 12 or 21,
                // Class.forName("") throws; the exception is logged, the component stays null and
                // nothing is started.
                try {
                    intent.setClass(context, Class.forName(clsName));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (intent.getComponent() != null) context.startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Forwarded so the pull-to-refresh header keeps tracking scroll state.
                listView.onScrollStateChanged(view, scrollState);
                // No next page is requested while the list is empty.
                if (dataList.isEmpty()) {
                    return;
                }
                boolean isLastRow = false;

                try {
                    // The footer counts as the last row only when its adapter position equals the
                    // last visible position; any exception leaves isLastRow false.
                    int position = view.getPositionForView(moreText);
                    isLastRow = position == view.getLastVisiblePosition();
                } catch (Exception ignored) {
                }

                // Paging starts only in loadState 1. A running next page or pull-to-refresh sets 2
                // and the last page sets 3, so none can start a second next-page request.
                if (isLastRow && loadState == 1) {
                    listView.setTag(2);
                    loadState = 2;
                    // The footer shows the loading text and spinner until handleMessage hides the
                    // spinner.
                    moreText.setText(R.string.load_ing);
                    footProgress.setVisibility(View.VISIBLE);
                    loadNextPage(keyword, type);
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            public void onRefresh() {
                // Setting 2 blocks next-page loads while the refresh runs; a successful result
                // sets it back to 1 or 3.
                loadState = 2;
                refreshData(keyword, type);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The parameters shadow the fields of the same names and are the values sent to queryTaskList,
     * while personKeyword is read from its field; the result is posted as MSG_LOAD_DATA, so it
     * replaces the list.
     */
    private void requestPage(final int pageIndex, final int pageSize, final String keyword, final int type, final String beginTime, final String endTime) {
        Thread thread = new Thread() {
            public void run() {
                IResult result = dataManager.queryTaskList(pageIndex, pageSize, keyword, type, personKeyword, beginTime, endTime);
                Message msg = new Message();
                msg.what = MSG_LOAD_DATA;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }

    @SuppressWarnings("unchecked")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                IResult result = (IResult) msg.obj;

                if (!result.isSuccess()) {
                    UIHelper.showToast(context, result.getReason());
                    if (msg.what == MSG_LOAD_NEXT_PAGE) {
                        // Undoes the increment from loadNextPage, so the next scroll to the footer
                        // asks for the same page again now that loadState is back to 1.
                        pageIndex--;
                        loadState = 1;
                    }
                    footProgress.setVisibility(View.GONE);
                    moreText.setText(result.getReason());
                    if (msg.what == MSG_NET_REFRESH) {
                        listView.finishRefresh(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
                    }
                } else {
                    footProgress.setVisibility(View.GONE);

                    // A successful result must carry a Map with "dataList" and "pageCount"; a
                    // missing key or a wrong type throws and ends in the catch below.
                    Map<String, Object> map = (Map<String, Object>) result.getObj();
                    List items2 = (List) map.get("dataList");
                    if (msg.what == MSG_LOAD_DATA || msg.what == MSG_NET_REFRESH) {
                        dataList.clear();
                        dataList.addAll(items2);
                    } else if (msg.what == MSG_LOAD_NEXT_PAGE) {
                        dataList.addAll(items2);
                    }
                    // Example with pageCount 3: after page 2 the footer offers more and loadState
                    // is 1; after page 3 loadState is 3. An empty first page with pageCount 0 or 1
                    // shows the no-data text.
                    if (Integer.parseInt(map.get("pageCount").toString()) <= pageIndex) {
                        if (items2.size() == 0) {
                            moreText.setText("暂无数据，下拉可刷新");
                        } else {
                            moreText.setText(R.string.load_full);
                        }
                        loadState = 3;
                    } else {
                        moreText.setText(R.string.load_more);
                        loadState = 1;
                    }
                    adapter.notifyDataSetChanged();
                    if (msg.what == MSG_NET_REFRESH) {
                        listView.finishRefresh(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
                        MessageDialog.create(context,"刷新成功！",true).show();
                    }
                    footProgress.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                // Any exception thrown while handling the result ends here; only a next-page
                // message re-enables paging.
                UIHelper.showToast(context, "加载失败，请重试。");
                if (msg.what == MSG_LOAD_NEXT_PAGE) {
                    loadState = 1;
                }
            }
        }
    };

    private void refreshData(final String keyword, final int type) {
        // Reset before the thread starts, because the thread reads this field when it runs.
        this.pageIndex = 1;
        new Thread() {
            public void run() {
                IResult result = dataManager.queryTaskList(pageIndex, pageSize, keyword, type, personKeyword, beginTime, endTime);
                Message msg = new Message();
                msg.what = MSG_NET_REFRESH;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }

    private void loadNextPage(final String keyword, final int type) {
        // Incremented before the thread reads it; handleMessage decrements it again if the request
        // fails.
        pageIndex++;
        new Thread() {
            public void run() {
                IResult result = dataManager.queryTaskList(pageIndex, pageSize, keyword, type, personKeyword, beginTime, endTime);
                Message msg = new Message();
                msg.what = MSG_LOAD_NEXT_PAGE;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }
}
