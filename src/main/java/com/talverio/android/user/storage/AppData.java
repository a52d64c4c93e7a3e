/*
 * Keeps app-wide settings and profile fields as key-value pairs in the store named
 * "shared_prefs_config", reached through DataStorageSystem with the context that Frame holds. The
 * one shared implementation in instance looks the store up again on every call and keeps no state
 * of its own. Each getter therefore returns whatever the matching setter last wrote under the same
 * key string. Renaming a key makes values already saved under the old key unreadable. Every method
 * needs Frame.getInstance() to supply a context at call time.
 */
package com.talverio.android.user.storage;

import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.user.Frame;

public interface AppData {

    /**
     * Interface fields are implicitly public static final, so callers all share this anonymous
     * implementation through AppData.instance. Any method added to the interface must also be
     * added here, or the code will not compile.
     */
    AppData instance = new AppData() {
        @Override
        public boolean isVersionCodeChanged(int versionCode) {
            // Reports a change whenever the stored code differs from the argument. Only
            // setVersionCode updates the stored code, so a caller compares first and records
            // afterwards: with 41 stored, passing 42 returns true until setVersionCode(42) runs.
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getInt("_app_version_code") != versionCode;
        }

        @Override
        public boolean isIntroEnabled() {
            // Defaults to true, so the intro counts as enabled until false is stored under this
            // key. No method in this interface writes that key.
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getBoolean("_app_enable_intro", true);
        }

        @Override
        public void setVersionCode(int versionCode) {
            // Writes the value that isVersionCodeChanged compares against.
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_app_version_code", versionCode);
        }

        @Override
        public void setSkipVersion(String version) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_app_skip_version", version);
        }

        @Override
        public boolean isSkipVersion(String version) {
            // Calls equals on the argument, so a null version throws NullPointerException.
            // Otherwise it is true only when the text equals what setSkipVersion last stored.
            return version.equals(DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getString("_app_skip_version"));
        }

        @Override
        public String getDeviceId() {
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getString("_deviceId");
        }

        @Override
        public void setDeviceId(String deviceId) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_deviceId", deviceId);
        }

        @Override
        public String getAppType() {
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getString("_apptype");
        }

        @Override
        public void setAppType(String appType) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_apptype", appType);
        }

        @Override
        public String getVersionName() {
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getString("_versionName");
        }

        @Override
        public void setVersionName(String versionName) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_versionName", versionName);
        }

        @Deprecated
        @Override
        public String getAccount() {
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getString("_app.user.account");
        }

        @Deprecated
        @Override
        public void setAccount(String account) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_app.user.account", account);
        }

        @Override
        public String getMobile() {
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getString("_app.user.mobile");
        }

        @Override
        public void setMobile(String mobile) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_app.user.mobile", mobile);
        }

        @Override
        public String getUsername() {
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getString("_app.user.username");
        }

        @Override
        public void setUsername(String username) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_app.user.username", username);
        }

        @Override
        public int getUserMode() {
            // Unlike the boolean flags, this read passes no default, so an unset mode returns
            // whatever getInt gives for a missing key.
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getInt("_app.user.mode");
        }

        @Override
        public void setUserMode(int userMode) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_app.user.mode", userMode);
        }

        @Override
        public boolean isFaqBtnClosed() {
            // Defaults to false, so the button counts as open until setFaqBtnClosed(true) is
            // stored.
            return DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .getBoolean("_app_faqbtn_close", false);
        }

        @Override
        public void setFaqBtnClosed(boolean isClosed) {
            DataStorageSystem.get(Frame.getInstance().getContext(), "shared_prefs_config")
                    .put("_app_faqbtn_close", isClosed);
        }
    };


    boolean isVersionCodeChanged(int versionCode);

    boolean isIntroEnabled();

    void setVersionCode(int versionCode);

    void setSkipVersion(String version);

    boolean isSkipVersion(String version);

    String getDeviceId();

    void setDeviceId(String deviceId);

    String getAppType();

    void setAppType(String type);

    String getVersionName();

    void setVersionName(String versionName);

    String getAccount();

    void setAccount(String account);

    String getMobile();

    void setMobile(String mobile);

    String getUsername();

    void setUsername(String username);

    int getUserMode();

    void setUserMode(int userMode);

    boolean isFaqBtnClosed();

    void setFaqBtnClosed(boolean isClosed);
}
