/*
 * Keeps the signed-in user's ids, profile and session id in the store returned by
 * DataStorageSystem.getDefault, using Frame's context on each call. Each getter reads what the
 * matching setter last wrote under the same key. The profile is saved as JSON text and parsed back
 * into a User with Gson. clearStorage wipes that whole store in one step.
 */
package com.talverio.android.user.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.user.Frame;
import com.talverio.android.user.bean.User;

public interface UserData {

    /**
     * The one shared implementation holds no fields, so every value lives only in the store.
     */
    UserData instance = new UserData() {
        @Override
        public long getUserId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getContext())
                    .getLong("_user.id");
        }

        @Override
        public void setUserId(long userId) {
            DataStorageSystem.getDefault(Frame.getInstance().getContext())
                    .put("_user.id", userId);
        }

        @Override
        public void setOrgId(long orgId) {
            DataStorageSystem.getDefault(Frame.getInstance().getContext())
                    .put("_user.orgId", orgId);
        }

        @Override
        public long getOrgId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getContext())
                    .getLong("_user.orgId");
        }

        @Override
        public void setDpId(long dpId) {
            DataStorageSystem.getDefault(Frame.getInstance().getContext())
                    .put("_user.dpId", dpId);
        }

        @Override
        public long getDpId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getContext())
                    .getLong("_user.dpId");
        }

        @Override
        public void setUser(User user) {
            // Serialises through user.toJson(), so passing null throws NullPointerException before
            // anything is written.
            DataStorageSystem.getDefault(Frame.getInstance().getContext())
                    .put("_user.user", user.toJson());
        }

        @Override
        public User getUser() {
            String usr = DataStorageSystem.getDefault(Frame.getInstance().getContext())
                    .getString("_user.user");
            // A null or zero-length stored string yields null without calling Gson.
            if (TextUtils.isEmpty(usr)) {
                return null;
            }
            User user;
            // Malformed JSON also yields null, the same result as when no user was saved.
            // Exceptions of other types are not caught here.
            try {
                user = new Gson().fromJson(usr, User.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
            return user;
        }

        @Override
        public String getSessionId() {
            return DataStorageSystem.getDefault(Frame.getInstance().getContext()).getString("_sessionId");
        }

        @Override
        public void setSessionId(String sessionId) {
            DataStorageSystem.getDefault(Frame.getInstance().getContext())
                    .put("_sessionId", sessionId);
        }

        @Override
        public void clearStorage() {
            // Clears the store that every method here uses, so the ids, the profile and the
            // session id are all gone afterwards.
            DataStorageSystem.getDefault(Frame.getInstance().getContext()).clear();
        }
    };

    long getUserId();

    void setUserId(long userId);

    void setUser(User user);

    void setSessionId(String sessionId);

    long getOrgId();

    void setOrgId(long orgId);

    long getDpId();

    void setDpId(long dpId);

    User getUser();

    String getSessionId();

    void clearStorage();
}
