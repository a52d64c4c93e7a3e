/*
 * Wraps a paged response whose data holds an ArrayPageData subtype with a List of NewTrain. Each
 * getter returns null without data, otherwise the page info or the list as stored.
 */
package com.talverio.android.learncenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.learncenter.bean.NewTrain;
import com.xz.android.net.ResponseData;

import java.util.List;

public class ArrayNewTrainResData extends ResponseData {
    private ListData data;

    public PageInfo getPageInfo() {
        if(data == null) return null;
        return data.getPageInfo();
    }

    public List<NewTrain> getArrayData(){
        if(data == null) return null;
        return data.array;
    }


    private class ListData extends ArrayPageData{
        List<NewTrain> array;
    }
}
