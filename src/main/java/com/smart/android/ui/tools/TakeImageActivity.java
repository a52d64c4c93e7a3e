/*
 * Base activity that gets an image from the camera or the gallery, runs it through the system crop
 * activity and passes the cropped file's path to onImageReady. showImageSourceDialog starts the
 * chain, and takePhoto writes to a timestamped file in the external cache. onActivityResult then
 * routes each request code: the camera result and the album result each go to crop, and each crop
 * result goes to handleCroppedImage. The timestamps and cameraFile are saved and restored across
 * recreation, so later results can rebuild the same file names.
 */
package com.smart.android.ui.tools;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.smart.android.dialog.ActionSheetDialog;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Logger;

import java.io.File;

/**
 * 这是一个拍照的Activity基类
 */
public abstract class TakeImageActivity extends BaseActivity {

    /**
     * The captured photo, set when the camera result arrives; the camera crop step names its
     * output by putting c before this file's name.
     */
    File cameraFile;

    /**
     * The final cropped image; handleCroppedImage stores the file it passes on.
     */
    File croppedFile;

    /**
     * Stored by showImageSourceDialog for subclasses to read; nothing in this class uses it.
     */
    public String requestKey;

    /**
     * Names the album crop output phote_<timestamp>.jpg; the crop result uses it to find the same
     * file.
     */
    String photoTimestamp = "";
    /**
     * Names the camera output Camera_<timestamp>.jpg; set in takePhoto and read back in
     * onActivityResult.
     */
    String cameraTimestamp = "";
    private static final int REQUEST_CODE_CAMERA_CROP = 4097; // 拍照后裁剪请求
    private static final int REQUEST_CODE_ALBUM = 4098; // 从相册选取图片请求
    private static final int REQUEST_CODE_ALBUM_CROP = 4096; // 打开系统裁剪请求
    private static final int REQUEST_CODE_CAMERA = 4099; // 拍照请求

    /**
     * Crop size in pixels; startCrop doubles it, so the default asks for a 1280 by 1280 image.
     */
    public int getCropWidth() {
        return 640;
    }

    public int getCropHeight() {
        return 640;
    }

    /**
     * 通过路径获取手机URI地址
     *
     * @param context 上下文对象
     * @return 返回手机地址
     */
    public static Uri getImageContentUri(Context context, File file) {
        // Looks the file up in the media store by its path and builds a content URI from the row
        // id. If the path is absent but the file exists, it inserts a new media row and returns
        // that URI; otherwise it returns null.
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // The id is appended to the external images base, so id 42 becomes the base URI
            // followed by /42.
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Case-insensitive extension check on the name; handleCroppedImage drops files that do not end
     * in .jpeg, .jpg, .gif, .bmp or .png.
     */
    private static boolean isImageFile(String path) {
        //这里很明显的问题就是不同的图片格式，可以自行添加
        return path.toLowerCase().endsWith(".jpeg") || path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith(".bmp") || path.toLowerCase().endsWith(".png");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 弹窗选择获取图片的来源
     */
    public void showImageSourceDialog(String requestKey) {
        this.requestKey = requestKey;
        String[] items = new String[]{"拍照", "从相册选取"};
        ActionSheetDialog.Builder dialog = new ActionSheetDialog.Builder(this)
                .setItems(items)
                .setItemClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Item 0 is the camera and item 1 the album, matching the order of items.
                        switch (which) {
                            case 0:
                                takePhoto();
                                break;
                            case 1:
                                pickFromAlbum();
                                break;
                            default:
                                break;
                        }
                    }
                });
        // Only cancelling the sheet reports onPickCancelled; choosing an item does not.
        dialog.setCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPickCancelled();
            }
        });
        dialog.build().show();
    }

    public abstract void onPickCancelled();

    public abstract void onImageReady(String imageUrl);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without these, an activity recreated while the camera or crop app was in front could not
        // rebuild the file names in onActivityResult.
        outState.putString("photoTimestamp", photoTimestamp);
        outState.putString("cameraTimestamp", cameraTimestamp);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to empty strings, like the field initializers; cameraFile stays unchanged
        // when no path was saved.
        photoTimestamp = savedInstanceState.getString("photoTimestamp", "");
        cameraTimestamp = savedInstanceState.getString("cameraTimestamp", "");
        String cameraPath = savedInstanceState.getString("cameraFile");
        if (cameraPath != null) {
            cameraFile = new File(cameraPath);
        }
    }

    /**
     * 相册选择图片
     */
    private void pickFromAlbum() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");
        // The result comes back under REQUEST_CODE_ALBUM, which leads on to the crop step.
        startActivityForResult(pickIntent, REQUEST_CODE_ALBUM);
    }

    public void takePhoto() {

        // Any exception is swallowed, and then the camera does not start and the subclass hears
        // nothing.
        try {
            if (getHostActivity() == null) {
                return;
            }
            File folder = getHostActivity().getExternalCacheDir();
            // Without external cache storage no photo is taken and nothing is reported.
            if (folder != null) {
                cameraTimestamp = System.currentTimeMillis() + "";
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = new File(folder, "Camera_" + cameraTimestamp + ".jpg");
                Uri resultFileUri = null;
                // From Android N a file URI cannot be handed to another app, so a FileProvider URI
                // under the package name plus .fileprovider authority is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resultFileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", photoFile);
                } else {
                    resultFileUri = Uri.fromFile(photoFile);
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, resultFileUri);
                startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and onPickCancelled is not called for them.
        if (resultCode == Activity.RESULT_OK) {
            File file;
            switch (requestCode) {
                //拍照后裁剪
                case REQUEST_CODE_CAMERA_CROP:
                    try {
                        // The crop output name is c plus the camera file name, the same name used
                        // when the crop was started.
                        croppedFile = new File(getExternalCacheDir(), "c" + cameraFile.getName());
                        // A missing or empty file means the crop produced nothing, and nothing is
                        // reported.
                        if (croppedFile.exists() && croppedFile.length() > 0) {
                            handleCroppedImage(croppedFile);
                        }
                    } catch (Exception e) {
                    }
                    break;
                // 从相册选择
                case REQUEST_CODE_ALBUM:
                    if (data == null) {
                        return;
                    }
                    // A fresh timestamp names the crop output, so timestamp 123 gives
                    // phote_123.jpg.
                    photoTimestamp = System.currentTimeMillis() + "";
                    file = new File(getExternalCacheDir(), "phote_" + photoTimestamp + ".jpg");
                    //裁剪头像
                    startCrop(data.getData(), Uri.fromFile(file), REQUEST_CODE_ALBUM_CROP);
                    break;
                //相册选择后裁剪
                case REQUEST_CODE_ALBUM_CROP:
                    try {
                        // Rebuilt from photoTimestamp, which may have been restored, so it matches
                        // the output chosen when the crop started.
                        file = new File(getExternalCacheDir(), "phote_" + photoTimestamp + ".jpg");
                        if (file.exists() && file.length() > 0) {
                            handleCroppedImage(file);
                        }
                    } catch (Exception e) {

                    }
                    break;
                // 拍照
                case REQUEST_CODE_CAMERA:
                    // The path is rebuilt from cameraTimestamp rather than read from data, because
                    // the camera wrote to the EXTRA_OUTPUT file.
                    file = new File(getExternalCacheDir(), "Camera_" + cameraTimestamp + ".jpg");
                    // File.length is 0 for a missing file, so this check also covers a capture
                    // that produced nothing.
                    if (file.length() > 0) {
                        cameraFile = file;
                        croppedFile = new File(getExternalCacheDir(), "c" + cameraFile.getName());
                        Uri imageUri = null;
                        Uri outputUri = null;
                        // On N and later the crop input is a media store content URI, since file
                        // URIs cannot be shared; the output stays a file URI in the app cache.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = getImageContentUri(this, cameraFile);
                        } else {
                            imageUri = Uri.fromFile(cameraFile);
                        }
                        outputUri = Uri.fromFile(croppedFile);
                        startCrop(imageUri, outputUri, REQUEST_CODE_CAMERA_CROP);
                    }
                    break;
            }
        }

    }

    private void handleCroppedImage(File file) {
        if (file == null) {
            return;
        }
        // Only files with a known image extension reach onImageReady.
        if (isImageFile(file.getName())) {
            croppedFile = file;
            String path = croppedFile.getPath();
            Logger.d("本地剪裁后的图片名称=" + path);
            onImageReady(path);
        }
    }

    /**
     * 裁剪图片方法实现
     */
    private void startCrop(Uri uri, Uri outputUri, int requestCode) {
        // Uses the camera app's crop action, which a device may not provide; the check below
        // handles that case.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", getCropWidth() * 2);
        intent.putExtra("aspectY", getCropHeight() * 2);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", getCropWidth() * 2);
        intent.putExtra("outputY", getCropHeight() * 2);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);//true 返回Bitmap比较耗内存 容易oom
        intent.putExtra("scaleUpIfNeeded", true); // 黑边
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // face detection
        // When no activity resolves, the flow ends silently and neither onImageReady nor
        // onPickCancelled is called.
        if (intent.resolveActivity(getPackageManager()) == null) {
            // no application can handle the crop intent
            return;
        }
        startActivityForResult(intent, requestCode);
    }
}
