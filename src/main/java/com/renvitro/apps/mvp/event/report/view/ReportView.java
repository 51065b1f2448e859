/*
 * Screen-side contract for event reporting: the presenter pushes report, message, file and bean
 * results, resolved addresses and tasks to post through it, plus loading, permission-denied,
 * record-finished and finished signals.
 */
package com.renvitro.apps.mvp.event.report.view;

import com.amap.api.maps.model.LatLng;
import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.FileBean;
import com.renvitro.apps.mvp.base.BaseView;

public interface ReportView extends BaseView {

    void showReport(String string, String id, String category);

    void showMessage(String code, String msg);

    void showFile(FileBean file, String src);

    void showBean(BaseBean bean);

    void postTask(Runnable runnable);

    void onRecordFinished();

    void showAddress(String address, LatLng mmLatLng);

    void showPermissionDenied(int requestCode);

    void showLoading();

    void hideLoading();

    void onFinished();

}
