/*
 * Wraps a paged response for exam or test lists, whose data is an ArrayPageData subtype holding
 * Paper items. Both getters return null when data is absent, otherwise the page info and list.
 */
package com.talverio.android.learncenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.learncenter.bean.Paper;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

/**
 * 考试/测试-列表
 *
 */
public class ArrayPaperData extends ResponseData {

    private ListData data;

    public PageInfo getPageInfo() {
        if(data == null) return null;
        return data.getPageInfo();
    }

    public ArrayList<Paper> getArrayData(){
        if(data == null) return null;
        return data.array;
    }


    private class ListData extends ArrayPageData{
        ArrayList<Paper> array;
    }
}
