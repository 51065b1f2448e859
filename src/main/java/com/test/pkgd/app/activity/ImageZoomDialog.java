/*
 * Hosts a PhotoViewDialog over an otherwise empty activity and gives it a one-item list holding
 * the "img_url" extra. Dismissing the dialog finishes the activity, and destroying the activity
 * closes a dialog that is still open.
 */
package com.test.pkgd.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvitro.apps.dialog.PhotoViewDialog;

import java.util.Collections;

/**
 * Shows the image at the "img_url" extra full screen and zoomable ("filename" is its title);
 * a tap or back closes it.
 */
public class ImageZoomDialog extends AppCompatActivity {

    private PhotoViewDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fileName = getIntent().getStringExtra("filename");
        if (fileName != null) {
            setTitle(fileName);
        }
        dialog = new PhotoViewDialog(this);
        dialog.setData(Collections.singletonList(getIntent().getStringExtra("img_url")));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (dialog.isShowing()) {
            // The listener is cleared first so that dismissing here does not call finish() on an
            // activity that is already being destroyed.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
