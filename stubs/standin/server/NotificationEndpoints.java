// Stand-in server (see StandInServer): the caller's notifications (list, detail, read, delete) and push client ids.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

final class NotificationEndpoints {
    private NotificationEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject data = s.data;

        s.on("/notification/list", c -> Store.page(Endpoints.mine(data, "notifications", c), c.form));

        s.on("/notification/info", c -> {
            JsonObject n = Store.byField(Endpoints.mine(data, "notifications", c), "notificationId", c.get("notificationId"));
            if (n == null) {
                throw new StandInServer.Failure(404, "消息不存在");
            }
            return n;
        });

        // all=1 marks every notification of the caller read, else the ids in notificationIds (a JSON array)
        s.on("/notification/read", c -> {
            boolean all = "1".equals(c.get("all"));
            Set<String> ids = ids(c.get("notificationIds"));
            for (JsonElement e : Endpoints.mine(data, "notifications", c)) {
                JsonObject n = e.getAsJsonObject();
                if (all || ids.contains(n.get("notificationId").getAsString())) {
                    n.addProperty("read", 1);
                }
            }
            return null;
        });

        s.on("/notification/delete", c -> {
            Set<String> ids = ids(c.get("notificationIds"));
            JsonArray mine = Endpoints.mine(data, "notifications", c);
            JsonArray all = StandInServer.array(data, "notifications");
            for (JsonElement e : mine) {
                if (ids.contains(e.getAsJsonObject().get("notificationId").getAsString())) {
                    all.remove(e);
                }
            }
            return null;
        });

        // the push service's client id of the caller's device
        s.on("/getui/pushtoken", c -> {
            if (c.get("pushtoken") == null || c.get("pushtoken").isEmpty()) {
                throw new StandInServer.Failure(1002, "pushtoken 不能为空");
            }
            if (!data.has("pushTokens")) {
                data.add("pushTokens", new JsonObject());
            }
            data.getAsJsonObject("pushTokens").addProperty(String.valueOf(c.userId()), c.get("pushtoken"));
            return null;
        });
    }

    static Set<String> ids(String json) {
        Set<String> ids = new HashSet<>();
        if (json != null && !json.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }
}
