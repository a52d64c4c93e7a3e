/*
 * Picks the image-read permission that matches the Android version and loads the MediaStore
 * pictures once it is granted. The query runs on a background thread, and the results are handed
 * to the UI thread, which fills images for the inner GridAdapter. selected keeps the chosen items
 * in tap order. toggle changes it and then refreshes both the button label and the grid, and each
 * cell shows its 1-based place in selected. The back button finishes without setting a result, so
 * the caller gets the default cancelled code.
 */
package com.smart.android.imagepickerlib.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.loader.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grid of the pictures on the device, newest first. Tapping a picture selects or deselects it, up
 * to ImagePicker's select limit; "完成" returns the selection with ImagePicker.RESULT_CODE_ITEMS and
 * the ArrayList of ImageItem under ImagePicker.EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends BaseActivity {

    /**
     * Matched in onRequestPermissionsResult to recognise this screen's own request.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 0x01;

    /**
     * Cell side is the grid width divided by this. For example, a 1080 px grid gives 270 px cells.
     */
    private static final int COLUMNS = 4;

    /**
     * Changed only on the UI thread. The adapter reads it directly, so every change must be
     * followed by notifyDataSetChanged.
     */
    private final List<ImageItem> images = new ArrayList<>();

    /**
     * Declared as ArrayList so it can go into the Intent as a Serializable. Its order is tap
     * order, which gives the badge numbers.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<>();

    private ImagePicker imagePicker;

    private GridAdapter adapter;

    private Button okButton;

    @Override
    protected int getLayoutId() {
        return R.layout.imagepicker_activity_image_grid;
    }

    @Override
    public void initView() {
        super.initView();
        // The shared settings, read on every toggle and every cell draw.
        imagePicker = ImagePicker.getInstance();
        findViewById(R.id.ip_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okButton = (Button) findViewById(R.id.ip_btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Returns the selection in tap order together with RESULT_CODE_ITEMS.
                data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected);
                setResult(ImagePicker.RESULT_CODE_ITEMS, data);
                finish();
            }
        });
        GridView gridView = (GridView) findViewById(R.id.ip_grid);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter has exactly one cell per entry of images, so position indexes it
                // directly.
                toggle(images.get(position));
            }
        });
        // Starts disabled, because nothing is selected yet.
        updateOkButton();
    }

    @Override
    public void initData() {
        super.initData();
        // From API 33 (TIRAMISU), pictures are read under READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // The answer arrives in onRequestPermissionsResult. Until then the grid stays empty.
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            // An empty grantResults array means the request was interrupted, and it is handled the
            // same as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                // The grid stays empty and no new request is made.
                showToast("权限被禁止，无法选择本地图片");
            }
        }
    }

    private void toggle(ImageItem item) {
        // contains and remove use ImageItem.equals, which compares paths, so a reloaded item with
        // the same path still matches.
        if (selected.contains(item)) {
            selected.remove(item);
        } else {
            int limit = imagePicker.getSelectLimit();
            // A limit of 0 or less means no cap. With a limit of 9 and 9 already chosen, tapping a
            // new picture only shows the toast and leaves everything unchanged.
            if (limit > 0 && selected.size() >= limit) {
                showToast(String.format(Locale.getDefault(), "最多选择%d张图片", limit));
                return;
            }
            selected.add(item);
        }
        // Every cell is redrawn because the badges renumber. Removing the first of three picks
        // turns the old numbers 2 and 3 into 1 and 2.
        updateOkButton();
        adapter.notifyDataSetChanged();
    }

    private void updateOkButton() {
        if (selected.isEmpty()) {
            okButton.setText("完成");
            okButton.setEnabled(false);
        } else {
            // For example, 3 picked with a limit of 9 shows "完成(3/9)".
            okButton.setText(String.format(Locale.getDefault(), "完成(%d/%d)",
                    selected.size(), imagePicker.getSelectLimit()));
            okButton.setEnabled(true);
        }
    }

    /** Reads the device's pictures off the main thread, then shows them. */
    private void loadImages() {
        // A plain thread runs the content query away from the main thread. Its result is posted
        // back with runOnUiThread, so images is only ever touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> found = queryImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may close while the query runs, and in that case the result
                        // is dropped.
                        if (isFinishing()) {
                            return;
                        }
                        // Clear plus addAll replaces any earlier load. selected is kept, and
                        // because equality is by path its items still match.
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, "image-grid-loader").start();
    }

    private List<ImageItem> queryImages() {
        List<ImageItem> result = new ArrayList<>();
        // This order fixes the cursor indexes 0 to 6 read below, so the two must change together.
        String[] projection = {
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // ContentResolver.query may return null, and then the grid gets an empty list.
            if (cursor == null) {
                return result;
            }
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.name = cursor.getString(0);
                item.path = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.width = cursor.getInt(3);
                item.height = cursor.getInt(4);
                item.mimeType = cursor.getString(5);
                item.addTime = cursor.getLong(6);
                // Keeps only rows that have a path, whose file still exists, and whose size is
                // above 0.
                if (item.path != null && new File(item.path).exists() && item.size > 0) {
                    result.add(item);
                }
            }
        } catch (RuntimeException e) {
            // A query or read failure keeps the rows collected before it.
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including the early return, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageGridActivity.this)
                        .inflate(R.layout.imagepicker_item_image, parent, false);
            }
            // The parent width is 0 before the first layout, so the screen width is used instead.
            // For example, 1080 / 4 gives 270.
            int side = parent.getWidth() > 0 ? parent.getWidth() / COLUMNS
                    : getResources().getDisplayMetrics().widthPixels / COLUMNS;
            ImageView thumb = (ImageView) convertView.findViewById(R.id.ip_iv_thumb);
            ViewGroup.LayoutParams lp = thumb.getLayoutParams();
            // Only the height is set here. The width comes from the GridView column layout.
            lp.height = side;
            thumb.setLayoutParams(lp);

            ImageItem item = getItem(position);
            ImageLoader loader = imagePicker.getImageLoader();
            if (loader != null) {
                // The loader is asked for a side × side image so it can decode at cell size.
                loader.displayImage(ImageGridActivity.this, item.path, thumb, side, side);
            }
            // The index in selected gives the badge number (index + 1). A value of -1 means the
            // item is not selected.
            int index = selected.indexOf(item);
            TextView check = (TextView) convertView.findViewById(R.id.ip_tv_check);
            check.setBackgroundResource(index >= 0 ? R.drawable.ip_check_on : R.drawable.ip_check_off);
            check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            // The mask is shown only over selected cells.
            convertView.findViewById(R.id.ip_mask).setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
