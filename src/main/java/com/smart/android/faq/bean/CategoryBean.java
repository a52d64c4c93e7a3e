/*
 * An issue category that a ChoosePopupWindow can list by name. ALL is a shared entry named "全部"
 * ("All"), and its issueCategoryId is left unset by the constructor.
 */
package com.smart.android.faq.bean;

import com.smart.android.faq.widget.singlechoose.ChoosePopupWindow;
import com.talverio.android.user.bean.Base;

public class CategoryBean extends Base implements ChoosePopupWindow.Item {
    // 全部分类
    public static CategoryBean ALL = new CategoryBean("全部");


    private String name;

    private Long issueCategoryId;

    public CategoryBean(String name) {
        this.name = name;
    }

    public Long getIssueCategoryId() {
        return issueCategoryId;
    }

    @Override
    public String text() {
        return name;
    }
}
