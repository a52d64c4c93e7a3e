/*
 * Opens a file screen that chooses a viewer by the file's type and offers a load button that saves
 * a remote file to the local cache. onContentReady runs after the base class has set fFile from
 * the launch style. It places either a document fragment or a web-based video fragment in the
 * container. Taps on the load button pass a storage permission check into openOrDownload. That
 * method either reports an existing cached copy or asks the ExplorInit loader to download one. The
 * waitingDownload flag ties the loader's completion callback to that request, so the result is
 * reported once.
 */
package map.android.com.lib.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.ExplorUtils;
import map.android.com.lib.FileLoader;
import map.android.com.lib.FileType;
import map.android.com.lib.R;

public class FileLookTXActivity extends BaseFileActivity implements FileLoader.OnFileLoaderFinishListener {
    private boolean waitingDownload;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_look_tx;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        // A missing file or empty url shows a failure toast and leaves the container empty.
        if(fFile!=null && !TextUtils.isEmpty(fFile.url)){
            // Only FileType.FILE goes to the document viewer; every other type is loaded as a web
            // page in the X5 fragment.
            if(ExplorUtils.getFileType(fFile.url) == FileType.FILE){
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment,FileLookFragment.newInstance(fFile),"").commit();
            }else {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment,VideoX5Fragment.newInstance(fFile),"").commit();
            }
        }else {
            Toast.makeText(this,"文件获取失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onLoadClick() {
        super.onLoadClick();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The result for request code 1 comes back in onRequestPermissionsResult, which
                // calls openOrDownload when permission is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else{
                openOrDownload();
            }
        }else {
            openOrDownload();
        }
    }

    private void openOrDownload() {
        // Set before any branch, so the next onFileLoaded call from the loader is reported to the
        // user.
        waitingDownload = true;
        if(fFile!=null){
            // A remote URL with a non-empty cached copy only reports where that copy is stored; no
            // new download is made.
            if(fFile.url.contains("http") || fFile.url.contains("https") ){
                File cacheFile = getCacheFile(fFile);
                if(cacheFile.exists()){
                    // An empty cache file is removed and downloaded again on this tap.
                    if(cacheFile.length()<= 0) {
                        cacheFile.delete();
                        if(ExplorInit.getFileLoader()!=null){
                            ExplorInit.getFileLoader().load(fFile,this);
                        }
                        // Returning here skips the saved-path toast until the new download reports
                        // back through onFileLoaded.
                        return;
                    }
                    Toast.makeText(this,formatSavedMessage(cacheFile.getPath()),Toast.LENGTH_SHORT).show();
                }else {
                    if(ExplorInit.getFileLoader()!=null){
                        ExplorInit.getFileLoader().load(fFile,this);
                    }
                }
            }else {
                // Local entries are not downloaded; the message appears only if a non-empty file
                // already sits at the cache path.
                File cacheFile = getCacheFile(fFile);

                if(cacheFile.exists() && cacheFile.length()>0 ){
                    Toast.makeText(this,formatSavedMessage(cacheFile.getPath()),Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openOrDownload();
            } else {
                Toast.makeText(this, "权限申请失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private File getCacheFile(BaseFileActivity.FFile file){
        return new File(ExplorInit.getTag() + "/" + buildCacheName(file));
    }

    /**
     * Uses the same MD5-plus-extension formula as BaseFileFragment, so a file the document
     * fragment downloaded is found here at the same path and is not fetched again.
     */
    public  static String buildCacheName(BaseFileActivity.FFile file){
        return md5(file.url) + "." + getExtension(file.name);
    }

    /**
     * Falls back to the key's decimal hashCode if MD5 is unavailable; digest bytes are padded to
     * two hex digits each, e.g. 0x0A becomes "0a".
     */
    public static String md5(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Returns the text after the last dot, or an empty string for a null, empty or dotless name.
     */
    public static String getExtension(String fileName_) {
        if (TextUtils.isEmpty(fileName_)) {
            return "";
        }
        int dotPos = fileName_.lastIndexOf('.');
        if (dotPos > -1) {
            return fileName_.substring(dotPos + 1);
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFileLoaded(File cacheFile) {
        // Callbacks that arrive while no tap is pending are ignored. Otherwise a null or missing
        // file counts as a failed download, and the flag is cleared so only one message is shown.
        if(waitingDownload){
            if(cacheFile!=null && cacheFile.exists() ){
                Toast.makeText(this,formatSavedMessage(cacheFile.getPath()),Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this,"文件下载失败",Toast.LENGTH_SHORT).show();
            }
            waitingDownload = false;
        }
    }

    /**
     * Inserts the path into the saved-location message template.
     */
    private String formatSavedMessage(String filePath){
        return  String.format("文件储存在%s",filePath);
    }
}
