/*
 * Drives a data-collection form. It shows the current user's details and a located address, and
 * lets the user choose class, sub-class, team, maintainer, setup date and map location. It
 * attaches one photo and hands everything to CollectionController for upload. The controller calls
 * back into the CollectionView show methods here, which write text into the bound views and keep
 * each selection as that view's tag; submit later receives those views. Classification and
 * department data sit in static fields filled from AppConfig or through showData after
 * loadClassify, and camera, gallery and location access each start with a permission request whose
 * code selects the matching annotated handler.
 */
package cn.dalravia.lqt.mvp.collection;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalravia.lqt.data.beans.DepartmentClassTypeBean;
import cn.dalravia.lqt.data.beans.PartsClassifyBean;
import cn.dalravia.lqt.dialog.ActionSheetDialog;
import cn.dalravia.lqt.mvp.amap.AmapActivity;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseFragment;
import cn.dalravia.lqt.utils.ImageUtils2;
import cn.dalravia.lqt.utils.ToastUtils2;
import cn.dalravia.lqt.weight.CircleImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for the photo action sheet, as the CollectionView the controller reports
 * to, and as an AMapLocationListener so location fixes arrive in onLocationChanged.
 */
public class CollectionFragment extends BaseFragment implements ActionSheetDialog.OnSheetItemClickListener, CollectionView, AMapLocationListener {


    @BindView(R.id.iv_collection_person_head)
    CircleImageView mIvCollectionPersonHead;
    @BindView(R.id.tv_collection_person_name)
    TextView mTvCollectionPersonName;
    @BindView(R.id.tv_collection_steet)
    TextView mTvCollectionSteet;
    @BindView(R.id.tv_collection_community)
    TextView mTvCollectionCommunity;
    @BindView(R.id.tv_collection_lonlat)
    TextView mTvCollectionLonlat;
    private final int cameraRequestCode = 0x1011;  //相机
    private final int photoRequestCode = 0x1012;   //相册
    private final int locationRequestCode = 0x1013; //定位
    /**
     * Passed to startActivityForResult for the map screen; onActivityResult matches it together
     * with resultCode 2.
     */
    private final int amapRequestCode = 0x1003;     //从地图选坐标回调
    @BindView(R.id.et_collection_team)
    EditText mEtCollectionTeam;
    @BindView(R.id.tv_collection_setup_time)
    TextView mTvCollectionSetupTime;
    @BindView(R.id.rl_collection_setup_time)
    RelativeLayout mRlCollectionSetupTime;
    @BindView(R.id.tv_collection_classify)
    TextView mTvCollectionClassify;
    @BindView(R.id.rl_collection_classify)
    RelativeLayout mRlCollectionClassify;
    @BindView(R.id.tv_collection_location)
    TextView mTvCollectionLocation;
    @BindView(R.id.ll_collection_location)
    RelativeLayout mLlCollectionLocation;
    @BindView(R.id.tv_collection_upload_data)
    TextView mTvCollectionUploadData;
    @BindView(R.id.rl_collection_maintain)
    RelativeLayout mRlCollectionMaintain;
    @BindView(R.id.tv_collection_classify_name)
    TextView mTvCollectionClassifyName;
    @BindView(R.id.rl_collection_classify_name)
    RelativeLayout mRlCollectionClassifyName;
    @BindView(R.id.tv_collection_team)
    TextView mTvCollectionTeam;
    @BindView(R.id.rl_collection_team)
    RelativeLayout mRlCollectionTeam;
    @BindView(R.id.tv_collection_maintain)
    TextView mTvCollectionMaintain;
    @BindView(R.id.tv_collection_camera)
    TextView mTvCollectionCamera;
    @BindView(R.id.iv_collection_camera)
    ImageView mIvCollectionCamera;
    @BindView(R.id.tv_collection_img_num)
    TextView mTvCollectionImgNum;
    @BindView(R.id.img_goto_next)
    ImageView mImgGotoNext;

    /**
     * Empty means no photo: preview is skipped, and a cancelled camera result resets it.
     */
    private String photoPath = "";
    /**
     * Created in initViews; click handlers and permission callbacks dereference it, so they rely
     * on initViews having run first.
     */
    private CollectionController presenter;
    /**
     * Static, so the loaded data is shared by every instance of this fragment and outlives it;
     * both fields are null until AppConfig or showData supplies them, and popups and submit get
     * whatever is present at click time.
     */
    private static PartsClassifyBean partsClassifyData;
    private static DepartmentClassTypeBean departmentClassData;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // container.
        return inflater.inflate(R.layout.fragment_cn_collection, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view; ButterKnife then binds the @BindView fields and the
        // @OnClick handler to it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // Reuses the down-arrow resource, turned by -90 degrees through ImageUtils2, as the image
        // on the next-step view.
        Bitmap next = BitmapFactory.decodeResource(getResources(), R.mipmap.cn_ic_arrow_down);
        Bitmap next2 = ImageUtils2.rotateBitmap(next, -90);
        mImgGotoNext.setImageBitmap(next2);


        presenter = new CollectionController(getActivity(), this);

        // With cached base data both static fields are filled at once; otherwise loadClassify is
        // called and the fields stay as they were until showData receives the results.
        if (AppConfig.hasBaseData()) {
            partsClassifyData = AppConfig.partsClassify;
            departmentClassData = AppConfig.departmentClassType;
        } else
            presenter.loadClassify();

        presenter.showUser(AppConfig.currentUser);
        // Location permission is requested on every view setup; a grant reaches getLocationYes and
        // a refusal shows a tip.
        presenter.requestPermissions(this, locationRequestCode,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    protected void loadData() {

    }


    /**
     * The controller builds the Glide request; this side only supplies the head image as its
     * target.
     */
    @Override
    public void showHeadImage(DrawableRequestBuilder manager) {

        manager.into(mIvCollectionPersonHead);
    }

    @Override
    public void showSpannableText(SpannableStringBuilder builder) {
        mTvCollectionPersonName.setText(builder);
    }

    @Override
    public void showStreet(StringBuilder builder) {
        mTvCollectionSteet.setText(builder);
    }

    @Override
    public void showCommunity(StringBuilder builder) {
        mTvCollectionCommunity.setText(builder);
    }

    @Override
    public void showLonLatText(StringBuilder builder) {
        mTvCollectionLonlat.setText(builder);
    }

    /**
     * index points into partsClassifyData.data and is kept as the tag of the class-name view. If
     * that class has children, the sub-class view is reset to its first child with tag 0.
     * Otherwise the sub-class view keeps its previous value. partsClassifyData must be loaded and
     * the index in range.
     */
    @Override
    public void showClassName(StringBuilder builder, int index) {
        mTvCollectionClassifyName.setText(builder);
        mTvCollectionClassifyName.setTag(index);

        if (partsClassifyData.data.get(index).child.size() > 0) {
            mTvCollectionClassify.setText(partsClassifyData.data.get(index).child.get(0).className);
            mTvCollectionClassify.setTag(0);
        }

    }

    @Override
    public void showSubClass(StringBuilder builder, int position) {
        mTvCollectionClassify.setText(builder);
        // The tag is an index into the selected class's child list, so it only has meaning
        // together with the class-name tag.
        mTvCollectionClassify.setTag(position);
    }

    @Override
    public void showOwnerWithIndex(StringBuilder builder, int position) {
        // The position is kept as the tag, next to the text, on a view that is later passed to
        // submit.
        mTvCollectionTeam.setText(builder);
        mTvCollectionTeam.setTag(position);
    }

    @Override
    public void showMaintainWithIndex(StringBuilder builder, int position) {
        mTvCollectionMaintain.setText(builder);
        mTvCollectionMaintain.setTag(position);
    }

    @Override
    public void showSetupTime(StringBuilder builder) {
        mTvCollectionSetupTime.setText(builder);
        // Unlike the other selectors the tag is the StringBuilder itself, not an index, so a later
        // change to that builder changes what the tag holds.
        mTvCollectionSetupTime.setTag(builder);
    }

    @Override
    public void showBackground(DrawableRequestBuilder manager) {
        manager.into(mIvCollectionCamera);
    }

    @Override
    public void showLocation(StringBuilder builder, LatLng latLng) {
        mTvCollectionLocation.setText(builder);
        // latLng can be null when locating failed, as LocationPresenter then passes null; the tag
        // and bindLonLat receive it unchanged.
        mTvCollectionLocation.setTag(latLng);
        presenter.bindLonLat(latLng);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Each AMap fix is forwarded unchanged to the controller.
        presenter.showLocationResult(amapLocation);
    }


    @OnClick({R.id.rl_collection_setup_time, R.id.rl_collection_classify, R.id.ll_collection_location,
            R.id.tv_collection_upload_data, R.id.rl_collection_maintain, R.id.rl_collection_classify_name, R.id.rl_collection_team,
            R.id.tv_collection_camera, R.id.iv_collection_camera})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_collection_setup_time:
                //建卡时间
                presenter.pickSetupDate();

                break;
            case R.id.rl_collection_classify:
                //分类
                if (mTvCollectionClassifyName.getTag() != null) {
                    int position = (int) mTvCollectionClassifyName.getTag();

                    presenter.showPopup(view, partsClassifyData, view.getId(), position);
                }

                break;
            case R.id.rl_collection_maintain:
                //养护人
            case R.id.rl_collection_team:
                presenter.showPopup(view, departmentClassData, view.getId());
                break;
            case R.id.ll_collection_location:
                //地址
                Bundle bundle = new Bundle();
                // COME_FROM 2 is sent to AmapActivity; the picked address comes back in
                // onActivityResult under amapRequestCode.
                bundle.putInt("COME_FROM", 2);
                presenter.startActivityForResult(AmapActivity.class, bundle, amapRequestCode);
                break;

            // Upload passes the photo path (empty when there is none), the current user's mobile,
            // both data sets and the form views whose text and tags carry the selections.
            case R.id.tv_collection_upload_data:
                //上传
                presenter.submit(photoPath, AppConfig.currentUser.lqtMobile, partsClassifyData,
                        departmentClassData, mEtCollectionTeam, mTvCollectionClassifyName, mTvCollectionClassify,
                        mTvCollectionTeam, mTvCollectionMaintain, mTvCollectionSetupTime,
                        mTvCollectionLocation);
                break;
            case R.id.rl_collection_classify_name:
                presenter.showPopup(view, partsClassifyData, view.getId());
                break;
            case R.id.tv_collection_camera:
                presenter.showSheet(this);
                break;
            // The preview opens the viewer at index 0 of a one-item list, and only when a photo
            // path is set.
            case R.id.iv_collection_camera:
                //预览大图
                if (!TextUtils.isEmpty(photoPath)) {

                    List<String> list = new ArrayList<>();
                    list.add(photoPath);

                    presenter.showPhotoViewer(list, 0);
                }
                break;

        }
    }

    @Override
    public void onSheetItemClick(int position) {
        // Positions 1 and 2 are camera and gallery; any other position does nothing.
        switch (position) {
            // Camera asks for storage read as well as camera permission; a grant reaches
            // getCameraYes.
            case 1:
                //拍照
                presenter.requestPermissions(this, cameraRequestCode,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA);
                break;
            case 2:
                //选择相册
                presenter.requestPermissions(this, photoRequestCode, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    /**
     * Runs when AndPermission reports the locationRequestCode request granted, and starts locating
     * with this fragment passed in.
     */
    @PermissionYes(locationRequestCode)
    private void getLocationYes(List<String> permissions) {
        presenter.startLocation(this);

    }

    @PermissionNo(locationRequestCode)
    private void getLocationNo(List<String> permissions) {

        showMessage(locationRequestCode);
    }

    /**
     * A gallery grant opens ImageSelectorActivity from the activity; its result is handled by the
     * RESULT_OK branch of onActivityResult that reads outputList.
     */
    @PermissionYes(photoRequestCode)
    private void getPhotoYes(List<String> permissions) {
        //选择一张照片
        ImageSelectorActivity.start(getActivity(), 1, 1, false, true, false);

    }

    @PermissionNo(photoRequestCode)
    private void getPhotoNo(List<String> permissions) {
        //不允许
        showMessage(photoRequestCode);
    }

    /**
     * photoPath is set from takePhoto here, before any result arrives, and the camera-result
     * branch of onActivityResult writes the returned bitmap to that path.
     */
    @PermissionYes(cameraRequestCode)
    private void getCameraYes(List<String> permissions) {

        photoPath = presenter.takePhoto();
    }

    /**
     * Unlike the other refusals, the tip appears only when AndPermission reports a permission as
     * always denied; a plain refusal stays silent.
     */
    @PermissionNo(cameraRequestCode)
    private void getCameraNo(List<String> permissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            showMessage(cameraRequestCode);
        }
    }


    @Override
    public void showMessage(int requestCode) {
        // Any code other than camera and location, such as photoRequestCode, keeps the
        // storage-only name.
        String name = "SD卡";
        if (requestCode == cameraRequestCode)
            name = "SD卡和相机";
        else if (requestCode == locationRequestCode)
            name = "定位";

        ToastUtils2.showPermissionTip(context, name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branch order matters. RESULT_CANCELED (0) clears photoPath only for the camera (67).
        // RESULT_OK (-1) comes next. The map returns resultCode 2, so it is the only
        // result that reaches the last branch.
        if (resultCode == Activity.RESULT_CANCELED) {

            if (requestCode == 67)
                photoPath = "";

        } else if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 67) {
                //拍照
                Bundle extras = data.getExtras();
                // The bitmap comes from the "data" extra and is written to the path chosen in
                // getCameraYes; that same path is then shown.
                Bitmap image = (Bitmap) extras.get("data");
                ImageUtils2.saveBitmap(context, image, photoPath, 100);

                presenter.showPhoto(photoPath);


            } else {
                // Every other successful request is treated as a gallery result; if several paths
                // arrive each one is shown and photoPath ends up as the last.
                List<String> list = data.getStringArrayListExtra("outputList");

                for (String path : list) {

                    photoPath = path;
                    presenter.showPhoto(path);
                }
            }
        } else if (requestCode == amapRequestCode && resultCode == 2) {

            // Text and tag are set directly rather than through showLocation, and the same LatLng
            // is then bound through the controller.
            mTvCollectionLocation.setText(data.getStringExtra("ADDR"));
            mTvCollectionLocation.setTag(data.getParcelableExtra("LATLNG"));

            presenter.bindLonLat((LatLng) data.getParcelableExtra("LATLNG"));
        }
    }

    @Override
    public void showData(Object data) {

        // Each kind of data updates both the static field and its AppConfig counterpart, which
        // initViews of a later instance reads when hasBaseData is true.
        if (data instanceof PartsClassifyBean) {
            partsClassifyData = (PartsClassifyBean) data;
            AppConfig.partsClassify = partsClassifyData;
        } else if (data instanceof DepartmentClassTypeBean) {
            departmentClassData = (DepartmentClassTypeBean) data;
            AppConfig.departmentClassType = departmentClassData;
        }
    }

    /**
     * String messages from the controller are ignored here.
     */
    @Override
    public void showMessage(String result, String extra) {
    }
}
