/*
 * Process-wide static store for the logged-in user, the reference data used by case forms, fixed
 * text sizes and storage paths, plus a few UI utilities. Other code reads and writes the public
 * static fields directly. hasBaseData and hasCaseData report whether the needed parts have been
 * loaded, and clearData resets them together with AppManager.currentUser.
 */
package cn.dalravia.lqt.mvp.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.Window;

import cn.dalravia.lqt.data.beans.AppealTypeBean;
import cn.dalravia.lqt.data.beans.DepartmentClassTypeBean;
import cn.dalravia.lqt.data.beans.EventsTypeBaen;
import cn.dalravia.lqt.data.beans.LevelTypeBean;
import cn.dalravia.lqt.data.beans.PartsClassifyBean;
import cn.dalravia.lqt.data.beans.UserBean;
import cn.dalravia.lqt.data.beans2.GetAppealInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseBigClassInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseClassDetailInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseGradeInfoBean;
import cn.dalravia.lqt.data.beans2.GetCaseSmallClassInfoBean;
import cn.dalravia.lqt.data.beans2.UserLoginBean;
import cn.dalravia.lqt.dialog.ConfirmDialog;
import cn.dalravia.lqt.dialog.ConfirmListener;

import com.renvitro.apps.R;
import com.test.pkgd.app.AppManager;

import java.lang.reflect.Method;

public class AppConfig {
    //默认头像
    public final static int defaultHeadIcon = R.mipmap.ic_defualt_head;
    /**
     * Non-null means logged in, which is all isLoggedIn checks.
     */
    public static UserBean.User currentUser;
    public static PartsClassifyBean partsClassify; //案件共同物信息
    public static DepartmentClassTypeBean departmentClassType; //处理部门
    public static EventsTypeBaen eventsType;
    public static AppealTypeBean appealType; //诉求方式
    public static LevelTypeBean levelType; //案件等级
    public static UserLoginBean.LoginItem loginInfo; //登录信息
    public static GetCaseBigClassInfoBean caseBigClassInfo; //案件大类
    public static GetCaseSmallClassInfoBean caseSmallClassInfo; //案件小类
    public static GetCaseClassDetailInfoBean caseClassDetailInfo; //案件子类
    public static GetAppealInfoBean appealInfo; //申诉理由
    public static GetCaseGradeInfoBean caseGradeInfo;  //案件评分标准信息

    //字体大小
    public final static int textSizeLarge = 18;  //标题文字大小
    public final static int textSizeMedium = 15;  //列表文字大小
    public final static int textSizeSmall = 12;  //小号文字大小

    public final static String prefsName = "dalravia_renvitro_lqt";  //偏好设置名
    /**
     * Built once when the class loads, by appending the folder name to the external storage root.
     */
    public final static String storageDir = Environment.getExternalStorageDirectory() + "/RenvitroDLQ/"; //存储目录
    public static String appKey = "YOUR_APP_KEY";
    private static String cache = "";

    /**
     * 是否存在基础数据
     *
     * @return
     */
    public static boolean hasBaseData() {
        // Only these two fields decide the result; the other reference fields may still be null
        // when this returns true.
        return partsClassify != null && departmentClassType != null;
    }

    /**
     * 是否存在案件数据
     *
     * @return
     */
    public static boolean hasCaseData() {
        // Only these three fields count; caseSmallClassInfo and caseClassDetailInfo are not
        // checked.
        return caseBigClassInfo != null && appealInfo != null && caseGradeInfo != null;
    }

    /**
     * 删除缓存
     */
    public static void clearData() {
        currentUser = null;
        partsClassify = null;
        departmentClassType = null;
        eventsType = null;
        appealType = null;
        levelType = null;
        loginInfo = null;
        caseBigClassInfo = null;
        appealInfo = null;
        caseGradeInfo = null;
        // AppManager keeps its own user reference, which is reset here too so both stores agree.
        AppManager.currentUser = null;
    }

    public static boolean isLoggedIn() {
        return currentUser != null;
    }

    /**
     * 显示未连接网络的消息框
     *
     * @param context
     */
    public static void showNoNetworkDialog(Context context) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        // Confirm and cancel both just dismiss the dialog.
        confirmDialog.setContent(context.getResources().getString(R.string.str_no_net), new ConfirmListener(confirmDialog) {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
        confirmDialog.show();
        // Called after show; it hides the cancel button so only confirm remains.
        confirmDialog.setCancelVisibility(View.GONE);
    }

    /**
     * 设置系统状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int resColorId) {
        try {
            Window window = activity.getWindow();
            Class<?> clazz = window.getClass();
            // getDeclaredMethod looks only at methods declared on the window's own runtime class.
            // Any lookup or invoke failure is swallowed, leaving the status bar color unchanged.
            Method setStatusBarColor = clazz.getDeclaredMethod("setStatusBarColor", int.class);
            setStatusBarColor.invoke(window, activity.getResources().getColor(resColorId));
        } catch (Exception e) {
        }
    }

    /**
     * 空方法
     *
     * @param context
     */
    public static void doNothing(Context context) {

    }
}
