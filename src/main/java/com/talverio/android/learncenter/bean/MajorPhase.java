/*
 * One major phase of a training system, with id, name, summary, time window and its SubPhase list,
 * all read through getters.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class MajorPhase extends Base {
    ///体系阶段id
    private int educationId;
    ///体系阶段名称
    private String name;
    ///摘要
    private String summary;
    ///子阶段
    private List<SubPhase> educationSubPhases;
    ///开始时间
    private long startTime;
    ///结束时间
    private long endTime;

    /**
     * Returns the stored list itself, null if the data never filled it.
     */
    public List<SubPhase> getEducationSubPhases() {
        return educationSubPhases;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getEducationId() {
        return educationId;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }
}
