/*
 * Holds a parsed category-list response and hands back the category array from its data object.
 */
package com.smart.android.faq.net;

import com.smart.android.faq.bean.CategoryBean;
import com.smart.android.ui.bean.ArrayPageData;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayCategoryResData extends ResponseData {

    private ListData data;

    public ArrayList<CategoryBean> getArrayData() {
        return data.array;
    }

    /**
     * Gson fills this class from the JSON data object; only array is declared here.
     */
    private class ListData extends ArrayPageData {
        ArrayList<CategoryBean> array;
    }
}
