/*
 * Hosts an image-grid picker and returns the chosen pictures to the calling activity. onCreate
 * reads the launch intent, drops the limit to one when "isSelectOne" is true, wires the two
 * buttons and installs an ImagesGridFragment with that limit. The OK button reads the fragment's
 * selectedItems, checks the count against the limit and sends the list back as an RESULT_OK
 * result.
 */
package com.test.pkgd.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renvitro.apps.R;
import com.test.pkgd.app.bean.ImageItem;
import com.test.pkgd.app.bean.ImageSet;
import com.test.app.common.UIHelper;
import com.test.pkgd.app.fragment.ImagesGridFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImagesGridActivity extends FragmentActivity implements
        View.OnClickListener {
    /**
     * Selection limit, shared by the fragment (via setMaxCount) and the count check in onClick.
     */
    public int maxCount = 5;
    String className;
    String pendingName;
    private static final String TAG = ImagesGridActivity.class.getSimpleName();
    private TextView okButton;
    private ArrayList<ImageSet> imageSets;
    private List<ImageItem> imageItems;
    ImagesGridFragment gridFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_grid);
        className = getIntent().getStringExtra("classForname");

        // Must run before the fragment is built, because the limit is handed over only once, at
        // creation.
        if (getIntent().getBooleanExtra("isSelectOne", false)) {
            maxCount = 1;
        }


        okButton = (TextView) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        findViewById(R.id.btn_backpress).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridFragment = new ImagesGridFragment();
        gridFragment.setMaxCount(maxCount);
        // replace drops any fragment already in the container, so a recreated activity ends up
        // with a single grid.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, gridFragment).commit();
    }

    public ArrayList<ImageSet> getImageSets() {
        return imageSets;
    }

    public void setImageSets(ArrayList<ImageSet> imageSets) {
        this.imageSets = imageSets;
    }

    public void setImageItems(List<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // Empty selection asks the user to pick images; too many (e.g. limit 1, two picked)
            // shows a toast naming the limit; only otherwise is a result sent.
            if (gridFragment.selectedItems.size() > 0) {
                if (gridFragment.selectedItems.size() > maxCount) {
                    UIHelper.showToast(this, "选择的图片不能超过" + maxCount + "张");
                } else {
                    Intent intent = new Intent();
                    // any limit other than the default of 5 means single-selection mode
                    intent.putExtra("isSelectOne", maxCount != 5);
                    // The cast throws ClassCastException if the runtime list does not implement
                    // Serializable.
                    intent.putExtra("selectedList", (Serializable) gridFragment.selectedItems);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } else {
                UIHelper.showToast(this, "请选择图片");
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "=====removeOnImageItemSelectedListener");
        super.onDestroy();
    }
}
