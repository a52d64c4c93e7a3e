/*
 * Abstract base for paged array responses; getPageInfo snapshots its four counters into a fresh
 * PageInfo.
 */
package com.smart.android.ui.bean;

/**
 * 数组分页数据
 */

public abstract class ArrayPageData {

    /*总页数*/
    private int totalPage;

    /*总条数*/
    private int totalSize;

    /*每页大小*/
    private int size;

    /*当前页码*/
    private int page;

    public PageInfo getPageInfo() {
       return new PageInfo(page,size,totalSize,totalPage);
    }


}
