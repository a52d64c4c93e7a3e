/*
 * Drives an in-app APK upgrade: it shows an upgrade prompt, checks connectivity, may ask before
 * using mobile data, downloads the package through DownLoadTask, and then either hands the file to
 * a caller's listener or installs it itself. The shared state is contextRef, which is set on each
 * downloadApk call and read by getContext for the progress dialog, the failure dialog and the
 * install step, so those helpers depend on a download having been started first. The progress
 * dialog is built once and reused for every progress update of later downloads. isNewerVersion is
 * a standalone helper for comparing dotted version strings.
 */
package com.galterel.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class UpgradeManager {
	/**
	 * Replaced with a fresh dialog on every showUpgradeDialog call.
	 */
	private UpgradeDialog upgradeDialog;
	
	/**
	 * Assigned only when a download succeeds with no DownloadListener, just before this class
	 * installs it.
	 */
	private File apkFile;
	/**
	 * Created lazily on first use and then kept, so each later download reuses the same dialog
	 * instance.
	 */
	private AlertDialog progressDialog;
	/**
	 * Held weakly so a long download does not keep a finished Activity alive; getContext then
	 * yields null.
	 */
	private WeakReference<Context> contextRef;
	/**
	 * Always passed to the dialog, while the background resource below is applied only when it is
	 * positive, so the default 0 keeps the dialog's own background.
	 */
	private int buttonTextColorRes;
	private int buttonBackgroundRes;

	public void setButtonTextColorRes(int buttonTextColorRes) {
		this.buttonTextColorRes = buttonTextColorRes;
	}

	public void setButtonBackgroundRes(int buttonBackgroundRes) {
		this.buttonBackgroundRes = buttonBackgroundRes;
	}


	private UpgradeManager() {
	}

	public static UpgradeManager newInstance(){
		return new UpgradeManager();
	}

	
	/**
	 * Builds a non-cancelable dialog showing 0% on the first call, shows it if hidden and returns
	 * it, so onProgress can call it repeatedly to update the text and onFinished can call it to
	 * dismiss.
	 */
	private AlertDialog showProgressDialog(){
		if(progressDialog == null){
			progressDialog = new AlertDialog.Builder(getContext()).setTitle("正在下载")
					.setMessage(String.format(Locale.getDefault(), "请耐心等待，已下载%d%%", 0)).setCancelable(false).create();
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if(!progressDialog.isShowing()){
			progressDialog.show();
		}
		return progressDialog;
	}
	
	/**
	 * On the upgrade button: with no usable network it only shows a toast and leaves the dialog
	 * up; on mobile data it asks for confirmation first; otherwise it starts the download
	 * directly.
	 */
	public void showUpgradeDialog(final Context context, final DownInfo info, final DownloadListener listener, final OnUpgradeSkipClickListener skipListener){
	    this.upgradeDialog = new UpgradeDialog(context).setOnUpgradeNowClickListener(new UpgradeDialog.OnUpgradeNowClickListener() {
			@Override
			public void onUpgradeNowClick(View v) {
				if (!isNetworkAvailable(context)) {
					Toast.makeText(context, "无网络连接，请检出网络状态，确保网络通畅", Toast.LENGTH_SHORT).show();
					//不跳转，继续对话框提醒联网
				} else {
					if (isMobileNetwork(context)) {
						//切换对话框
						showMobileDataWarning(context,info,listener);
					} else {
						//直接下载
						downloadApk(context, info, listener);
					}
				}
			}
		}).setOnSkipClickListener(skipListener);

		if(buttonBackgroundRes > 0){
			this.upgradeDialog.setButtonBackground(buttonBackgroundRes);
		}
		upgradeDialog.setButtonTextColor(buttonTextColorRes);
		upgradeDialog.setContent(info.getLabel());
		// The skip button is shown only when a skip listener is supplied.
		upgradeDialog.setSkipVisible(skipListener != null);

		upgradeDialog.show();
	}

	/**
	 * Returns false when there is no active network, and true only when the active one is of
	 * mobile type.
	 */
	public boolean isMobileNetwork(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() == null) {
			return false;
		}
		return connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE;
	}


	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() == null) {
			return false;
		}
		// Requires both checks, so a network that is available but still connecting counts as
		// unavailable.
		return (connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());
	}

	/**
	 * Only the positive button starts the download; the negative button just closes the prompt.
	 */
	private void showMobileDataWarning(final Context context, final DownInfo info, final DownloadListener listener) {
		new AlertDialog.Builder(context).setMessage("当前使用手机网络，可能消耗大量网络流量，是否继续?").setPositiveButton("继续", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadApk(context, info, listener);
			}
		}).setNegativeButton("取消", null).create().show();
	}

	/**
	 * Passing a null DownloadListener makes downloadApk install the file itself, provided the
	 * stored context is an Activity.
	 */
	public void startUpgrade(final Context context, final DownInfo info, OnUpgradeSkipClickListener listener){
		showUpgradeDialog(context, info, null, listener);
	}





	
	public void downloadApk(final Context context,
			final DownInfo info,
			final DownloadListener listener) {
		// A null context or info reports failure to the listener, if there is one, and returns
		// before contextRef is touched.
		if(context == null || info == null){
			if(listener != null){
				listener.onFailure();
			}
			return;
		}
		// Must be stored before the callbacks run, because the progress, failure and install steps
		// read the context through getContext.
		this.contextRef = new WeakReference<>(context);
		if (info.isEnabled()) {
			showProgressDialog();
		}
		DownLoadTask task = new DownLoadTask(context);
		task.startDownload(info.getFileInfo(), new DownLoadTask.DownloadFileTaskFinishListener() {

			@Override
			public void onProgress(int progress) {
				if (info.isEnabled()) {
					showProgressDialog().setMessage(String.format(Locale.getDefault(),
							"请耐心等待，已下载%d%%", progress));
				}
			}

			@Override
			public void onFinished(File file) {
				if (info.isEnabled()) {
					showProgressDialog().dismiss();
				}
				// A null file, a missing path or a directory all count as a failed download.
				if(file == null || !file.exists() || !file.isFile()){
					if(listener != null){
						listener.onFailure();
					}else{
						showDownloadFailedDialog();
					}
				}else{
					if(listener != null){
						listener.onSuccess(file);
					}else{
						UpgradeManager.this.apkFile = file;
						Context installContext = UpgradeManager.this.getContext();
						// Installation needs an Activity; with any other context the file is kept
						// in apkFile but nothing is installed.
						if(installContext instanceof Activity){
							UpgradeManager.this.installApk((Activity) installContext, UpgradeManager.this.apkFile);
						}
					}
				}
			}
		});
	}
	
	// 逐段比较版本号，远程版本更新时返回true
	public boolean isNewerVersion(String localVersionName, String remoteVersionName){
		// Empty or null input on either side is treated as not newer.
		if(TextUtils.isEmpty(localVersionName) || TextUtils.isEmpty(remoteVersionName)){
			return false;
		}
		String[] localVersionSegment = localVersionName.split("\\.");
		String[] remoteVersionSegment = remoteVersionName.split("\\.");

		// Missing trailing segments count as 0, for example local "1.2" against remote "1.2.1"
		// compares 1=1, 2=2, then 0<1 and returns true, while "1.10" against "1.9" stops at 10>9
		// and returns false; a non-numeric segment makes parseInt throw NumberFormatException.
		int segmentCount = Math.max(remoteVersionSegment.length, localVersionSegment.length);
		for(int i = 0; i < segmentCount; i++){
			int remoteVersion = i < remoteVersionSegment.length ? Integer.parseInt(remoteVersionSegment[i]) : 0;
			int localVersion = i < localVersionSegment.length ? Integer.parseInt(localVersionSegment[i]) : 0;
			if(localVersion != remoteVersion){
				if(remoteVersion > localVersion){
					return true;
				}else{
					return false;
				}
			}
		}
		// All segments are equal, e.g. "1.0" against "1", so the remote version is not newer.
		return false;
	}

	private Context getContext(){
		return contextRef.get();
	}
	
	private void showDownloadFailedDialog(){
		// Uses the context saved by the most recent downloadApk call.
		new AlertDialog.Builder(getContext()).setMessage("下载失败，请确保网络通畅后重试").setPositiveButton("好的", null).show();
	}
	
	public void installApk(Activity activity, File file) {
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets the installer start as its own task.
		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0需要用FileProvider了
			installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The authority must match a FileProvider declared with the app's package name plus
			// ".apkProvider", and the read-grant flag added above lets the installer open the
			// content URI.
			Uri contentUri = FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".apkProvider", file);
			installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
		} else {
			installIntent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
		}
		activity.startActivity(installIntent);
	}

	public interface OnUpgradeSkipClickListener{
		void onUpgradeSkipClick(View view);
	}


	/**
	 * onFailure defaults to doing nothing, so a subclass only has to implement onSuccess; it is
	 * called for null inputs and for a missing downloaded file.
	 */
	public abstract class DownloadListener{
		abstract void onSuccess(File apkFile);
		void onFailure(){};
	}



}
