/*
 * Deprecated bean for a training record with id, name, image, time range, counts, statuses and a
 * CourseVo list. Getters unwrap the boxed fields, so a missing value reads as zero. Two helpers
 * derive an ended flag and a display date range from the stored values.
 */
package com.talverio.android.learncenter.bean;

import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * 培训
 */
@Deprecated
public class Train extends Base {

    private Long trainId;
    private String trainName;
    private String trainImage;
    private Long startTime;
    private Long endTime;
    private int trainStatus;
    private Integer staffAmount;
    private Long trainStaffId;
    private Integer courseAmount;
    private Integer videoStudyStatus;//是否可学习视频
    private Integer status;

    private List<CourseVo> courseVOs;
    /**
     * Only a trainStatus of exactly 102 counts as ended; every other value returns false,
     * including the default 0.
     */
    public boolean isTrainEnd(){
        return 102 == trainStatus;
    }
    /**
     * Joins the formatted start and end dates with a hyphen, as "start-end". The getters turn null
     * into 0, so a missing time reaches DateTime.formatDate as 0 rather than failing.
     */
    public String getUITrainDate(){
        return String.format("%s-%s", DateTime.formatDate(getStartTime()),DateTime.formatDate(getEndTime()));
    }
    /**
     * Boxed fields go through Utility.intValueOrZero or longValueOrZero before they are returned as primitives, so callers get
     * plain numbers.
     */
    public long getTrainStaffId() {
        return Utility.longValueOrZero(trainStaffId);
    }

    public long getTrainId() {
        return Utility.longValueOrZero(trainId);
    }

    public String getTrainName() {
        return trainName;
    }

    public String getTrainImage() {
        return trainImage;
    }

    public int getVideoStudyStatus() {
        return Utility.intValueOrZero(videoStudyStatus);
    }

    public long getStartTime() {
        return Utility.longValueOrZero(startTime);
    }

    public long getEndTime() {
        return Utility.longValueOrZero(endTime);
    }

    public int getStatus() {
        return Utility.intValueOrZero(status);
    }

    public int getStaffAmount() {
        return Utility.intValueOrZero(staffAmount);
    }

    public int getCourseAmount() {
        return Utility.intValueOrZero(courseAmount);
    }

    public List<CourseVo> getCourseVos() {
        return courseVOs;
    }
}
