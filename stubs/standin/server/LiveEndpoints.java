// Stand-in server (see StandInServer): live rooms. A room token is Qiniu's form,
// "<accessKey>:<sign>:<url-safe base64 of {roomName, userId, expireAt}>", signed (HMAC-SHA256) with the
// seeded secret key; the room's users are those who took a token, each new one sent to the room's IM
// group (type 503); bans are stored per user and sent to the group (type 501 video, 502 audio) as the
// app's server does.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class LiveEndpoints {
    private LiveEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject data = s.data;
        // the RTC stand-in checks room tokens against this key, as Qiniu's cloud does the account's
        QNRTCEngine.addSecretKey(data.getAsJsonObject("liveKey").get("accessKey").getAsString(),
                data.getAsJsonObject("liveKey").get("secretKey").getAsString());

        s.on("/liveRoom/token", c -> {
            JsonObject room = room(data, c.get("type"), c.get("dataId"));
            JsonObject member = member(room, c.user);
            JsonObject key = data.getAsJsonObject("liveKey");
            JsonObject claims = new JsonObject();
            claims.addProperty("roomName", room.get("roomName").getAsString());
            claims.addProperty("userId", member.get("personId").getAsString());
            claims.addProperty("expireAt", System.currentTimeMillis() / 1000 + 3600);
            String encoded = base64(claims.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject out = member.deepCopy();
            out.addProperty("roomName", room.get("roomName").getAsString());
            out.addProperty("liveToken", key.get("accessKey").getAsString() + ":"
                    + Endpoints.sign(key.get("secretKey").getAsString(), encoded) + ":" + encoded);
            return out;
        });

        s.on("/liveRoom/personList", c -> Store.page(roomByName(data, c.get("roomName")).getAsJsonArray("members"), c.form));

        s.on("/liveRoom/banAudioVideo", c -> {
            JsonObject room = roomByName(data, c.get("roomName"));
            if (member(room, c.user).get("isAdmin").getAsInt() != 1) {
                throw new StandInServer.Failure(403, "只有管理员可以禁言");
            }
            JsonObject target = Store.byField(room.getAsJsonArray("members"), "personId", c.get("personId"));
            if (target == null) {
                throw new StandInServer.Failure(404, "该用户不在直播间");
            }
            ban(room, target, "isBanVideo", c.get("isBanVideo"), 501);
            ban(room, target, "isBanAudio", c.get("isBanAudio"), 502);
            return null;
        });

        s.on("/supervisionTask/info", c -> supervisionTask(data, c.get("supervisionTaskId")));
        s.on("/supervisionTask/liveFinish", c -> {
            supervisionTask(data, c.get("supervisionTaskId")).addProperty("liveFinish", 1);
            return null;
        });
    }

    /** Stores one ban flag (when the form sends it) and tells the room's IM group. */
    private static void ban(JsonObject room, JsonObject target, String flag, String value, int type) {
        if (value == null || value.isEmpty()) {
            return;
        }
        target.addProperty(flag, Store.intOf(value, 0));
        JsonObject content = new JsonObject();
        content.addProperty("personId", target.get("personId").getAsString());
        content.addProperty("isBan", Store.intOf(value, 0));
        send(room, type, content);
    }

    /** Sends a message of this type and content to the room's IM group. */
    private static void send(JsonObject room, int type, JsonObject content) {
        JsonObject message = new JsonObject();
        message.addProperty("pro", "xz");
        message.addProperty("type", type);
        message.addProperty("content", content.toString());
        TIMTextElem text = new TIMTextElem();
        text.setText(URLEncoder.encode(message.toString(), StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(text);
        TIMManager.getInstance().sendGroupMessageAsAdmin(room.get("roomName").getAsString(), msg);
    }

    /** The caller's entry in the room's users, added on the first token. */
    private static JsonObject member(JsonObject room, JsonObject user) {
        String personId = "live_" + user.get("id").getAsLong();
        JsonArray members = room.getAsJsonArray("members");
        JsonObject member = Store.byField(members, "personId", personId);
        if (member == null) {
            member = new JsonObject();
            member.addProperty("personId", personId);
            member.addProperty("name", user.get("name").getAsString());
            member.addProperty("avatar", user.get("avatar").getAsString());
            boolean admin = false;
            for (JsonElement id : room.getAsJsonArray("adminIds")) {
                admin |= id.getAsLong() == user.get("id").getAsLong();
            }
            member.addProperty("isAdmin", admin ? 1 : 0);
            member.addProperty("isBanAudio", 0);
            member.addProperty("isBanVideo", 0);
            members.add(member);
            send(room, 503, member);
        }
        return member;
    }

    private static JsonObject room(JsonObject data, String type, String dataId) throws StandInServer.Failure {
        for (JsonElement e : StandInServer.array(data, "liveRooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("type").getAsString().equals(type) && room.get("dataId").getAsString().equals(dataId)) {
                return room;
            }
        }
        throw new StandInServer.Failure(404, "直播间不存在");
    }

    private static JsonObject roomByName(JsonObject data, String name) throws StandInServer.Failure {
        JsonObject room = Store.byField(StandInServer.array(data, "liveRooms"), "roomName", name);
        if (room == null) {
            throw new StandInServer.Failure(404, "直播间不存在");
        }
        return room;
    }

    private static JsonObject supervisionTask(JsonObject data, String id) throws StandInServer.Failure {
        JsonObject task = Store.byField(StandInServer.array(data, "supervisionTasks"), "supervisionTaskId", id);
        if (task == null) {
            throw new StandInServer.Failure(404, "督导任务不存在");
        }
        return task;
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
