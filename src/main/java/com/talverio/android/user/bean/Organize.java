package com.talverio.android.user.bean;

/**
 * An organisation the user belongs to, as listed in the user's organizeList.
 */
public class Organize extends Base implements IOrganize {

    private long organizeId;
    private String name;

    public long getOrganizeId() {
        return organizeId;
    }

    @Override
    public long getId() {
        return organizeId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Organize{" +
                "organizeId=" + organizeId +
                ", name='" + name + '\'' +
                '}';
    }
}
