/*
 * Maps the question-category response and returns the category array from its data part. No paging
 * info is read here.
 */
package com.talverio.android.electroniclesson.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.electroniclesson.bean.IssueCategoryBean;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

/**
 * <p>
 * 问题分类
 * </p>
 */
public class ArrayIssueCategoryResData extends ResponseData {
    private ListData data;

    public ArrayList<IssueCategoryBean> getArrayData() {
        return data.array;
    }

    private class ListData extends ArrayPageData {
        ArrayList<IssueCategoryBean> array;
    }
}
