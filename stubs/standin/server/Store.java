// Stand-in server (see StandInServer): look-ups, filters and paging over the in-memory seed data.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Store {
    private Store() {
    }

    static JsonObject byId(JsonArray items, long id) {
        return byField(items, "id", String.valueOf(id));
    }

    static JsonObject byField(JsonArray items, String field, String value) {
        if (items == null || value == null) {
            return null;
        }
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** The items whose fields equal the form's non-empty values for each of the given keys. */
    static JsonArray filter(JsonArray items, Map<String, String> form, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            boolean keep = true;
            for (String key : keys) {
                String want = form.get(key);
                if (want != null && !want.isEmpty()
                        && (!o.has(key) || o.get(key).isJsonNull() || !want.equals(o.get(key).getAsString()))) {
                    keep = false;
                }
            }
            if (keep) {
                out.add(o);
            }
        }
        return out;
    }

    /** One page of the items as the app's list data: {array, page, size, totalSize, totalPage}. */
    static JsonObject page(JsonArray items, Map<String, String> form) {
        int page = Math.max(1, intOf(form.get("page"), 1));
        int size = Math.max(1, intOf(form.get("size"), 15));
        JsonArray array = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            array.add(items.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("array", array);
        out.addProperty("page", page);
        out.addProperty("size", size);
        out.addProperty("totalSize", items.size());
        out.addProperty("totalPage", (items.size() + size - 1) / size);
        return out;
    }

    static int intOf(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static long longOf(String s, long fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
