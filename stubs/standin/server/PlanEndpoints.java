// Stand-in server (see StandInServer): each lesson plan's web page (its h5 address), a plain GET.
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class PlanEndpoints {
    private PlanEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject data = s.data;

        // the plan's name and summary for the user of the accesstoken cookie; without a known one it asks to log in
        s.onGet("/h5/plan/", (path, headers) -> {
            JsonObject plan = Store.byField(StandInServer.array(data, "tPActivities"), "tPActivityId", path.substring("/h5/plan/".length()));
            if (plan == null) {
                return null;
            }
            JsonObject user = s.userOf(WebEndpoints.cookie(headers.get("cookie"), "accesstoken"));
            String body = user == null ? "<p>登录后才能查看</p>" : "<h1>" + plan.get("name").getAsString() + "</h1><p>"
                    + plan.get("info").getAsString() + "</p><a href='/web/rules.html'>课堂规则</a>";
            String title = user == null ? "请先登录" : plan.get("name").getAsString();
            String html = "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
            return new StandInServer.Content("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }
}
