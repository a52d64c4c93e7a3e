/*
 * Receives callbacks from the push SDK. When a new client id arrives, MCidUploadTask uploads it on
 * a new thread. A pass-through message payload is parsed as JSON into a Notify and shown as a
 * system notification. Tapping that notification sends a broadcast to NotificationReceiver with
 * the url to open. All other SDK callbacks are empty.
 */
package com.cybelio.android.vendor.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cybelio.android.R;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.smart.android.pushlib.Notify;
import com.smart.android.utils.Logger;
import com.talverio.android.user.GlobalInfo;

import java.util.Random;

public class PushIntentService extends GTIntentService {
	@Override
	public void onReceiveServicePid(Context context, int pid) {

	}

	@Override
	public void onReceiveClientId(Context context, String clientId) {
		Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientId);
		// The upload task runs on its own thread and is not kept after this call.
		new Thread(new MCidUploadTask(clientId)).start();

	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		// A null or zero-length payload is ignored before any decoding.
		if(msg.getPayload() == null || msg.getPayload().length == 0) {
			return;
		}
		Logger.info("透传===>>>" + new String(msg.getPayload()));
		// Messages that arrive while no user is signed in are logged but not shown.
		if(!GlobalInfo.getInstance().hasUserId()){
           return;
		}
		   String  notify = new String(msg.getPayload());
		   Logger.info("notify=" + notify);
		Notify msgNotify;
         // Payloads that fail to parse as Notify JSON are dropped without any notification.
         try{
        	 msgNotify = new Gson().fromJson(notify, Notify.class);
		 }catch (Exception e){
        	 return;
		 }
		//准备点击通知后发送的广播
		Intent notifierIntent = new Intent(context, NotificationReceiver.class);
		//此处的str为点击后跳转的地址
		notifierIntent.putExtra("str", msgNotify.isCanJump() ? msgNotify.getUrl() : "");
		// The notification's random id is also its PendingIntent's request code, so each keeps its own url.
		int id = new Random().nextInt();
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
		// request code, so a repeated random id would take the newer url.
		PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, id, notifierIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new NotificationCompat.Builder(context, "1")//设置channelId，与下方创建的通知渠道相同
				.setContentIntent(resultPendingIntent)//设置跳转内容
				.setContentTitle(msgNotify.getTitle())//设置标题
				.setContentText(msgNotify.getContent())//设置内容
				.setAutoCancel(true)
				.setOnlyAlertOnce(true)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.push))//大图
				.setSmallIcon(R.drawable.push_small)//设置通知小ICON
				.setWhen(System.currentTimeMillis())
				.setColor(Color.WHITE)
				.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
				.setAutoCancel(true)
				.build();
		NotificationManager notificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Without a notification manager, the built notification is discarded.
		if (notificationManager == null) {
			return;
		}
		//8.0及以上需要创建通知渠道
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			// Channel "1" is created again on every message; for an existing channel the system
			// keeps the settings already in place, such as importance.
			NotificationChannel channel =
					new NotificationChannel(
							"1", getResources().getString(R.string.app_name),
							NotificationManager.IMPORTANCE_HIGH);
			channel.enableLights(true);
			channel.setLightColor(Color.RED);
			channel.setShowBadge(true); //是否显示角标
			notificationManager.createNotificationChannel(channel);
		}
		// The same random id is used for the notification and its PendingIntent, so each message
		// gets a separate notification entry.
		notificationManager.notify(id, notification);
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {

	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
	}

	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
	}
}
