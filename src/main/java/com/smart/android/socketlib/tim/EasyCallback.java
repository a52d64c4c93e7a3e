/*
 * TIMCallBack base that logs failures under the IMSdk tag and leaves onSuccess to subclasses.
 */
package com.smart.android.socketlib.tim;

import com.tencent.imsdk.TIMCallBack;

public abstract class EasyCallback implements TIMCallBack {

    @Override
    public void onError(int code, String desc) {
        IMLog.error("IMSdk", desc + ": " + code);
    }

}
