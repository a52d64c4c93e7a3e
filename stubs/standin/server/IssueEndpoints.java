// Stand-in server (see StandInServer): questions (issues) and their categories.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class IssueEndpoints {
    private IssueEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject data = s.data;

        // questions of a type, filtered by status, category and source, whose content holds the keyword; newest first;
        // state 101: the caller's own questions only
        s.on("/issue/list", c -> {
            JsonArray found = new JsonArray();
            String content = c.get("content");
            JsonArray issues = "101".equals(c.get("state")) ? Endpoints.mine(data, "issues", c) : StandInServer.array(data, "issues");
            for (JsonElement e : Store.filter(issues, c.form, "type", "status", "categoryId", "sourceId")) {
                if (content == null || e.getAsJsonObject().get("content").getAsString().contains(content)) {
                    found.add(e);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = found.size() - 1; i >= 0; i--) {
                newestFirst.add(found.get(i));
            }
            return Store.page(newestFirst, c.form);
        });

        s.on("/issue/categoryList", c -> {
            JsonObject list = new JsonObject();
            list.add("array", Store.filter(StandInServer.array(data, "issueCategories"), c.form, "type"));
            return list;
        });

        // one question, with the id of the one after it in the list (0 for the last) and its source plan's page as url
        s.on("/issue/info", c -> {
            JsonArray issues = StandInServer.array(data, "issues");
            JsonObject issue = Store.byField(issues, "issueId", c.get("issueId"));
            if (issue == null) {
                throw new StandInServer.Failure(404, "问题不存在");
            }
            // the list is newest first: the next one is the older question of the same type before it
            long next = 0;
            for (JsonElement e : Store.filter(issues, Endpoints.form("type", issue.get("type").getAsString()), "type")) {
                if (e == issue) {
                    break;
                }
                next = e.getAsJsonObject().get("issueId").getAsLong();
            }
            JsonObject out = issue.deepCopy();
            out.addProperty("nextId", next);
            JsonObject plan = Store.byField(StandInServer.array(data, "tPActivities"), "tPActivityId", issue.get("sourceId").getAsString());
            out.addProperty("url", plan == null ? "" : plan.get("h5").getAsString().replace("{domain}", "http://" + c.headers.get("host")));
            return out;
        });

        // a new question of the caller, waiting for an answer (status 100)
        s.on("/issue/add", c -> {
            String content = c.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StandInServer.Failure(1002, "请输入问题内容");
            }
            JsonObject category = Store.byField(StandInServer.array(data, "issueCategories"), "issueCategoryId", c.get("categoryId"));
            if (category == null) {
                throw new StandInServer.Failure(1003, "请选择分类");
            }
            JsonArray issues = StandInServer.array(data, "issues");
            JsonObject issue = new JsonObject();
            issue.addProperty("issueId", issues.size() == 0 ? 1 : issues.get(issues.size() - 1).getAsJsonObject().get("issueId").getAsLong() + 1);
            issue.addProperty("type", Store.intOf(c.get("type"), 100));
            issue.addProperty("categoryId", category.get("issueCategoryId").getAsLong());
            issue.addProperty("sourceId", Store.longOf(c.get("sourceId"), 0));
            JsonObject plan = Store.byField(StandInServer.array(data, "tPActivities"), "tPActivityId", c.get("sourceId"));
            issue.addProperty("sourceName", plan == null ? "" : plan.get("name").getAsString());
            issue.addProperty("content", content);
            issue.add("images", c.get("images") == null ? new JsonArray() : JsonParser.parseString(c.get("images")));
            issue.addProperty("personId", c.userId());
            issue.addProperty("personName", c.user.get("name").getAsString());
            issue.addProperty("personAvatar", c.user.get("avatar").getAsString());
            issue.addProperty("createTime", System.currentTimeMillis());
            issue.addProperty("status", 100);
            issues.add(issue);
            return issue;
        });
    }
}
