package com.android.smart.qndroid.net.model;

import com.xz.android.net.ResponseData;

/**
 * Response envelope of /supervisionTask/info: the supervision task sits in data.
 */
public class SupervisionLiveResData extends ResponseData {
	private SupervisionLiveModel data;

	public SupervisionLiveModel getData() {
		return data;
	}
}
