/*
 * Wraps a response whose data field is a single Course, which getData returns as stored.
 */
package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.Course;
import com.xz.android.net.ResponseData;

public class CourseResData extends ResponseData {

    private Course data;

    public Course getData(){
        return data;
    }


}
