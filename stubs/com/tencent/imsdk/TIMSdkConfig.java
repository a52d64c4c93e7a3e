// Stand-in for Tencent IM SDK (imsdk), in process: the SDK settings (app id, log level and listener), held for TIMManager.
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;
    private TIMLogListener logListener;
    private int logLevel = 3;
    private boolean logPrintEnabled = true;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public TIMSdkConfig setLogListener(TIMLogListener logListener) {
        this.logListener = logListener;
        return this;
    }

    public TIMLogListener getLogListener() {
        return logListener;
    }

    public TIMSdkConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public TIMSdkConfig enableLogPrint(boolean enabled) {
        this.logPrintEnabled = enabled;
        return this;
    }

    public boolean isLogPrintEnabled() {
        return logPrintEnabled;
    }
}
