// Stand-in server (see StandInServer): the settings' profile edits, password and phone changes.
package standin.server;

import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class PersonEndpoints {
    private PersonEndpoints() {
    }

    static void register(StandInServer s) {
        // stores the caller's edited fields (those the app sends) and answers the stored user
        s.on("/person/edit", c -> {
            for (String key : new String[]{"name", "nickname", "avatar"}) {
                if (c.get(key) != null) {
                    c.user.addProperty(key, c.get(key));
                }
            }
            for (String key : new String[]{"sex", "birthday"}) {
                if (c.get(key) != null) {
                    c.user.addProperty(key, Store.longOf(c.get(key), 0));
                }
            }
            return Endpoints.publicUser(c.user, c.headers.get("accesstoken"));
        });

        // the current password (MD5) checked before a new one is set without it
        Set<Long> validated = ConcurrentHashMap.newKeySet();
        s.on("/person/password/validate", c -> {
            checkPassword(c.user, c.get("password"));
            validated.add(c.userId());
            return Endpoints.publicUser(c.user, c.headers.get("accesstoken"));
        });
        s.on("/person/password/reset", c -> {
            if (c.get("oldPassword") != null) {
                checkPassword(c.user, c.get("oldPassword"));
            } else if (!validated.remove(c.userId())) {
                throw new StandInServer.Failure(1006, "请先验证原密码");
            }
            c.user.addProperty("passwordMd5", c.get("password"));
            return Endpoints.publicUser(c.user, c.headers.get("accesstoken"));
        });

        // the caller's new phone, by the code sent to it for a new phone
        s.on("/person/phone/bind", c -> {
            String key = c.get("phone") + "/" + LoginEndpoints.CHANGE_MOBILE;
            if (c.get("captcha") == null || !c.get("captcha").equals(s.captchas.get(key))) {
                throw new StandInServer.Failure(1004, "验证码错误");
            }
            s.captchas.remove(key);
            c.user.addProperty("phone", c.get("phone"));
            return null;
        });
    }

    static void checkPassword(JsonObject user, String md5) throws StandInServer.Failure {
        if (!user.get("passwordMd5").getAsString().equalsIgnoreCase(String.valueOf(md5))) {
            throw new StandInServer.Failure(1005, "原密码错误");
        }
    }
}
