/*
 * Gson target for the person-list response: a nested paged data object whose array field holds the
 * users, which getArrayData returns.
 */
package com.android.smart.qndroid.net.model;

import com.smart.android.ui.bean.ArrayPageData;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayLiveUserResData extends ResponseData {
	private ListData data;

	public ArrayList<LiveUserModel> getArrayData() {
		return data.array;
	}


	private class ListData extends ArrayPageData {


		ArrayList<LiveUserModel> array;
	}
	
}
