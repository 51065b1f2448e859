/*
 * Static helpers for showing images, toasts and dialogs, and for sending web links out to an
 * external viewer. The WebView client passes each clicked link through openUrl to openInBrowser,
 * which fires an ACTION_VIEW intent. If starting that intent throws, openInBrowser shows a short
 * toast instead. reportCrash picks one of two dialogs by matching the context's toString against
 * fixed activity names, and each of its dialog callbacks exits the activity that ActivityTracker
 * currently reports.
 */
package com.test.app.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.test.pkgd.app.ActivityTracker;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.activity.ImageZoomDialog;
import com.test.pkgd.app.widget.CustomToast;
import com.test.pkgd.app.widget.DialogUtils;

public class UIHelper {
    private static final String TAG = "UIHelper";

    public static void showImage(Context context, String url) {
        // The URL travels under the "img_url" extra key.
        Intent intent = new Intent(context, ImageZoomDialog.class);
        intent.putExtra("img_url", url);
        context.startActivity(intent);
    }

    public static void showToast(Context context, String res) {
        CustomToast.makeText(context, res).show();
    }

    public static void showToastWithDuration(Context context, String res, int duration) {
        CustomToast.makeTextWithDuration(context, res, duration).show();
    }

    public static WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating itself, so every clicked link
                // leaves the app instead of loading in place.
                openUrl(view.getContext(), url);
                return true;
            }
        };
    }

    public static void openUrl(Context context, String url) {
        openInBrowser(context, url);
    }

    public static void openInBrowser(Context context, String url) {
        // A null url, or a URL that no installed app can handle, makes this throw; the catch turns
        // that into a toast with duration 500 instead of a crash.
        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            showToastWithDuration(context, "无法浏览此网页", 500);
        }
    }

    public static void reportCrash(final Context context, final String crashInfo) {
        // Matching is by substring, so "MyLeaveActivity" would also match "LeaveActivity"; with
        // the default toString this is the class name followed by a hash.
        String cla = context.toString();
        // 这些审批模块出错时提示人员配置错误，其余情况提示发送错误报告
        if (cla.contains("BusinessOutActivity")
            || cla.contains("OverTimeActivity")
            || cla.contains("LeaveActivity")
            || cla.contains("ChangeTimeActivity")
            || cla.contains("StartProcessActivity")
            || cla.contains("PeopleNewAddActivity")
            || cla.contains("Out1Activity")) {
            DialogUtils.showParseConfirmDialog(context,
                    "确定",
                    "人员配置错误",
                    "该模块人员配置不正确，请联系管理员处理！",
                    new DialogUtils.ParseCallback() {
                        @Override
                        public void onParse(Object result) {
                            // Exits the activity ActivityTracker reports as current, which need
                            // not be the context passed in.
                            ActivityTracker.getInstance().exit(ActivityTracker.getInstance().getCurrentActivity());

                        }
                    });
        } else {
            DialogUtils.showConfirmDialog(context,
                    "发送报告",
                    "取消",
                    "发送错误报告",
                    "非常抱歉，示例平台app发生了错误，导致了异常退出,点击可以将此错误报告发送到后台，以便我们尽快的修复这个错误",
                    new DialogUtils.ValueCallback() {
                        @Override
                        public void onResult(Object result) {
                            // A failure while toasting or reporting is swallowed, so the app still
                            // goes on to exit below.
                            try {
                                showToast(context, "发送错误报告...");
                                AppManager.getInstance().reportError(crashInfo);
                            } catch (Exception e) {
                            }
                            // Posting to the current activity's UI thread makes the exit run there
                            // even if this callback arrives on another thread.
                            ActivityTracker.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ActivityTracker.getInstance().exit(ActivityTracker.getInstance().getCurrentActivity());
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling skips the report but exits the same way as sending does.
                            ActivityTracker.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ActivityTracker.getInstance().exit(ActivityTracker.getInstance().getCurrentActivity());
                                }
                            });
                        }
                    });
        }
    }

}
