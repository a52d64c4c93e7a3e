/*
 * Stores whether the live-viewing reminder applies. DEFAULT keeps the flag as a boolean under key
 * "_liveTip" in DataStorageSystem, using the context Frame holds, so both methods share that one
 * entry.
 */
package com.android.smart.qndroid.utils;

import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.user.Frame;

public interface LiveLocalData {

    LiveLocalData DEFAULT = new LiveLocalData() {
        @Override
        public void setLiveTip(boolean b) {
            DataStorageSystem.with(Frame.getInstance().getContext()).put("_liveTip",b);
        }

        @Override
        public boolean isLiveTip() {
            return  DataStorageSystem.with(Frame.getInstance().getContext()).getBoolean("_liveTip");
        }
    };

    /**
     * 保存开启直播查看的状态
     */
    void setLiveTip(boolean b);

    /**
     * 是否需要提醒
     */
    boolean isLiveTip();
}
