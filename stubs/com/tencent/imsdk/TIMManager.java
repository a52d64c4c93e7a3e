// Stand-in for Tencent IM SDK (imsdk), in process: init, login/logout of one user, the user's
// listeners, and message delivery. A message sent to a group reaches every message listener
// added here while the logged-in user is a member of that group (the sender included, as all
// members live in this one process); group tips go to the user config's group event listener.
// Callbacks run on the main thread. A login needs an initialised SDK, a user id and a non-empty
// user signature (its content can't be verified without Tencent's cloud).
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private volatile boolean inited;
    private volatile String loginUser;
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private TIMOfflinePushListener offlinePushListener;

    public static TIMManager getInstance() {
        return instance;
    }

    public synchronized boolean init(Context context, TIMSdkConfig config) {
        if (context == null || config == null) {
            return false;
        }
        sdkConfig = config;
        inited = true;
        log(Log.INFO, "init, sdkAppId " + config.getSdkAppId());
        return true;
    }

    public boolean isInited() {
        return inited;
    }

    public synchronized void unInit() {
        inited = false;
        loginUser = null;
        messageListeners.clear();
        userConfig = null;
        offlinePushListener = null;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (!inited) {
            post(() -> callback.onError(6013, "sdk not initialized"));
            return;
        }
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(() -> callback.onError(6017, "invalid identifier or user sig"));
            return;
        }
        loginUser = identifier;
        log(Log.INFO, "login " + identifier);
        post(() -> {
            callback.onSuccess();
            TIMUserConfig config = userConfig;
            if (config != null && config.getConnectionListener() != null) {
                config.getConnectionListener().onConnected();
            }
            if (config != null && config.getRefreshListener() != null) {
                config.getRefreshListener().onRefresh();
            }
        });
    }

    public void logout(TIMCallBack callback) {
        if (loginUser == null) {
            post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        log(Log.INFO, "logout " + loginUser);
        loginUser = null;
        post(callback::onSuccess);
    }

    public String getLoginUser() {
        return loginUser == null ? "" : loginUser;
    }

    public void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        this.offlinePushListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    void send(TIMConversation conversation, TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        String user = loginUser;
        if (user == null) {
            if (callback != null) post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        boolean group = conversation.getType() == TIMConversationType.Group;
        if (group && !TIMGroupManager.getInstance().isMember(conversation.getPeer(), user)) {
            if (callback != null) post(() -> callback.onError(10007, "not a member of group " + conversation.getPeer()));
            return;
        }
        msg.sender = user;
        msg.conversation = conversation;
        msg.timestamp = System.currentTimeMillis() / 1000;
        if (callback != null) post(() -> callback.onSuccess(msg));
        // C2C: delivered only when addressed to the logged-in user; group: to members (this user).
        if (group || user.equals(conversation.getPeer())) {
            deliver(Collections.singletonList(msg));
        }
    }

    /** The IM service's own send (its REST API, as the app's server calls it): a message from the
     *  service to a group, delivered to the group's members in this process. */
    public void sendGroupMessageAsAdmin(String groupId, TIMMessage msg) {
        msg.sender = "administrator";
        msg.conversation = getConversation(TIMConversationType.Group, groupId);
        msg.timestamp = System.currentTimeMillis() / 1000;
        if (TIMGroupManager.getInstance().isMember(groupId, loginUser)) {
            deliver(Collections.singletonList(msg));
        }
    }

    private void deliver(List<TIMMessage> msgs) {
        post(() -> {
            for (TIMMessageListener listener : messageListeners) {
                if (listener.onNewMessages(new ArrayList<>(msgs))) {
                    break;
                }
            }
        });
    }

    void groupTip(TIMGroupTipsElem elem) {
        TIMUserConfig config = userConfig;
        if (config == null || config.getGroupEventListener() == null) {
            return;
        }
        if (TIMGroupManager.getInstance().isMember(elem.getGroupId(), loginUser)) {
            post(() -> config.getGroupEventListener().onGroupTipsEvent(elem));
        }
    }

    void post(Runnable r) {
        handler.post(r);
    }

    private void log(int level, String msg) {
        TIMSdkConfig config = sdkConfig;
        if (config != null && config.getLogListener() != null && config.getLogLevel() > 0) {
            config.getLogListener().log(level, "imsdk", msg);
        }
    }
}
