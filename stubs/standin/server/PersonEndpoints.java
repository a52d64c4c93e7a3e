// Stand-in server (see StandInServer): the settings' profile edits, password and phone changes.
package standin.server;

import com.google.gson.JsonObject;

final class PersonEndpoints {
    private PersonEndpoints() {
    }

    static void register(StandInServer s) {
        // stores the caller's edited fields (those the app sends) and answers the stored user
        s.on("/person/edit", c -> {
            for (String key : new String[]{"name", "nickname", "avatar"}) {
                if (c.get(key) != null) {
                    c.user.addProperty(key, c.get(key));
                }
            }
            for (String key : new String[]{"sex", "birthday"}) {
                if (c.get(key) != null) {
                    c.user.addProperty(key, Store.longOf(c.get(key), 0));
                }
            }
            return Endpoints.publicUser(c.user, c.headers.get("accesstoken"));
        });
    }
}
