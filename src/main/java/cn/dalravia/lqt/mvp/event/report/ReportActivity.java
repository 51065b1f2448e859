/*
 * Screen for filing an event report: it shows the current user, and lets the user pick an appeal
 * type, a grade and a three-level case class (big, small, detail), type a description, mark
 * self-help, attach photos and choose a location, then hands the widgets to ReportController for
 * submission. Each choice is stored in its TextView's tag, as an int index or as a
 * BaseDataBean.DataItem, and the controller receives those views. Lookup data lives in static
 * AppConfig fields: showData caches each loaded bean there and preselects its first entry, and
 * picking a big or small class loads the next level, so selection cascades from big to small to
 * detail. Permission outcomes are routed by request code to the annotated callbacks, and camera,
 * picker and map results return through onActivityResult.
 */
package cn.dalravia.lqt.mvp.event.report;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalravia.lqt.data.beans.AppealTypeBean;
import cn.dalravia.lqt.data.beans.EventsTypeBaen;
import cn.dalravia.lqt.data.beans.LevelTypeBean;
import cn.dalravia.lqt.data.beans2.BaseDataBean;
import cn.dalravia.lqt.data.beans2.GetAppealInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseBigClassInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseClassDetailInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseGradeInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseSmallClassInfoBean;
import cn.dalravia.lqt.dialog.ActionSheetDialog;
import cn.dalravia.lqt.mvp.amap.AmapActivity;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseActivity;
import cn.dalravia.lqt.utils.ImageUtils2;
import cn.dalravia.lqt.utils.ToastUtils2;
import cn.dalravia.lqt.weight.CircleImageView;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.R;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.mvp.adapter.PublishAdapter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements ActionSheetDialog.OnSheetItemClickListener, ReportView, MyToolBarView.ToolBarListener, AMapLocationListener, PublishAdapter.OnItemEventListener {

    @BindView(R.id.my_tb)
    MyToolBarView mMyTb;
    @BindView(R.id.iv_report_person_head)
    CircleImageView mIvReportPersonHead;
    @BindView(R.id.tv_report_person_name)
    TextView mTvReportPersonName;
    @BindView(R.id.tv_report_community)
    TextView mTvReportCommunity;
    @BindView(R.id.tv_report_steet)
    TextView mTvReportSteet;
    @BindView(R.id.tv_report_appeal)
    TextView mTvReportAppeal;
    @BindView(R.id.rl_report_appeal)
    RelativeLayout mRlReportAppeal;
    @BindView(R.id.tv_report_items_rank)
    TextView mTvReportItemsRank;
    @BindView(R.id.rl_report_items_rank)
    RelativeLayout mRlReportItemsRank;
    @BindView(R.id.tv_report_items_big)
    TextView mTvReportItemsBig;
    @BindView(R.id.rl_report_items_big)
    RelativeLayout mRlReportItemsBig;
    @BindView(R.id.tv_report_items_small)
    TextView mTvReportItemsSmall;
    @BindView(R.id.rl_report_items_small)
    RelativeLayout mRlReportItemsSmall;
    @BindView(R.id.tv_report_items_detail)
    TextView mTvReportItemsDetail;
    @BindView(R.id.rl_report_items_detail)
    RelativeLayout mRlReportItemsDetail;
    @BindView(R.id.et_report_incident_discription)
    EditText mEtReportIncidentDiscription;
    @BindView(R.id.v_report_discripe)
    View mVReportDiscripe;
    @BindView(R.id.tv_report_location)
    TextView mTvReportLocation;
    @BindView(R.id.ll_report_location)
    LinearLayout mLlReportLocation;
    @BindView(R.id.cb_report_incident_self_help)
    CheckBox mCbReportIncidentSelfHelp;
    @BindView(R.id.ll_report_incident_self_help)
    LinearLayout mLlReportIncidentSelfHelp;
    @BindView(R.id.ll_report_incident_self_detaitl)
    LinearLayout mLlReportIncidentSelfDetaitl;
    @BindView(R.id.et_report_incident_self_content)
    EditText mEtReportIncidentSelfContent;
    @BindView(R.id.tv_report_upload_event)
    TextView mTvReportUploadEvent;
    @BindView(R.id.rv_report_image1)
    RecyclerView rvReportImage1;
    @BindView(R.id.rv_report_image2)
    RecyclerView rvReportImage2;

    /**
     * Static, so the counter is shared by every instance of this screen within the process; only
     * finishPage changes it.
     */
    private static int pageIndex;

    private ReportController presenter;

    private final int requestCamera = 0x1001;
    private final int requestPhoto = 0x1002;
    private final int requestLocation = 0x1013;
    private final int requestAmap = 0x1003;

    private PublishAdapter adapter;
    /**
     * Backing list of the image grid; the adapter is built over it and appendImage adds picked or
     * captured paths to it.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Copy of the list last passed to setImageList; close and move events edit this list, and
     * onItemClose rebuilds photoPaths from it.
     */
    private List<String> selectedPhotos = new ArrayList<>();
    /**
     * Path from takePhoto; onActivityResult writes the captured bitmap there, and a cancelled
     * result clears it.
     */
    public String cameraPath = "";
    /**
     * Photo limit: the picker is asked for maxPhotos minus the paths already held, and the grid
     * adapter limit is 4 - 2 = 2.
     */
    public int maxPhotos = 4;
    private String placeholder = "";
    private String lastInput = "";
    private boolean loading = false;
    private LoadDialog loadDialog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cn_report);
    }

    @Override
    protected void initData() {
        // This activity is passed as both constructor arguments.
        presenter = new ReportController(this, this);
        presenter.showUserInfo(AppConfig.currentUser);

        // Case classes are fetched only when AppConfig lacks them; the reply arrives in showData,
        // which caches it and preselects the first big class.
        if(!AppConfig.hasCaseData()){
            presenter.loadBigClasses();
        }

        initViews();

        // 获取定位权限
        presenter.requestPermissions(requestLocation, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});

    }

    private void initViews() {
        initToolbar();
        initPhotoList();
    }

    private void initToolbar(){
        mMyTb.setListener(this);
        presenter.setupToolBar(mMyTb);
    }

    private void initPhotoList() {
        adapter = presenter.createPublishAdapter(photoPaths, this);
        // With maxPhotos at 4, the adapter is capped at 2 items.
        adapter.setMaxItems(maxPhotos - 2);
        presenter.setupImageGrid(this, rvReportImage1, adapter, photoPaths);
    }

    @Override
    public void onSetListener(View v) {
        // The toolbar callback takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields and attaches the @OnClick handler; before this call those
        // fields are null.
        ButterKnife.bind(this);
    }

    @Override
    public void setCommunityText(StringBuilder sb) {
        mTvReportCommunity.setText(sb);
    }

    @Override
    public void setHeadImage(DrawableRequestBuilder image) {
        image.into(mIvReportPersonHead);
    }

    @Override
    public void setNameSpan(SpannableStringBuilder sps) {
        mTvReportPersonName.setText(sps);
    }

    @Override
    public void setStreetText(StringBuilder sb) {
        mTvReportSteet.setText(sb);
    }

    @Override
    public void setAppealText(StringBuilder sb, int tag) {
        mTvReportAppeal.setText(sb);
        // The int tag is a list index; setBigClassText and setSmallClassText later read such tags
        // back to index AppConfig.eventsType.data.
        mTvReportAppeal.setTag(tag);
    }

    @Override
    public void setRankText(StringBuilder sb, int tag) {
        mTvReportItemsRank.setText(sb);
        mTvReportItemsRank.setTag(tag);
    }

    /**
     * Index variant: tag is the position in AppConfig.eventsType.data. If that type has subtypes,
     * the first one is preselected, which in turn preselects its first detail. Any exception, such
     * as a null eventsType or an out-of-range tag, is printed and swallowed, and the text set
     * before it stays.
     */
    @Override
    public void setBigClassText(StringBuilder sb, int tag) {
        try {
            mTvReportItemsBig.setText(sb);

            mTvReportItemsBig.setTag(tag);
            if(AppConfig.eventsType.data.get(tag).subTypes.size() > 0){
                String smallClassName = AppConfig.eventsType.data.get(tag).subTypes.get(0).subTypeName;
                setSmallClassText(new StringBuilder(smallClassName), 0);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setSmallClassText(StringBuilder sb, int tag) {

        try {
            mTvReportItemsSmall.setText(sb);
            mTvReportItemsSmall.setTag(tag);

            // Expects the int index stored by setBigClassText; a DataItem or null tag makes this
            // cast throw, and the catch below turns that into a logged no-op after the text and
            // tag are already set.
            int index = (int) mTvReportItemsBig.getTag();

            if(AppConfig.eventsType.data.get(index).subTypes.get(tag).details.size() > 0){
                String detailClassName = AppConfig.eventsType.data.get(index).subTypes.get(tag).details.get(0).detailName;
                setDetailClassText(new StringBuilder(detailClassName), 0);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setDetailClassText(StringBuilder sb, int tag) {
        mTvReportItemsDetail.setText(sb);
        mTvReportItemsDetail.setTag(tag);
    }

    /**
     * Item variant: the tag holds the whole DataItem instead of an index, so whoever reads it gets
     * both its id and its name.
     */
    @Override
    public void setAppealItem(BaseDataBean.DataItem data) {
        mTvReportAppeal.setText(data.name);
        mTvReportAppeal.setTag(data);
    }

    @Override
    public void setRankItem(BaseDataBean.DataItem data) {
        mTvReportItemsRank.setText(data.name);
        mTvReportItemsRank.setTag(data);
    }

    @Override
    public void setBigClassItem(BaseDataBean.DataItem data) {
        try {
            mTvReportItemsBig.setText(data.name);
            mTvReportItemsBig.setTag(data);

            // The next level is loaded by id. showData then preselects its first entry,
            // which continues the cascade down to the detail level.
            presenter.loadSmallClasses(data.id);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setSmallClassItem(BaseDataBean.DataItem data) {
        try {
            mTvReportItemsSmall.setText(data.name);
            mTvReportItemsSmall.setTag(data);

            // The same cascade one level down: the detail list arrives in showData and its first
            // entry becomes the detail selection.
            presenter.loadClassDetails(data.id);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setDetailClassItem(BaseDataBean.DataItem data) {
        mTvReportItemsDetail.setText(data.name);
        mTvReportItemsDetail.setTag(data);
    }

    @Override
    public void setLocationText(StringBuilder sb, LatLng latLng) {
        mTvReportLocation.setText(sb);
        // The tag carries the coordinates; the text is only the address shown to the user.
        mTvReportLocation.setTag(latLng);
    }

    // 处理用户点击事件
    @OnClick({R.id.tv_report_upload_event, R.id.rl_report_appeal, R.id.rl_report_items_rank,
            R.id.rl_report_items_detail, R.id.ll_report_incident_self_help, R.id.ll_report_location,
            R.id.rl_report_items_big, R.id.rl_report_items_small})
    @Override
    public void onClick(View view) {
        // Each bound row either opens a list picker over the matching AppConfig data or acts
        // directly; the id is also passed to showItemList.
        int id = view.getId();

        // Read before the switch: a non-null tag means a big or small class is already chosen, and
        // that gates opening the next-level list.
        Object bigClass = mTvReportItemsBig.getTag();
        Object smallClass = mTvReportItemsSmall.getTag();

        switch (id) {
            case R.id.rl_report_appeal:
                presenter.showItemList(view, AppConfig.appealInfo.Data, id);
                break;
            case R.id.rl_report_items_rank:
                presenter.showItemList(view, AppConfig.caseGradeInfo.Data, id);
                break;
            case R.id.rl_report_items_big:
                presenter.showItemList(view, AppConfig.caseBigClassInfo.Data, id);
                break;
            case R.id.rl_report_items_small:

                // Without a chosen big class the small-class list stays closed and a hint toast is
                // shown instead; the detail case below follows the same rule with the small class.
                if(bigClass != null){
                    presenter.showItemList(view, AppConfig.caseSmallClassInfo.Data, id);
                    break;
                }
                showShortToast(context.getString(R.string.str_report_items_big_hint));

                break;
            case R.id.rl_report_items_detail:

                if(smallClass != null){
                    presenter.showItemList(view, AppConfig.caseClassDetailInfo.Data, id);
                    break;
                }
                showShortToast(context.getString(R.string.str_report_items_small_hint));
                break;
            // Tapping anywhere on the row toggles the checkbox.
            case R.id.ll_report_incident_self_help:
                mCbReportIncidentSelfHelp.setChecked(!mCbReportIncidentSelfHelp.isChecked());
                break;
            // The widgets themselves are passed, so the controller takes their text and tags at
            // submit time. A photo path is sent only when selectedPhotos holds more than one
            // entry, and then it is the first one; otherwise an empty string is sent.
            case R.id.tv_report_upload_event:

                // 提交数据
                presenter.submitReport(
                        selectedPhotos.size() > 1 ? selectedPhotos.get(0) : "",
                        AppConfig.currentUser.lqtMobile,
                        AppConfig.appealType,
                        AppConfig.levelType,
                        AppConfig.eventsType,
                        mEtReportIncidentDiscription,
                        mCbReportIncidentSelfHelp,
                        mTvReportAppeal,
                        mTvReportItemsRank,
                        mTvReportItemsBig,
                        mTvReportItemsSmall,
                        mTvReportItemsDetail,
                        mTvReportLocation
                );
                break;
            case R.id.ll_report_location:
                // The map page opens with COME_FROM set to 1, and its reply returns to
                // onActivityResult under requestAmap.
                Bundle mapBundle = new Bundle();
                mapBundle.putInt("COME_FROM", 1);
                presenter.openPageForResult(AmapActivity.class, mapBundle, requestAmap);
                break;
        }
    }

    @Override
    public void onSheetItemClick(int category) {
        // Choice 1 asks for storage and camera, choice 2 for storage only; the granted callbacks
        // then start the camera or the gallery picker. Any other category does nothing.
        switch (category) {
            case 1:
                presenter.requestPermissions(requestCamera, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                break;
            case 2:
                presenter.requestPermissions(requestPhoto, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        presenter.handleLocation(aMapLocation);
    }

    @PermissionYes(requestLocation)
    private void getLocationYes(List<String> permissions){
        // Passes this activity, which implements AMapLocationListener; its onLocationChanged
        // forwards each fix to the controller.
        presenter.startLocation(this);
    }

    @PermissionNo(requestLocation)
    private void getLocationNo(List<String> permissions){
        retryPermission(requestLocation);
    }

    @PermissionYes(requestPhoto)
    private void getPhotoYes(List<String> permissions){
        // Requests at most the remaining slots, e.g. 4 - 3 = 1 when three paths are held; the
        // chosen paths come back in the outputList extra.
        ImageSelectorActivity.start(this, maxPhotos - photoPaths.size(), 1, false, true, false);
    }

    @PermissionNo(requestPhoto)
    private void getPhotoNo(List<String> permissions){
        retryPermission(requestPhoto);
    }

    @PermissionYes(requestCamera)
    private void getCameraYes(List<String> permissions){
        // Kept so onActivityResult can save the returned bitmap to this path.
        cameraPath = presenter.takePhoto();
    }

    @PermissionNo(requestCamera)
    private void getCameraNo(List<String> permissions){
        // Only a permanent denial shows the toast; a plain denial does nothing here, unlike the
        // location and photo handlers, which call retryPermission every time.
        if(AndPermission.hasAlwaysDeniedPermission(this, permissions)){
            retryPermission(requestCamera);
        }
    }

    @Override
    public void retryPermission(int code) {
        String permission = "SD卡";
        if(code == requestCamera){
            permission = "SD卡和相机";
        } else if(code == requestLocation){
            permission = "定位";
        }

        ToastUtils2.show(this, permission);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is Activity.RESULT_CANCELED and -1 is RESULT_OK; a cancel discards the pending camera
        // path.
        if(resultCode == 0){

            cameraPath = "";
        } else if(resultCode == -1) {
            // For request 0x43 the bitmap in the data extra is written to cameraPath at quality
            // 100 and that path is appended. Every other OK result is read as a picker list from
            // outputList.
            if (requestCode == 0x43) {
                Bundle bundle = data.getExtras();
                Bitmap bitmap = (Bitmap) bundle.get("data");

                ImageUtils2.saveBitmap(this, bitmap, cameraPath, 100);
                presenter.appendImage(photoPaths, cameraPath);
            } else {
                ArrayList<String> images = data.getStringArrayListExtra("outputList");
                for(String path : images){
                    presenter.appendImage(photoPaths, path);
                }
            }
        } else if(requestCode == requestAmap && resultCode == 1){
            mTvReportLocation.setText(data.getStringExtra("ADDR"));
            mTvReportLocation.setTag(data.getParcelableExtra("LATLNG"));
        }
    }

    @Override
    public void onItemClose(int position) {
        // Removes the closed path from selectedPhotos, pushes that list to the adapter, then
        // rebuilds photoPaths from it so both lists end with the same entries.
        selectedPhotos.remove(photoPaths.get(position));
        adapter.addItems(selectedPhotos);
        photoPaths.clear();
        photoPaths.addAll(selectedPhotos);
    }

    @Override
    public void onItemClick(int position) {
        // The last position opens the picker sheet; any other position opens the photo viewer at
        // that image.
        if(position == photoPaths.size() - 1){
            presenter.showActionSheet(this);
        } else {
            presenter.showPhotoViewer(photoPaths, position);
        }
    }

    @Override
    public void onItemMoved(int from, int to) {
        // Only selectedPhotos is reordered; photoPaths keeps its order until a close rebuilds it.
        presenter.swapItems(selectedPhotos, from, to);
    }

    @Override
    public void showData(Object data) {
        // This first chain only caches the type beans that submitReport receives; the second chain
        // caches each lookup list and preselects its first entry.
        if(data instanceof EventsTypeBaen){
            AppConfig.eventsType = (EventsTypeBaen) data;
        } else if(data instanceof AppealTypeBean){
            AppConfig.appealType = (AppealTypeBean) data;
        } else if(data instanceof LevelTypeBean){
            AppConfig.levelType = (LevelTypeBean) data;
        }

        // An empty or null list leaves the current selection as it is. Selecting the first big
        // class calls loadSmallClasses, whose reply returns here and selects the first small
        // class, which loads the details; so one big-class load fills all three levels when every
        // level is non-empty.
        if(data instanceof GetCaseBigClassInfoBean){
            AppConfig.caseBigClassInfo = (GetCaseBigClassInfoBean) data;
            if(AppConfig.caseBigClassInfo != null && !AppConfig.caseBigClassInfo.isEmpty()){
                setBigClassItem(AppConfig.caseBigClassInfo.Data.get(0));
            }
        } else if(data instanceof GetAppealInfoBean){
            AppConfig.appealInfo = (GetAppealInfoBean) data;
            if(AppConfig.appealInfo != null && !AppConfig.appealInfo.isEmpty()){
                setAppealItem(AppConfig.appealInfo.Data.get(0));
            }
        } else if(data instanceof GetCaseGradeInfoBean){
            AppConfig.caseGradeInfo = (GetCaseGradeInfoBean) data;
            if(AppConfig.caseGradeInfo != null && !AppConfig.caseGradeInfo.isEmpty()){
                setRankItem(AppConfig.caseGradeInfo.Data.get(0));
            }
        } else if(data instanceof GetCaseSmallClassInfoBean){
            AppConfig.caseSmallClassInfo = (GetCaseSmallClassInfoBean) data;
            if(AppConfig.caseSmallClassInfo != null && !AppConfig.caseSmallClassInfo.isEmpty()){
                setSmallClassItem(AppConfig.caseSmallClassInfo.Data.get(0));
            }
        } else if(data instanceof GetCaseClassDetailInfoBean){
            AppConfig.caseClassDetailInfo = (GetCaseClassDetailInfoBean) data;
            if(AppConfig.caseClassDetailInfo != null && !AppConfig.caseClassDetailInfo.isEmpty()){
                setDetailClassItem(AppConfig.caseClassDetailInfo.Data.get(0));
            }
        }
    }

    @Override
    public void setImageList(List data) {
        // Replaces selectedPhotos with the new entries and gives the same list to the adapter;
        // photoPaths is left unchanged.
        selectedPhotos.clear();
        selectedPhotos.addAll(data);

        adapter.addItems(data);
    }

    /**
     * Background images are not shown on this screen.
     */
    @Override
    public void setBackgroundImage(DrawableRequestBuilder image) {

    }

    @Override
    public void finishPage() {
        // Clears the loading flag and advances pageIndex. Once it reaches photoPaths.size() - 1
        // and lastInput is non-empty, the counter goes back to 0; e.g. with 3 paths the reset
        // happens when the counter reaches 2.
        loading = false;
        pageIndex++;

        if (pageIndex >= photoPaths.size() - 1) {
            if(!TextUtils.isEmpty(lastInput)) {
                lastInput.trim().substring(0, lastInput.length() - 1);
                pageIndex = 0;
            }
        }
    }

    @Override
    public void onBackListener(View v) {
    }

    /**
     * Titles and messages sent from the controller are not shown on this screen.
     */
    @Override
    public void showMessage(String title, String content) {

    }

}
