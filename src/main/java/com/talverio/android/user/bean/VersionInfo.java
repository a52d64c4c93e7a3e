/*
 * Version-check response bean that turns its integer flags into booleans. For either flag, only
 * the value 1 counts as true.
 */
package com.talverio.android.user.bean;

/**
 * APP版本检测返回参数
 *
 */
public class VersionInfo extends Base {

    private String version;
    private int needUpdate;// 1，需要更新；其它，不需要
    private String downloadUrl;// 下载APP的url
    private String updateIntro;// 新版本更新说明
    /**
     * Boxed, so an absent value stays null, which isForcedUpdate treats as not forced.
     */
    private Integer isForcedUpdate;// 1 强制更新,

    /**
     * 是否需要更新
     *
     * @return 需要更新返回true ,不需要更新返回false
     */
    public boolean needUpdate() {
        return needUpdate == 1;
    }

    /**
     * 是否强制更新
     *
     * @return 强制更新返回true，非强制更新返回false
     */
    public boolean isForcedUpdate() {
        return isForcedUpdate != null && isForcedUpdate == 1;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateIntro() {
        return updateIntro;
    }
}
