/*
 * Keeps the logged-in session state in one eagerly created instance. The user, organization and
 * project ids are cached in fields, and each change is written through to UserData.instance. The
 * id getters reread storage on every call and refresh the cache. setUser stores the user and
 * session token, then resolves the stored organization id against the new user's list. An
 * organization switch also resets the project to 0, and logout zeroes the ids and clears storage.
 */
package com.talverio.android.user;

import android.text.TextUtils;

import com.talverio.android.user.bean.IOrganize;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.storage.AppData;
import com.talverio.android.user.storage.UserData;

/**
 * 登录保持类
 *
 */
public class GlobalInfo {

    private static GlobalInfo instance = new GlobalInfo();
    private User user;
    private long userId;
    private long organizeId;
    private long projectId;
    private String clientId;
    private String account;
    private IOrganize organize;

    private GlobalInfo() {
        init();
    }

    private void init() {
    }

    public static GlobalInfo getInstance() {
        return instance;
    }

    /**
     * 正常调用写法：
     * <p/>
     * <pre>
     * if (null != GlobalInfo.getInstance().getUser()) {
     * GlobalInfo.getInstance().getUser()....
     * }
     * </pre>
     */
    public User getUser() {
        // Loads the stored user on first access and caches it. If nothing is stored, the result is
        // null and the next call tries storage again.
        if (user == null) {
            user = UserData.instance.getUser();
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        if (user != null) {
            UserData.instance.setUser(user);
            if (!TextUtils.isEmpty(user.getAccesstoken()))
                getUserData().setSessionId(user.getAccesstoken());
            // Reads the persisted organization id and resolves it in the new user's organizations.
            // If no match is found, organize becomes null and the stored id is left unchanged.
            organizeId = getOrganizeId();
            organize = user.findOrganizeById(organizeId);
            if (organize != null) {
                setOrganizeId(organize.getId());
            }
        }
    }

    /**
     * 返回用户ID
     */
    public long getUserId() {
        userId = UserData.instance.getUserId();
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
        UserData.instance.setUserId(userId);
    }

    public void switchOrganize(long id) {
        // Compares against the cached field, which only changes through getOrganizeId or
        // setOrganizeId. Needs getUser() to return a user. An id that is not in the user's list
        // leaves the stored organization id as it was, but 0 is still passed to switchProject.
        if (organizeId == id) return;
        organize = getUser().findOrganizeById(id);
        if (organize != null) {
            setOrganizeId(organize.getId());
        }
        // 清除项目
        switchProject(0);
    }

    /**
     * 返回组织ID
     */
    public long getOrganizeId() {
        organizeId = UserData.instance.getOrgId();
        return organizeId;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
        UserData.instance.setOrgId(organizeId);
    }

    /**
     * Without a cached organization of the stored id this resolves the stored id through
     * getUser(), so a user must be stored.
     */
    public IOrganize getOrganize() {
        if (organize != null && organize.getId() == getOrganizeId()) return organize;

        return getUser().findOrganizeById(getOrganizeId());
    }

    public void switchProject(long id) {
        // Skips the write when the cached projectId already equals id. For example, after
        // switchProject(5), a second switchProject(5) writes nothing.
        if (projectId == id) return;
        setProjectId(id);
    }

    public long getProjectId() {
        projectId = UserData.instance.getDpId();
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
        UserData.instance.setDpId(projectId);
    }

    public void logout() {
        this.user = null;
        this.account = null;
        setUserId(0L);
        this.organize = null;
        this.clientId = null;
        setOrganizeId(0L);
        setProjectId(0L);
        // Before clearStorage runs, userId, organizeId and projectId have already been written as
        // 0 through their setters, and the session id is set to an empty string.
        getUserData().setSessionId("");
        UserData.instance.clearStorage();
    }

    public UserData getUserData() {
        return UserData.instance;
    }

    public AppData getAppData() {
        return AppData.instance;
    }

    /**
     * 是否有用户ID ，已登录
     *
     * @return 有用户ID 返回true，没有用户ID 返回false
     */
    public boolean hasUserId() {
        // Reads storage only while the cached userId is 0. Any positive cached value counts as
        // logged in without checking storage.
        if (userId == 0)
            userId = getUserId();
        return userId > 0;
    }

    public String getClientId() {
        // Returns an empty string instead of null when no client id has been set.
        return clientId == null ? "" : clientId;
    }

    public void setClientId(String id) {
        this.clientId = id;
    }

    public String getAccount() {
        // Falls back to the stored session id when no account is cached. After setUser with a
        // non-empty access token, this therefore returns that token.
        if (TextUtils.isEmpty(account)) {
            account = getUserData().getSessionId();
        }
        return account;
    }

}
