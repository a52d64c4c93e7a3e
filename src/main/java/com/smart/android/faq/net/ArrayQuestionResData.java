/*
 * Holds a parsed question-list response, giving its question array and page info, or null for both
 * when the body has no data object.
 */
package com.smart.android.faq.net;

import com.smart.android.faq.bean.QuestionBean;
import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayQuestionResData extends ResponseData {

    private ListData data;

    public PageInfo getPageInfo() {
        // Null when the response had no data object; getArrayData then gives null too.
        return data == null ? null : data.getPageInfo();
    }

    public ArrayList<QuestionBean> getArrayData() {
        if (data == null) {
            return null;
        }
        return data.array;
    }


    /**
     * Gson fills this class from the JSON data object; the page fields come from ArrayPageData.
     */
    private class ListData extends ArrayPageData {
        ArrayList<QuestionBean> array;
    }


}
