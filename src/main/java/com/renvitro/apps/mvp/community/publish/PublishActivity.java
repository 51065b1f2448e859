/*
 * Lets the user write text and attach photos, then either publishes a new topic or replies to one,
 * depending on the where_from extra. Photos are compressed and uploaded one at a time on a worker
 * thread; each FileBean result adds its file ID to a comma list, and once completed uploads reach
 * the number of photo entries the collected IDs are sent with the text. Permission results come
 * back through AndPermission annotations keyed by the two request codes, and camera or gallery
 * results arrive in onActivityResult and go to the presenter. A BaseBean result closes the screen
 * with a result code for the caller.
 */
package com.renvitro.apps.mvp.community.publish;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.FileBean;
import cn.dalravia.lqt.dialog.ActionSheetDialog;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.mvp.adapter.PublishAdapter;
import com.renvitro.apps.mvp.base.BaseActivity;
import com.renvitro.apps.mvp.community.publish.contract.PublishPermissionView;
import com.renvitro.apps.mvp.community.publish.presenter.PublishPresenter;
import com.renvitro.apps.utils.BitmapUtils;
import com.renvitro.apps.utils.DialogPermissionsUtil;
import com.renvitro.apps.utils.TispToastFactory;
import com.renvitro.apps.weight.MyInputFilter;
import com.renvitro.apps.weight.MyTextWatcher;
import com.renvitro.apps.weight.MyToolBarView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户发布话题主界面
 */

public class PublishActivity extends BaseActivity implements ActionSheetDialog.OnSheetItemClickListener,
    PublishAdapter.OnItemEventListener, PublishPermissionView, MyToolBarView.ToolBarListener {

  /**
   * Static, so it is shared by every instance of this activity; processLogic resets it to 0, and
   * onUploadCompleted resets it once the last upload finishes.
   */
  private static int uploadedCount;
  @BindView(R.id.title_bar_publish)
  MyToolBarView titleBarPublish;
  @BindView(R.id.et_publish_content)
  EditText etPublishContent;
  @BindView(R.id.rv_publish_image)
  RecyclerView rvPublishImage;
  @BindView(R.id.bt_publish_commit)
  TextView btPublishCommit;
  @BindView(R.id.tv_publish_content)
  TextView tvPublishContent;

  public String imagePath;
  private String topicId;
  private String replyUserName;

  private String whereFrom = "CommunityFragment";
  private LoadDialog loadDialog;

  /**
   * imagePaths is the list the click handling and upload loop work from: its entry at the final
   * index opens the camera/gallery sheet when tapped and is left out of uploads. photoList is
   * copied back into it after removals and moves.
   */
  private List<String> imagePaths = new ArrayList<>();
  private List<String> photoList = new ArrayList<>();
  private PublishAdapter imageAdapter;
  private final String fromCommunity = "CommunityFragment";
  private final String fromDetail = "DetailActivity";
  public int maxImages = 4;
  private String content = "";
  private String fileIds = "";

  /**
   * volatile so the upload thread sees the false written by onUploadCompleted and moves on to the
   * next photo.
   */
  private volatile boolean uploading = false;

  private final int cameraRequestCode = 0x1001;
  private final int photoRequestCode = 0x1002;
  private PublishPresenter presenter;

  @Override
  protected void setLayoutView() {
    setContentView(R.layout.activity_publish);
  }

  @Override
  protected void setListener() {
    super.setListener();
    titleBarPublish.setListener(this);
    etPublishContent.addTextChangedListener(new MyTextWatcher(tvPublishContent, etPublishContent, 150));
  }

  @Override
  public void onBackListener(View v) {
    finish();
  }

  @Override
  public void onSetListener(View v) {

  }

  @Override
  protected void processLogic() {
    Intent intent = getIntent();
    // From the community screen maxImages is 4; from the detail screen it is a reply with a topic
    // ID and reply user name and maxImages 2. Any other or missing value leaves the defaults, and
    // submitPost then sends nothing.
    whereFrom = intent.getStringExtra("where_from");
    if (fromCommunity.equals(whereFrom)) {
      titleBarPublish.setTitle(R.string.activity_publish_title);
      maxImages = 4;
    } else if (fromDetail.equals(whereFrom)) {
      topicId = intent.getStringExtra("topic_id");
      replyUserName = intent.getStringExtra("reply_user_name");
      titleBarPublish.setTitle(R.string.activity_detail_msg);
      btPublishCommit.setText(R.string.adapter_detail_item_reply);
      maxImages = 2;
    }
    etPublishContent.setFilters(new InputFilter[]{new MyInputFilter(mContext)});

    presenter = new PublishPresenter(this, this);

    imageAdapter = presenter.createAdapter(imagePaths, this);
    // The adapter cap is two less than maxImages: 2 for a new topic, 0 for a reply.
    imageAdapter.setMaxItems(maxImages - 2);
    presenter.setupRecyclerView(this, rvPublishImage, imageAdapter, imagePaths);
    content = "";
    fileIds = "";
    // Clearing the text, the collected file IDs and the shared counter starts each screen from an
    // empty state.
    uploadedCount = 0;
    loadDialog = new LoadDialog(mContext);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The @BindView fields stay null until this bind call.
    ButterKnife.bind(this);
  }

  @Override
  protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
    if (resultCode == RESULT_OK) {
      // Request code 67 is handled as a camera capture: the thumbnail Bitmap from the data extra
      // is written to imagePath, which was set when the camera was launched. Any other OK result
      // is read as a gallery selection under outputList.
      if (requestCode == 67) {//拍照
        Bundle bundle = data.getExtras();
        Bitmap bitmap = (Bitmap) bundle.get("data");
        BitmapUtils.saveJPGE_After(this, bitmap, imagePath, 100);
        presenter.addPhotoItem(imagePaths, imagePath);
      } else {//从相册里面选
        ArrayList<String> imagesList = data.getStringArrayListExtra("outputList");
        for (String path : imagesList) {
          presenter.addPhotoItem(imagePaths, path);
        }
      }
    }
  }

  @Override
  public void showPhotos(List photos) {
    photoList.clear();
    photoList.addAll(photos);
    imageAdapter.addItems(photoList);
  }

  @OnClick(R.id.bt_publish_commit)
  public void onClick() {
    // Empty or whitespace-only text stops here with a toast, before the loading dialog appears.
    content = etPublishContent.getText().toString().trim();
    if (TextUtils.isEmpty(content)) {
      TispToastFactory.getToast(mContext, "请输入内容").show();
      return;
    }
    loadDialog.show();
    loadDialog.setLoadMsg("正在发布");
    //上传图片
    if (imagePaths.size() > 1) {
      // Clearing the flag before the thread starts lets the first photo upload without waiting.
      uploading = false;
      // Photos are compressed and uploaded off the main thread, one at a time. The uploading flag
      // is set before each upload and cleared in onUploadCompleted to let the next one start.
      new Thread(new Runnable() {
        @Override
        public void run() {
          // Runs to size() - 1 so the final entry is skipped; entries equal to "last" are skipped
          // as well.
          for (int i = 0; i < imagePaths.size() - 1; i++) {
            String path = imagePaths.get(i);
            if (!"last".equals(path)) {

              // Waits until onUploadCompleted clears the flag from the previous upload, so only
              // one upload is in flight at a time.
              while (uploading) {
              }

              // Each photo is scaled using the 480 by 800 bounds, saved back to its own path as
              // JPEG and uploaded from that path; the bitmap is recycled once the upload call
              // returns.
              Bitmap bitmap = BitmapUtils.getImageFromPath(path, 480.0F, 800.0F);
              BitmapUtils.saveJPGE_After(mContext, bitmap, path, 100);
              uploading = true;
              presenter.uploadImage(path);
              bitmap.recycle();
            }
          }
        }
      }).start();
    } else {//不传图片 直接发布
      // With only the final entry present there is nothing to upload, so the post goes out with an
      // empty file list.
      submitPost("");
    }
  }

  @Override
  public void onSheetItemClick(int which) {
    switch (which) {
      case 1://拍照
        presenter.requestPermissions(cameraRequestCode, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
            .permission.CAMERA});
        break;
      case 2://选取照片
        presenter.requestPermissions(photoRequestCode, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        break;
    }
  }

  @PermissionYes(photoRequestCode)
  private void getPhotoYes(List<String> permissions) {
    // Passes the remaining room, maxImages minus the current entry count; e.g. 4 - 1 = 3 when only
    // the final entry is present.
    ImageSelectorActivity.start(this, maxImages - imagePaths.size(), 1, false, true,
        false);
  }

  @PermissionNo(photoRequestCode)
  private void getPhotoNo(List<String> permissions) {
    onShowPermissionsDialog(photoRequestCode);
  }

  @PermissionYes(cameraRequestCode)
  private void getCameraYes(List<String> permissions) {
    // The returned path is where onActivityResult later saves the captured image.
    imagePath = presenter.takePhoto(this);
  }

  @PermissionNo(cameraRequestCode)
  private void getCameraNo(List<String> permissions) {
    // 权限被永久拒绝时提示用户
    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
      // Unlike the gallery case, the camera dialog appears only when a permission was denied
      // permanently.
      onShowPermissionsDialog(cameraRequestCode);
    }
  }

  @Override
  public void onShowPermissionsDialog(int requestCode) {
    String str = "SD卡";
    if (requestCode == cameraRequestCode) {
      str = "SD卡和相机";
    }
    DialogPermissionsUtil.showPermissionsDialog(this, str);
  }

  @Override
  public void onItemClose(int position) {
    // Removes the tapped photo by its path, refreshes the adapter, then mirrors photoList into
    // imagePaths.
    photoList.remove(imagePaths.get(position));
    imageAdapter.addItems(photoList);

    imagePaths.clear();
    imagePaths.addAll(photoList);
  }

  @Override
  public void onItemClick(int position) {
    if (position == imagePaths.size() - 1) {
      presenter.showActionSheet(this);
    } else {
      presenter.showPhotoViewDialog(imagePaths, position);
    }
  }

  @Override
  public void onItemMoved(int fromPosition, int toPosition) {
    // After the swap, imagePaths is rebuilt from photoList so both lists keep the same order.
    presenter.swapItems(photoList, fromPosition, toPosition);
    imagePaths.clear();
    imagePaths.addAll(photoList);
  }

  @Override
  public void onSucceed(Object t) {
    // FileBean is tested first, so a file result takes this branch even if it would also match
    // BaseBean.
    if (t instanceof FileBean) {
      FileBean fileBean = (FileBean) t;
      if (fileBean.getDetail() != null) {
        fileIds += fileBean.getDetail().getFile_id() + ",";
      }
    } else if (t instanceof BaseBean) {
      // The result code tells the caller whether a topic was published or a reply posted; with any
      // other origin the screen closes without setting one.
      if (fromCommunity.equals(whereFrom)) {
        TispToastFactory.getToast(mContext, "发布成功").show();
        setResult(4096, null);
      } else if (fromDetail.equals(whereFrom)) {
        TispToastFactory.getToast(mContext, "回复成功").show();
        setResult(4112, null);
      }
      finish();
    }
  }

  @Override
  public void onError(String code, String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    TispToastFactory.getToast(mContext, message).show();
  }

  @Override
  public void onUploadCompleted() {
    //一张图片上传之后，把flag改为false，继续上传下一张；全部上传后提交
    uploading = false;
    uploadedCount++;
    // Example: two photos plus the final entry give size 3, so after two completions with IDs
    // "a,b," the post is sent with "a,b". Uploads that produced no ID still count toward
    // completion.
    if (uploadedCount >= imagePaths.size() - 1 && !TextUtils.isEmpty(fileIds)) {
      String commitFiles = fileIds.trim().substring(0, fileIds.length() - 1);
      submitPost(commitFiles);
      uploadedCount = 0;
    } else if (uploadedCount >= imagePaths.size() - 1) {
      // 每张图片都上传失败，没有可提交的文件：关闭加载框
      uploadedCount = 0;
      loadDialog.dismiss();
    }
  }

  @Override
  public void hideLoading() {
    loadDialog.dismiss();
  }

  private void submitPost(String commitFiles) {
    // New topics go through publishPost; replies go through updatePost with the topic ID and the
    // user being replied to.
    if (fromCommunity.equals(whereFrom)) {
      presenter.publishPost(content, commitFiles);
    } else if (fromDetail.equals(whereFrom)) {
      presenter.updatePost(topicId, replyUserName, content, commitFiles);
    }
  }
}
