/*
 * Downloads one url into a file on an AsyncTask worker thread, publishing progress in percent.
 * When it finishes, it hands the File, or null on failure, to a listener. download checks the
 * FileInfo, stores the listener and starts the task. It passes three strings in a fixed order:
 * directory, file name, url. downloadFile reads those strings by position. An AsyncTask runs only
 * once, so each instance serves one download.
 */
package com.xz.android.net.internal;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件任务类
 */

public class DownLoadTask extends AsyncTask<String, Integer, File> {

    private Context context;

    private String fileName;

    private DownloadFileTaskFinishListener listener;

    /**
     * Throws IllegalArgumentException for a null or invalid FileInfo; the listener may be null.
     */
    public void download(FileInfo info, DownloadFileTaskFinishListener listener) {
        if (info == null || !info.isValid()) {
            throw new IllegalArgumentException("参数 无效");
        }
        this.listener = listener;
        this.fileName = info.fileName;
        // Order matters: index 0 is the directory, 1 the file name and 2 the url.
        execute(new String[]{info.dirPath, info.fileName, info.url});
    }

    public DownLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected File doInBackground(String... values) {
        return downloadFile(values);
    }

    /**
     * Uses a new OkHttpClient with default settings, so none of BaseHttpClient's timeouts,
     * interceptors or proxy rules apply. Returns null for a non-2xx response or any exception.
     */
    protected File downloadFile(String... strings) {
        //建立一个新的请求
        Request request = new Request.Builder().url(strings[2]).build();
        FileOutputStream os = null;
        InputStream is = null;
        File result = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(request);
            Response response = call.execute();
            if (response.isSuccessful()) {
                //文件大小
                long count = response.body().contentLength();
                long current = 0;
                is = response.body().byteStream();
                //判断文件夹是否存在,如果不存在则创建文件夹
                File dir = new File(strings[0]);
                // Missing parent directories are created; the result of mkdirs is not checked, so
                // a failure shows up when the file is opened.
                if (!dir.exists()) {
                    dir.mkdirs();//创建文件夹
                    Log.e("创建缓存目录： ", dir.toString());
                }
                // FileOutputStream replaces any existing file with the same name.
                result = new File(strings[0] + "/" + strings[1]);
                byte[] buffer = new byte[2048];//缓冲数组2kB
                int len;
                int progress = 0;
                os = new FileOutputStream(result);
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    current += len;
                    // For example, count 10000 and current 2048 give 20. An unknown length (-1) or
                    // 0 keeps the last value, so no progress is published.
                    int cur = count > 0 ? (int) ((current * 100) / count) : progress;
                    //进度有变化时才发布，避免频繁更新UI
                    if (progress != cur) {
                        progress = cur;
                        publishProgress(progress);
                    }
                }
                // Both streams are closed in the finally block.
                os.flush();
                return result;
            } else {
                // The body is closed without being read, and null is reported as the result.
                response.body().close();
                return null;
            }
        } catch (Exception e) {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                }
            }
            // Any failure, including one partway through writing, reports null; a partly written
            // file is left on disk.
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        publishProgressValues(values);
    }

    /**
     * Runs on the main thread with the percent values; overriding it is the way to observe
     * progress.
     */
    protected void publishProgressValues(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(File file) {
        handleResult(file);
    }

    /**
     * Runs on the main thread after doInBackground; a null file means the download failed.
     */
    protected void handleResult(File file) {
        super.onPostExecute(file);

        if (listener != null) {
            listener.onDownloadFinished(file);
        }
    }

    /**
     * 下载文件完成的回调接口
     */
    public interface DownloadFileTaskFinishListener {

        void onDownloadFinished(File result);
    }

    public static class FileInfo {

        /**
         * 存放在哪个目录下
         */
        public String dirPath;

        /**
         * 文件名
         */
        public String fileName;

        /**
         * 当做 文件 缓存路径 使用
         * <br/>
         * 是下载地址
         */
        public String url;

        public FileInfo(String dirPath, String fileName, String url) {
            this.dirPath = dirPath;
            this.fileName = fileName;
            this.url = url;
        }

        /**
         * Only fileName and url are checked; dirPath may be empty.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(url);
        }
    }

}
