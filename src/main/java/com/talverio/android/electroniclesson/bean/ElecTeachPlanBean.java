/*
 * Holds one lesson-plan entry for the centre list: its name, a cover image address and how many
 * activities it contains.
 */
package com.talverio.android.electroniclesson.bean;

import com.talverio.android.user.bean.Base;

public class ElecTeachPlanBean extends Base {
    private String name;
    private String image;
    private int activityCount;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }


    public int getActivityCount() {
        return activityCount;
    }

}
