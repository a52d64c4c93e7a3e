/*
 * Persists the network host and the server time for a Context. DEFAULT keeps both in the
 * DataStorageSystem store named "smart_sp_net", under "_app.host" and "_app.server_time", and
 * looks the store up again by name on every call.
 */
package com.xz.android.net.storage;

import android.content.Context;

import com.smart.android.storage.DataStorageSystem;

public interface HttpStorage {

    public void setHost(Context context, String host);

    public String getHost(Context context);

    public void setServerTime(Context context, long serverTime);

    public HttpStorage DEFAULT = new HttpStorage() {
        @Override
        public void setHost(Context context, String host) {
            DataStorageSystem.getInstance(context, "smart_sp_net").put("_app.host", host);
        }

        @Override
        public String getHost(Context context) {
            return DataStorageSystem.getInstance(context, "smart_sp_net").getString("_app.host");
        }

        @Override
        public void setServerTime(Context context, long serverTime) {
            // The server time is stored as a long, and this interface offers no method to read it
            // back.
            DataStorageSystem.getInstance(context, "smart_sp_net").put("_app.server_time", serverTime);
        }
    };

}
