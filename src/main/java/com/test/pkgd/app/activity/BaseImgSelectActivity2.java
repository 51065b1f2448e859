/*
 * Drives a form with five image slots, plus optional location and dt fields, for subclasses that
 * call initViews after setting their layout. A click on a slot stores its index and view, then
 * opens either a source menu (album or camera) for an empty slot or a delete/reselect menu for a
 * filled one. onActivityResult re-saves each picked image as a new JPEG under PORTRAIT_DIR and
 * shows it in the slot. It then fills uploadParams with keys "img1" to "img5" and calls the
 * onImagesSelected hook. uploadHandler receives IResult messages: upload results store the
 * returned attachment JSON as view tags, which the delete menu and collectAttachmentIds read
 * later, and file-open results launch a viewer.
 */
package com.test.pkgd.app.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitro.apps.R;
import com.test.app.common.ImageUtil;
import com.test.app.common.UIHelper;
import com.test.pkgd.app.AppConstants;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.bean.ImageItem;
import com.test.pkgd.app.widget.DialogUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseImgSelectActivity2 extends BaseActivity implements OnClickListener {

	private final String tag = "BaseImgSelectActivity";
	protected final int cameraRequestCode = 1;
	protected final int maxImageCount = 10;

	protected Handler handler;
	/**
	 * A separate field from BaseActivity's private context; it is set in onCreate and used by the
	 * dialogs, toasts and the handler.
	 */
	protected Context context;
	protected ProgressBar progressBar;

	protected ImageView currentImageView;
	protected final int defaultSelectCount = 1;// 默认从图库中选择图片的张数
	protected ImageView addImageView1;
	protected ImageView addImageView2;
	protected ImageView addImageView3;
	protected ImageView addImageView4;
	protected ImageView addImageView5;

	protected TextView locText;
	protected EditText locInfoEdit; //地址
	protected TextView dtInfoText;

	Button locSelectButton;
	Button dtSelectButton;
	/**
	 * Built in slot order, so index i here matches imageFiles[i] and the upload key "img" + (i +
	 * 1).
	 */
	List<ImageView> imageViews;

	/**
	 * The two message what values that uploadHandler tells apart.
	 */
	protected final int uploadSuccessWhat = 20;
	protected final int fileOpenWhat = 48;
	protected final int albumRequestCode = 2;
	protected final int dtRequestCode = 4;
	protected final int locRequestCode = 5;

	protected String[] sourceDialogItems = new String[]{"图库", "相机"};
	protected String[] deleteDialogItems = new String[]{"删除图片", "重新选择"};

	/**
	 * One file per slot; a null entry marks an empty slot, and onAddImageClicked uses that to
	 * choose which menu to show.
	 */
	File[] imageFiles = new File[5];
	/**
	 * The slot last clicked; camera results and single album picks are written to this slot.
	 */
	int currentIndex = 0;
	/**
	 * Recreated on each image result, so it holds only the files from that result.
	 */
	protected Map<String, File> uploadParams = null;
	protected int selectedCount = 1;
	protected Map<String, File> selectedFiles = null;
	/**
	 * How many slots are shown; openAlbum uses it to decide between single and multiple selection.
	 */
	int visibleImageCount = 1;

	protected String lineName = "";
	protected String siteName = "";
	protected String portName = "";
	protected String dtInfo = "";

	protected String latitude = "";
	protected String longitude = "";
	protected String address = "";

	RelativeLayout locLayout;

	/**
	 * Set back to true at the end of uploadHandler, except when the file-open branch returns
	 * early.
	 */
	protected boolean clickEnabled = true;
	protected boolean uploadSucceeded = false;//是否上传成功了

	/**
	 * Grows with each collectAttachmentIds call and is never cleared here.
	 */
	protected String attachmentIds = "";

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) { //横竖屏变化
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	/**
	 * The optional views are looked up only when the layout has them, so their fields can stay
	 * null; the five img_add views are required because they are used without a check.
	 */
	public void initViews() {
		if(findViewById(R.id.layout_taskJdWd) != null) {
			locLayout = findViewById(R.id.layout_taskJdWd);
		}
		if(findViewById(R.id.edit_location_info) != null) {
			locInfoEdit = findViewById(R.id.edit_location_info);
		}

		if(findViewById(R.id.text_taskJdWd) != null) {
			locText = (TextView) findViewById(R.id.text_taskJdWd);
		}
		if(findViewById(R.id.btn_loc_select) != null) {
			locSelectButton = (Button) findViewById(R.id.btn_loc_select);
			locSelectButton.setOnClickListener(this);
		}

		if(findViewById(R.id.btn_dt_select) != null) {
			dtSelectButton = (Button) findViewById(R.id.btn_dt_select);
			dtSelectButton.setOnClickListener(this);
		}
		if(findViewById(R.id.text_dt_info) != null) {
			dtInfoText = (TextView) findViewById(R.id.text_dt_info);
		}

		addImageView1 = (ImageView) findViewById(R.id.img_add_1);
		addImageView1.setOnClickListener(this);

		addImageView2 = (ImageView) findViewById(R.id.img_add_2);
		addImageView2.setOnClickListener(this);

		addImageView3 = (ImageView) findViewById(R.id.img_add_3);
		addImageView3.setOnClickListener(this);

		addImageView4 = (ImageView) findViewById(R.id.img_add_4);
		addImageView4.setOnClickListener(this);

		addImageView5 = (ImageView) findViewById(R.id.img_add_5);
		addImageView5.setOnClickListener(this);

		// 只能显示1~5的图片展示框
		imageViews = new ArrayList<ImageView>();
		imageViews.add(addImageView1);
		imageViews.add(addImageView2);
		imageViews.add(addImageView3);
		imageViews.add(addImageView4);
		imageViews.add(addImageView5);
	}

	private void showImageSourceDialog() {
		DialogUtils.showPopMenu(context, sourceDialogItems, new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Camera goes through onPermissionGranted so the camera and storage permissions
				// are checked before anything opens.
				if (position == 0) {
					openAlbum();
				} else if (position == 1) {
					onPermissionGranted();
				}
			}
		});
	}
	@Override
	protected void onPermissionGranted() {
		if (this.hasPermission(Manifest.permission.CAMERA)) {
			if (this.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
				this.openCamera();
			} else {
				this.showPermissionDialog(Manifest.permission.READ_EXTERNAL_STORAGE, "SD卡");
			}
		} else {
			this.showPermissionDialog(Manifest.permission.CAMERA, "相机");
		}
	}

	private void showImageDeleteDialog() {
		DialogUtils.showPopMenu(context, deleteDialogItems, new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Delete: a tag holds the JSON of an already uploaded attachment, whose "rowId" is
				// passed to AppManager for removal. A JSONException is only logged, and the slot
				// is still reset to the add icon with no tag and no file.
				if (position == 0) {
					if(currentImageView.getTag() != null)
					{
						JSONObject tagObj = (JSONObject) currentImageView.getTag();
						try {
							String rowId = (String) tagObj.get("rowId");
							AppManager.getInstance().deleteFileByRowId(rowId);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					currentImageView.setImageResource(R.drawable.icon_image_add);
					currentImageView.setTag(null);
					imageFiles[currentIndex] = null;
				} else if (position == 1) {
					// Reselect reopens the source menu for the same slot.
					showImageSourceDialog();
				}
			}
		});
	}

	public void onAddImageClicked() {
		if (imageFiles[currentIndex] == null)
			showImageSourceDialog();
		else
			showImageDeleteDialog();
	}

	/**
	 * Creates the output file before the camera runs and stores it in imageFiles[currentIndex], so
	 * onActivityResult knows where to decode. The name is "dtzf_camera_" plus a 14-digit timestamp
	 * to the second plus ".jpg". If external storage is not mounted it shows a toast and returns
	 * null.
	 */
	protected Uri createCameraUri() {
		// 判断SD卡状态
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File saveDir = new File(AppConstants.PORTRAIT_DIR);
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			String sdcardPath = "dtzf_camera_"
					+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ ".jpg";
			String fullPath = AppConstants.PORTRAIT_DIR + sdcardPath;
			imageFiles[currentIndex] = new File(fullPath);
			return Uri.fromFile(imageFiles[currentIndex]);
		} else {
			Toast.makeText(context, "无法保存上传的图片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
			return null;
		}
	}

	// 从图库中选择图片
	protected void openAlbum() {
		Intent intentFromGallery = new Intent();
		intentFromGallery.setClass(context, ImagesGridActivity.class);

		// Single selection is used unless the clicked slot is the last visible one and fewer than
		// five are shown. Example: with 3 visible, slot index 2 gets multiple selection and index
		// 1 gets single. At start, with 1 visible and index 0, 0 < 0 fails and 1 != 5, so it is
		// multiple.
		if ((currentIndex < visibleImageCount - 1 && visibleImageCount < 5) || visibleImageCount == 5)
			intentFromGallery.putExtra("isSelectOne", true);  // 对选择图片界面的展现造成不同效果
		else
			intentFromGallery.putExtra("isSelectOne", false);

		startActivityForResult(intentFromGallery, albumRequestCode);
	}

	// 拍照录入图片
	protected void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Below API 24 the file Uri goes straight to the camera. From 24 the path is stored in
		// MediaStore's DATA column, and the content Uri that insert returns is passed instead. On
		// that path, if storage is not mounted, no camera is started.
		if (Build.VERSION.SDK_INT < 24) {
			Uri uriForImgSave = this.createCameraUri();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForImgSave);
			startActivityForResult(intent, cameraRequestCode);
		} else {
			// 7.0及以上通过MediaStore登记保存路径并取得Uri
			Uri uriForImgSave = this.createCameraUri();
			if (uriForImgSave == null) return;
			ContentValues contentValues = new ContentValues(1);
			contentValues.put(MediaStore.Images.Media.DATA, imageFiles[currentIndex].getAbsolutePath());
			Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, cameraRequestCode);
		}
	}

	// 按文件扩展名生成打开文件的Intent
	public static Intent buildOpenFileIntent(File file){

		// The type comes from the text after the last dot, upper-cased, so "report.final.pdf"
		// gives "PDF". A name without a dot uses the whole name. Extensions other than the six
		// listed leave the intent without data or type.
		String[] s = file.getName().split("\\.");

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri data = Uri.fromFile(file);
		String ext = s[s.length - 1].toUpperCase();

		if ("PDF".equals(ext)){
			intent.setDataAndType(data, "application/pdf");
		}else if( "DOC".equals(ext)) {
			intent.setDataAndType(data, "application/msword");
		}else if( "TXT".equals(ext) ){
			intent.setDataAndType(data, "text/plain");
		}else if( "DOCX".equals(ext) ){
			intent.setDataAndType(data, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		}else if( "XLS".equals(ext) ){
			intent.setDataAndType(data, "application/vnd.ms-excel");
		}else if( "XLSX".equals(ext) ){
			intent.setDataAndType(data, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		}

		return intent;
	}

	/**
	 * A no-argument Handler is tied to the looper of the thread that creates it, here the one that
	 * builds the activity. msg.obj must be an IResult, and the progress dialog is dismissed before
	 * any branch.
	 */
	protected Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			IResult result = (IResult) msg.obj;
			DialogUtils.dismissProgressDialog();

			if (result.isSuccess()) {
				if (msg.what == uploadSuccessWhat) {
					// The result map holds "attachment1" to "attachment5"; a missing key leaves
					// that slot's old tag in place.
					Map mapTake = (Map) result.getObj();
					JSONObject att1 = (JSONObject) mapTake.get("attachment1");
					JSONObject att2 = (JSONObject) mapTake.get("attachment2");
					JSONObject att3 = (JSONObject) mapTake.get("attachment3");
					JSONObject att4 = (JSONObject) mapTake.get("attachment4");
					JSONObject att5 = (JSONObject) mapTake.get("attachment5");

					if (att1	!= null)
						addImageView1.setTag(att1);
					if (att2 != null)
						addImageView2.setTag(att2);
					if (att3 != null)
						addImageView3.setTag(att3);
					if (att4 != null)
						addImageView4.setTag(att4);
					if (att5 != null)
						addImageView5.setTag(att5);

					uploadSucceeded = true;
					UIHelper.showToast(context, "上传成功！");
				} else if(msg.what == fileOpenWhat) {
					try {
						File file = (File) result.getObj();
						// An early return here skips the clickEnabled reset at the end.
						if(file == null) return;

						String nameAttr = file.getName();
						String[] s = nameAttr.split("\\.");
						String  storeNamesTtmp = s[s.length - 1];
						String storeNames =storeNamesTtmp.toUpperCase();

						// Only the six extensions that buildOpenFileIntent maps are opened. If no
						// app can handle the intent, startActivity throws and the catch below
						// shows the toast.
						if("PDF".equals(storeNames) || "DOC".equals(storeNames) || "TXT".equals(storeNames) || "DOCX".equals(storeNames) ||
								"XLS".equals(storeNames) || "XLSX".equals(storeNames)){
							Intent intent = buildOpenFileIntent(file);
							context.startActivity(intent);

							DialogUtils.dismissProgressDialog();
						} else {
							UIHelper.showToast(context, "抱歉,暂不支持该文件类型！");
							return;
						}
					} catch (Exception e) {
						UIHelper.showToast(context, "没有第三方插件支持无法打开该文件");
					}
				}
			}
			clickEnabled = true;
		}
	};

	@Override
	public void onClick(View view) {
		// Each slot click sets currentIndex and currentImageView before onAddImageClicked, because
		// the menus and the later result read both. The location button passes this class name as
		// "fromTag" and waits for locRequestCode.
		final int id = view.getId();

		if (id == R.id.img_add_1) {
			view.requestFocusFromTouch();
			currentIndex = 0;
			currentImageView = addImageView1;
			onAddImageClicked();
		} else if (id == R.id.img_add_2) {
			view.requestFocusFromTouch();
			currentImageView = addImageView2;
			currentIndex = 1;
			onAddImageClicked();
		} else if (id == R.id.img_add_3) {
			currentImageView = addImageView3;
			currentIndex = 2;
			onAddImageClicked();
		} else if (id == R.id.img_add_4) {
			currentImageView = addImageView4;
			currentIndex = 3;
			onAddImageClicked();
		} else if (id == R.id.img_add_5) {
			currentImageView = addImageView5;
			currentIndex = 4;
			onAddImageClicked();
		}
		else if (id == R.id.btn_loc_select) { //选择位置
			view.requestFocusFromTouch();
			Intent mapIntent = new Intent(this, LocSelectMapActivity.class);
			mapIntent.putExtra("fromTag", this.getClass().getName());
			startActivityForResult(mapIntent, locRequestCode);
		}
	}

	/**
	 * Appends each tagged slot's "attachmentId" in slot order with a trailing comma, so ids a and
	 * b give "a,b,". A JSONException stops the loop and keeps the ids gathered so far.
	 */
	void collectAttachmentIds(){
		try {
			for (ImageView imageView : imageViews) {
				if (imageView.getTag() != null) {
					JSONObject tagObj = (JSONObject) imageView.getTag();
					String attachmentId = (String) tagObj.get("attachmentId");

					attachmentIds = attachmentIds + attachmentId + ",";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera results are handled whatever the result code; all other requests only on
		// RESULT_OK.
		if (requestCode == cameraRequestCode || resultCode == RESULT_OK) {
			if (requestCode == cameraRequestCode) { //拍摄上传时：

				Bitmap bitmap = ImageUtil.decodeFile(imageFiles[currentIndex]);

				// If decoding gives no bitmap, the slot is emptied and nothing else happens.
				if(bitmap == null) {
					imageFiles[currentIndex] = null;
					return;
				}
				try {
					// Re-saved at quality 90 under a new name. The slot then points to this copy,
					// and the preview is decoded from it.
					String targetUrl = AppConstants.PORTRAIT_DIR
							+ "dtzf_camera_cm" + ImageUtil.getTimestamp()
							+ ".jpg";
					ImageUtil.saveBitmap(context, targetUrl, bitmap, 90);

					//之后获取压缩后的图片
					imageFiles[currentIndex] = new File(targetUrl);
					bitmap = ImageUtil.decodeFile(imageFiles[currentIndex]);
					currentImageView.setImageBitmap(bitmap);

					uploadParams = new HashMap<String, File>();
					// Slot index 0 uploads as "img1" and index 4 as "img5".
					uploadParams.put("img" + (currentIndex + 1), imageFiles[currentIndex]);

					if(uploadParams.size() > 0)
						this.onImagesSelected();
					else
						UIHelper.showToast(context, "未选择图片");
				} catch (IOException e) {
					Toast.makeText(context, "获取图片时发生异常", Toast.LENGTH_SHORT).show();
					Log.e(tag, e.getMessage());
				}
			} else if (requestCode == albumRequestCode) { //从图库中多选

				try {
					uploadParams = new HashMap<String, File>();
					final boolean isSelectOne = data.getBooleanExtra("isSelectOne", false);
					if (!isSelectOne) {
						// Shows one empty slot after the picked images, up to five: 2 images show
						// 3 slots, and 5 images show 5.
						int defaultCount = 5;
						List<ImageItem> selectedImages2 = (List<ImageItem>) data.getSerializableExtra("selectedList");
						if(selectedImages2.size() < 5 )
							defaultCount = selectedImages2.size() + 1;

						visibleImageCount = defaultCount;
						for(int i = 0 ; i < defaultCount ; i ++) {
							if(imageViews.get(i) != null)
								imageViews.get(i).setVisibility(View.VISIBLE);
						}

						// Multiple selection fills slots from index 0 whatever slot was clicked,
						// replacing the files already there.
						for(int i = 0 ; i < selectedImages2.size() ; i ++) {
							ImageItem imageItem = selectedImages2.get(i);
							final String path = imageItem.getPath();

							imageFiles[i] = new File(path);
							Bitmap bitmap = ImageUtil.decodeFile(imageFiles[i]);

							final String targetUrl = AppConstants.PORTRAIT_DIR
									+ "dtzf_camera_cm" + ImageUtil.getTimestamp() + ".jpg";
							ImageUtil.saveBitmap(context, targetUrl, bitmap, 90);

							//之后获取压缩后的图片
							imageFiles[i] = new File(targetUrl);
							bitmap = ImageUtil.decodeFile(imageFiles[i]);
							imageViews.get(i).setImageBitmap(bitmap);

							uploadParams.put("img" + (i + 1), imageFiles[i]);
						}
					} else {
						List<ImageItem> selectedImages2 = (List<ImageItem>) data.getSerializableExtra("selectedList");

						// Single selection uses only the first returned item and replaces only the
						// clicked slot.
						ImageItem imageItem = selectedImages2.get(0);
						final String path = imageItem.getPath();

						imageFiles[currentIndex] = new File(path);

						Bitmap bitmap = ImageUtil.decodeFile(imageFiles[currentIndex]);
						final String targetUrl = AppConstants.PORTRAIT_DIR
								+ "dtzf_camera_cm" + ImageUtil.getTimestamp() + ".jpg";
						ImageUtil.saveBitmap(context, targetUrl, bitmap, 90);

						//之后获取压缩后的图片
						imageFiles[currentIndex] = new File(targetUrl);
						bitmap = ImageUtil.decodeFile(imageFiles[currentIndex]);
						currentImageView.setImageBitmap(bitmap);

						uploadParams.put("img" + (currentIndex + 1), imageFiles[currentIndex]);
					}

					if(uploadParams.size() > 0)
						this.onImagesSelected();
					else
						UIHelper.showToast(context, "未选择图片");
				} catch (Exception e) {
					Toast.makeText(context, "获取图片时发生异常,请尝试从‘图库’中选择图片或直接拍照", Toast.LENGTH_SHORT).show();
				}
			}
			else if(requestCode == dtRequestCode)  {
				// Stores the dt result fields and shows dtInfo.
				lineName = data.getStringExtra("line");
				siteName = data.getStringExtra("site");
				portName = data.getStringExtra("port");
				dtInfo = data.getStringExtra("dtInfo");
				dtInfoText.setText(dtInfo);
			}
			else if(requestCode == locRequestCode)  {
				// Shows the coordinates as "lat,lng"; the address goes into the edit box only when
				// the layout has one.
				latitude = data.getStringExtra("lat");
				longitude = data.getStringExtra("lng");
				address = data.getStringExtra("address");
				if(locInfoEdit != null)
					locInfoEdit.setText(address);

				locText.setText(latitude + "," + longitude);
			}
		}
	}

	protected void onImagesChanged() {
	}

	/**
	 * Called once uploadParams holds the files from the latest camera or album result.
	 */
	protected void onImagesSelected() { //子类按需实现
	}

}
