/*
 * Uploads a local file to Qiniu storage under a key and reports the stored key, optional progress
 * and cancellation through its own small callback interfaces. The three upload overloads funnel
 * into the five-argument one. That method validates input, lazily builds one UploadManager and
 * passes SDK callbacks that adapt to these interfaces. DEFAULT is a single shared instance, so its
 * manager and cancel flag are common to every caller.
 */
package com.smart.android.utils.qiniu;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.smart.android.utils.Logger;

import java.io.File;
import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public interface QiniuUploader {

    /**
     * 上传文件到七牛，使用文件的名称作为key
     *
     * @param file
     * @param token
     * @param upCompletionHandler
     */
    void upload(File file, String token, UpCompletionHandler upCompletionHandler);

    /**
     * 上传文件到七牛
     *
     * @param file
     * @param key
     * @param token
     * @param upCompletionHandler
     */
    void upload(File file, String key, String token, UpCompletionHandler upCompletionHandler);

    /**
     * 上传文件到七牛
     *
     * @param file
     * @param key
     * @param token
     * @param upCompletionHandler
     * @param uploadProgressHandler
     */
    void upload(File file, String key, String token,
                UpCompletionHandler upCompletionHandler,
                UploadProgressHandler uploadProgressHandler);

    /**
     * 取消正在进行的上传动作
     */
    void cancel();

    /**
     * 默认实现
     */
    QiniuUploader DEFAULT = new QiniuUploader() {

        // Built on the first valid upload and then reused; configuration, including the upload
        // host property, is read only at that point.
        private UploadManager uploadManager;

        // One flag serves all uploads: cancel sets it, each new upload resets it, and the
        // cancellation signal of every running upload reads it.
        public volatile boolean cancelled = false;

        @Override
        public void upload(File file, String token, UpCompletionHandler handler) {
            // Uses the file's name as the storage key.
            upload(file, file.getName(), token, handler);
        }

        @Override
        public void upload(File file, String key, String token, UpCompletionHandler handler) {
            upload(file, key, token, handler, null);
        }

        @Override
        public void upload(File file, String key, String token,
                           final UpCompletionHandler handler,
                           final UploadProgressHandler progressHandler) {

            // Reset before validation, so a cancel issued before this call has no effect on it.
            cancelled = false;

            // Invalid input or a missing file returns silently, and the completion handler is not
            // called in these cases.
            if (file == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(token)) {
                return;
            }
            if (!file.exists()) {
                return;
            }

            if (uploadManager == null) {
                // Files above the 512 KiB put threshold are sent in 256 KiB chunks. The connect
                // timeout is 10 and the response timeout 60.
                Configuration.Builder builder = new Configuration.Builder()
                        .chunkSize(256 * 1024)
                        .putThreshhold(512 * 1024)
                        .connectTimeout(10)
                        .responseTimeout(60);
                // The system property app.qiniuUpHost (a URL, e.g. a stand-in server on this
                // machine) replaces the SDK's default upload hosts.
                String upHost = System.getProperty("app.qiniuUpHost");
                if (upHost != null) {
                    URI uri = URI.create(upHost);
                    builder.zone(new FixedZone(new String[]{uri.getAuthority()})).useHttps("https".equals(uri.getScheme()));
                }
                uploadManager = new UploadManager(builder.build());
            }

            uploadManager.put(file.getAbsolutePath(), key, token, new com.qiniu.android.storage.UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            Logger.debug(String.format("qi niu key=%s info=%s response=%s", key, String.valueOf(info), String.valueOf(response)));

                            // The handler always receives a string: the response's "key" field, or
                            // "" when the response is null or lacks that field. The finally block
                            // runs even after the swallowed JSONException.
                            if (handler != null) {
                                String fixedKey = "";
                                try {
                                    if (response != null) {
                                        fixedKey = response.getString("key");
                                    }
                                } catch (JSONException e) {
                                } finally {
                                    handler.completed(fixedKey);
                                }
                            }
                        }
                    }, new UploadOptions(null, null,
                            false,
                            progressHandler == null ? null : new UpProgressHandler() {
                                @Override
                                public void progress(String s, double v) {
                                    // The SDK's key argument is dropped, and only the numeric
                                    // progress is forwarded.
                                    progressHandler.progress(v);
                                }
                            },
                            new UpCancellationSignal() {
                                @Override
                                public boolean isCancelled() {
                                    return cancelled;
                                }
                            }));
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    };

    /**
     * 上传进度回调
     */
    interface UploadProgressHandler {
        void progress(double progress);
    }

    /**
     * 上传完毕回调
     */
    interface UpCompletionHandler {
        void completed(String result);
    }

}
