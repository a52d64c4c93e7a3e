package com.galterel.upgrade;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Downloads the upgrade apk with the HTTP layer's download task, reporting progress (percent)
 * and the finished file (null on failure) on the main thread.
 */
public class DownLoadTask extends com.xz.android.net.internal.DownLoadTask {

    private final Context context;
    private DownloadFileTaskFinishListener finishListener;

    public DownLoadTask(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A file without a directory goes to the app's own download directory (no permission
     * needed), or its cache when there is no external storage.
     */
    public void startDownload(FileInfo info, DownloadFileTaskFinishListener listener) {
        this.finishListener = listener;
        if (info != null && info.dirPath == null) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(context.getCacheDir(), "download");
            }
            info.dirPath = dir.getAbsolutePath();
        }
        download(info, null);
    }

    @Override
    protected void publishProgressValues(Integer... values) {
        super.publishProgressValues(values);
        if (finishListener != null && values != null && values.length > 0) {
            finishListener.onProgress(values[0]);
        }
    }

    @Override
    protected void handleResult(File file) {
        super.handleResult(file);
        if (finishListener != null) {
            finishListener.onFinished(file);
        }
    }

    public interface DownloadFileTaskFinishListener {

        void onProgress(int progress);

        void onFinished(File file);
    }

    /**
     * The apk's file name and download url; the directory is chosen by startDownload.
     */
    public static class FileInfo extends com.xz.android.net.internal.DownLoadTask.FileInfo {

        public FileInfo(String fileName, String url) {
            super(null, fileName, url);
        }
    }
}
