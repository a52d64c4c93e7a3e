// Stand-in server (see StandInServer): what each endpoint the app calls does with the seed data.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
            v.addProperty("downloadUrl", LoginEndpoints.onThisServer(s, v.get("downloadUrl").getAsString()));
            return v;
        });

        s.onOpen("/person/login", c -> {
            // by user name (or phone) and password, or by phone and the SMS code sent for logging in
            JsonObject user = findUser(data, c.get(c.get("username") != null ? "username" : "phone"));
            if (c.get("captcha") != null) {
                LoginEndpoints.useCaptcha(s, user, LoginEndpoints.LOGIN, c.get("captcha"));
            } else if (user == null || !user.get("passwordMd5").getAsString().equalsIgnoreCase(String.valueOf(c.get("password")))) {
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

        // unread notifications of the caller
        s.on("/notification/count", c -> {
            JsonObject count = new JsonObject();
            count.addProperty("value", Store.filter(mine(data, "notifications", c), form("read", "0"), "read").size());
            return count;
        });

        // lesson plans: the catalogue tree, and the plans of a catalogue and the catalogues below it
        s.on("/teachCatalogue/list", c -> {
            JsonObject tree = data.getAsJsonObject("teachCatalogue").deepCopy();
            countPlans(tree, StandInServer.array(data, "tPActivities"));
            return tree;
        });
        s.on("/tPActivity/list", c -> {
            long catalogue = Store.longOf(c.get("teachCatalogueId"), 0);
            JsonArray plans = StandInServer.array(data, "tPActivities");
            if (catalogue > 0) {
                Set<String> ids = new HashSet<>();
                JsonObject node = findCatalogue(data.getAsJsonObject("teachCatalogue"), String.valueOf(catalogue));
                collectCatalogueIds(node, ids);
                JsonArray in = new JsonArray();
                for (JsonElement e : plans) {
                    if (ids.contains(e.getAsJsonObject().get("teachCatalogueId").getAsString())) {
                        in.add(e);
                    }
                }
                plans = in;
            }
            return Store.page(plans, c.form);
        });

        // whether the caller has a certificate not yet seen in the list
        s.on("/certificateRecord/read", c -> {
            JsonObject state = new JsonObject();
            state.addProperty("sign", Store.filter(mine(data, "certificateRecords", c), form("read", "0"), "read").size() > 0 ? 1 : 0);
            return state;
        });
        LearnEndpoints.register(s);
        LessonEndpoints.register(s);
        QiniuEndpoints.register(s);
        LoginEndpoints.register(s);
        PersonEndpoints.register(s);
        IssueEndpoints.register(s);
        WebEndpoints.register(s);
    }

    /**
     * The items of a collection that belong to the caller (personId) or to everyone (no personId), and to the
     * organisation the caller has chosen (the "root" header the app sends) or to every one (no organizeId).
     */
    static JsonArray mine(JsonObject data, String collection, StandInServer.Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : StandInServer.array(data, collection)) {
            JsonObject o = e.getAsJsonObject();
            if ((!o.has("personId") || o.get("personId").getAsLong() == c.userId())
                    && (!o.has("organizeId") || o.get("organizeId").getAsString().equals(c.headers.get("root")))) {
                out.add(o);
            }
        }
        return out;
    }

    static Map<String, String> form(String key, String value) {
        Map<String, String> form = new HashMap<>();
        form.put(key, value);
        return form;
    }

    static JsonObject findCatalogue(JsonObject node, String id) {
        if (node == null || id.equals(node.get("teachCatalogueId").getAsString())) {
            return node;
        }
        for (JsonElement child : node.getAsJsonArray("children")) {
            JsonObject found = findCatalogue(child.getAsJsonObject(), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Sets each catalogue's tPActivityCount: the plans in it and in the catalogues below it. */
    static void countPlans(JsonObject node, JsonArray plans) {
        Set<String> ids = new HashSet<>();
        collectCatalogueIds(node, ids);
        int count = 0;
        for (JsonElement e : plans) {
            if (ids.contains(e.getAsJsonObject().get("teachCatalogueId").getAsString())) {
                count++;
            }
        }
        node.addProperty("tPActivityCount", count);
        for (JsonElement child : node.getAsJsonArray("children")) {
            countPlans(child.getAsJsonObject(), plans);
        }
    }

    static void collectCatalogueIds(JsonObject node, Set<String> ids) {
        if (node == null) {
            return;
        }
        ids.add(node.get("teachCatalogueId").getAsString());
        for (JsonElement child : node.getAsJsonArray("children")) {
            collectCatalogueIds(child.getAsJsonObject(), ids);
        }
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
