/*
 * Maps the activity-list response, whose data part carries both the paging info and the array of
 * activities, and hands each out separately. Both getters return null when the response has no
 * data part.
 */
package com.talverio.android.electroniclesson.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.electroniclesson.bean.ElecPlanActBean;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayElecPlanActResData extends ResponseData {
    private ArrayElecPlanActResData.ListData data;

    public PageInfo getPageInfo() {
        if (data == null) {
            return null;
        }
        return data.getPageInfo();
    }

    public ArrayList<ElecPlanActBean> getArrayData() {
        if (data == null) {
            return null;
        }
        return data.array;
    }

    private class ListData extends ArrayPageData {
        ArrayList<ElecPlanActBean> array;
    }
}
