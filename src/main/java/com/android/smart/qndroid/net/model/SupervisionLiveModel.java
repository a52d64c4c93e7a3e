/*
 * Supervision task details from the info endpoint: task id, speaker name, live start and end times
 * as longs, and content text, filled in by Gson.
 */
package com.android.smart.qndroid.net.model;

import com.talverio.android.user.bean.Base;

public class SupervisionLiveModel extends Base {
    private long supervisionTaskId;
    private String speakerName;
    private long liveStartTime;
    private long liveEndTime;
    private String content;

    public String getSpeakerName() {
        return speakerName;
    }

    public long getSupervisionTaskId() {
        return supervisionTaskId;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public String getContent() {
        return content;
    }
}
