/*
 * Gson target for a paged notification-list response, whose data object holds page details and an
 * array of MessageNotifyModel. When data is absent, getPageInfo returns null and getArrayData
 * returns an empty list.
 */
package com.cybelio.android.net.data;

import com.cybelio.android.model.MessageNotifyModel;
import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class ArrayMessageNotifyResData extends ResponseData {

    private ListData data;

    public PageInfo getPageInfo() {
        if (data == null) {
            return null;
        }
        return data.getPageInfo();
    }

    public List<MessageNotifyModel> getArrayData() {
      if (data == null) {
          return new ArrayList<>();
      }
      return   data.array;
    }

    private class ListData extends ArrayPageData
    {
        ArrayList<MessageNotifyModel> array;
    }
}
