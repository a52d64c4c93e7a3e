/*
 * Holds a title, a path and a duration, and is Parcelable so a Song can travel in an Intent or
 * Bundle. The parcel holds the three fields in a fixed order: title, path, duration.
 */
package com.talverio.android.learncenter.player;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A playable audio item: its path (file or url) and its duration.
 */
public class Song implements Parcelable {
    private String title;
    private String path;
    private int duration;

    public Song() {
    }

    /**
     * The fields must be read in exactly the order writeToParcel writes them, so the two methods
     * must always change together.
     */
    protected Song(Parcel in) {
        title = in.readString();
        path = in.readString();
        duration = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        // Returns 0 because a Song holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
        dest.writeInt(duration);
    }

    /**
     * Android looks up this static CREATOR field to rebuild Songs from a parcel; newArray supplies
     * typed arrays.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
