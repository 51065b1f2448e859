/*
 * Sets up every screen that extends it. On create it hands the application to AppManager, runs the
 * onInitData hook, reads "userid" from the intent extras and registers the activity with
 * ActivityTracker. Subclasses check runtime permissions with hasPermission and ask for one with
 * showPermissionDialog. That dialog requests the permission under request code 124, and
 * onRequestPermissionsResult routes a grant back to the onPermissionGranted hook. On destroy it
 * dismisses the shared progress dialog and then calls JPushInterface.onKillProcess. It also offers
 * hex and pair-reversal string helpers.
 */
package com.test.pkgd.app.activity;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.renvitro.apps.R;
import com.test.app.common.PrefUtil;
import com.test.app.common.StringUtil;
import com.test.pkgd.app.ActivityTracker;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.widget.DialogUtils;

public class BaseActivity extends AppCompatActivity {

    private boolean permissionGranted = true;
    /**
     * Tags requests made by showPermissionDialog; onRequestPermissionsResult passes results with
     * any other code to super.
     */
    private final int permissionRequestCode = 124;
    protected Application application;
    protected String userId = "";

    private Context context;

    private final int defaultValue = 100;

    protected String extraText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        application = this.getApplication();
        AppManager.getInstance().init(application);
        // Runs before the extras are read, so an override still sees userId as "".
        this.onInitData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Bundle.getString returns null for a missing key, so userId can become null here even
            // though it starts as "".
            this.userId = bundle.getString("userid");
        }

        ActivityTracker.getInstance().register(this);
    }

    protected void onInitData() {
    }

    protected boolean hasPermission(String permission){
        // Below API 23 permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        int checkPermission = checkSelfPermission(permission);
        return checkPermission == PackageManager.PERMISSION_GRANTED;
    }
    protected void showPermissionDialog(final String permission, String name){
        String message = String.format(context.getResources().getString(R.string.testPermissionMessage), name);
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // requestPermissions exists only from API 23, so on older devices the positive
                // button just closes the dialog; the negative button has no listener and only
                // dismisses.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{permission}, permissionRequestCode);
                }
            }
        }).setNegativeButton("否", null).create().show();
    }

    protected String emptyIfNull(String value){
        if(StringUtil.isEmpty(value))
            return "";
        return value;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a finishing
        // window.
        DialogUtils.dismissProgressDialog();

        super.onDestroy();
        JPushInterface.onKillProcess(context);
    }

    public void topBak(View view) {
        finish();
    }

    protected void onPermissionGranted() {
    }

    public boolean isDoubleClickFullScreen(){
        // Defaults to true when the preference was never stored.
        return PrefUtil.getBoolean(this, "doubleClickFullScreen", true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // An empty result array means the request was interrupted; only index 0 is checked
            // because showPermissionDialog requests a single permission.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Any denial shows a short toast and does not call onPermissionGranted.
                Toast.makeText(BaseActivity.this, "\u6388\u6743\u5931\u8d25", Toast.LENGTH_SHORT).show();
            } else {
                this.onPermissionGranted();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //16进制返回字符串
    public String toHexString(byte[] array){
        String[] str = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                "A", "B", "C", "D", "E", "F"};  //定义一个数组，包含可能出现的单个字符

        String hexStr = "";
        // Each byte gives two upper-case digits, e.g. byte -1 becomes 0xff, so "FF", and byte 10
        // becomes "0A"; an empty array returns "".
        for (int i = 0; i < array.length; i++) {
            int tempIndex = array[i] & 0xff;  //将数组元素转换成正数
            hexStr += str[(tempIndex >> 4) & 0x0f];  //将元素转换所得的值右移4位，取其16进制的最后一位数，即为商
            hexStr += str[tempIndex & 0x0f];  //元素转换所得的值与16进制的f与运算，即为余数
        }
        return hexStr;
    }

    //倒序反转
    public String reverseByPairs(String value) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each two-character pair is reversed, then the whole string is reversed, so pair order
        // flips while each pair keeps its order: "A1B2C3" becomes "1A2B3C" and then "C3B2A1". An
        // odd trailing character is dropped.
        for (int i = 0; i <= value.length() - 2; i += 2) {
            String a = value.substring(i, i + 2);
            stringBuilder.append(new StringBuilder(a).reverse());
        }
        return stringBuilder.reverse().toString();
    }
}
