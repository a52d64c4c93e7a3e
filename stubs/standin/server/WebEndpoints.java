// Stand-in server (see StandInServer): the web pages and files the app's web and file screens load,
// as plain GETs of the seeded "webPages" and "files" (by path).
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class WebEndpoints {
    private WebEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject data = s.data;

        // a page for the user of the accesstoken cookie; without a known one it asks to log in.
        // "{domain}" in a page stands for this server's address.
        s.onGet("/web/", (path, headers) -> {
            JsonObject page = Store.byField(StandInServer.array(data, "webPages"), "path", path);
            if (page == null) {
                return null;
            }
            JsonObject user = s.userOf(cookie(headers.get("cookie"), "accesstoken"));
            String title = user == null ? "请先登录" : page.get("title").getAsString();
            String body = user == null ? "<p>登录后才能查看</p>" : "<p>" + user.get("name").getAsString() + "，你好</p>"
                    + page.get("body").getAsString().replace("{domain}", "http://" + headers.get("host"));
            String html = "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
            return new StandInServer.Content("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });

        s.onGet("/files/", (path, headers) -> {
            JsonObject file = Store.byField(StandInServer.array(data, "files"), "path", path);
            if (file == null) {
                return null;
            }
            // binary files (images) are seeded in base64
            String content = file.get("content").getAsString();
            return new StandInServer.Content(file.get("type").getAsString(), file.has("base64")
                    ? Base64.getDecoder().decode(content) : content.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The value of one cookie in a Cookie header ("a=1; b=2"), or null. */
    static String cookie(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String pair : header.split(";")) {
            String[] kv = pair.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

}
