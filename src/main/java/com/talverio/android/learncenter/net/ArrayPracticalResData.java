/*
 * Wraps a response whose data holds an ArrayPageData subtype carrying Practical items. Only that
 * list is exposed, read straight from data, with no page-info getter.
 */
package com.talverio.android.learncenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.learncenter.bean.Practical;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayPracticalResData extends ResponseData {

    private ListData data;

    public ArrayList<Practical> getArrayData(){
        return data.array;
    }


    private class ListData extends ArrayPageData{
        ArrayList<Practical> array;
    }

}
