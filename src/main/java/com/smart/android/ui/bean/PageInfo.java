/*
 * Paging state holding current page, page size, total items and total pages. The no-argument
 * constructor and reset use page 1 and size 15, copyFrom takes all four values from another
 * instance, and hasMore tests whether items remain beyond the current page.
 */
package com.smart.android.ui.bean;

/**
 * 分页信息
 * */
public class PageInfo {

    /*总页数*/
    private int totalPage;

    /*总条数*/
    private int totalSize;

    /*每页大小*/
    private int size;

    /*当前页码*/
    private int page;

    public PageInfo() {
        this.resetDefaults();
    }

    public PageInfo(int page, int size, int totalSize, int totalPage) {
        this.page = page;
        this.size = size;
        this.totalSize = totalSize;
        this.totalPage = totalPage;
    }

    /**
     * 构造分页数据
     * @param page 起始页码
     * @param size 每页条数
     */
    public PageInfo(int page, int size) {
        // The totals stay 0 here, so hasMore returns false for positive page and size until totals
        // arrive, e.g. through copyFrom.
        this.page = page;
        this.size = size;
    }



    private void resetDefaults() {
        // Only page and size go back to defaults; totalSize and totalPage keep their previous
        // values.
        this.page = 1;
        this.size = 15;
    }

    public void copyFrom(PageInfo pageInfo) {
        // A null source leaves this instance unchanged.
        if (pageInfo==null) {
            return;
        }
        this.page = pageInfo.page;
        this.size = pageInfo.size;
        this.totalSize = pageInfo.totalSize;
        this.totalPage = pageInfo.totalPage;
    }

    public void reset() {
        resetDefaults();
    }

    /**
     * For example, page 2 with size 15 and totalSize 40 gives 30 < 40, true; page 3 gives 45 <
     * 40, false.
     */
    public boolean hasMore(){
      return  getPage()*getSize()<totalSize;
    }


    public int getPage() {
        return page;
    }

    /**
     * Same value as getPage.
     */
    public int getCurrentPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }


    @Override
    public String toString() {
        return "PageInfo{" +
                "page=" + page +
                ", size=" + size +
                ", totalSize=" + totalSize +
                ", totalPage=" + totalPage +
                '}';
    }
}
