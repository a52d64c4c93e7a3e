// Stand-in server (see StandInServer): SMS codes, registering, the forgotten password, and the
// upgrade's apk file that the version's downloadUrl names.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.security.SecureRandom;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class LoginEndpoints {
    /** SMS code types the app sends: register, login, forgotten password, a new phone. */
    static final int REGISTER = 100;
    static final int LOGIN = 101;
    static final int FORGET = 102;
    static final int CHANGE_MOBILE = 103;
    private static final Random RANDOM = new SecureRandom();

    private LoginEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject data = s.data;

        // a new 4-digit code for the phone and type: registering and a new phone need a phone no user has, the rest a user's
        s.onOpen("/person/captcha", c -> {
            int type = Store.intOf(c.get("type"), 0);
            boolean known = Store.byField(StandInServer.array(data, "users"), "phone", c.get("phone")) != null;
            boolean fresh = type == REGISTER || type == CHANGE_MOBILE;
            if (fresh && known) {
                throw new StandInServer.Failure(1002, "该手机号已注册");
            }
            if (!fresh && !known) {
                throw new StandInServer.Failure(1003, "该手机号未注册");
            }
            s.captchas.put(c.get("phone") + "/" + type, String.format("%04d", RANDOM.nextInt(10000)));
            return null;
        });

        // checks a code and marks the phone as checked for that type (registering sends no code)
        StandInServer.Handler check = c -> {
            String key = c.get("phone") + "/" + c.get("type");
            String code = s.captchas.get(key);
            if (code == null || !code.equals(c.get("captcha"))) {
                throw new StandInServer.Failure(1004, "验证码错误");
            }
            s.captchas.put(key + "/checked", code);
            return null;
        };
        s.onOpen("/person/validate", check);
        s.onOpen("/person/captcha/valid", check);

        // a new user whose user name is the checked phone
        s.onOpen("/person/register", c -> {
            String phone = c.get("username");
            if (s.captchas.remove(phone + "/" + REGISTER + "/checked") == null) {
                throw new StandInServer.Failure(1004, "验证码错误");
            }
            s.captchas.remove(phone + "/" + REGISTER);
            JsonArray users = StandInServer.array(data, "users");
            long id = 0;
            for (JsonElement e : users) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", id + 1);
            user.addProperty("username", phone);
            user.addProperty("passwordMd5", c.get("password"));
            user.addProperty("name", phone);
            user.addProperty("nickname", phone);
            user.addProperty("phone", phone);
            user.add("organizeList", new JsonArray());
            users.add(user);
            return Endpoints.publicUser(user, s.issueToken(user));
        });

        // a new password for the user with that phone, by the code sent for it; logs the user in
        s.onOpen("/person/password/forget", c -> {
            JsonObject user = Endpoints.findUser(data, c.get("phone"));
            useCaptcha(s, user, FORGET, c.get("captcha"));
            user.addProperty("passwordMd5", c.get("password"));
            return Endpoints.publicUser(user, s.issueToken(user));
        });

        // the apk of the newest version, at the path of its downloadUrl
        JsonObject version = data.getAsJsonObject("version");
        if (version != null && version.has("downloadUrl")) {
            s.files.put(URI.create(version.get("downloadUrl").getAsString()).getPath(), apk(version.get("version").getAsString()));
        }
    }

    /** Uses up the code sent to the user's phone for this type; refuses a wrong one. */
    static void useCaptcha(StandInServer s, JsonObject user, int type, String captcha) throws StandInServer.Failure {
        String key = (user == null ? "" : user.get("phone").getAsString()) + "/" + type;
        if (user == null || captcha == null || !captcha.equals(s.captchas.get(key))) {
            throw new StandInServer.Failure(1004, "验证码错误");
        }
        s.captchas.remove(key);
        s.captchas.remove(key + "/checked");
    }

    /** The downloadUrl on this server's own address. */
    static String onThisServer(StandInServer s, String url) {
        return s.domain() + URI.create(url).getPath();
    }

    /** A stand-in apk: a zip archive of 64 KB of data, so the download reports progress. */
    static byte[] apk(String version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("assets/version-" + version));
            byte[] filler = new byte[64 * 1024];
            new Random(version.hashCode()).nextBytes(filler);
            zip.write(filler);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
