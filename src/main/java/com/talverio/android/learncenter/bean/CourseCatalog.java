/*
 * One node of a course outline tree, with a name, its parent id, the ClassHour entries directly
 * under it and child CourseCatalog nodes, so the outline can nest to any depth.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class CourseCatalog extends Base {
    ///课程结构名称
    private String name;
    ///父课程结构id
    private long parentId;
    ///课时
    private List<ClassHour> classHours;
    ///课程结构
    private List<CourseCatalog> children;

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public List<ClassHour> getClassHours() {
        return classHours;
    }

    public List<CourseCatalog> getChildren() {
        return children;
    }
}
