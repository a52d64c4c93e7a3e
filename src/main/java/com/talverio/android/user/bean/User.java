package com.talverio.android.user.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in person as the server sends it (login, /person/info, /person/edit), kept by
 * GlobalInfo and saved as JSON by UserData.
 */
public class User extends Base {

    /** sex codes: 1 man, 2 woman, 0 not set */
    public static final int SEX_MAN = 1;
    public static final int SEX_WOMAN = 2;

    private long id;
    private String username;
    private String name;
    private String nickname;
    private String phone;
    private String avatar;
    private int sex;
    private long birthday;
    private String accesstoken;
    private String imAccount;
    private long ssoId;
    private List<String> accessCodes;
    private List<Organize> organizeList;

    public User() {
    }

    /**
     * A copy to edit, so the cached user stays as it is until the server accepts the change.
     */
    public User(User user) {
        if (user == null) {
            return;
        }
        this.id = user.id;
        this.username = user.username;
        this.name = user.name;
        this.nickname = user.nickname;
        this.phone = user.phone;
        this.avatar = user.avatar;
        this.sex = user.sex;
        this.birthday = user.birthday;
        this.accesstoken = user.accesstoken;
        this.imAccount = user.imAccount;
        this.ssoId = user.ssoId;
        this.accessCodes = user.accessCodes == null ? null : new ArrayList<>(user.accessCodes);
        this.organizeList = user.organizeList == null ? null : new ArrayList<>(user.organizeList);
    }

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public boolean isMan() {
        return sex == SEX_MAN;
    }

    /**
     * true: man, false: woman.
     */
    public void setFormatSex(boolean man) {
        this.sex = man ? SEX_MAN : SEX_WOMAN;
    }

    /**
     * The sex as shown on screen: 男, 女, or empty when not set.
     */
    public String getUISex() {
        if (sex == SEX_MAN) {
            return "男";
        } else if (sex == SEX_WOMAN) {
            return "女";
        }
        return "";
    }

    /**
     * Birthday in ms; 0 or less when not set.
     */
    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getImAccount() {
        return imAccount;
    }

    public long getSsoId() {
        return ssoId;
    }

    public List<String> getAccessCodes() {
        return accessCodes;
    }

    public List<Organize> getOrganizeList() {
        return organizeList;
    }

    /**
     * The user's organisation with this id, or null when the user has none with it. An id not
     * yet chosen (0 or less) gives the user's first organisation.
     */
    public IOrganize findOrganizeById(long organizeId) {
        if (organizeList == null || organizeList.isEmpty()) {
            return null;
        }
        for (Organize organize : organizeList) {
            if (organize != null && organize.getOrganizeId() == organizeId) {
                return organize;
            }
        }
        if (organizeId <= 0) {
            return organizeList.get(0);
        }
        return null;
    }

    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", username='" + username + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", organizeList=" + organizeList +
                '}';
    }
}
