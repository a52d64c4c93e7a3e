/*
 * Describes a realia lesson: age band, name, video and picture URLs, type names, titled content
 * blocks, process steps and realia images. getUIAge turns the numeric age code into one of five
 * age-range labels.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class LessonWithRealia extends Base {

    public static final String[] AGES = {
            "0-1岁",
            "1-1.5岁",
            "1-3岁",
            "3-6岁",
            "0-6岁"
    };
    //年龄阶段
    private int age;
    //课程名称
    private String name;
    //课程视频
    private String videoUrl;
    //课程图片
    private String picUrl;
    private List<String> typeNames;
    private List<Content> dataList;
    //教育过程组成部分
    private List<String> process;
    //实物图片
    private List<String> realiaImage;

    public List<Content> getDataList() {
        return dataList;
    }

    public String getUIAge(){
        // An age of 0 is first rewritten to 100, which changes the field itself; then (age - 100)
        // % 5 picks the label, e.g. 103 gives 3-6岁 and 105 wraps to 0-1岁.
        if (age == 0){
            age = 100;
        }
        return AGES[(age - 100) % AGES.length];
    }

    public List<String> getTypeNames() {
        return typeNames;
    }

    public String getName() {
        return name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<String> getProcess() {
        return process;
    }

    public List<String> getRealiaImage() {
        return realiaImage;
    }

    /**
     * A titled list of strings; dataList holds these blocks.
     */
    public static class Content extends Base{
        private String title;
        private List<String> data;

        public String getTitle() {
            return title;
        }

        public List<String> getData() {
            return data;
        }
    }
}
