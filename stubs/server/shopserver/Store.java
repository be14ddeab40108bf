// Part of the shop-server stand-in (stubs/server): the in-memory state, seeded from data.json.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The shop server stand-in's in-memory state, seeded from stubs/server/data.json (one named list
 * per kind: cities, categories, brands, shops, goods, banners, coupons, articles, stores, users...).
 * What one call stores, the next one lists.
 */
public class Store {

    final JsonObject db;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();

    private Store(JsonObject db) {
        this.db = db;
    }

    static Store load() throws IOException {
        String file = System.getProperty("shop.data", "stubs/server/data.json");
        String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        return new Store(new JsonParser().parse(json).getAsJsonObject());
    }

    /** The named list, made empty on first use when the data file has none. */
    public JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String list, String key, Object value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    public JsonArray filter(String list, String key, Object value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    public int nextId(String list) {
        int max = 0;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id")) {
                max = Math.max(max, o.get("id").getAsInt());
            }
        }
        return max + 1;
    }

    /** Adds a copy of the row with a new id, and returns the stored row. */
    public JsonObject insert(String list, JsonObject row) {
        row.addProperty("id", nextId(list));
        list(list).add(row);
        return row;
    }

    public boolean remove(String list, String key, Object value) {
        JsonObject o = find(list, key, value);
        return o != null && list(list).remove(o);
    }

    public JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    /** Issues a 6-digit code for the phone; nothing is sent. */
    public String issueSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True once for the code issued to the phone; a used or wrong code is refused. */
    public boolean checkSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** Keeps an uploaded picture and returns the /img/ path it is served at. */
    public String upload(String ext, byte[] data) {
        String path = "/img/upload/" + (uploads.size() + 1) + ext;
        uploads.put(path, data);
        return path;
    }

    public byte[] uploaded(String path) {
        return uploads.get(path);
    }
}
