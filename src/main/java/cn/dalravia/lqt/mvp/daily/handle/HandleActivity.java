/*
 * Shows an event's details, the current user's avatar, name and area, and a photo attached from
 * camera or album. initData creates HandlePresenter, which uses HandleHelper to push text and
 * Glide requests back into the setters here. The camera button opens a photo-source sheet, and the
 * chosen item starts a permission request. AndPermission then calls the annotated method whose
 * request code matches. A grant either stores a capture path or launches ImageSelectorActivity,
 * and onActivityResult settles imagePath and hands it to the presenter for display.
 */
package cn.dalravia.lqt.mvp.daily.handle;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalravia.lqt.dialog.ActionSheetDialog;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseActivity;
import cn.dalravia.lqt.utils.ImageUtils2;
import cn.dalravia.lqt.utils.ToastUtils2;
import cn.dalravia.lqt.weight.CircleImageView;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.Iterator;
import java.util.List;

public class HandleActivity extends BaseActivity implements ActionSheetDialog.OnSheetItemClickListener,HandleView,MyToolBarView.ToolBarListener
{
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cn_handle_event);
    }

    @Override
    protected void initData() {
        // The presenter takes this activity twice: as the Activity it uses for context,
        // permissions and navigation, and as the HandleView it fills. All of its output therefore
        // comes back through the setters below.
        presenter = new HandlePresenter(this,this);
        // Fills the avatar, name, street and community from AppConfig.currentUser; a null user
        // leaves those views as laid out.
        presenter.loadUser(AppConfig.currentUser);
        initToolBar();
        String happen_time = getResources().getString(R.string.event_happend_time_content);
        String startDateStr = "2017/02/03";
        String endDateStr = "2017/03/03";
        // The string resource must hold two format slots, which the start and end date strings
        // fill in that order.
        String dateStr = String.format(happen_time,startDateStr,endDateStr);
        tvEventHappenTime.setText(dateStr);
    }

    private void initToolBar() {
        myTb.setFocusable(true);
        myTb.setFocusableInTouchMode(true);
        // The back arrow is hidden and the setting image, drawn as a close icon, is shown in its
        // place; tapping it reaches onSetListener, which finishes the activity.
        myTb.setBackVisibility(false);
        myTb.setSettingImgVisibility(true);
        myTb.setSettingImgBackground(R.mipmap.cn_close);
        myTb.setTitle("待办事项");
        myTb.setListener(this);
    }

    @Override
    public void onBackListener(View view) {
    }

    @Override
    public void onSetListener(View view) {
        finish();
    }

    @BindView(R.id.my_tb) MyToolBarView myTb;

    @BindView(R.id.tv_event_type) TextView tvEventType;
    @BindView(R.id.tv_event_happen_time) TextView tvEventHappenTime;
    @BindView(R.id.tv_event_content) TextView tvEventContent;
    @BindView(R.id.tv_event_max_min) TextView tvEventMaxMin;
    @BindView(R.id.tv_event_happen_laoction) TextView tvEventHappenLaoction;
    @BindView(R.id.ll_loaction) LinearLayout llLoaction;
    @BindView(R.id.tv_event_warning) TextView tvEventWarning;
    @BindView(R.id.tv_event_management_area) TextView tvEventManagementArea;
    @BindView(R.id.img_person_icon) CircleImageView imgPersonIcon;
    @BindView(R.id.tv_person_name) TextView tvPersonName;
    @BindView(R.id.tv_location_jiedao) TextView tvLocationJiedao;
    @BindView(R.id.tv_location_sheqv) TextView tvLocationSheqv;
    @BindView(R.id.et_result) EditText etResult;
    @BindView(R.id.btn_goto_camaer) TextView rlOpenCama;
    @BindView(R.id.btn_up_result)
    TextView btnUpResult;
    @BindView(R.id.img_photo) ImageView imgPhoto;

    private HandlePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field and the @OnClick handler through HandleActivity_ViewBinding.
        // Each setter below dereferences those fields, so none may run before this line has run.
        ButterKnife.bind(this);
    }

    @Override
    public void setEventType(StringBuilder title) {
        tvEventType.setText(title);
    }

    @Override
    public void setEventHappenTime(StringBuilder happenTime) {
        tvEventHappenTime.setText(happenTime);
    }

    @Override
    public void setEventContent(StringBuilder content) {
        tvEventContent.setText(content);
    }

    @Override
    public void setEventHappenLocation(StringBuilder happenLocation) {
        tvEventHappenLaoction.setText(happenLocation);
    }

    @Override
    public void setEventMaxMin(StringBuilder maxMin) {
        tvEventMaxMin.setText(maxMin);
    }

    @Override
    public void setEventWarning(StringBuilder title) {
        tvEventWarning.setText(title);
    }

    @Override
    public void setEventManagementArea(StringBuilder managementArea) {
        tvEventManagementArea.setText(managementArea);
    }

    @Override
    public void setLocationSheqv(StringBuilder sheqv) {
        tvLocationSheqv.setText(sheqv);
    }

    @Override
    public void setPersonIcon(DrawableRequestBuilder loadResult) {
        loadResult.into(imgPersonIcon);
    }

    @Override
    public void setPersonName(SpannableStringBuilder spannableStringBuilder) {
        tvPersonName.setText(spannableStringBuilder);
    }

    @Override
    public void showData(Object data) {

    }

    @Override
    public void showResult(String title, String message) {

    }

    @Override
    public void setLocationJiedao(StringBuilder jiedao) {
        tvLocationJiedao.setText(jiedao);
    }

    @Override
    public void setPhoto(DrawableRequestBuilder loadResult) {
        loadResult.into(imgPhoto);
    }

    private static final int REQUEST_CODE_CAMERA = 101;
    private static final int REQUEST_CODE_ALBUM = 102;
    private static final int REQUEST_CODE_EXTRA = 300;

    @OnClick({R.id.btn_goto_camaer,R.id.btn_up_result}) @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_goto_camaer:
                // Opens the photo-source sheet with this activity as its listener, so the user's
                // choice arrives in onSheetItemClick.
                presenter.showPhotoPicker(this);
                break;
            case R.id.btn_up_result:
                break;
        }
    }

    /**
     * Type 1 asks for storage and camera (REQUEST_CODE_CAMERA), type 2 for storage only
     * (REQUEST_CODE_ALBUM).
     */
    @Override
    public void onSheetItemClick(int type) {
        switch (type) {
            case 1:
                presenter.showStatus(REQUEST_CODE_CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA);
                break;
            case 2:
                presenter.showStatus(REQUEST_CODE_ALBUM, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            default:
                break;
        }
    }

    /**
     * Runs once storage is granted for REQUEST_CODE_ALBUM; the picked image comes back in
     * onActivityResult under the outputList extra.
     */
    @PermissionYes(REQUEST_CODE_ALBUM)
    private void getAlbum(List<String> grantedPermissions) {
        ImageSelectorActivity.start(HandleActivity.this,1,1,false,true,true);
    }

    /**
     * Only a permanent denial shows the storage toast; an ordinary denial returns silently, and
     * the user can tap the camera button again.
     */
    @PermissionNo(REQUEST_CODE_ALBUM)
    private void getNoAlbum(List<String> deniedPermissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this,deniedPermissions)) {
            onPositionSelected(REQUEST_CODE_ALBUM);
        }
    }

    @PermissionYes(REQUEST_CODE_CAMERA)
    private void getCameraYes(List<String> grantedPermissions) {
        // Keeps the path returned by the presenter so onActivityResult can write the captured
        // bitmap to it.
        imagePath = presenter.takePhoto(this);
    }

    @PermissionNo(REQUEST_CODE_CAMERA)
    private void getCameraNo(List<String> deniedPermissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this,deniedPermissions)) {
            onPositionSelected(REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public void onPositionSelected(int position) {
        // A position equal to REQUEST_CODE_CAMERA picks the camera-and-storage text; every other
        // value, 102 included, picks the storage-only text. The helper's permission rationale also
        // calls this with the request code.
        String contentStr = position == REQUEST_CODE_CAMERA ? "SD卡和相机" : "SD卡";
        ToastUtils2.showToast(this, contentStr);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && resultCode == RESULT_OK) {
            // For request code 67 the result carries a Bitmap under the data extra, which is
            // written to the file at imagePath as set earlier by getCameraYes.
            if (requestCode == 67) {
                // obtain image and save it to a file with file-path
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                ImageUtils2.saveBitmap(this, bitmap, imagePath, 100);
            } else {
                // Any other request code is read as a selector result. The loop leaves imagePath
                // at the last path, so outputList [a, b] yields b, and an empty list keeps the
                // previous imagePath.
                List<String> images = data.getStringArrayListExtra("outputList");
                Iterator<String> iterator = images.iterator();
                while (iterator.hasNext()) {
                    imagePath = iterator.next();
                }
            }
            // Both branches end here, so imgPhoto shows whatever imagePath now holds, through the
            // Glide request built by HandleHelper.setPhoto.
            presenter.setPhoto(imagePath);
        }
    }


    /**
     * Shared by the camera permission callback, which sets it, and onActivityResult, which writes
     * to it or replaces it before display.
     */
    public String imagePath;


}
