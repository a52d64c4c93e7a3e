/*
 * Wraps a paged response whose data is an ArrayPageData subtype holding a CoursePerson list. When
 * data is missing both getters return null; otherwise they pass back the page info and the list.
 */
package com.talverio.android.learncenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.learncenter.bean.CoursePerson;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayCoursePersonResData extends ResponseData {

    private ListData data;

    public PageInfo getPageInfo() {
        if(data == null) return null;
        return data.getPageInfo();
    }

    public ArrayList<CoursePerson> getArrayData(){
        if(data == null) return null;
        return data.array;
    }


    private class ListData extends ArrayPageData{
        ArrayList<CoursePerson> array;
    }
}
