/*
 * Shows a paged, searchable list whose query type and tap target are chosen from the launching
 * intent's "title" extra, and opens a matching detail screen for a tapped row. Three loaders
 * (first load, pull-to-refresh, scroll-to-end) each call AppManager.queryTaskList on a new thread
 * and post the IResult to the handler with what set to 1, 2 or 3. The handler then replaces or
 * appends dataList and updates the footer and loadState on the main thread. pageIndex, keyword,
 * personFilter, beginTime and endTime are shared between the UI callbacks and those threads.
 * initViews must run before any load, because the handler uses the views and adapter it creates.
 */
package com.test.pkgd.app.activity;

import android.app.Activity;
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
import com.renvitro.apps.mvp.qyfw.ZfgjActivity;
import com.renvitro.apps.mvp.qyfw.bean.JtglBean;
import com.renvitro.apps.mvp.qyfw.bean.XyaqBean;
import com.renvitro.apps.mvp.qyfw.bean.ZfgjBean;
import com.test.core.app.adapter.InfoAdapter;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.bean.BaseInfo;
import com.test.pkgd.app.bean.GetQuery;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.bean.NigntPlan;
import com.test.pkgd.app.bean.QuestionTask;
import com.test.app.common.StringUtil;
import com.test.app.common.UIHelper;
import com.test.pkgd.app.widget.PullToRefreshListView;
import com.test.pkgd.app.widget.DialogUtils;
import com.test.pkgd.app.widget.MessageDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BaseListActivity2 extends BaseActivity {
    private  NewsHomePresenter homeAdapter;
    protected ProgressBar headProgressBar;
    private Context context;
    private AppManager dataService;
    private InfoAdapter adapter;
    private View footerView;
    private PullToRefreshListView listView;
    private List<BaseInfo> dataList = new ArrayList<>();
    private TextView footerMoreText;
    private ProgressBar footerProgress;
    private int pageSize = 20;// 每页数量
    private int pageIndex = 1;// 当前页
    private String keyword = "";// 关键词
    private Button searchButton;
    private EditText searchEdit;
    private TextView titleView;
    private TextView headerRightView;
    private int listType = 11;// 列表类型，由标题决定：71 交通管理，72 进度查询，73 校园安全
    private View placeholderView;
    /**
     * Paging state kept by the handler and scroll listener: 1 means another page may be fetched, 2
     * means a request is in flight, 3 means every page is loaded.
     */
    private int loadState;
    private String extraText3 = "";
    private String beginTime = "";
    private String endTime = "";
    /**
     * Sent with every query: "key-qj" for type 11, empty for type 21, and for type 12 whatever the
     * date dialog returns as text_peo.
     */
    private String personFilter = "";
    /**
     * Built with no explicit Looper, so it binds to the thread that constructs the activity;
     * background loaders post here so that views and dataList are only touched on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The Message.what value tells which loader sent the result: 1 is the first load
                // or search, 2 is pull-to-refresh, 3 is load-more.
                IResult result = (IResult) (msg.obj);
                if (result.isSuccess() == false) {
                    UIHelper.showToast(context, result.getReason());
                    footerProgress.setVisibility(View.GONE);
                    footerMoreText.setText(result.getReason());
                    // loadMoreList already advanced pageIndex, so a failed page is rolled back and
                    // loadState reopened; the next scroll to the end asks for the same page again.
                    if (msg.what == 3) {
                        pageIndex--;
                        loadState = 1;
                    }
                    // A failed refresh must still close the pull-to-refresh header, or it stays in
                    // its loading state.
                    if (msg.what == 2) {
                        listView.finishRefresh(getString(R.string.pull_to_refresh_update)
                                + new Date().toLocaleString());
                    }
                } else {
                    footerProgress.setVisibility(View.GONE);
                    // The success payload is a map carrying "dataList" and "pageCount"; a missing
                    // key, wrong type or non-numeric count throws and lands in the catch block
                    // below.
                    Map<String, Object> map = (Map<String, Object>) result.getObj();
                    List<BaseInfo> list = (List<BaseInfo>) map.get("dataList");
                    // A first load, search or refresh replaces the rows, while load-more appends
                    // them after the rows already shown.
                    if (msg.what == 1 || msg.what == 2) {
                        dataList.clear();
                        dataList.addAll(list);
                    } else if (msg.what == 3) {
                        dataList.addAll(list);
                    }
                    // Example: with pageCount 3 and pageIndex 3 the footer shows load_full and
                    // loadState becomes 3, so scrolling stops requesting. With pageCount 5 and
                    // pageIndex 2 it shows load_more and loadState becomes 1. An empty page that
                    // is also the last one gets the "no data, pull to refresh" text instead.
                    if (Integer.parseInt(map.get("pageCount").toString()) <= pageIndex) {
                        if (list.size() == 0)
                            footerMoreText.setText("暂无数据，下拉可刷新");
                        else
                            footerMoreText.setText(R.string.load_full);
                        loadState = 3;
                    } else {
                        footerMoreText.setText(R.string.load_more);
                        loadState = 1;
                    }
                    // The adapter wraps dataList itself, so it must be told the list changed
                    // before the rows redraw.
                    adapter.notifyDataSetChanged();
                    if (msg.what == 2) {
                        listView.finishRefresh(getString(R.string.pull_to_refresh_update)
                                + new Date().toLocaleString());
                        // Only a successful pull-to-refresh confirms itself with a dialog; first
                        // loads and load-more stay silent.
                        MessageDialog md = MessageDialog.create(context, "刷新成功！", true);
                        md.show();
                    }
                    footerProgress.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                // Any exception while handling the result, such as a bad cast or count, ends here;
                // for load-more it reopens loadState so scrolling can try again.
                UIHelper.showToast(context, "加载失败，请重试。");
                if (msg.what == 3) {
                    loadState = 1;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitData() {
        setContentView(R.layout.activity_baselist);
        // context and dataService must be set before initViews and loadList, since the callbacks
        // and the loader thread read them.
        context = this;
        dataService = AppManager.getInstance();
        initViews();
        // With pageIndex 1 and pageSize 20 the start argument is (1 - 1) * 20 + 1 = 1; the result
        // arrives with what = 1.
        loadList((this.pageIndex - 1) * pageSize + 1, pageSize, keyword, listType, beginTime, endTime);

    }

    private void initViews() {
        titleView = findViewById(R.id.head_bar_title);
        headerRightView = findViewById(R.id.text_header_right);

        // Requires the launching intent to carry extras; without them getString is called on null
        // and the activity fails here. Titles not matched below keep the default type 11.
        String title = getIntent().getExtras().getString("title");
        titleView.setText(title);
        if ("请假查询".equals(title))
            listType = 12;
        else if ("服务指南".equals(title))
            listType = 70;
        else if ("经验交流".equals(title))
            listType = 82;
        else if ("校园安全".equals(title))
            listType = 73;
        else if ("交通管理".equals(title))
            listType = 71;
        else if ("政法干警进网格".equals(title))
            listType = 81;
        else if ("进度查询".equals(title))
            listType = 72;
        else if ("我的预约".equals(title))
            listType = 80;
        else if ("今日处理流程".equals(title)) {
            listType = 21;
            try {
                Date nowDate = new Date();
                // Both ends of the range get today's date in yyyy-MM-dd form, so this type queries
                // a single day.
                beginTime = endTime = StringUtil.formatDate(nowDate, "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if ("待处理工单".equals(title)) {
            listType = 65;
        } else if ("工单跟踪".equals(title)) {
            listType = 66;
        } else if ("我的巡更".equals(title)) {
            listType = 67;
        }
        headerRightView.setText("搜索");

        // The "搜索" header action is shown for every other type; only types 66 and 12 get a click
        // handler below.
        if (listType != 21 && listType != 61 && listType != 65 && listType != 67) {
            headerRightView.setVisibility(View.VISIBLE);
        }


        if (listType == 11) {
            personFilter = "key-qj";
        } else if (listType == 21) {//如果是今日处理流程则不需要查询此人
            personFilter = "";
        }


        // For type 66 the header opens a date-range dialog; a chosen range clears the keyword and
        // restarts from page 1 using the new dates.
        if (listType == 66) {
            headerRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showDateRangeDialog(context, new DialogUtils.ValueCallback() {
                        @Override
                        public void onResult(Object obj) {
                            Map<String, String> dateMap = (Map<String, String>) obj;
                            beginTime = dateMap.get("bgtime");
                            endTime = dateMap.get("edtime");
                            pageIndex = 1;
                            keyword = "";
                            loadList(1, pageSize, "", listType, beginTime, endTime);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }, 0);
                }
            });
        } else if (listType == 12) {
            headerRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showDateRangeDialog(context, new DialogUtils.ValueCallback() {
                        @Override
                        public void onResult(Object obj) {
                            Map<String, String> dateMap = (Map<String, String>) obj;
                            beginTime = dateMap.get("bgtime");
                            endTime = dateMap.get("edtime");
                            personFilter = dateMap.get("text_peo");
                            pageIndex = 1;
                            keyword = "";
                            loadList(1, pageSize, "", listType, beginTime, endTime);

                        }

                        @Override
                        public void onCancel() {

                        }
                    }, 1);

                }
            });
        }

        headProgressBar = findViewById(R.id.head_bar_progress);
        searchEdit = findViewById(R.id.edit_search);

        searchEdit.setHint("请输入标题");
        if (listType == 70)//服务指南
            searchEdit.setHint("请输入标题/类型/权力类型");

        searchButton = findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed keyword is kept in the field so later refresh and load-more calls
                // reuse it; the date range is kept unchanged.
                keyword = searchEdit.getText().toString().trim();
                pageIndex = 1;
                loadList(pageIndex, pageSize, keyword, listType, beginTime, endTime);
            }
        });

        // The footer is inflated with no parent so the list can own it. Its text view also acts as
        // the end-of-list marker in the scroll listener.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        listView = findViewById(R.id.lv);
        footerMoreText = footerView.findViewById(R.id.listview_foot_more);
        footerProgress = footerView.findViewById(R.id.listview_foot_progress);
        listView = findViewById(R.id.lv);
        listView.addFooterView(footerView);


        adapter = new InfoAdapter(context, dataList, R.layout.item_common1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the footer row are ignored, because it has no tagged BaseInfo.
                if (view == footerView)
                    return;
                TextView textView = view.findViewById(R.id.text_title); //获取单击的title
                // Relies on each row's title view being tagged with its BaseInfo; the casts below
                // assume the object's class matches the current listType, and a mismatch throws
                // ClassCastException.
                BaseInfo bl = (BaseInfo) textView.getTag(); //获取title中保存的对象
                Intent intent;
                String className = "";
                intent = new Intent();

                // Types 65 and 66 both open the work-order screen, passing the row's main id and
                // its task row id.
                if (listType == 65 || listType == 66) {
                    QuestionTask questionTask = (QuestionTask) bl;
                    //补充传值参数
                    intent.putExtra("rowId", questionTask.getRowMainId());// 单据编号
                    intent.putExtra("taskRowid", questionTask.getTaskRowid());

                    className = RenvitroGongDanActivity.class.getName();

                } else if (listType == 67)//我的巡更
                {
                    NigntPlan nigntPlan = (NigntPlan) bl;
                    intent.putExtra("rowId", nigntPlan.getRowId());
                    String progress = nigntPlan.getStatus();
                    // A finished patrol opens the report screen with type 68, and any other or
                    // empty status opens it with type 67.
                    if (!StringUtil.isEmpty(progress) && progress.equals("已完成")) {
                        intent.putExtra("type", 68);
                    } else {
                        intent.putExtra("type", 67);
                    }
                    className = PKXunGengReportActivity.class.getName();
                } else if (listType == 70) {//如果是 服务指南
                    GetQuery getQuery = (GetQuery) bl;
                    intent.putExtra("rowId", getQuery.getRowId());
                    className = FwznActivity.class.getName();

                } else if (listType == 73) {//校园安全
                    XyaqBean xyaqBean = (XyaqBean) bl;
                    intent.putExtra("rowId", xyaqBean.getRowId());
                    // This school name sends the row to the complaint screen; every other school
                    // opens the school screen with its details passed along.
                    if (xyaqBean.getSchoolName().equals("校园安全工作投诉")) {
                        className = GztsActivity.class.getName();
                    } else {
                        intent.putExtra("schoolName", xyaqBean.getSchoolName());
                        intent.putExtra("schoolAdress", xyaqBean.getSchoolAdress());
                        intent.putExtra("schoolDept", xyaqBean.getSchoolDept());
                        intent.putExtra("schoolPlc", xyaqBean.getSchoolPlc());
                        intent.putExtra("schoolPerson", xyaqBean.getSchoolPerson());
                        intent.putExtra("personNumber", xyaqBean.getPersonNumber());
                        className = XyaqActivity.class.getName();
                    }


                } else if (listType == 82) {//经验交流
                    ZfgjBean zfgjBean = (ZfgjBean) bl;
                    intent.putExtra("rowId", zfgjBean.getRowId());
                    intent.putExtra("title", zfgjBean.getTitle());
                    intent.putExtra("deal", zfgjBean.getDeal());
                    intent.putExtra("type", zfgjBean.getType());
                    className = ZfgjActivity.class.getName();

                } else if (listType == 72) {//进度查询
                    GetQuery getQuery = (GetQuery) bl;
                    intent.putExtra("rowId", getQuery.getRowId());
                    className = JdcxActivity.class.getName();
                } else if (listType == 81)//政法干警
                {
                    GetQuery getQuery = (GetQuery) bl;
                    intent.putExtra("rowId", getQuery.getRowId());

                    // Only the row id "jyjl" sets a target, reopening this activity with the title
                    // 经验交流 so it lists type 82; other ids leave className empty.
                    if (!getQuery.getRowId().equals("myxf") && getQuery.getRowId().equals("jyjl")) {//经验交流
                        intent.putExtra("title", "经验交流");
                        className = BaseListActivity2.class.getName();
                    }

                } else if (listType == 80) {//我的预约
                    GetQuery getQuery = (GetQuery) bl;
                    intent.putExtra("rowId", getQuery.getRowId());
                    className = WdyyActivity.class.getName();
                } else if (listType == 71) {//交通管理
                    JtglBean jtglBean = (JtglBean) bl;
                    intent.putExtra("rowId", jtglBean.getRowId());

                    // A "video" media type opens the news list with type "3"; any other type opens
                    // the traffic detail screen.
                    if (jtglBean.getMediaType().equals("video")) {
                        intent.putExtra("type", "3");
                        className = NewsListActivity.class.getName();
                    } else {
                        className = JtglActivity.class.getName();
                    }
                }
                // Supplies the item's own mobile type as "type" unless a branch above already set
                // one; types 21 and 67 never get it from here.
                if (listType != 21 && listType != 67 && !intent.hasExtra("type")) {
                    intent.putExtra("type", bl.getMobiletype());
                }
                // The whole BaseInfo goes along as "bl", so it must be Serializable or Parcelable
                // for putExtra to accept it.
                intent.putExtra("bl", bl);
                try {
                    // An empty or unknown class name throws ClassNotFoundException, which is only
                    // logged and leaves the intent without a component.
                    intent.setClass(context, Class.forName(className));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // The activity starts only when a target class was resolved, so taps on types with
                // no branch, or unmatched type 81 rows, do nothing.
                if (intent.getComponent() != null) context.startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The pull-to-refresh list needs these scroll events forwarded to track its
                // header; the same happens for onScroll below.
                listView.onScrollStateChanged(view, scrollState);
                if (dataList.isEmpty())
                    return;
                boolean scrollEnd = false;
                try {
                    // The end of the list counts as reached when the footer's row is the last
                    // visible position; if the lookup throws, it is treated as not reached.
                    if (view.getPositionForView(footerMoreText) == view.getLastVisiblePosition())
                        scrollEnd = true;
                } catch (Exception e) {
                    scrollEnd = false;
                }
                // The loadState check stops a second page request while one is in flight (2) or
                // after the last page (3).
                if (scrollEnd && loadState == 1) {
                    listView.setTag(2);
                    loadState = 2;
                    footerMoreText.setText(R.string.load_ing);
                    footerProgress.setVisibility(View.VISIBLE);
                    loadMoreList(keyword, listType);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks a load in flight so scrolling cannot start load-more during the refresh;
                // the handler sets it back to 1 or 3 when it succeeds, but a failed refresh leaves
                // it at 2.
                loadState = 2;
                refreshList(keyword, listType);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The query arguments are captured as finals, but personFilter is read from the field when the
     * thread runs.
     */
    private void loadList(final int start, final int size, final String keyword, final int listType, final String beginTime, final String endTime) {
        new Thread() {
            public void run() {
                IResult result = dataService.queryTaskList(start, size, keyword, listType, personFilter, beginTime, endTime);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }

    private void refreshList(final String keyword, final int listType) {
        // Reset before the thread starts so the thread reads page 1; the thread reads pageIndex
        // and pageSize from the fields, not from parameters.
        pageIndex = 1;
        new Thread() {
            public void run() {
                IResult result = dataService.queryTaskList(pageIndex, pageSize, keyword, listType, personFilter, beginTime, endTime);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                handler.sendMessage(msg);

            }
        }.start();
    }

    private void loadMoreList(final String keyword, final int listType) {
        // Advanced before the request so the thread asks for the next page. For example, 2 becomes
        // 3, and the handler rolls it back to 2 if the server reports failure.
        pageIndex++;
        new Thread() {
            public void run() {
                IResult result = dataService.queryTaskList(pageIndex, pageSize, keyword, listType, personFilter, beginTime, endTime);
                Message msg = new Message();
                msg.what = 3;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }
}
