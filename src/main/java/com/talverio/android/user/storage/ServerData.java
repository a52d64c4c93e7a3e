/*
 * Stores a server timestamp under "_app.servertime" and reads it back, choosing between it and the
 * device clock by its age.
 */
package com.talverio.android.user.storage;

import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.user.Frame;

public interface ServerData {
    ServerData instance = new ServerData() {
        @Override
        public void setServerTime(long time) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").put("_app.servertime", time);
        }

        @Override
        public long getServerTime() {
            // max is one hour in milliseconds (3,600,000). A stored time ten minutes behind the
            // device clock returns the current device time. One stored two hours back is returned
            // unchanged.
            long max = 1000 * 60 * 60;
            long t = DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config").getLong("_app.servertime");
            Long temp = System.currentTimeMillis() - t;
            return temp < max ? (System.currentTimeMillis()) : t;
        }
    };

    void setServerTime(long time);

    long getServerTime();
}
