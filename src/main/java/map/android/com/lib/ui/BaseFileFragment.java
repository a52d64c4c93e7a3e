/*
 * Gives fragments a shared way to obtain a file for display. Remote URLs are served from a cache
 * file when one exists and are otherwise downloaded through the loader registered with ExplorInit.
 * The loader's completion callback leads into the same onFileReady hook as a cache hit, while
 * local entries skip the cache.
 */
package map.android.com.lib.ui;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.FileLoader;

public abstract  class BaseFileFragment extends Fragment implements FileLoader.OnFileLoaderFinishListener{

    protected void loadFile(BaseFileActivity.FFile file){
        // A URL containing "http" is treated as remote; anything else is opened as a local file at
        // the path held in name.
        if(file == null )  return;
        if(file.url.contains("http") || file.url.contains("https") ){
            File cacheFile = getCacheFile(file);
            if(cacheFile.exists()){
                // A zero-length cache file is deleted and downloaded again on this call.
                if(cacheFile.length()<= 0){
                    cacheFile.delete();
                    if(ExplorInit.getFileLoader()!=null){
                        ExplorInit.getFileLoader().load(file,this);
                    }
                }
                else onFileReady(cacheFile);
            }else {
                // With no loader registered nothing happens, and onFileReady is not called.
                if(ExplorInit.getFileLoader()!=null){
                    ExplorInit.getFileLoader().load(file,this);
                }
            }
        }else {
            onFileReady(new File(file.name));
        }
    }

    @Override
    public void onFileLoaded(File file) {
        onFileReady(file);
    }
    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract void onFileReady(File file);

    private File getCacheFile(BaseFileActivity.FFile file){
        return new File(ExplorInit.getTag() + "/" + buildCacheName(file));
    }

    // Cache name: MD5 of the URL plus the extension of the original file name
    public  static String buildCacheName(BaseFileActivity.FFile file){
        return md5(file.url) + "." + getExtension(file.name);
    }

    /**
     * Returns the hex digest of the key's default-charset bytes; if MD5 is unavailable the decimal
     * hashCode is used instead.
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
        // Each byte is masked to 0-255 and padded to two digits, e.g. 10 gives "0a" and -1 gives
        // "ff", so 16 digest bytes make 32 characters.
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
     * Takes the text after the last dot: "a.tar.gz" gives "gz", while a null, empty or dotless
     * name gives "".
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
}
