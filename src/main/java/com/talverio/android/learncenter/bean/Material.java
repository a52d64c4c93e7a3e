package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

/**
 * A material file: its address and its display file name. A homework's material comes in with the
 * homework; an uploaded answer is sent as a JSON Material.
 */
public class Material extends Base {
    private String url;
    private String fileName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
