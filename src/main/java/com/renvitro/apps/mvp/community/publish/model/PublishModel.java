/*
 * Holds the logic behind the publish screen. It builds the photo grid's adapter, wires long-press
 * dragging onto the RecyclerView and edits the list of photo paths that backs the grid. That list
 * carries the placeholder string "last" as its final entry: createAdapter appends it, addPhotoItem
 * reinserts it after new paths, and the long-press handler and photo viewer leave it out. The
 * three network methods check connectivity and login first. They then send a request through
 * ServiceApi, whose callbacks report success, errors and completion to the PublishPermissionView.
 */
package com.renvitro.apps.mvp.community.publish.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.FileBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import cn.dalravia.lqt.dialog.ActionSheetDialog;
import com.renvitro.apps.dialog.PhotoViewDialog;
import com.renvitro.apps.mvp.adapter.PublishAdapter;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.community.publish.DragSwipeCallback;
import com.renvitro.apps.mvp.community.publish.GestureTouchListener;
import com.renvitro.apps.mvp.community.publish.contract.PublishPermissionView;
import com.renvitro.apps.utils.NetUtil;
import com.renvitro.apps.utils.VibratorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishModel extends BaseModel {

    /**
     * Appends to the caller's list itself, so that list and the adapter share the placeholder;
     * calling this twice on one list would add a second placeholder.
     */
    public PublishAdapter createAdapter(Context mContext, final List<String> URLList,
                                        PublishAdapter.OnItemEventListener mListener) {
        // "last" is the placeholder entry kept at the end of the list
        URLList.add("last");
        PublishAdapter adapter = new PublishAdapter(mContext);
        adapter.addItems(URLList);
        adapter.setOnItemEventListener(mListener);
        return adapter;
    }

    public void setupRecyclerView(final Activity activity, RecyclerView recyclerView, final PublishAdapter
            adapter, final List<String> list) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Because this is a GridLayoutManager, DragSwipeCallback allows dragging in all four
        // directions.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // The adapter acts as the SwipeMoveListener, so each drag step reaches the adapter's
        // onMove with the two adapter positions.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new DragSwipeCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Long-press dragging is off in DragSwipeCallback, so drags start only from this
        // listener's onItemLongClick.
        recyclerView.addOnItemTouchListener(new GestureTouchListener(recyclerView) {

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder v) {
                // the placeholder at the end cannot be dragged
                if (v.getLayoutPosition() != list.size() - 1) {
                    // Index size-1 works because this is the same list whose last entry is the
                    // placeholder: with two photos the list has size 3, and position 2 is refused.
                    itemTouchHelper.startDrag(v);
                    VibratorUtil.Vibrate(activity, 100);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder v) {

            }
        });
    }

    @Override
    public void showPhotoViewDialog(Context context, List<String> list, int position) {
        PhotoViewDialog photoViewDialog = new PhotoViewDialog(context);
        // The copy keeps the caller's list and its placeholder unchanged.
        ArrayList<String> smlist = new ArrayList<>();
        smlist.addAll(list);
        // remove(Object) drops the first "last" entry; photo indices before it stay the same, so
        // position maps directly onto the copy.
        smlist.remove("last");
        photoViewDialog.setData(smlist);
        photoViewDialog.show();
        photoViewDialog.setCurrentItem(position);
    }

    public void showActionSheet(Context context, ActionSheetDialog.OnSheetItemClickListener
            itemClickListener) {
        new ActionSheetDialog(context).builder().setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                .addSheetItem("去相册选择", ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                .show();
    }

    /**
     * Returns the absolute path of a new camera file when some activity can handle
     * ACTION_IMAGE_CAPTURE. When none can, it returns an empty string and starts nothing. The
     * result arrives in the activity's onActivityResult with request code 0x43.
     */
    public String takePhoto(Activity activity) {
        Intent tackImageIntent = new Intent(MediaStore
                .ACTION_IMAGE_CAPTURE);
        String AppDir = "";
        if (tackImageIntent.resolveActivity(activity
                .getPackageManager()) != null) {
            File mTargetFile = com.yongchun.library.utils.FileUtils.createCameraFile(activity);
            AppDir = mTargetFile.getAbsolutePath();
            activity.startActivityForResult(tackImageIntent, 0x43);
        }
        return AppDir;
    }

    public void swapItems(List<String> list, int form, int target) {
        // Both values are read before the loop, because the loop overwrites the first slot before
        // it reaches the second.
        String filepath1 = list.get(form);
        String filepath2 = list.get(target);
        // Each replacement is a remove and an add at the same index, so the size never changes.
        // For example, [a, b, c] with form 0 and target 2 becomes [c, b, a]; equal indices leave
        // the list unchanged, and an index outside the list makes get throw.
        for (int i = 0; i < list.size(); i++) {
            if (i == form) {
                list.remove(i);
                list.add(i, filepath2);
            }
            if (i == target) {
                list.remove(i);
                list.add(i, filepath1);
            }
        }
    }

    public void addPhotoItem(PublishPermissionView view, List<String> list, String path) {
        // The last entry is taken as the placeholder; an empty list makes get(-1) throw.
        String lastpath = list.get(list.size() - 1);
        // remove(Object) drops the first equal string, and then the path and the placeholder are
        // appended: [p1, last] plus p2 gives [p1, p2, last].
        list.remove(lastpath);
        list.add(path);
        list.add(lastpath);
        // The view receives the same list object that was just modified.
        view.showPhotos(list);
    }

    public void publishPost(Context context, PublishPermissionView view, String title, String
            content) {
        // Each early return calls hideLoading, the same call made in onCompleted.
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            view.hideLoading();
            return;
        }
        // When the user is not logged in, the request is dropped, and the only visible effect is
        // that loading is hidden.
        if (!Constants.isLogin()) {
            view.hideLoading();
            return;
        }
        // mUser is read only after the login check passes, and title fills both the second and the
        // third argument.
        ServiceApi.getInstance(context).setTopicPost(Constants.mUser.detail.userinfo.user_name,
                title, title, content, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object o) {
                // The response is cast to BaseBean, so a result of another type would throw
                // ClassCastException here.
                notifySucceed((BaseBean) o);
            }

            public void notifySucceed(BaseBean object) {
                view.onSucceed(object);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
            }

            @Override
            public void onCompleted() {
                view.hideLoading();
            }
        }, context));
    }

    /**
     * Uses the same checks and callbacks as publishPost but sends the ID, title, date and topic
     * through setTopicReply.
     */
    public void updatePost(Context context, PublishPermissionView view, String ID, String
            Title, String Release_Date, String Topic) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            view.hideLoading();
            return;
        }
        if (!Constants.isLogin()) {
            view.hideLoading();
            return;
        }
        ServiceApi.getInstance(context).setTopicReply(Constants.mUser
                        .detail.userinfo.user_name,
                ID, Title, Release_Date, Topic, new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object o) {
                        notifySucceed((BaseBean) o);
                    }

                    public void notifySucceed(BaseBean object) {
                        view.onSucceed(object);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        view.onError(errorCode, errorMessage);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }
                }, context)
        );
    }

    public void uploadImage(Context context, PublishPermissionView view, String mTargetPath) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            view.hideLoading();
            return;
        }
        if (!Constants.isLogin()) {
            view.hideLoading();
            return;
        }
        ServiceApi.getInstance(context).uploadFile(Constants.mUser
                        .detail.userinfo.user_name,
                "1", mTargetPath, new HttpSubscriber(new ResultCallback() {
                    @Override
                    public void onSucceed(Object o) {
                        // Unlike the two post requests, the result here is cast to FileBean.
                        notifySucceed((FileBean) o);
                    }

                    public void notifySucceed(FileBean object) {
                        view.onSucceed(object);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        view.onError(errorCode, errorMessage);
                    }

                    @Override
                    public void onCompleted() {
                        // Unlike the other requests, completion here calls onUploadCompleted.
                        view.onUploadCompleted();
                    }
                }, context)
        );
    }
}
