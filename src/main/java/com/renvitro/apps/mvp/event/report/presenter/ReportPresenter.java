/*
 * Callbacks through which report results (a report outcome, a message, an uploaded file or a bean)
 * come back to the presenter.
 */
package com.renvitro.apps.mvp.event.report.presenter;

import com.renvitro.apps.data.beans.BaseBean;
import com.renvitro.apps.data.beans.FileBean;

public interface ReportPresenter<T> {

    void onReportResult(String message, String code, String fileTypeCode);

    void onMessageResult(String code, String msg);

    void onFileResult(FileBean file, String src);

    void onBeanResult(BaseBean bean);

}
