// Stands in for the backend's database: the tables of /stub-data.json held in memory, with the
// lookups and the JSON views (keys as the app's entity fields) that the answers are built from.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class Db {

    static final long MINUTE = 60_000L;
    static final long PAY_WINDOW = 30 * MINUTE;

    final JsonObject root;

    private Db(JsonObject root) {
        this.root = root;
        long now = System.currentTimeMillis();
        for (JsonObject o : all("orders")) {
            at(o, now, "createMin", "createTime");
            snapshot(o);
        }
        for (JsonObject d : all("deals")) {
            at(d, now, "createMin", "createTime");
            at(d, now, "dealMin", "dealTime");
        }
        for (JsonObject e : all("evaluations")) {
            at(e, now, "createMin", "createTime");
        }
    }

    static Db load() {
        try (InputStream in = Db.class.getResourceAsStream("/stub-data.json")) {
            if (in == null) {
                throw new IllegalStateException("stub-data.json is not on the classpath");
            }
            return new Db(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Data times are minutes from the start ("createMin": -30); they become millisecond strings. */
    private static void at(JsonObject o, long now, String minKey, String key) {
        if (o.has(minKey)) {
            o.addProperty(key, String.valueOf(now + o.get(minKey).getAsLong() * MINUTE));
            o.remove(minKey);
        }
    }

    /** Turns an order's items [{productId, quantity}] into its ware snapshot and totals. */
    void snapshot(JsonObject order) {
        JsonArray wares = new JsonArray();
        double sum = 0;
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = get("products", s(it, "productId"));
            wares.add(obj("productId", s(p, "id"), "title", s(p, "productName"), "mainImg", s(p, "mainImgUrl"),
                    "price", s(p, "price"), "quantity", s(it, "quantity")));
            sum += num(s(p, "price")) * num(s(it, "quantity"));
        }
        order.remove("items");
        order.add("wareSnapshotList", wares);
        order.addProperty("totalWarePrice", money(sum));
        order.addProperty("totalPrice", money(sum + num(s(order, "postage"))));
        if ("10".equals(s(order, "status"))) {
            order.addProperty("autoCancelTime", String.valueOf(Long.parseLong(s(order, "createTime")) + PAY_WINDOW));
        }
    }

    // ---- lookups

    JsonArray table(String t) {
        return root.getAsJsonArray(t);
    }

    List<JsonObject> all(String t) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : table(t)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    List<JsonObject> where(String t, Predicate<JsonObject> p) {
        List<JsonObject> l = all(t);
        l.removeIf(p.negate());
        return l;
    }

    JsonObject by(String t, String key, String value) {
        for (JsonObject o : all(t)) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    JsonObject get(String t, String id) {
        return by(t, "id", id);
    }

    /** The next free number after the largest numeric tail of the key in the table. */
    int nextNo(String t, String key) {
        int max = 0;
        for (JsonObject o : all(t)) {
            max = Math.max(max, Integer.parseInt(s(o, key).replaceAll("\\D", "")));
        }
        return max + 1;
    }

    List<JsonObject> storesOf(String siteId) {
        return siteId.isEmpty() ? all("stores") : where("stores", st -> s(st, "siteId").equals(siteId));
    }

    String siteOfStore(String storeId) {
        return s(get("stores", storeId), "siteId");
    }

    static boolean offeredAt(JsonObject item, String storeId) {
        return strings(item, "storeIds").contains(storeId);
    }

    /** A beautician's projects: those of the beautician's store in the beautician's category. */
    List<JsonObject> itemsOf(JsonObject b) {
        return where("items", i -> offeredAt(i, s(b, "storeId")) && s(i, "classifyId").equals(s(b, "classifyId")));
    }

    List<JsonObject> evaluationsOf(String beauticianId) {
        List<JsonObject> l = where("evaluations", e -> s(e, "beauticianId").equals(beauticianId));
        l.sort(newestFirst());
        return l;
    }

    static Comparator<JsonObject> newestFirst() {
        return Comparator.comparingLong((JsonObject o) -> Long.parseLong(s(o, "createTime"))).reversed();
    }

    // ---- views

    JsonObject userOut(JsonObject u) {
        return obj("id", s(u, "id"), "phone", s(u, "phone"), "imei", s(u, "imei"), "buyInfo", u.get("buyInfo"));
    }

    JsonObject siteOut(JsonObject site) {
        return obj("id", s(site, "id"), "name", s(site, "name"));
    }

    JsonObject beauticianOut(JsonObject b) {
        JsonObject o = b.deepCopy();
        List<JsonObject> ev = evaluationsOf(s(b, "id"));
        o.addProperty("evaluateLevel", average(ev, "level"));
        o.addProperty("evaluateService", average(ev, "service"));
        o.addProperty("evaluateCommunication", average(ev, "communication"));
        JsonObject store = get("stores", s(b, "storeId"));
        o.add("store", store);
        o.addProperty("address", s(store, "address"));
        return o;
    }

    private static String average(List<JsonObject> ev, String key) {
        double sum = 0;
        for (JsonObject e : ev) {
            sum += e.get(key).getAsDouble();
        }
        return String.format(Locale.ROOT, "%.1f", ev.isEmpty() ? 0 : sum / ev.size());
    }

    JsonObject itemOut(JsonObject item) {
        JsonObject o = item.deepCopy();
        JsonArray products = new JsonArray();
        for (String id : strings(item, "productIds")) {
            products.add(get("products", id));
        }
        o.remove("productIds");
        o.add("itemProducts", products);
        return o;
    }

    JsonObject packOut(JsonObject pack) {
        JsonObject o = pack.deepCopy();
        o.add("item", itemOut(get("items", s(pack, "itemId"))));
        return o;
    }

    JsonObject dealOut(JsonObject d) {
        JsonObject o = d.deepCopy();
        JsonArray items = new JsonArray();
        double sum = 0;
        for (String id : s(d, "itemIds").split(",")) {
            JsonObject i = get("items", id);
            items.add(obj("id", id, "itemName", s(i, "itemName"), "mainImgUrl", s(i, "mainImgUrl"), "cast", s(i, "cast"),
                    "nursingTime", s(i, "nursingTime"), "advantage", s(i, "advantage")));
            sum += num(s(i, "cast"));
        }
        JsonObject store = get("stores", s(d, "storeId"));
        o.add("itemList", items);
        o.addProperty("totalPrice", money(sum));
        o.addProperty("beauticianName", s(get("beauticians", s(d, "beauticianId")), "beauticianName"));
        o.addProperty("storeName", s(store, "name"));
        o.addProperty("storeAddress", s(store, "address"));
        return o;
    }

    JsonObject voucherOut(JsonObject v) {
        JsonObject pack = get("packs", s(v, "storeItemPackId"));
        JsonObject ip = pack.getAsJsonObject("itemPack");
        return obj("packNo", s(v, "packNo"), "name", s(ip, "name"), "doNumber", s(v, "doNumber"),
                "totalPrice", s(ip, "cast"), "itemPack", ip, "store", get("stores", s(pack, "storeId")));
    }

    JsonObject evaluationOut(JsonObject e) {
        JsonObject u = get("users", s(e, "userId"));
        return obj("remark", s(e, "remark"), "createTime", s(e, "createTime"), "user", userOut(u),
                "buyInfo", u.get("buyInfo"));
    }

    // ---- small JSON helpers

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.getAsBoolean();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> l = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                l.add(e.getAsString());
            }
        }
        return l;
    }

    static double num(String s) {
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static JsonArray array(Collection<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** obj("k1", v1, "k2", v2, ...) with String, JsonElement, Collection of JsonObject or null values. */
    @SuppressWarnings("unchecked")
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Collection) {
                o.add(k, array((Collection<JsonObject>) v));
            } else {
                o.add(k, v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
            }
        }
        return o;
    }
}
