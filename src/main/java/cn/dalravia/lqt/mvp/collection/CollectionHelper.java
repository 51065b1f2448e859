/*
 * Does the collection screen's work for CollectionController, extending BaseNavigator for
 * navigation and message dialogs. User details, coordinates and picked values become text builders
 * pushed to CollectionView. Popup choices come back as an index and are routed by the row's view
 * id. Loading runs two requests in sequence, classifications then departments, under one loading
 * dialog. Submission validates the form and builds a CollectionDataBean from the chosen indices.
 * It then uploads the photo and only afterwards sends the record with the returned photo path,
 * sharing one dialog across both calls.
 */
package cn.dalravia.lqt.mvp.collection;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.data.beans.DepartmentClassTypeBean;
import cn.dalravia.lqt.data.beans.FileBean;
import cn.dalravia.lqt.data.beans.PartsClassifyBean;
import cn.dalravia.lqt.data.beans.UserBean;
import cn.dalravia.lqt.data.db.beans.CollectionDataBean;
import cn.dalravia.lqt.data.httpservice.callback.HttpObserver;
import cn.dalravia.lqt.data.httpservice.callback.ResultCallback;
import cn.dalravia.lqt.data.serviceapi.ApiService;
import cn.dalravia.lqt.dialog.LoadingDialog;
import cn.dalravia.lqt.mvp.base.AppConfig;
import cn.dalravia.lqt.mvp.base.BaseNavigator;
import cn.dalravia.lqt.utils.CoordinateUtils;
import cn.dalravia.lqt.utils.NetworkUtils;
import cn.dalravia.lqt.utils.ToastUtils;
import cn.dalravia.lqt.weight.StringChoicePopup;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.renvitro.apps.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CollectionHelper extends BaseNavigator {


    /**
     * When a rationale is needed, the view is given the request code and decides what to show;
     * the request then resumes.
     */
    public void requestPermission(CollectionFragment collectionFragment, final CollectionView view, final int requestCode, String... strings) {
        // The fragment is both the permission target and the callback that receives grant or
        // denial for requestCode.
        com.yanzhenjie.permission.AndPermission.with(collectionFragment)
                .requestCode(requestCode)
                .permission(strings)
                .callback(collectionFragment)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int code, Rationale rationale) {
                        // The rationale's own code argument is not used; the view gets the
                        // requestCode captured from the call, and resume() continues the request
                        // right after, without waiting for the user.
                        view.showMessage(requestCode);
                        rationale.resume();
                    }
                })
                .send();
    }

    public void bindUser(Context context, CollectionView view, UserBean.User user) {
        // A null user leaves every field as it was: head image, name, street and community.
        if (user == null) {
            return;
        }
        loadHeadPhoto(context, view, user.userPhoto);
        // The role label appended to the name is fixed, not taken from the user.
        bindTrueName(context, view, user.trueName, "联勤员");
        setStreet(view, user.streetName);
        setCommunity(view, user.communityName);
    }

    private void loadHeadPhoto(Context context, CollectionView view, String userPhoto) {
        // The request is built but not run here; the view chooses the target and starts it, with
        // the default head shown while the photo loads.
        DrawableRequestBuilder request = Glide.with(context).load(userPhoto).dontAnimate().placeholder(R.mipmap.ic_defualt_head);
        view.showHeadImage(request);
    }

    private void bindTrueName(Context context, CollectionView view, String trueName, String name) {
        // An empty or null name skips the name row entirely, so no bare role label is shown.
        if (TextUtils.isEmpty(trueName)) {
            return;
        }
        // Span bounds are taken before and after appending: for a three-character name, start is 3
        // and the appended "[联勤员]" adds five characters, so end is 8 and only the bracketed part
        // is resized.
        int indexStrat = trueName.length();
        trueName += "[" + name + "]";
        int indexEnd = trueName.length();
        // the bracketed role label is shown in a smaller font
        SpannableStringBuilder builder = new SpannableStringBuilder(trueName);
        // Converted to pixels because AbsoluteSizeSpan with one argument reads its size in pixels.
        int size = context.getResources().getDimensionPixelSize(R.dimen.text_size_12sp);
        builder.setSpan(new AbsoluteSizeSpan(size), indexStrat, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.showSpannableText(builder);
    }

    private void setStreet(CollectionView view, String streetName) {
        StringBuilder builder = new StringBuilder(streetName);
        view.showStreet(builder);
    }

    private void setCommunity(CollectionView view, String communityName) {
        StringBuilder builder = new StringBuilder(communityName);
        view.showCommunity(builder);
    }

    /**
     * Produces the label text followed by "[<lon>E,<lat>N]", longitude first.
     */
    public void bindLonLat(Context context, CollectionView view, LatLng latLng) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getResources().getString(R.string.str_collection_lonlat));
        builder.append("[");
        // Without a position both parts stay "0", giving the label plus "[0E,0N]".
        String latitude = "0";
        String longitude = "0";
        if (latLng != null) {
            latitude = CoordinateUtils.formatCoordinate(latLng.latitude);
            longitude = CoordinateUtils.formatCoordinate(latLng.longitude);
        }
        builder.append(longitude)
                .append("E,")
                .append(latitude)
                .append("N")
                .append("]");
        view.showLonLatText(builder);
    }

    /**
     * Like the head photo, returns an unstarted request with a default background placeholder for
     * the view to run.
     */
    public void loadBackground(Context context, CollectionView view, String photo) {
        DrawableRequestBuilder request = Glide.with(context).load(photo).dontAnimate().placeholder(R.mipmap.cn_ic_defualt_bg);
        view.showBackground(request);
    }

    /**
     * These four setters wrap the chosen text and pass the popup position along, so the view
     * receives which entry was picked together with its text.
     */
    private void setClassName(CollectionView view, String text, int index) {
        StringBuilder builder = new StringBuilder(text);
        view.showClassName(builder, index);
    }


    private void setSubClass(CollectionView view, String text, int index) {
        StringBuilder builder = new StringBuilder(text);
        view.showSubClass(builder, index);
    }


    private void setOwnerDept(CollectionView view, String text, int index) {
        StringBuilder builder = new StringBuilder(text);
        view.showOwnerWithIndex(builder, index);
    }


    private void setMaintainDept(CollectionView view, String text, int index) {
        StringBuilder builder = new StringBuilder(text);
        view.showMaintainWithIndex(builder, index);
    }

    public void showPopup(Context context, final CollectionView view, View anchor, Object object, int... ids) {
        // ids[0] is the view id of the tapped row; it picks which list is built and is given to
        // the popup, which hands it back as id on selection.
        List<String> names = collectNames(object, ids);
        final StringChoicePopup stringChoicePopup = new StringChoicePopup(context, anchor, names, ids[0]);
        stringChoicePopup.toggle(anchor);
        stringChoicePopup.setListener(new StringChoicePopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(String text, int index, int id) {
                // Sends the choice to the view method for the row that opened the popup; an id
                // outside these four cases is ignored.
                switch (id) {
                    case R.id.rl_collection_classify_name:
                        setClassName(view, text, index);
                        break;
                    case R.id.rl_collection_classify:
                        setSubClass(view, text, index);
                        break;
                    case R.id.rl_collection_team:
                        setOwnerDept(view, text, index);
                        break;
                    case R.id.rl_collection_maintain:
                        setMaintainDept(view, text, index);
                        break;
                }
            }
        });
    }

    /**
     * Builds popup entries from whichever bean is passed: top-level class names for the class row,
     * children of class ids[1] for the subclass row, or department names for any row when a
     * DepartmentClassTypeBean is given. Any other object, or a PartsClassifyBean with another row
     * id, yields an empty list.
     */
    private List<String> collectNames(Object object, int... ids) {
        List<String> names = new ArrayList<>();
        try {
            if (object instanceof PartsClassifyBean) {
                PartsClassifyBean classifyBean = (PartsClassifyBean) object;
                if (ids[0] == R.id.rl_collection_classify_name) {
                    for (int i = 0; i < classifyBean.data.size(); i++) {
                        names.add(classifyBean.data.get(i).className);
                    }
                } else if (ids[0] == R.id.rl_collection_classify) {
                    // ids[1] must be the index of the class already chosen; for example ids
                    // {subclass row, 2} lists the children of the third class.
                    for (int i = 0; i < classifyBean.data.get(ids[1]).child.size(); i++) {
                        names.add(classifyBean.data.get(ids[1]).child.get(i).className);
                    }
                }
            } else if (object instanceof DepartmentClassTypeBean) {
                DepartmentClassTypeBean departmentBean = (DepartmentClassTypeBean) object;
                for (int i = 0; i < departmentBean.data.size(); i++) {
                    names.add(departmentBean.data.get(i).departmentname);
                }
            }
        } catch (Exception e) {
            // Any failure while reading the bean, such as a bad index, is printed and the entries
            // gathered so far are returned, so the popup may open short or empty.
            e.printStackTrace();
        }
        return names;
    }

    public void loadClassifyData(final Context context, final CollectionView view) {
        loadClassify(context, view);
    }

    private void loadClassify(final Context context, final CollectionView view) {
        // Without network a dialog is shown and nothing is requested, so no loading dialog is
        // created.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppConfig.showNoNetworkDialog(context);
            return;
        }
        // One dialog covers both requests; it is handed to fetchDepartment and only closed there.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        dialog.setMessage("加载...");
        ApiService.getInstance().fetchPartsClassify(new HttpObserver(new ResultCallback() {
            @Override
            public void onNext(Object object) {
                // Both this and the department request call showData with an untyped object, so
                // the view tells the two beans apart by type.
                view.showData(object);
            }

            @Override
            public void onError(String port, String msg) {
                view.showMessage(port, msg);
            }

            @Override
            public void onCompleted() {
                // departments are loaded once the classifications are done
                fetchDepartment(context, view, dialog);
            }
        }, context));
    }

    /**
     * Second step of loading, started only from the classification request's completion.
     */
    private void fetchDepartment(final Context context, final CollectionView view, final LoadingDialog dialog) {
        ApiService.getInstance().fetchDepartmentClassTypeOne(new HttpObserver(new ResultCallback() {
            @Override
            public void onNext(Object object) {
                view.showData(object);
            }

            @Override
            public void onError(String port, String msg) {
                view.showMessage(port, msg);
            }

            @Override
            public void onCompleted() {
                // Closes the dialog opened in loadClassify.
                dialog.dismiss();
            }
        }, context));
    }


    /**
     * Checks the form in fixed order and reports only the first missing item: class, subclass,
     * owner, maintenance unit, time, location, material text, then photo path. A row counts as
     * filled when its view carries a tag; the time row's tag is checked, but its text is what gets
     * sent.
     */
    public void submitCollection(final Context context, final String path, final String cookie, PartsClassifyBean classify, DepartmentClassTypeBean departmentBean, EditText bitText, TextView... textViews) {
        String msg = "";
        if (textViews[0].getTag() == null) {
            msg = "请选择分类名称";
        } else if (textViews[1].getTag() == null) {
            msg = "请选择部件分类";
        } else if (textViews[2].getTag() == null) {
            msg = "请选择权属单位";
        } else if (textViews[3].getTag() == null) {
            msg = "请选择养护单位";
        } else if (textViews[4].getTag() == null) {
            msg = "请选择时间";
        } else if (textViews[5].getTag() == null) {
            msg = "请选择上报的位置";
        } else if (TextUtils.isEmpty(bitText.getText().toString())) {
            msg = "请填写材料";
        } else if (TextUtils.isEmpty(path)) {
            msg = "请上传图片";
        }
        // Any message means validation failed, so nothing is built or sent.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.makeToast(context, msg).show();
            return;
        }
        final CollectionDataBean dataBean = buildCollectionData(classify, departmentBean, bitText, textViews);
        uploadCollection(context, path, cookie, dataBean);
    }

    /**
     * Tags of rows 0 to 3 must be Integer indices into the loaded beans and row 5's tag a LatLng,
     * or the casts throw. The class id comes from the subclass entry's parentId, while the name is
     * the subclass's own className.
     */
    private CollectionDataBean buildCollectionData(PartsClassifyBean classify, DepartmentClassTypeBean departmentBean, EditText bitText, TextView... textViews) {
        CollectionDataBean dataBean = new CollectionDataBean();
        dataBean.classId = classify.data.get((Integer) textViews[0].getTag()).child.get((Integer) textViews[1].getTag()).parentId;
        dataBean.className = classify.data.get((Integer) textViews[0].getTag()).child.get((Integer) textViews[1].getTag()).className;
        dataBean.ownerDepartmentId = departmentBean.data.get((Integer) textViews[2].getTag()).departmentid;
        dataBean.ownerDepartmentName = departmentBean.data.get((Integer) textViews[2].getTag()).departmentname;
        dataBean.curingDepartmentId = departmentBean.data.get((Integer) textViews[3].getTag()).departmentid;
        dataBean.curingDepartmentName = departmentBean.data.get((Integer) textViews[3].getTag()).departmentname;
        dataBean.delivery = textViews[4].getText().toString();//时间
        dataBean.address = textViews[5].getText().toString();
        LatLng latLng = (LatLng) textViews[5].getTag();
        // Coordinates are sent as latitude then longitude joined by a comma, the reverse of the
        // on-screen [lonE,latN] order.
        dataBean.gcj02 = latLng.latitude + "," + latLng.longitude;//坐标
        dataBean.material = bitText.getText().toString().trim();
        return dataBean;
    }

    /**
     * Two-step upload: the photo file goes first, and the record is saved only after the server
     * returns the stored photo path.
     */
    private void uploadCollection(final Context context, final String path, final String cookie, final CollectionDataBean dataBean) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppConfig.showNoNetworkDialog(context);
            return;
        }
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        dialog.setMessage("上传数据...");
        // The cookie goes with the file upload only; the record save that follows does not receive
        // it.
        ApiService.getInstance().uploadFile(cookie, path, new HttpObserver(new ResultCallback<FileBean>() {
            @Override
            public void onNext(FileBean fileBean) {
                // The server path replaces the local one before saving, and the still-open dialog
                // is passed on for saveCollection to close.
                dataBean.photo = fileBean.path;
                saveCollection(context, dialog, dataBean);
            }

            @Override
            public void onError(String port, String msg) {
                // On failure the record is never sent, so the dialog is closed here.
                dialog.dismiss();
                showMessageDialog(context, "提示", "上传失败！");
            }

            // Left empty so the dialog stays open while the save request runs.
            @Override
            public void onCompleted() {
            }
        }, context));

    }

    private void saveCollection(final Context context, final LoadingDialog dialog, CollectionDataBean dataBean) {
        ApiService.getInstance().insertCityUnit(dataBean, new HttpObserver(new ResultCallback<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                showMessageDialog(context, "提示", "上传成功！");
            }

            @Override
            public void onError(String port, String msg) {
                showMessageDialog(context, "提示", "上传失败！");
            }

            @Override
            public void onCompleted() {
                // Closes the dialog opened in uploadCollection once the save finishes.
                dialog.dismiss();
            }
        }, context));
    }

    /**
     * 建卡时间: the chosen day goes to the time row as yyyy-MM-dd.
     */
    public void pickSetupDate(Context context, final CollectionView view) {
        // The picker opens on today's date.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                // DatePicker months start at 0, so month + 1 is written, and %02d pads: month 0
                // and day 5 become "-01-" and "05".
                view.showSetupTime(new StringBuilder(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
