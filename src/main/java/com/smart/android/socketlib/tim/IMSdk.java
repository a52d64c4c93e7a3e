/*
 * Wraps the IM SDK for one user. configure stores the app id, the user id and an Observable of
 * user signatures. init subscribes to that Observable, initialising the SDK on subscription and
 * logging in with each signature it emits. joinGroup and quitGroup first fetch the group's members
 * to decide whether to act, and on code 6014 they run init again once and retry, sharing the
 * reLoginAttempted flag. Elements from new messages and group tips go through handleMessageElem,
 * which turns text elements into SmackMessage events on the default EventBus.
 */
package com.smart.android.socketlib.tim;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.smart.android.socketlib.SmackMessage;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.session.SessionWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IMSdk {

    private static final String TAG = "IMSdk";
    /**
     * Created at class load, so getInstance normally returns it without entering the lock.
     */
    private static IMSdk instance = new IMSdk();
    /**
     * Static listener that initSdk adds to TIMManager. A null batch is ignored; otherwise every
     * element of every message is passed to handleMessageElem in arrival order, and false is
     * returned in both cases.
     */
    private final static TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            if (msgs == null) {
                return false;
            }
            IMLog.debug(TAG, "receive onNewMessages, size " + msgs.size());
            for (TIMMessage msg : msgs) {
                for (int i = 0; i < msg.getElementCount(); i++) {
                    TIMElem elem = msg.getElement(i);
                    handleMessageElem(elem);
                }
            }
            return false;
        }
    };
    /**
     * init subscribes to this each time it runs, and every value emitted triggers a login for
     * userId.
     */
    private Observable<String> userSigSource;
    private TIMSdkConfig sdkConfig;
    private String userId;
    private int sdkAppId;
    /**
     * Read by IMLog through isDebug to gate all output; set by configure and again by initSdk.
     */
    private boolean debug = false;
    /**
     * Guards the one-time re-login in joinGroup and quitGroup. It is set when a re-login starts
     * and cleared on a successful member fetch, on any error other than 6014, or when a second
     * 6014 arrives while it is already set.
     */
    private boolean reLoginAttempted = false;
    /**
     * Held weakly, so the singleton does not keep the caller's Context alive; the re-login path
     * gives up once it has been collected.
     */
    private WeakReference<Context> contextRef;

    /**
     * Must run before init: init uses userSigSource without a null check, and sdkAppId and userId
     * are read when the source subscribes and emits.
     */
    public void configure(boolean debug, int sdkAppId, String userId, Observable<String> userSigSource) {
        this.debug = debug;
        this.userId = userId;
        this.sdkAppId = sdkAppId;
        this.userSigSource = userSigSource;
    }

    public static IMSdk getInstance() {
        if (instance == null) {
            synchronized (IMSdk.class) {
                instance = new IMSdk();
            }
        }
        return instance;
    }

    public void init(Context context) {
        init(context, null);
    }

    /**
     * Subscription happens on the io scheduler, so doOnSubscribe runs initSdk there with the
     * application Context. Signatures are observed on the main thread, and each one logs in
     * userId. Login errors reach callback after EasyCallback's own logging. A failing source
     * reports code 0 with the throwable's message, and completion does nothing.
     */
    public void init(Context context, EasyCallback callback) {
        // Only the re-login paths in joinGroup and quitGroup read this; the SDK setup below gets
        // the application Context instead.
        contextRef = new WeakReference<>(context);
        final Context app = context.getApplicationContext();
        userSigSource.observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    initSdk(app, sdkAppId, debug);
                }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String userSig) {
                        IMSdk.getInstance().login(userId, userSig, new EasyCallback() {
                            @Override
                            public void onError(int code, String desc) {
                                super.onError(code, desc);
                                if (callback != null) {
                                    callback.onError(code, desc);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Code 0 marks a failure that did not come from the SDK, the same
                            // value login uses for a thrown exception.
                            callback.onError(0, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Logs the outcome of TIMManager.login and forwards it to callback. An exception thrown
     * synchronously by the call is reported as code 0 with its message instead of propagating.
     */
    public void login(String userId, String userSig, EasyCallback callback) {
        try {
            TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    IMLog.error(TAG, desc + ": " + code);
                    if (callback != null) {
                        callback.onError(code, desc);
                    }
                }

                @Override
                public void onSuccess() {
                    IMLog.debug(TAG, "login succeed");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(0, e.getMessage());
            }
        }
    }

    public void joinGroup(String groupId) {
        joinGroup(groupId, null);
    }

    /**
     * Fetches the member list before joining. If the logged-in user is already a member, the
     * callback succeeds with no request; otherwise applyJoinGroup is sent. Example: the fetch
     * fails with 6014, init logs in again and its success re-enters this method. If that second
     * fetch also gets 6014, reLoginAttempted is already true, so the flag is reset and the
     * callback receives the failure instead of looping.
     */
    public void joinGroup(final String groupId, final EasyCallback callback) {
        TIMGroupManagerExt.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                IMLog.error(TAG, desc + ": " + code);
                // any reply other than an expired session ends a re-login round
                if (code != 6014) reLoginAttempted = false;
                if (code == 10007) {
                    // Code 10007 is treated as an empty member list, so the method goes on to
                    // applyJoinGroup.
                    handleMembers(Collections.emptyList());
                } else if (code == 6014) {
                    // session expired: log in again once, then retry
                    final Context context = contextRef.get();
                    // Without a Context, init cannot run, so the callback fails with the SDK
                    // description plus a note and no retry is made.
                    if (context == null) {
                        if (callback != null) {
                            callback.onError(code, desc + "__Context为空无法重新尝试登录");
                        }
                        return;
                    }
                    if (!reLoginAttempted) {
                        reLoginAttempted = true;
                        init(context, new EasyCallback() {
                            @Override
                            public void onError(int loginCode, String loginDesc) {
                                super.onError(loginCode, loginDesc);
                                if (callback != null) {
                                    // Combines both failures: for example, a login failure with
                                    // description "L" after a 6014 with description "D" is
                                    // reported as the login code with "L__6014#D".
                                    callback.onError(loginCode, loginDesc + "__" + code + "#" + desc);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                // Retries the whole method, member fetch included, after the fresh
                                // login.
                                joinGroup(groupId, callback);
                            }
                        });
                    } else {
                        reLoginAttempted = false;
                        if (callback != null) {
                            callback.onError(code, desc + "__尝试重新登录SDK还是失败");
                        }
                    }
                } else if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> memberInfoList) {

                reLoginAttempted = false;
                handleMembers(memberInfoList);
            }

            // Compares each member's user with TIMManager's current login user using
            // TextUtils.equals, so a null list or no match counts as not joined.
            public void handleMembers(List<TIMGroupMemberInfo> memberInfoList) {
                boolean isJoined = false;
                if (memberInfoList != null) {
                    for (TIMGroupMemberInfo memberInfo : memberInfoList) {
                        if (TextUtils.equals(memberInfo.getUser(),
                                TIMManager.getInstance().getLoginUser())) {
                            isJoined = true;
                            break;
                        }
                    }
                }

                if (isJoined) {
                    IMLog.debug(TAG, "已经在聊天室中");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    // Sends the join request with an empty message string; the outcome goes
                    // straight to callback.
                    TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            if (callback != null) {
                                callback.onError(code, desc);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            IMLog.debug(TAG, "加入聊天室成功");
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    public void quitGroup(String groupId) {
        quitGroup(groupId, null);
    }

    /**
     * Mirror of joinGroup with the decision inverted: not being a member (a null list, no match,
     * or code 10007) counts as success, and only a confirmed member calls the SDK's quitGroup.
     * Expired-session handling is the same, using the same reLoginAttempted flag as joinGroup.
     */
    public void quitGroup(final String groupId, final EasyCallback callback) {
        TIMGroupManagerExt.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                IMLog.error(TAG, desc + ": " + code);
                // any reply other than an expired session ends a re-login round
                if (code != 6014) reLoginAttempted = false;
                // Code 10007 ends the call as a success after logging that the user is not in
                // groupId.
                if (code == 10007) {
                    IMLog.debug(TAG, "你并不在这个聊天室中: " + groupId);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (code == 6014) {
                    // session expired: log in again once, then retry
                    final Context context = contextRef.get();
                    if (context == null) {
                        if (callback != null) {
                            callback.onError(code, desc + "__Context为空无法重新尝试登录");
                        }
                        return;
                    }
                    if (!reLoginAttempted) {
                        reLoginAttempted = true;
                        init(context, new EasyCallback() {
                            @Override
                            public void onError(int loginCode, String loginDesc) {
                                super.onError(loginCode, loginDesc);
                                if (callback != null) {
                                    callback.onError(loginCode, loginDesc + "__" + code + "#" + desc);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                // Re-runs the member check and quit after the fresh login.
                                quitGroup(groupId, callback);
                            }
                        });
                    } else {
                        reLoginAttempted = false;

                        if (callback != null) {
                            callback.onError(code, desc + "__尝试重新登录SDK还是失败");
                        }
                    }
                } else if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> memberInfoList) {

                reLoginAttempted = false;
                handleMembers(memberInfoList);
            }

            public void handleMembers(List<TIMGroupMemberInfo> memberInfoList) {

                boolean isJoined = false;
                if (memberInfoList != null) {
                    for (TIMGroupMemberInfo memberInfo : memberInfoList) {
                        if (TextUtils.equals(memberInfo.getUser(),
                                TIMManager.getInstance().getLoginUser())) {
                            isJoined = true;
                            break;
                        }
                    }
                }

                if (!isJoined) {
                    IMLog.debug(TAG, "并不在聊天室中");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            IMLog.debug(TAG, "退出聊天室失败:" + groupId);
                            if (callback != null) {
                                callback.onError(code, desc);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            IMLog.debug(TAG, "成功退出群聊:" + groupId);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * unInit runs only after a successful logout. A failed logout is ignored, so the SDK stays
     * initialised and the next initSdk returns at its isInited check.
     */
    public void logout() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                TIMManager.getInstance().unInit();
            }
        });
    }

    /**
     * Package-private so that IMLog can gate its output on it.
     */
    boolean isDebug() {
        return debug;
    }

    /**
     * Returns at once when the SDK is already initialised, so listeners are set up again only
     * while it is not. The SDK itself is initialised only in the main process, reusing one
     * TIMSdkConfig across calls. The user config, offline push listener and message listener are
     * applied whether or not the process is the main one.
     */
    private void initSdk(final Context context, int sdkAppId, boolean enableLog) {
        if (TIMManager.getInstance().isInited()) {
            return;
        }
        // init passes the configured debug field here, so this normally leaves the value
        // unchanged.
        debug = enableLog;
        if (SessionWrapper.isMainProcess(context)) {
            if (sdkConfig == null) {
                sdkConfig = new TIMSdkConfig(sdkAppId);
            }
            sdkConfig.setLogListener(IMLog.IMLogListener.logListener)
                    .setLogLevel(enableLog ? 3 : 0)
                    .enableLogPrint(enableLog);
            TIMManager.getInstance().init(context, sdkConfig);
        }

        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        IMLog.info(TAG, "onForceOffline");
                    }

                    @Override
                    public void onUserSigExpired() {
                        IMLog.info(TAG, "onUserSigExpired");
                        // Re-login on signature expiry happens only while the SDK reports itself
                        // initialised. It runs init with the application Context received here and
                        // with no callback.
                        if (!TIMManager.getInstance().isInited()) {
                            return; //IM SDK未初始化成功
                        }
                        init(context);
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        IMLog.info(TAG, "onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        IMLog.info(TAG, "onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        IMLog.info(TAG, "onWifiNeedAuth");
                    }
                })
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                        IMLog.info(TAG, "onGroupTipsEvent, type: " + elem.getTipsType());
                        // Tips go through the same handler as message elements; only text elements
                        // produce an event there.
                        handleMessageElem(elem);
                    }
                })
                .setRefreshListener(new TIMRefreshListener() {
                    @Override
                    public void onRefresh() {
                        IMLog.info(TAG, "onRefresh");
                    }

                    @Override
                    public void onRefreshConversation(List<TIMConversation> conversations) {
                        IMLog.info(TAG, "onRefreshConversation, conversation size: " + conversations.size());
                    }
                });

        TIMManager.getInstance().setUserConfig(userConfig);

        TIMManager.getInstance().setOfflinePushListener(notification -> {
            onOfflinePush(notification);
        });
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    /**
     * Only Text elements are handled. The text is URL-decoded as UTF-8, dropped if empty, parsed
     * with Gson into SmackMessage and posted on the default EventBus. A malformed escape or
     * invalid JSON prints a stack trace and drops the element. Example: "%7B%7D" decodes to "{}"
     * and posts a SmackMessage with default fields. URLDecoder also turns "+" into a space, which
     * changes JSON text that contains a literal plus.
     */
    private static void handleMessageElem(TIMElem elem) {
        TIMElemType elemType = elem.getType();
        if (elemType == null) {
            return;
        }

        switch (elemType) {
            case Text:
                if (!(elem instanceof TIMTextElem)) {
                    return;
                }
                String json = ((TIMTextElem) elem).getText();
                try {
                    json = URLDecoder.decode(json, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    return;
                }
                // An empty result is checked after decoding and skipped before Gson sees it.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                Gson gson = new Gson();
                SmackMessage smackMessage;
                try {
                    smackMessage = gson.fromJson(json, SmackMessage.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    return;
                }
                EventBus.getDefault().post(smackMessage);
                break;
        }
    }

    private static void onOfflinePush(TIMOfflinePushNotification notification) {

    }

}
