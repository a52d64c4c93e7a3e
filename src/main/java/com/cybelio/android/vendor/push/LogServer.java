/*
 * A service that starts recording the device log to a file. Each start command first prepares
 * logcat/log.txt under the app's external files directory. If a path is available, the service
 * launches a logcat process on a new thread to write to that file. The service does not support
 * binding.
 */
package com.cybelio.android.vendor.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.smart.android.utils.FileUtils;
import com.smart.android.utils.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 日志记录服务.
 *
 */
public class LogServer extends Service {

	@Override
	public void onCreate() {
		super.onCreate();

	}

	/**
	 * Only initLogPath sets this field, and nothing clears it. If a later attempt to prepare the
	 * file fails, the path from an earlier start command stays in place.
	 */
	private String logPath;

	private void initLogPath() {
		// Without writable external storage the service stops itself, and logPath stays empty, so
		// no logcat process is started.
		if (!FileUtils.isExternalStorageWritable()) {
			stopSelf();
			return;
		}
		// Any failure below returns without setting logPath.
		File dir = getExternalFilesDir("logcat");
		if (dir == null) {
			return;
		}
		if (!dir.exists()) {
			boolean success = FileUtils.createDir(dir.getAbsolutePath());
			if (!success) {
				return;
			}
		}
		File file = FileUtils.createFile(dir.getAbsolutePath(), "log.txt");
		if (file == null) {
			return;
		}
		logPath = file.getAbsolutePath();
	}

	/***
	 * 启动日志记录命令
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		initLogPath();
		if (!TextUtils.isEmpty(logPath)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Logger.info("执行日志记录命令,位置=" + logPath);
						// The filter keeps only Info-level and higher entries for the tag named
						// "tag" and silences all other tags. exec returns once the process starts,
						// so the second log line marks the launch, not the end of logging.
						Runtime.getRuntime()
								.exec(new String[]{"logcat", "-f", logPath, "-v", "time", "tag:I *:S"});
						Logger.info("日志记录命令执行完成");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		// The start mode comes from the base Service implementation.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
