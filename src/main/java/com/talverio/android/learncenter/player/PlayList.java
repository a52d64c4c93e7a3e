/*
 * Holds the song queue, a cursor into it and the play mode, and moves the cursor for previous,
 * next and shuffle picks. currentIndex stays -1 until selectFirstIfUnset sets it, so
 * getCurrentSong returns null before the first play. All of this state, cursor and mode included,
 * is written to and restored from a Parcel in one fixed field order.
 */
package com.talverio.android.learncenter.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class PlayList implements Parcelable{
    private int id;
    private String name;
    private int size;
    private boolean flagged;

    private Date createTime;
    private Date updateTime;
    private List<Song> songs = new ArrayList<>();
    /**
     * -1 means no song is selected; next and previous assume the list has at least one song, since
     * they end with songs.get on the new index.
     */
    private int currentIndex = -1;
    private PlayMode playMode = PlayMode.LOOP;

    public PlayList() {
    }

    public int getSize() {
        return size;
    }

    public List<Song> getSongs() {
        if (songs == null) {
            songs = new ArrayList<>();
        }
        return songs;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    /**
     * Android uses this to rebuild a PlayList through the Parcel constructor when unmarshalling.
     */
    public static final Creator<PlayList> CREATOR = new Creator<PlayList>() {
        @Override
        public PlayList[] newArray(int size) {
            return new PlayList[size];
        }

        @Override
        public PlayList createFromParcel(Parcel source) {
            return new PlayList(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PlayList(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel exactly; the two dates and the play mode use
        // -1 as their null marker.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.size);
        dest.writeByte(this.flagged ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
        dest.writeLong(this.updateTime != null ? this.updateTime.getTime() : -1);
        dest.writeTypedList(this.songs);
        dest.writeInt(this.currentIndex);
        // Stores the enum ordinal, so reordering the PlayMode constants changes how saved parcels
        // read back.
        dest.writeInt(this.playMode == null ? -1 : this.playMode.ordinal());
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.name = source.readString();
        this.size = source.readInt();
        this.flagged = source.readByte() != 0;
        long tmpCreateTime = source.readLong();
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        long tmpUpdateTime = source.readLong();
        this.updateTime = tmpUpdateTime == -1 ? null : new Date(tmpUpdateTime);
        // Replaces the list object, so a list fetched earlier through getSongs no longer reflects
        // this PlayList.
        this.songs = source.createTypedArrayList(Song.CREATOR);
        this.currentIndex = source.readInt();
        int tmpPlayMode = source.readInt();
        this.playMode = tmpPlayMode == -1 ? null : PlayMode.values()[tmpPlayMode];
    }

    /**
     * Returns false on an empty list; otherwise it selects index 0 only when nothing is selected
     * and keeps an existing choice, e.g. index 2 stays 2.
     */
    public boolean selectFirstIfUnset() {
        if (songs.isEmpty()) {
            return false;
        }
        if (currentIndex == -1) {
            currentIndex = 0;
        }
        return true;
    }

    public Song getCurrentSong() {
        if (currentIndex != -1) {
            return songs.get(currentIndex);
        }
        return null;
    }

    public boolean hasSongs() {
        return songs != null && songs.size() != 0;
    }

    /**
     * 获取上一首
     * @return 歌曲
     */
    public Song previous() {
        // Sequential modes step back and wrap, e.g. with 4 songs index 0 becomes 3; SHUFFLE picks
        // a random index different from the current one.
        switch (playMode) {
            case LOOP:
            case LIST:
            case SINGLE:
                currentIndex--;
                if (currentIndex < 0) {
                    currentIndex = songs.size() - 1;
                }
                break;
            case SHUFFLE:
                currentIndex = randomIndex();
                break;
        }
        return songs.get(currentIndex);
    }

    /**
     * 检查是否还有下一首
     */
    public boolean hasNext(boolean willChange) {
        if (songs.isEmpty()) {
            return false;
        }
        // Only LIST mode stops at the end when the caller will advance: with 3 songs at index 2, 2
        // + 1 < 3 is false; the other modes wrap or shuffle, so they report true.
        if (willChange && playMode == PlayMode.LIST) {
            return currentIndex + 1  < songs.size();
        }
        return true;
    }

    /**
     * 获取下一首
     * @return 歌曲
     */
    public Song next() {
        // SINGLE advances here like LOOP and LIST; past the end the cursor wraps, e.g. index 3 of
        // 4 songs becomes 0.
        switch (playMode) {
            case LOOP:
            case LIST:
            case SINGLE:
                currentIndex++;
                if (currentIndex >= songs.size()) {
                    currentIndex = 0;
                }
                break;
            case SHUFFLE:
                currentIndex = randomIndex();
                break;
        }
        return songs.get(currentIndex);
    }

    /**
     * 随机获取一首
     * @return 下标
     */
    private int randomIndex() {
        // Draws again whenever it hits the current index, unless there is just one song, in which
        // case 0 is returned at once.
        int index = new Random().nextInt(songs.size());
        if (songs.size() > 1 && index == currentIndex) {
            return randomIndex();
        }
        return index;
    }
}
