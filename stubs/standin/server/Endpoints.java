// Stand-in server (see StandInServer): what each endpoint the app calls does with the seed data.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Endpoints {
    private Endpoints() {
    }

    static void register(StandInServer s) {
        JsonObject data = s.data;

        // newest version; needUpdate when it is above the version the app sends in its headers
        s.onOpen("/version", c -> {
            JsonObject v = data.getAsJsonObject("version").deepCopy();
            v.addProperty("needUpdate", compareVersions(v.get("version").getAsString(), c.headers.get("appversion")) > 0 ? 1 : 0);
            return v;
        });

        s.onOpen("/person/login", c -> {
            JsonObject user = findUser(data, c.get("username"));
            if (user == null || !user.get("passwordMd5").getAsString().equalsIgnoreCase(String.valueOf(c.get("password")))) {
                throw new StandInServer.Failure(1001, "用户名或密码错误");
            }
            return publicUser(user, s.issueToken(user));
        });

        s.on("/person/info", c -> publicUser(c.user, c.headers.get("accesstoken")));

        s.on("/person/logout", c -> {
            s.tokens.remove(c.headers.get("accesstoken"));
            return null;
        });

        // the IM user signature: HMAC-SHA256 of the IM account under the seeded key
        s.on("/imSign", c -> {
            c.reply.addProperty("value", sign(data.get("imSecret").getAsString(), c.get("imAccount")));
            return null;
        });
    }

    static JsonObject findUser(JsonObject data, String name) {
        JsonArray users = StandInServer.array(data, "users");
        JsonObject user = Store.byField(users, "username", name);
        return user != null ? user : Store.byField(users, "phone", name);
    }

    /** The user as the app sees it: no password, with the caller's access token. */
    static JsonObject publicUser(JsonObject user, String token) {
        JsonObject out = user.deepCopy();
        out.remove("passwordMd5");
        out.addProperty("accesstoken", token);
        return out;
    }

    /** Compares dotted versions part by part ("1.10" > "1.9"); a missing version counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Store.intOf(x[i], 0) : 0, i < y.length ? Store.intOf(y[i], 0) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static String sign(String key, String text) throws StandInServer.Failure {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(String.valueOf(text).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new StandInServer.Failure(500, e.getMessage());
        }
    }
}
