/*
 * Shared navigation and dialog helpers. Every navigate method funnels into startActivity, which
 * builds an explicit intent with FLAG_ACTIVITY_CLEAR_TOP and either starts it or starts it for a
 * result. It also shows a message dialog, a photo viewer and a camera-or-album chooser, and
 * launches the camera.
 */
package cn.dalravia.lqt.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.dalravia.lqt.dialog.ActionSheetDialog;
import cn.dalravia.lqt.dialog.MessageDialog;

import com.renvitro.apps.dialog.PhotoViewDialog;

import java.io.File;
import java.util.List;

public abstract class BaseNavigator {

    /**
     * 启动新的Activity
     *
     * @param context
     * @param targetActivityClass
     */
    public void navigateTo(Context context, Class<?> targetActivityClass) {
        navigateWithBundle(context, targetActivityClass, null);
    }

    /**
     * 带参数启动新的Activity
     *
     * @param context
     * @param targetActivityClass
     */
    public void navigateWithBundle(Context context, Class<?> targetActivityClass, Bundle bundle) {
        startActivity(context, targetActivityClass, bundle, false, 0);
    }

    /**
     * 启动新的Activity并等待返回结果
     *
     * @param context
     * @param targetActivityClass
     */
    public void navigateForResult(Context context, Class<?> targetActivityClass, int requestCode) {
        navigateWithBundleForResult(context, targetActivityClass, null, requestCode);
    }

    /**
     * 带参数启动新的Activity并等待返回结果
     *
     * @param context
     * @param targetActivityClass
     */
    public void navigateWithBundleForResult(Context context, Class<?> targetActivityClass, Bundle bundle, int requestCode) {
        startActivity(context, targetActivityClass, bundle, true, requestCode);
    }

    /**
     * 启动新的Activity
     *
     * @param context
     * @param targetActivityClass
     * @param bundle
     */
    public void startActivity(Context context, Class<?> targetActivityClass, Bundle bundle, boolean isForResult, int requestCode) {
        // A null target class is silently ignored.
        if (targetActivityClass == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, targetActivityClass);
        // With CLEAR_TOP, when the target already exists in the task, the activities above it are
        // finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null)
            intent.putExtras(bundle);
        // For-result launches need context to be an Activity; the cast fails for any other
        // context.
        if (isForResult) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 打开消息框
     *
     * @param title
     * @param message
     */
    public void showMessageDialog(Context context, String title, String message) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.builder();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * 显示图片
     *
     * @param currentItem 开始查看的页面位置
     */
    public void showPhotoViewer(Context context, List<String> files, int currentItem) {
        PhotoViewDialog photoViewer = new PhotoViewDialog(context);
        photoViewer.setData(files);
        photoViewer.show();
        // currentItem is an index into files, so 0 opens on the first image.
        photoViewer.setCurrentItem(currentItem);
    }

    /**
     * 显示图片选择窗
     *
     * @param itemClickListener
     */
    public void showPhotoPicker(Context context, ActionSheetDialog.OnSheetItemClickListener itemClickListener) {
        // Both items share one listener, so that listener has to tell them apart; the camera item
        // comes first.
        new ActionSheetDialog(context)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                .addSheetItem("去相册选择", ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                .show();
    }

    /**
     * 启动拍照功能
     * 检测系统是否安装了能够处理拍照的应用,存在则创建一个 Intent 来拍照
     *
     * @param activity
     * @return 图片文件路径，无法拍照时为空字符串
     */
    public String takePhoto(Activity activity) {
        // Stays empty when no app can handle the capture intent, so callers can test for that.
        String path = "";
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // 创建图片文件
            File photoFile = com.yongchun.library.utils.FileUtils.createCameraFile(activity);
            path = photoFile.getAbsolutePath();
            // The result arrives in the activity's onActivityResult with request code 67.
            activity.startActivityForResult(takePictureIntent, 67);
        }
        return path;
    }
}
