package com.android.smart.qndroid.net.model;

import com.xz.android.net.ResponseData;

/**
 * Response envelope of /liveRoom/token: the room to join sits in data.
 */
public class LiveRoomResData extends ResponseData {
	private LiveRoomModel data;

	public LiveRoomModel getData() {
		return data;
	}
}
