/*
 * Sends the push client id to the app server when a user is signed in. The task updates flags
 * inherited from CidUploadTask to record progress, and it acts as its own network callback.
 * upload() sets uploading before the request, and onFinish records success or failure.
 */
package com.cybelio.android.vendor.push;

import com.cybelio.android.net.RemoteDataSource;
import com.smart.android.pushlib.CidUploadTask;
import com.smart.android.utils.Logger;
import com.talverio.android.user.Frame;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class MCidUploadTask extends CidUploadTask implements INetCallBack<Object> {
	public MCidUploadTask(String cid) {
		super(cid);
	}

	@Override
	public void upload() {
		// With no user id, nothing is sent and the flags are left as they were.
		if(GlobalInfo.getInstance().hasUserId()) {
			uploading = true;
			RemoteDataSource.updatePushToken(Frame.getInstance().getContext(), cid, this);
		}
	}

	@Override
	public void onFinish(ResponseData responseData, Object o) {
		// On failure, uploading returns to false so another upload() call can start, and failCount
		// counts the failed attempt.
		if(responseData.isSuccess()) {
			uploaded = true;
			Logger.info("upload success cid==>"+ responseData.toString() + " thread ==> " + Thread.currentThread().getName());
		}else {
			uploading = false;
			failCount++;
			Logger.info("upload fail cid==>"+ responseData.toString());
		}
	}
}
