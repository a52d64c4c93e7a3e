/*
 * Models a video file by title, path, thumbnail path, duration and byte size. It is built either
 * through the full constructor or from a media query Cursor. fromCursor fills only path and size,
 * so duration must be set afterwards through setDuration.
 */
package com.talverio.android.learncenter.bean;

import android.database.Cursor;
import android.provider.MediaStore;

import com.talverio.android.user.bean.Base;

/**
 * 视频实体类
 */
public class VideoItem extends Base {
    private String title;
    private String path;
    private String imagePath;
    private int duration;
    private long size;//文件大小

    public VideoItem() {
    }

    public VideoItem(String title, String path, String imagePath, int duration, long size) {
        this.title = title;
        this.path = path;
        this.imagePath = imagePath;
        this.duration = duration;
        this.size = size;
    }

    /**
     * Returns null for a null cursor or one with no rows; otherwise reads only the first row. DATA
     * becomes both the path and the image path, the title is empty and the duration is 0.
     * getColumnIndexOrThrow throws if either column is missing, and the cursor stays open for the
     * caller to close.
     */
    public static VideoItem fromCursor(Cursor cursor) {
        if (cursor != null) {
            VideoItem item = null;
            if (cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                item = new VideoItem("", path, path,0, size);
            }
            return item;
        } else {
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getDuration() {
        return duration;
    }
    public void setDuration(int duration){
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "VideoItem{" +
                "title='" + title + '\'' +
                ", path='" + path + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                "} " + super.toString();
    }
}
