/*
 * Queries MediaStore for image paths, newest first, keeps those still on disk, and groups them
 * into ImageSets by parent folder; both lists go to a hosting ImagesGridActivity. A three-column
 * GridView built in code shows imageItems, and a tap toggles that item in selectedItems and
 * redraws, so the check boxes mirror the list. maxCount is only stored and returned here; the tap
 * handler does not check it.
 */
package com.test.pkgd.app.fragment;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.test.pkgd.app.activity.ImagesGridActivity;
import com.test.pkgd.app.bean.ImageItem;
import com.test.pkgd.app.bean.ImageSet;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's images (MediaStore, newest first) in a grid; a tap checks or unchecks one. The
 * checked ones are in selectedItems, which the activity checks against the limit and returns.
 */
public class ImagesGridFragment extends BaseFragment {

    /**
     * Kept in tap order; contains and remove match entries by ImageItem.equals.
     */
    public ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();
    private final List<ImageItem> imageItems = new ArrayList<ImageItem>();
    /**
     * Default limit; nothing in this class compares selectedItems against it.
     */
    private int maxCount = 5;
    private GridAdapter adapter;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        int gap = dp(2);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        // Loading runs synchronously on the UI thread before the adapter is made, so the grid's
        // first layout already has the full list.
        loadImages();
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = imageItems.get(position);
                // remove returns false when the item was not selected, so one call both tests and
                // unselects: a first tap adds, a second removes.
                if (!selectedItems.remove(item)) {
                    selectedItems.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });
        return grid;
    }

    private void loadImages() {
        // Cleared so that a recreated view does not append a second copy of every image.
        imageItems.clear();
        // Insertion order keeps each folder where its newest image first appeared, so the sets
        // come out ordered by their most recent image.
        Map<String, ImageSet> sets = new LinkedHashMap<String, ImageSet>();
        Cursor cursor = null;
        try {
            // The projection's order fixes the indexes used below: 0 is the file path, 1 the
            // display name, 2 the date added.
            cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.DATE_ADDED},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows whose path is null or whose file is gone although MediaStore still
                // lists it.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                ImageItem item = new ImageItem(path, cursor.getString(1), cursor.getLong(2));
                imageItems.add(item);
                File dir = new File(path).getParentFile();
                // A path with no parent folder is grouped under the key "" with an empty name.
                String dirPath = dir == null ? "" : dir.getAbsolutePath();
                ImageSet set = sets.get(dirPath);
                if (set == null) {
                    set = new ImageSet();
                    set.path = dirPath;
                    set.name = dir == null ? "" : dir.getName();
                    set.imageItems = new ArrayList<ImageItem>();
                    sets.put(dirPath, set);
                }
                set.imageItems.add(item);
            }
        } catch (Exception e) {
            // no storage permission or no media provider: the grid stays empty
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Only this host activity receives the lists; any other host just shows the grid. The sets
        // are handed over as a new list copied from the map's values.
        if (getActivity() instanceof ImagesGridActivity) {
            ((ImagesGridActivity) getActivity()).setImageSets(new ArrayList<ImageSet>(sets.values()));
            ((ImagesGridActivity) getActivity()).setImageItems(imageItems);
        }
    }

    /**
     * Converts dp to pixels for the current density and truncates, e.g. 2 dp at density 3.0 gives
     * 6 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imageItems.size();
        }

        @Override
        public Object getItem(int position) {
            return imageItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since items carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is always one of the FrameLayouts built below, so the cast holds;
            // the image must stay child 0 and the check box child 1 for the lookups further down.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(parent.getContext());
                cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(110)));
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.LTGRAY);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                CheckBox check = new CheckBox(parent.getContext());
                // With the check box neither clickable nor focusable, taps reach the grid's item
                // click listener, so selection state lives only in selectedItems.
                check.setClickable(false);
                check.setFocusable(false);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            ImageItem item = imageItems.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            // When Universal Image Loader is initialised it loads the file URI asynchronously;
            // otherwise the file is decoded on the UI thread at 1/8 of each side, e.g. 4000x3000
            // becomes 500x375.
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage("file://" + item.path, image);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                // decodeFile returns null for an unreadable file, which leaves the cell showing
                // only its gray background.
                Bitmap bitmap = BitmapFactory.decodeFile(item.path, options);
                image.setImageBitmap(bitmap);
            }
            ((CheckBox) cell.getChildAt(1)).setChecked(selectedItems.contains(item));
            return cell;
        }
    }
}
