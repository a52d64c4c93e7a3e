// Stand-in for Tencent IM SDK (imsdk), in process: the groups. A group is made when a user first
// applies to join it (chat-room style, no approval) and holds its members in join order; it is
// dropped when its last member quits. Every call needs a logged-in user (else 6014); asking for the
// members of a group one is not in gives 10007.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_NOT_MEMBER = 10007;

    private static final TIMGroupManager instance = new TIMGroupManager();
    /** group id -> (member id -> join time, seconds) */
    private final Map<String, LinkedHashMap<String, Long>> groups = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        TIMManager manager = TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user == null || user.isEmpty()) {
            manager.post(() -> callback.onError(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        if (groupId == null || groupId.isEmpty()) {
            manager.post(() -> callback.onError(10015, "invalid group id"));
            return;
        }
        synchronized (groups) {
            LinkedHashMap<String, Long> members = groups.get(groupId);
            if (members == null) {
                members = new LinkedHashMap<>();
                groups.put(groupId, members);
            }
            if (!members.containsKey(user)) {
                // A repeat join keeps the first join time and still reports success and sends a
                // Join tip, while the real SDK answers an existing member with an error.
                members.put(user, System.currentTimeMillis() / 1000);
            }
        }
        manager.post(callback::onSuccess);
        manager.groupTip(new TIMGroupTipsElem(TIMGroupTipsType.Join, groupId, user));
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        TIMManager manager = TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user == null || user.isEmpty()) {
            manager.post(() -> callback.onError(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        synchronized (groups) {
            LinkedHashMap<String, Long> members = groups.get(groupId);
            if (members == null || !members.containsKey(user)) {
                manager.post(() -> callback.onError(ERR_NOT_MEMBER, "not a member of group " + groupId));
                return;
            }
            members.remove(user);
            if (members.isEmpty()) {
                groups.remove(groupId);
            }
        }
        // No Quit tip is sent here, whereas the real SDK tells the remaining members of the group.
        manager.post(callback::onSuccess);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        TIMManager manager = TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user == null || user.isEmpty()) {
            manager.post(() -> callback.onError(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        synchronized (groups) {
            LinkedHashMap<String, Long> members = groups.get(groupId);
            if (members == null || !members.containsKey(user)) {
                manager.post(() -> callback.onError(ERR_NOT_MEMBER, "not a member of group " + groupId));
                return;
            }
            for (Map.Entry<String, Long> e : members.entrySet()) {
                list.add(new TIMGroupMemberInfo(e.getKey(), e.getValue()));
            }
        }
        manager.post(() -> callback.onSuccess(list));
    }

    boolean isMember(String groupId, String user) {
        synchronized (groups) {
            LinkedHashMap<String, Long> members = groups.get(groupId);
            return user != null && members != null && members.containsKey(user);
        }
    }
}
