package com.talverio.android.learncenter.bean;

/**
 * A material of a practical video: the file with its cover picture (picUrl).
 */
public class VideoMaterial extends Material {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
