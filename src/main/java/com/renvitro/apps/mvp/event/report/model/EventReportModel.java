/*
 * Does the non-UI work of the event-report screen for its presenter and view: uploading files and
 * submitting a report over the network, driving a MediaRecorder for voice notes, tracking the
 * swipe-up-to-cancel gesture, reverse-geocoding a coordinate into a readable address, and
 * requesting runtime permissions. Both network calls check connectivity first, show a loading
 * dialog, and hand results back through ReportPresenter callbacks. Recording is a sequence the
 * caller must follow: prepareRecorder returns the instance to use, startRecording starts it and
 * returns the start time, getRecordSeconds measures from that time, and stopRecorder or
 * recycleRecorder tears it down. finishRecording then updates the labels and deletes the file if
 * the recording was cancelled.
 */
package com.renvitro.apps.mvp.event.report.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.FileBean;
import com.renvitro.apps.data.httpservice.callback.HttpSubscriber;
import com.renvitro.apps.data.httpservice.callback.ResultCallback;
import com.renvitro.apps.data.serviceapi.ServiceApi;
import com.renvitro.apps.dialog.LoadDialog;
import com.renvitro.apps.dialog.Mydialog_interface;
import com.renvitro.apps.dialog.PhotoViewDialog;
import com.renvitro.apps.dialog.ShowMsgDialog;
import com.renvitro.apps.mvp.base.BaseModel;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.event.report.presenter.ReportPresenter;
import com.renvitro.apps.mvp.event.report.view.ReportView;
import com.renvitro.apps.utils.FileUtils;
import com.renvitro.apps.utils.NetUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class EventReportModel extends BaseModel {

    /**
     * When offline, only the no-network dialog appears and the presenter gets no callback;
     * otherwise the loading dialog is closed in onCompleted, while success and error go to
     * separate presenter methods.
     */
    public void reportEvent(String userName, String pos, String posCn, String picIds, final String vocId, final String desc, String applyQy, String qyType, final ReportPresenter presenter, Context context) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        final LoadDialog loadDialog = new LoadDialog(context);
        loadDialog.show();
        loadDialog.setLoadMsg("加载中...");
        ServiceApi.getInstance(context).reportEvent(userName, pos, posCn, picIds, vocId, desc, applyQy, qyType, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object data) {
                // The result is expected to be a BaseBean; onSucceed casts it before forwarding.
                onBeanResult((BaseBean) data);
            }

            public void onBeanResult(BaseBean bean) {
                presenter.onBeanResult(bean);
            }

            @Override
            public void onError(String msg, String code) {
                presenter.onMessageResult(msg, code);
            }

            @Override
            public void onCompleted() {
                loadDialog.dismiss();
            }
        }, context));
    }


    /**
     * Same connectivity check and loading-dialog flow as reportEvent; fileTypeCode is final so the
     * callbacks can return it with each result.
     */
    public void uploadFile(String userName, final String fileTypeCode, String filePath, final ReportPresenter presenter, Context context) {
        if (!NetUtil.getNetworkIsConnected(context)) {
            Constants.showNoNetDialog(context);
            return;
        }
        final LoadDialog loadDialog = new LoadDialog(context);
        loadDialog.show();
        loadDialog.setLoadMsg("加载中...");
        ServiceApi.getInstance(context).uploadFile(userName, fileTypeCode, filePath, new HttpSubscriber(new ResultCallback() {
            @Override
            public void onSucceed(Object data) {
                onFileResult((FileBean) data);
            }

            public void onFileResult(FileBean data) {
                // fileTypeCode is handed back to the presenter on success and on error alike.
                presenter.onFileResult(data, fileTypeCode);
            }

            @Override
            public void onError(String msg, String code) {
                // Upload failures go to onReportResult, not onMessageResult as in reportEvent, so
                // the presenter can tell which file type failed.
                presenter.onReportResult(msg, code, fileTypeCode);
            }

            @Override
            public void onCompleted() {
                loadDialog.dismiss();
            }
        }, context));

    }
    /**
     * Returns the recorder the caller must use from now on: any old one passed in is released, and
     * a new one is built and prepared.
     */
    public MediaRecorder prepareRecorder(MediaRecorder mRecorder,String mVoiceFilePath) {
        try {
            if (mRecorder != null){
                mRecorder.release();
                // Nulling the parameter does not affect the caller's variable; the caller has to
                // store the returned instance.
                mRecorder = null;
            }
            mRecorder = new MediaRecorder();
            // MediaRecorder needs this order (source, format, encoder, output file, then prepare);
            // if a step throws, the exception is printed and the recorder is returned unprepared,
            // so a later start fails inside startRecording's catch.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);    //设置音频的来源为MIC
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);//设置音频的格式为MPEG_4
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);  //设置音频编码为AAC
            mRecorder.setOutputFile(mVoiceFilePath);                     //将音频文件写入到路径：mVoiceFilePath
            mRecorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRecorder;
    }


    public void stopRecorder(MediaRecorder mRecorder) {
        if (mRecorder != null) {
            // Listeners are removed first so no error or info callback fires while the recorder is
            // being torn down.
            mRecorder.setOnErrorListener(null);
            mRecorder.setOnInfoListener(null);
            mRecorder.setPreviewDisplay(null);
            // stop() throws if the recorder was never started or captured no data. That exception
            // is not caught here, but the recorder is released all the same.
            try {
                mRecorder.stop();
            } finally {
                mRecorder.reset();                                      //设置为初始状态
                mRecorder.release();                                    //停止并释放资源
            }
        }
    }

    /**
     * Stops and releases without throwing: a recorder that captured nothing is only released.
     */
    public void recycleRecorder(MediaRecorder mRecorder) {
        try {
            stopRecorder(mRecorder);
        } catch (RuntimeException e) {
            mRecorder.release();
        }
    }

    /**
     * Only requests a garbage collection when the recorder is non-null; it does not stop or
     * release it.
     */
    public void releaseRecorder(MediaRecorder mRecorder) {
        if (mRecorder != null) {
            System.gc();
        }
    }

    /**
     * 判断手指动作
     */
    public boolean  isCancelMove(Context mContext,TextView mRecordSoundTv,TextView mSoundStatusTv, float ACTION_DOWNy, float eventRawY) {
        float y = eventRawY;
        // The previous state is read back from the status label's text, so that label is the only
        // memory between move events and its wording must match the text set below.
        boolean isCancelSound="松开手指可取消录音".contentEquals(mSoundStatusTv.getText());
        float ymove = ACTION_DOWNy - y;
        // 超过了一定距离取消发送
        if (ymove > 100f) {

            mSoundStatusTv.setText("松开手指可取消录音");
            isCancelSound = true;
        }
        //上滑距离较小，不取消
        if (ymove < 20f) {

            mSoundStatusTv.setText("向上滑动取消发送");
            isCancelSound = false;
        }
        return isCancelSound;
    }

    public void resetRecordButton(Context mContext, ImageView recordBtn, TextView recordTxt) {

        recordBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.record));
        recordBtn.clearAnimation();
        recordTxt.setText("按住说话");
    }

    /**
     * Integer division truncates, so 2999 ms of recording counts as 2 seconds; the end time is
     * taken at the moment of this call.
     */
    public int getRecordSeconds(long mRecordStartTime) {
        long mRecordFinishTime = System.currentTimeMillis();
        return (int) ((mRecordFinishTime - mRecordStartTime) / 1000);//录音时间
    }

    /**
     * Confirming only hides the loading indicator; declining finishes the view.
     */
    public void showRecordPermissionDialog(Context mContext,final ReportView reportView) {
        final ShowMsgDialog showMsgDialog=new ShowMsgDialog(mContext,R.style.ShowMsgDialog);
        showMsgDialog.init("录音播放打开出错，请允许使用录音播放权限", new Mydialog_interface(showMsgDialog) {
            @Override
            public void onMyyes(Dialog dialog) {
                dialog.dismiss();
                reportView.hideLoading();
            }

            @Override
            public void onMyno(Dialog dialog) {
                dialog.dismiss();
                reportView.onFinished();
            }
        });
        showMsgDialog.show();
    }

    /**
     * mContext must implement ReportView or the cast throws. A non-cancelled recording keeps its
     * file, and the method always returns null.
     */
    public String finishRecording(Context mContext,boolean isCancelSound,String mAudioFile,TextView mRecordSoundTv,TextView mSoundStatusTv,TextView mSendSoundTv) {

        ((ReportView) mContext).onRecordFinished();
        mRecordSoundTv.setVisibility(View.VISIBLE);
        if (isCancelSound) {
            FileUtils.deleteSoundFileUnSend(mAudioFile);
            mSoundStatusTv.setText("暂无语音");
            mSendSoundTv.setText("录音取消");
        }
        return null;

    }

    /**
     * Returns 0 when start throws, and the runnable is posted only after a successful start, so a
     * 0 result means recording never began.
     */
    public long startRecording(MediaRecorder mRecorder,Handler mHandler,Runnable mRunnable) {
        long currentTimeMillis = 0;
        try {
            mRecorder.start();
            currentTimeMillis = System.currentTimeMillis();
            mHandler.postDelayed(mRunnable, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentTimeMillis;
    }

    @Override
    public void showPhotoViewDialog(Context mContext, List<String> imgUrls, int currentItem) {
        PhotoViewDialog mPhotoViewDialog = new PhotoViewDialog(mContext);
        mPhotoViewDialog.setData(imgUrls);
        mPhotoViewDialog.show();
        mPhotoViewDialog.setCurrentItem(currentItem);
    }

    /**
     * 高德地图 ，获取经纬度对应的位置详情
     */

    public String getAddress(Context context, LatLng latLng) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        RegeocodeAddress regeocodeAddress = null;
        LatLonPoint mlatLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery mRegeocodeQuery = new RegeocodeQuery(mlatLonPoint, 1000, GeocodeSearch.AMAP);
        try {
            regeocodeAddress = geocodeSearch.getFromLocation(mRegeocodeQuery);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        if (regeocodeAddress == null) {
            return "";
        }
        StringBuffer mStringBuffer = new StringBuffer();
        String province = regeocodeAddress.getProvince();
        String cityName = regeocodeAddress.getCity();
        String district = regeocodeAddress.getDistrict();//区（县）

        String township = regeocodeAddress.getTownship();//乡镇
        //获取街道
        List<RegeocodeRoad> regeocodeRoads = regeocodeAddress.getRoads();
        RegeocodeRoad regeocodeRoad = null;
        String route = null;
        // Only the first road in the list is used.
        if (regeocodeRoads != null && regeocodeRoads.size() > 0) {
            regeocodeRoad = regeocodeRoads.get(0);
            if (regeocodeRoad != null) {
                route = regeocodeRoad.getName();
            }

        }
        //streetNumber 附近信息
        StreetNumber streetNumber = regeocodeAddress.getStreetNumber();
        String sNumber = null;
        if (streetNumber != null) {
            sNumber = streetNumber.getNumber();

        }
        String building = regeocodeAddress.getBuilding();

        if (province != null) {
            mStringBuffer.append(province);//省级
        }
        // The city is skipped when it equals the province, so a place whose province and city
        // share a name is not written twice.
        if (cityName != null && !cityName.equals(province)) {
            mStringBuffer.append(cityName);//市级

        }
        if (district != null) {
            mStringBuffer.append(district);//区级

        }
        if (township != null) {
            mStringBuffer.append(township);//乡镇级

        }
        if (route != null) {
            mStringBuffer.append(route);//街道级

        }
        if (sNumber != null) {
            mStringBuffer.append(sNumber);
        }
        // The building is a fallback used only when neither a road nor a street number was found.
        // Example: province P, city C, district D, no road or number, building B gives "PCDB附近",
        // but if B equals D nothing is added.
        if (route == null&&sNumber==null&&building!=null&&!building.equals(district)){
            mStringBuffer.append(building+"附近");
        }
        return mStringBuffer.toString();
    }

    public void requestPermission(Activity mActivity, final ReportView reportView, final int requestCode, String... permission) {
        // Results go back to the activity passed as callback; when a rationale is due, the view's
        // showPermissionDenied is called with the same request code instead.
        AndPermission.with(mActivity).callback(mActivity).requestCode(requestCode)
                .permission(permission)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int code, Rationale rationale) {
                        reportView.showPermissionDenied(requestCode);
                    }
                }).send();

    }


}
