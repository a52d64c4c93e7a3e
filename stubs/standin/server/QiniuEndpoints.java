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
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class QiniuEndpoints {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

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
            Map<String, String> parts = multipart(exchange);
            String[] token = String.valueOf(parts.get("token")).split(":");
            JsonObject reply = new JsonObject();
            if (token.length != 3 || !token[0].equals(qiniu.get("accessKey").getAsString())
                    || !token[1].equals(sign(qiniu, token[2])) || !parts.containsKey("file")) {
                reply.addProperty("error", "bad token");
            } else if (JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
                reply.addProperty("error", "expired token");
            } else {
                byte[] file = parts.get("file").getBytes(StandardCharsets.ISO_8859_1);
                String hash = etag(file);
                String key = parts.containsKey("key") ? parts.get("key") : hash;
                s.files.put("/" + key, file);
                reply.addProperty("hash", hash);
                reply.addProperty("key", key);
            }
            send(exchange, reply.has("error") ? 401 : 200, reply);
        });
    }

    /** The parts of a multipart form, each as ISO-8859-1 text (byte for byte). */
    static Map<String, String> multipart(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part);
            if (head >= 0 && name.find() && name.start() < head) {
                String value = part.substring(head + 4, part.length() - 2);
                parts.put(name.group(1), name.group(1).equals("file") ? value
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return parts;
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
