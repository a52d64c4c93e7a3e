/*
 * Lazily created singleton that forwards group join and leave requests to IMSdk; isEnabled is
 * fixed at true. joinGroup passes on only chatTo, and both calls use IMSdk's forms without a
 * callback.
 */
package com.smart.android.socketlib;

import com.smart.android.socketlib.tim.IMSdk;

public class SmackConfigManager {

    private static SmackConfigManager instance;

    public static SmackConfigManager getInstance() {
        if (instance == null) {
            synchronized (SmackConfigManager.class) {
                if (instance == null) {
                    instance = new SmackConfigManager();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return true;
    }

    public void joinGroup(String chatTo, String extroomorderid) {
        IMSdk.getInstance().joinGroup(chatTo);
    }

    public void leaveGroup(String chatTo) {
        IMSdk.getInstance().quitGroup(chatTo);
    }

}
