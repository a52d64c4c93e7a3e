// Stand-in server (see StandInServer): Qiniu upload tokens, and the Qiniu upload host's form upload
// (the app's system property app.qiniuUpHost points the Qiniu SDK at this server).
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class QiniuEndpoints {
    private QiniuEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject qiniu = s.data.getAsJsonObject("qiniu");

        // an upload token as Qiniu makes it: accessKey:sign:policy, the policy signed with the secret key
        s.on("/qiniu/uptoken", c -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", qiniu.get("bucket").getAsString());
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject token = new JsonObject();
            token.addProperty("uptoken", qiniu.get("accessKey").getAsString() + ":" + sign(qiniu, encoded) + ":" + encoded);
            return token;
        });

        // the form upload (token, key, file): checks the token, keeps the file (served at /key), answers its hash and key
        s.onPlain("/", exchange -> {
            Map<String, String> parts = Multipart.parse(exchange.getRequestBody().readAllBytes(),
                    String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
            String[] token = String.valueOf(parts.get("token")).split(":");
            JsonObject reply = new JsonObject();
            if (token.length != 3 || !token[0].equals(qiniu.get("accessKey").getAsString())
                    || !token[1].equals(sign(qiniu, token[2])) || !parts.containsKey("file")) {
                reply.addProperty("error", "bad token");
            } else if (JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
                reply.addProperty("error", "expired token");
            } else {
                byte[] file = Base64.getDecoder().decode(parts.get("file"));
                // Every upload gets the single-block hash, whatever its size, unlike Qiniu, which
                // for files over 4 MiB uses the prefix 0x96 and the SHA-1 of the blocks' SHA-1s.
                String hash = etag(file);
                String key = parts.containsKey("key") ? parts.get("key") : hash;
                // Any file already stored at this key is replaced, unlike Qiniu, where a policy
                // whose scope names only the bucket refuses to overwrite an existing key with
                // different content.
                s.files.put("/" + key, file);
                reply.addProperty("hash", hash);
                reply.addProperty("key", key);
            }
            send(exchange, reply.has("error") ? 401 : 200, reply);
        });
    }

    /** Qiniu's hash of a file up to 4 MiB: 0x16 and the SHA-1 of its bytes, URL-safe Base64. */
    static String etag(byte[] file) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file);
            byte[] tag = new byte[sha1.length + 1];
            tag[0] = 0x16;
            System.arraycopy(sha1, 0, tag, 1, sha1.length);
            return base64(tag);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String sign(JsonObject qiniu, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(qiniu.get("secretKey").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return base64(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    static void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
