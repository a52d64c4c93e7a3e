/*
 * Opens one of two image pickers after checking the camera permission: the GalleryPick gallery
 * (always single selection) or ImagePicker's ImageGridActivity. Either way, the chosen file paths
 * go to one OnTakeFinishListener. GalleryPick reports back through onSuccess, because this object
 * is registered as its IHandlerCallBack. The grid route reports back only if the host forwards its
 * onActivityResult here. maxCount and selectedLimit are static, so every instance shares and
 * changes them.
 */
package com.talverio.android.electroniclesson.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.util.ArrayList;
import java.util.List;

public class TakePicturePicker implements IHandlerCallBack {

    public interface OnTakeFinishListener {

        void onFinish(List<String> paths);

    }

    /**
     * The limit used for multi-selection, and the number quoted in the over-limit toast.
     */
    public static int maxCount = 9;

    /**
     * openPicker refuses to open when this is 0 or below. Each successful openPicker then
     * overwrites it with 1 or maxCount.
     */
    public static int selectedLimit = 9;

    private OnTakeFinishListener listener;

    public void setOnTakeFinishListener(OnTakeFinishListener listener) {
        this.listener = listener;

    }

    private GalleryConfig galleryConfig;


    @Override
    public void onStart() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError() {

    }

    /**
     * This is the GalleryPick route: the list is passed to the listener as-is.
     */
    @Override
    public void onSuccess(List<String> list) {
        if (this.listener != null)
            this.listener.onFinish(list);
    }

    /**
     * Returns false after a toast when the camera permission is missing or the limit is 0 or
     * below. Otherwise it sets the limit and builds a new galleryConfig. buildConfig must run
     * before configureSelectMode, because configureSelectMode dereferences galleryConfig.
     */
    private boolean openPicker(Activity activity, boolean single) {

        if (!checkCameraPermission(activity)) {

            Toast.makeText(activity, "未授权相机权限", Toast.LENGTH_SHORT).show();
            return false;
        }

        if ( selectedLimit <= 0) {
            Toast.makeText(activity, "最多上传" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (single) {
            selectedLimit = 1;
        } else selectedLimit = maxCount;

        buildConfig(activity);

        configureSelectMode(single);

        return true;
    }

    /**
     * configure single or multi selection on the gallery config
     */
    private void configureSelectMode(boolean single) {
        // Resets the path list on the new config's builder and applies single or multi selection.
        // Multi-selection uses the selectedLimit just set.
        if (single) {
            this.galleryConfig.getBuilder()
                    .pathList(new ArrayList<String>())
                    .multiSelect(false)
                    .build();
        } else {
            this.galleryConfig.getBuilder()
                    .pathList(new ArrayList<String>())
                    .multiSelect(true, selectedLimit)
                    .build();
        }
    }

    /**
     * build gallery  config
     */
    private void buildConfig(Activity activity) {
        // For a package named "com.x", the provider authority becomes
        // "com.x.explorer.fileprovider".
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView,
                                             int width, int height) {
                        com.smart.android.image.ImageLoader.load(context, path, galleryImageView);
                    }
                })
                .iHandlerCallBack(this)
                .provider(activity.getPackageName() + ".explorer.fileprovider")
                .pathList(new ArrayList<String>())
                .crop(false)
                .crop(false,1f,1f,500,500)
                .isShowCamera(false)
                .filePath("/takephoto/explorer")
                .build();
    }

    public void openGallery(Activity activity) {
        if (!openPicker(activity, true)) return;

        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(activity);
    }

    public void openImageGrid(Activity activity, Fragment fragment, boolean single) {

        if (!openPicker(activity, single)) return;

        // The ImagePicker singleton receives the same limit that openPicker chose.
        ImagePicker.getInstance().setSelectLimit(selectedLimit);

        Intent intent = new Intent(activity, ImageGridActivity.class);
        // With no fragment the activity receives the result; otherwise the fragment does, and it
        // must pass the result on to onActivityResult here.
        if (fragment == null) {
            activity.startActivityForResult(intent, 1001);
        } else
            fragment.startActivityForResult(intent, 1001);
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1001 with result 1004 and non-null data is handled. Any other result is
        // ignored and the listener is not called.
        if (requestCode == 1001 && resultCode == 1004 && data != null) {
            ArrayList<ImageItem> selImageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            List<String> paths = new ArrayList<String>();
            // Each ImageItem is turned into its path, keeping the selection order.
            for (ImageItem imageItem : selImageList) {
                paths.add(imageItem.path);
            }
            if (this.listener != null)
                this.listener.onFinish(paths);
        }
    }

    public static boolean checkCameraPermission(Context context){

        return (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) ;
    }

}
