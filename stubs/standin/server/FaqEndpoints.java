// Stand-in server (see StandInServer): the FAQ's comments, answers and helpful votes on the seeded issues.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class FaqEndpoints {
    /** The access code a user needs to answer (as the app's AccessUtils). */
    static final String ANSWER_ACCESS = "faq_answer";

    private FaqEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject data = s.data;

        // an issue's comments, newest first
        s.on("/issue/commentList", c -> {
            JsonArray comments = Store.filter(StandInServer.array(data, "issueComments"), c.form, "issueId");
            JsonArray newest = new JsonArray();
            for (int i = comments.size() - 1; i >= 0; i--) {
                newest.add(comments.get(i));
            }
            return Store.page(newest, c.form);
        });
        s.on("/issue/commentAdd", c -> {
            JsonObject issue = issue(data, c.get("issueId"));
            String content = c.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StandInServer.Failure(1002, "评论内容不能为空");
            }
            JsonArray comments = StandInServer.array(data, "issueComments");
            JsonObject comment = byCaller(c);
            comment.addProperty("issueCommentId", nextId(comments, "issueCommentId"));
            comment.add("issueId", issue.get("issueId"));
            comment.addProperty("content", content.trim());
            comments.add(comment);
            return comment;
        });
        // only the comment's author may delete it
        s.on("/issue/commentDelete", c -> {
            JsonArray comments = StandInServer.array(data, "issueComments");
            JsonObject comment = Store.byField(comments, "issueCommentId", c.get("issueCommentId"));
            if (comment == null || comment.get("personId").getAsLong() != c.userId()) {
                throw new StandInServer.Failure(1003, "评论不存在或不能删除");
            }
            comments.remove(comment);
            return null;
        });

        // an answer is the issue's issueReply; answering marks the issue answered (101)
        s.on("/issue/replyAdd", c -> {
            if (!c.user.getAsJsonArray("accessCodes").contains(new JsonPrimitive(ANSWER_ACCESS))) {
                throw new StandInServer.Failure(1004, "没有回答问题的权限");
            }
            JsonObject issue = issue(data, c.get("issueId"));
            if (issue.has("issueReply")) {
                throw new StandInServer.Failure(1005, "该问题已有回答");
            }
            JsonObject reply = byCaller(c);
            reply.addProperty("issueReplyId", nextReplyId(data));
            reply.add("issueId", issue.get("issueId"));
            reply.add("issueContent", issue.get("content"));
            setAnswer(reply, c);
            issue.add("issueReply", reply);
            issue.addProperty("status", 101);
            return reply;
        });
        // only the answer's author may revise it
        s.on("/issue/replyEdit", c -> {
            JsonObject reply = reply(data, c.get("issueReplyId"));
            if (reply.get("personId").getAsLong() != c.userId()) {
                throw new StandInServer.Failure(1006, "只能修改自己的回答");
            }
            setAnswer(reply, c);
            return reply;
        });
        // whether the answer helped (1) or not (0); not by its own author
        s.on("/issue/replyHelp", c -> {
            JsonObject reply = reply(data, c.get("issueReplyId"));
            if (reply.get("personId").getAsLong() == c.userId()) {
                throw new StandInServer.Failure(1007, "不能对自己的回答进行该操作");
            }
            reply.addProperty("isHelp", Store.intOf(c.get("isHelp"), 0) == 1 ? 1 : 0);
            return null;
        });
    }

    static JsonObject issue(JsonObject data, String issueId) throws StandInServer.Failure {
        JsonObject issue = Store.byField(StandInServer.array(data, "issues"), "issueId", issueId);
        if (issue == null) {
            throw new StandInServer.Failure(1008, "问题不存在");
        }
        return issue;
    }

    static JsonObject reply(JsonObject data, String issueReplyId) throws StandInServer.Failure {
        for (JsonElement e : StandInServer.array(data, "issues")) {
            JsonObject reply = e.getAsJsonObject().getAsJsonObject("issueReply");
            if (reply != null && reply.get("issueReplyId").getAsString().equals(issueReplyId)) {
                return reply;
            }
        }
        throw new StandInServer.Failure(1009, "回答不存在");
    }

    /** A new record by the caller, made now. */
    static JsonObject byCaller(StandInServer.Call c) {
        JsonObject o = new JsonObject();
        o.add("personId", c.user.get("id"));
        o.add("personName", c.user.get("name"));
        o.add("personAvatar", c.user.get("avatar"));
        o.addProperty("createTime", System.currentTimeMillis());
        return o;
    }

    /** The answer's text and voice as the app sends them (no voice: no time). */
    static void setAnswer(JsonObject reply, StandInServer.Call c) {
        String sound = c.get("sound") == null ? "" : c.get("sound");
        reply.addProperty("content", c.get("content") == null ? "" : c.get("content"));
        reply.addProperty("sound", sound);
        reply.addProperty("soundTime", sound.isEmpty() ? 0 : Store.longOf(c.get("soundTime"), 0));
    }

    static long nextId(JsonArray items, String field) {
        long max = 0;
        for (JsonElement e : items) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsLong());
        }
        return max + 1;
    }

    static long nextReplyId(JsonObject data) {
        long max = 0;
        for (JsonElement e : StandInServer.array(data, "issues")) {
            JsonObject reply = e.getAsJsonObject().getAsJsonObject("issueReply");
            max = Math.max(max, reply == null ? 0 : reply.get("issueReplyId").getAsLong());
        }
        return max + 1;
    }
}
