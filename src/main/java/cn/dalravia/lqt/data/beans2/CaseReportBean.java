package cn.dalravia.lqt.data.beans2;

import java.io.Serializable;

/**
 * The form of ApiService.reportCase (CaseHandle/CaseReportByApp). Its fields are sent as form
 * parameters by name; nothing in the app fills one yet, so it declares none.
 */
public class CaseReportBean implements Serializable {
}
