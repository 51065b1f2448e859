/*
 * Shows the "mine" screen: rows that each open another screen, counters for collections and
 * events, the app version and an exit entry. The layout, presenter and version text come in
 * through BaseActivity hooks, and onCreate then binds the views with ButterKnife. Clicks on the
 * bound views arrive in onClick, which hands navigation and logout to MinePresenter. The presenter
 * in turn delegates to MineNavigator. The four set...Num methods are the MineView callbacks that
 * write counters into their TextViews.
 */
package cn.dalravia.lqt.mvp.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalravia.lqt.mvp.amap.AmapActivity;
import cn.dalravia.lqt.mvp.base.BaseActivity;
import cn.dalravia.lqt.mvp.collection.list.CollectionListActivity;
import cn.dalravia.lqt.mvp.daily.pending.PendingActivity;
import cn.dalravia.lqt.mvp.daily.processed.ProcessedActivity;
import cn.dalravia.lqt.mvp.event.reportlist.ReportListActivity;
import cn.dalravia.lqt.mvp.mine.modify.ModifyActivity;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

public class MineActivity extends BaseActivity implements MineView {

    /**
     * Created in initPresenter with this activity as both the Activity and the MineView. onClick
     * relies on it being non-null.
     */
    private MinePresenter presenter;

    @BindView(R.id.rl_mine_change_password)
    RelativeLayout rlMineChangePassword;
    @BindView(R.id.rl_mine_check_in)
    RelativeLayout rlMineCheckIn;
    @BindView(R.id.tv_collection_num)
    TextView tvCollectionNum;
    @BindView(R.id.rl_mine_data_collection)
    RelativeLayout rlMineDataCollection;
    @BindView(R.id.tv_pending_events_num)
    TextView tvPendingEventsNum;
    @BindView(R.id.rl_mine_pending_events)
    RelativeLayout rlMinePendingEvents;
    @BindView(R.id.tv_rocessed_events_num)
    TextView tvRocessedNum;
    @BindView(R.id.rl_mine_processed_events)
    RelativeLayout rlMineProcessedEvents;
    @BindView(R.id.tv_report_events_num)
    TextView tvReportEventsNum;
    @BindView(R.id.rl_mine_report_events)
    RelativeLayout rlMineReportEvents;
    @BindView(R.id.rl_mine_app_version)
    RelativeLayout rlMineAppVersion;
    @BindView(R.id.tv_mine_app_version)
    TextView tvMineAppVersion;
    @BindView(R.id.my_tb_mine)
    MyToolBarView myTbMine;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cn_mine);
    }

    @Override
    protected void showAppVersion() {
        // Prefixes the version name with the fixed label "版本号 ". tvMineAppVersion must already be
        // bound, or this call throws.
        tvMineAppVersion.setText("版本号 " + getVersionName());
    }

    @Override
    protected void initPresenter() {
        // setupToolbar dereferences myTbMine, so this hook must run only after the views are
        // bound.
        presenter = new MinePresenter(this, this);
        presenter.setupToolbar(myTbMine);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up ids in the content view, so the layout set in initLayout must be in
        // place before this call. It fills every @BindView field and attaches the click handlers.
        ButterKnife.bind(this);
    }

    /**
     * 统一处理点击
     *
     */
    @Override
    @OnClick({R.id.rl_mine_change_password, R.id.rl_mine_check_in,
              R.id.rl_mine_data_collection, R.id.rl_mine_pending_events,
              R.id.rl_mine_processed_events, R.id.rl_mine_report_events,
              R.id.rl_mine_app_version, R.id.tv_mine_exit})
    public void onClick(View view) {
        Bundle bundle;

        // Dispatches on the clicked view's id. rl_mine_app_version is wired to this method but has
        // no case, so a tap on that row matches nothing and does nothing.
        switch (view.getId()) {
            case R.id.rl_mine_change_password:
                presenter.navigateTo(ModifyActivity.class);
                break;
            case R.id.rl_mine_check_in:
                // Only the check-in row passes extras. COME_FROM is set to 0 for AmapActivity to
                // read.
                bundle = new Bundle();
                bundle.putInt("COME_FROM", 0);
                presenter.navigateTo(AmapActivity.class, bundle);
                break;
            case R.id.rl_mine_data_collection:
                presenter.navigateTo(CollectionListActivity.class);
                break;
            case R.id.rl_mine_pending_events:
                presenter.navigateTo(PendingActivity.class);
                break;
            case R.id.rl_mine_processed_events:
                presenter.navigateTo(ProcessedActivity.class);
                break;
            case R.id.rl_mine_report_events:
                presenter.navigateTo(ReportListActivity.class);
                break;
            case R.id.tv_mine_exit:
                // This only shows a confirmation dialog. Stored data is cleared only if the user
                // confirms.
                presenter.logout();
                break;
        }
    }

    @Override
    public void showData(Object result) {

    }

    @Override
    public void showMessage(String message, String data) {

    }

    @Override
    public void setCollectionNum(StringBuilder num) {
        // The counter arrives as a StringBuilder, which setText accepts as a CharSequence, so the
        // presenter's text is shown as is.
        tvCollectionNum.setText(num);
    }

    @Override
    public void setPendingEventsNum(StringBuilder num) {
        tvPendingEventsNum.setText(num);
    }

    @Override
    public void setProcessedNum(StringBuilder num) {
        tvRocessedNum.setText(num);
    }

    @Override
    public void setReportEventsNum(StringBuilder num) {
        tvReportEventsNum.setText(num);
    }
}
