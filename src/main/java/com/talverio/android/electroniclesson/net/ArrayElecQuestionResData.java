/*
 * Maps the question-list response, whose data part carries the paging info and the array of
 * questions. When the data part is absent, the page info is null but the list is a new empty one.
 */
package com.talverio.android.electroniclesson.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.electroniclesson.bean.ElecQuestionBean;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayElecQuestionResData extends ResponseData {
    private ArrayElecQuestionResData.ListData data;

    public PageInfo getPageInfo() {
        if (data == null) {
            return null;
        }
        return data.getPageInfo();
    }

    public ArrayList<ElecQuestionBean> getArrayData() {
        if (data == null) {
            return new ArrayList<>();
        }
        return data.array;
    }

    private class ListData extends ArrayPageData {
        ArrayList<ElecQuestionBean> array;
    }
}
