// Stands in for the backend's xxx.do services: one handler per path the app calls, with the
// parameter names the app sends, working on the store in Db.
package stub;

import static stub.Db.array;
import static stub.Db.flag;
import static stub.Db.num;
import static stub.Db.obj;
import static stub.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

final class Api {

    interface Handler {
        JsonObject handle(Map<String, String> p);
    }

    /** An error answer: {"code":"500","data":{"error":message}}. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    final Db db;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private final Map<String, String> validCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Api(Db db) {
        this.db = db;
        routes.put("user_login.do", this::userLogin);
        routes.put("user_login_code.do", this::loginCode);
        routes.put("user_login_valid.do", this::loginValid);
        routes.put("user_validCode.do", this::validCode);
        routes.put("user_register.do", this::register);
        routes.put("reset_password.do", this::resetPassword);
        routes.put("my_pack_list.do", this::myPackList);
        routes.put("home_data.do", this::homeData);
        routes.put("home_data_reflocation.do", this::homeRecommend);
        routes.put("temp_img.do", this::banners);
        routes.put("MallList.do", this::mallList);
        routes.put("MallSomeList.do", this::mallSomeList);
        routes.put("modify_shop_item.do", this::modifyShopItem);
        routes.put("user_cart.do", this::userCart);
        routes.put("check_cart.do", this::checkCart);
        routes.put("delete_cart_item.do", this::deleteCartItem);
        routes.put("delete_cart.do", this::deleteCart);
        routes.put("query_item_pack.do", this::queryItemPack);
        routes.put("query_item_pack_info.do", this::itemPackInfo);
        routes.put("store_show.do", this::storeShow);
        routes.put("store_info.do", this::storeInfo);
        routes.put("get_item_by_storeId.do", this::itemsByStore);
        routes.put("get_beautician_by_storeId.do", this::beauticiansByStore);
        routes.put("item_detail.do", this::itemDetail);
        routes.put("distance_item.do", this::distanceItem);
        routes.put("beautician_list.do", this::beauticianList);
        routes.put("get_btc_list.do", this::beauticianList);
        routes.put("search_beautician.do", this::searchBeautician);
        routes.put("expert_beautician_list.do", this::expertList);
        routes.put("get_btc_data.do", this::beauticianData);
        routes.put("get_item_list.do", this::beauticianItems);
        routes.put("beautician_evaluate_list.do", this::evaluateList);
        routes.put("get_E_beautician.do", this::grade);
        routes.put("get_deal_list.do", this::dealList);
        routes.put("deal_updateStatus.do", this::dealUpdateStatus);
        routes.put("orderList.do", this::orderList);
        routes.put("CancelTheOrder.do", this::cancelOrder);
        routes.put("qrsh.do", this::confirmReceipt);
        routes.put("pay_info.do", this::payInfo);
        routes.put("wx_prepay.do", this::wxPrepay);
        routes.put("getVersion.do", this::version);
        routes.put("downloadApp_inner.do", this::version);
    }

    // ---- parameters

    static String req(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail("缺少参数" + key);
        }
        return v.trim();
    }

    static String opt(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static int count(Map<String, String> p, String key) {
        try {
            int n = Integer.parseInt(req(p, key));
            if (n >= 0) {
                return n;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Fail("参数" + key + "不正确");
    }

    /** The page numKey (from 0) of sizeKey rows. */
    static List<JsonObject> page(List<JsonObject> l, Map<String, String> p, String numKey, String sizeKey) {
        int num = count(p, numKey);
        int size = count(p, sizeKey);
        if (size == 0) {
            throw new Fail("参数" + sizeKey + "不正确");
        }
        int from = (int) Math.min(l.size(), (long) num * size);
        return l.subList(from, Math.min(l.size(), from + size));
    }

    private JsonObject need(String table, String id, String what) {
        JsonObject o = db.get(table, id);
        if (o == null) {
            throw new Fail(what + "不存在");
        }
        return o;
    }

    private JsonObject user(Map<String, String> p, String key) {
        return need("users", req(p, key), "用户");
    }

    /** The site id sent (may be empty = all sites); an unknown one fails. */
    private String site(Map<String, String> p) {
        String id = opt(p, "siteId");
        if (!id.isEmpty()) {
            need("sites", id, "站点");
        }
        return id;
    }

    private String classify(String id) {
        if (!id.isEmpty()) {
            need("classifies", id, "分类");
        }
        return id;
    }

    // ---- account

    private String phone(Map<String, String> p) {
        String phone = req(p, "phoneNum");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号码格式不正确");
        }
        return phone;
    }

    private JsonObject registered(String phone) {
        JsonObject u = db.by("users", "phone", phone);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        return u;
    }

    private JsonObject issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        lastCodes.put(phone, code);
        validCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return new JsonObject();
    }

    private void checkCode(String phone, Map<String, String> p) {
        if (!req(p, "validateCode").equals(validCodes.get(phone))) {
            throw new Fail("验证码错误");
        }
        validCodes.remove(phone);
    }

    JsonObject userLogin(Map<String, String> p) {
        JsonObject u = registered(phone(p));
        if (!s(u, "password").equals(req(p, "password"))) {
            throw new Fail("密码错误");
        }
        return obj("user", db.userOut(u));
    }

    JsonObject loginCode(Map<String, String> p) {
        return issueCode(s(registered(phone(p)), "phone"));
    }

    JsonObject validCode(Map<String, String> p) {
        return issueCode(phone(p));
    }

    JsonObject loginValid(Map<String, String> p) {
        String phone = phone(p);
        JsonObject u = registered(phone);
        checkCode(phone, p);
        return obj("user", db.userOut(u));
    }

    JsonObject register(Map<String, String> p) {
        String phone = phone(p);
        if (db.by("users", "phone", phone) != null) {
            throw new Fail("该手机号已注册");
        }
        String password = req(p, "password");
        checkCode(phone, p);
        JsonObject u = obj("id", String.valueOf(db.nextNo("users", "id")), "phone", phone, "password", password,
                "imei", opt(p, "imei"), "buyInfo", obj("imgPath", ""));
        db.table("users").add(u);
        return obj("user", db.userOut(u));
    }

    JsonObject resetPassword(Map<String, String> p) {
        String phone = phone(p);
        JsonObject u = registered(phone);
        String password = req(p, "password");
        checkCode(phone, p);
        u.addProperty("password", password);
        return new JsonObject();
    }

    JsonObject myPackList(Map<String, String> p) {
        String userId = s(user(p, "userId"), "id");
        List<JsonObject> l = db.where("vouchers", v -> s(v, "userId").equals(userId) && "1".equals(s(v, "status")));
        return obj("list", l.stream().map(db::voucherOut).collect(Collectors.toList()));
    }

    // ---- home and mall

    JsonObject homeData(Map<String, String> p) {
        String siteId = site(p);
        String lat = opt(p, "latitude");
        String lng = opt(p, "longitude");
        JsonObject site;
        if (!siteId.isEmpty()) {
            site = db.get("sites", siteId);
        } else if (!lat.isEmpty() && !lng.isEmpty()) {
            double y;
            double x;
            try {
                y = Double.parseDouble(lat);
                x = Double.parseDouble(lng);
            } catch (NumberFormatException e) {
                throw new Fail("位置参数不正确");
            }
            site = db.all("sites").stream().min(Comparator.comparingDouble(s ->
                    Math.hypot(s.get("latitude").getAsDouble() - y, s.get("longitude").getAsDouble() - x))).get();
        } else {
            site = db.all("sites").get(0);
        }
        List<JsonObject> stores = db.storesOf(s(site, "id"));
        return obj("storeHeader", stores.isEmpty() ? null : stores.get(0), "site", db.siteOut(site),
                "tipList", db.table("tips"),
                "siteList", db.all("sites").stream().map(db::siteOut).collect(Collectors.toList()),
                "classifyList", db.table("homeSorts"));
    }

    JsonObject homeRecommend(Map<String, String> p) {
        String siteId = need("sites", req(p, "siteId"), "站点").get("id").getAsString();
        List<JsonObject> stores = db.storesOf(siteId);
        List<JsonObject> aces = new ArrayList<>();
        for (JsonObject item : db.where("items", i -> flag(i, "rec"))) {
            stores.stream().filter(st -> Db.offeredAt(item, s(st, "id"))).findFirst()
                    .ifPresent(st -> aces.add(obj("storeId", s(st, "id"), "item", db.itemOut(item))));
        }
        List<JsonObject> stars = db.where("beauticians", b -> flag(b, "rec") && siteId.equals(db.siteOfStore(s(b, "storeId"))));
        return obj("recItemList", aces, "recBeauticianList", stars.stream().map(db::beauticianOut).collect(Collectors.toList()));
    }

    JsonObject banners(Map<String, String> p) {
        String location = req(p, "location");
        if (!location.equals("HOME") && !location.equals("MALL")) {
            throw new Fail("参数location不正确");
        }
        List<JsonObject> l = db.where("banners", b -> s(b, "location").equals(location));
        return obj("tempImgList", l.stream().map(b -> obj("absolutePath", s(b, "absolutePath"))).collect(Collectors.toList()));
    }

    private List<JsonObject> cartOf(String userId) {
        return db.where("carts", c -> s(c, "userId").equals(userId));
    }

    JsonObject mallList(Map<String, String> p) {
        int inCart = 0;
        if (!opt(p, "userId").isEmpty()) {
            for (JsonObject c : cartOf(s(user(p, "userId"), "id"))) {
                inCart += Integer.parseInt(s(c, "quantity"));
            }
        }
        String classifyId = opt(p, "classifyId");
        if (!classifyId.isEmpty() && db.by("mallClassifies", "id", classifyId) == null) {
            throw new Fail("分类不存在");
        }
        List<JsonObject> products = db.where("products", pr -> classifyId.isEmpty() || s(pr, "classifyId").equals(classifyId));
        return obj("count", String.valueOf(inCart), "classifyList", db.table("mallClassifies"),
                "list", page(products, p, "pageNum", "pageSize"));
    }

    JsonObject mallSomeList(Map<String, String> p) {
        String state = req(p, "state");
        String key = "1".equals(state) ? "newFlag" : "2".equals(state) ? "hotFlag" : null;
        if (key == null) {
            throw new Fail("参数state不正确");
        }
        return obj("list", db.where("products", pr -> flag(pr, key)));
    }

    JsonObject modifyShopItem(Map<String, String> p) {
        String userId = s(user(p, "userId"), "id");
        String productId = need("products", req(p, "itemId"), "商品").get("id").getAsString();
        String step = req(p, "quantity");
        JsonObject line = db.where("carts", c -> s(c, "userId").equals(userId) && s(c, "itemProductId").equals(productId))
                .stream().findFirst().orElse(null);
        if ("0".equals(step)) {
            if (line == null) {
                line = obj("userId", userId, "itemProductId", productId, "quantity", "0");
                db.table("carts").add(line);
            }
            line.addProperty("quantity", String.valueOf(Integer.parseInt(s(line, "quantity")) + 1));
        } else if ("1".equals(step)) {
            if (line == null) {
                throw new Fail("购物车中没有该商品");
            }
            int n = Integer.parseInt(s(line, "quantity")) - 1;
            if (n <= 0) {
                db.table("carts").remove(line);
            }
            line.addProperty("quantity", String.valueOf(Math.max(n, 0)));
        } else {
            throw new Fail("参数quantity不正确");
        }
        return obj("itemProductId", productId, "quantity", s(line, "quantity"));
    }

    JsonObject userCart(Map<String, String> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : cartOf(s(user(p, "userId"), "id"))) {
            l.add(obj("itemProductId", s(c, "itemProductId"), "quantity", s(c, "quantity"),
                    "itemproduct", db.get("products", s(c, "itemProductId"))));
        }
        return obj("list", l);
    }

    JsonObject checkCart(Map<String, String> p) {
        String userId = s(user(p, "userId"), "id");
        List<JsonObject> cart = cartOf(userId);
        JsonArray items = new JsonArray();
        List<JsonObject> taken = new ArrayList<>();
        for (String id : new LinkedHashSet<>(Arrays.asList(req(p, "itemIdsStr").split(",")))) {
            JsonObject line = cart.stream().filter(c -> s(c, "itemProductId").equals(id.trim())).findFirst()
                    .orElseThrow(() -> new Fail("商品" + id + "不在购物车中"));
            items.add(obj("productId", s(line, "itemProductId"), "quantity", s(line, "quantity")));
            taken.add(line);
        }
        int no = db.nextNo("orders", "id");
        JsonObject order = obj("id", String.valueOf(no), "orderNo", "P" + no, "buyerId", userId, "status", "10",
                "createTime", String.valueOf(System.currentTimeMillis()), "postage", "0.00", "canComment", "0");
        order.add("items", items);
        db.snapshot(order);
        db.table("orders").add(order);
        taken.forEach(db.table("carts")::remove);
        return obj("id", s(order, "id"), "orderNo", s(order, "orderNo"));
    }

    JsonObject deleteCartItem(Map<String, String> p) {
        String userId = s(user(p, "userId"), "id");
        String productId = req(p, "itemId");
        JsonObject line = cartOf(userId).stream().filter(c -> s(c, "itemProductId").equals(productId)).findFirst()
                .orElseThrow(() -> new Fail("购物车中没有该商品"));
        db.table("carts").remove(line);
        return new JsonObject();
    }

    JsonObject deleteCart(Map<String, String> p) {
        cartOf(s(user(p, "userId"), "id")).forEach(db.table("carts")::remove);
        return new JsonObject();
    }

    // ---- care packages

    JsonObject queryItemPack(Map<String, String> p) {
        List<JsonObject> stores = db.storesOf(site(p));
        List<String> storeIds = stores.stream().map(st -> s(st, "id")).collect(Collectors.toList());
        String storeId = opt(p, "storeId");
        if (!storeId.isEmpty()) {
            if (!storeIds.contains(storeId)) {
                throw new Fail("门店不存在");
            }
            storeIds = List.of(storeId);
        }
        List<String> in = storeIds;
        List<JsonObject> packs = db.where("packs", pk -> in.contains(s(pk, "storeId")));
        return obj("storeList", stores,
                "packList", page(packs, p, "pageNum", "pageSize").stream().map(db::packOut).collect(Collectors.toList()));
    }

    JsonObject itemPackInfo(Map<String, String> p) {
        return obj("storeItemPack", db.packOut(need("packs", req(p, "storeItemPackId"), "套餐")));
    }

    // ---- stores and projects

    JsonObject storeShow(Map<String, String> p) {
        return obj("storeList", page(db.all("stores"), p, "pageNum", "pageSize"));
    }

    JsonObject storeInfo(Map<String, String> p) {
        return obj("store", need("stores", req(p, "storeId"), "门店"));
    }

    JsonObject itemsByStore(Map<String, String> p) {
        String storeId = need("stores", req(p, "storeId"), "门店").get("id").getAsString();
        String classifyId = classify(opt(p, "classifyId"));
        List<JsonObject> l = db.where("items", i -> Db.offeredAt(i, storeId)
                && (classifyId.isEmpty() || s(i, "classifyId").equals(classifyId)));
        return obj("itemList", l.stream().map(db::itemOut).collect(Collectors.toList()));
    }

    JsonObject beauticiansByStore(Map<String, String> p) {
        String storeId = need("stores", req(p, "storeId"), "门店").get("id").getAsString();
        String classifyId = classify(opt(p, "classifyId"));
        List<JsonObject> l = db.where("beauticians", b -> s(b, "storeId").equals(storeId)
                && (classifyId.isEmpty() || s(b, "classifyId").equals(classifyId)));
        return obj("beauticianList", l.stream().map(db::beauticianOut).collect(Collectors.toList()));
    }

    JsonObject itemDetail(Map<String, String> p) {
        JsonObject item = need("items", req(p, "itemId"), "项目");
        JsonObject store = need("stores", req(p, "storeId"), "门店");
        if (!Db.offeredAt(item, s(store, "id"))) {
            throw new Fail("该门店没有此项目");
        }
        return obj("item", db.itemOut(item), "store", store);
    }

    JsonObject distanceItem(Map<String, String> p) {
        List<JsonObject> stores = db.storesOf(site(p));
        // No store chosen: the first store's items, as the app books an item at storeList[0].
        String storeId = opt(p, "storeId").isEmpty() && !stores.isEmpty() ? s(stores.get(0), "id") : opt(p, "storeId");
        if (!storeId.isEmpty() && stores.stream().noneMatch(st -> s(st, "id").equals(storeId))) {
            throw new Fail("门店不存在");
        }
        String classifyId = classify(opt(p, "classifyId"));
        List<JsonObject> l = db.where("items", i -> (classifyId.isEmpty() || s(i, "classifyId").equals(classifyId))
                && stores.stream().anyMatch(st -> (storeId.isEmpty() || storeId.equals(s(st, "id")))
                && Db.offeredAt(i, s(st, "id"))));
        return obj("storeList", stores, "itemList", page(l, p, "pageNum", "pageSize"));
    }

    // ---- beauticians

    private static final Map<String, String> SORTS = Map.of("evaluate_level", "evaluateLevel",
            "evaluate_service", "evaluateService", "evaluate_communication", "evaluateCommunication");

    /** beautician_list.do (siteId, classifyId, storeId, sort) and its paging twin get_btc_list.do (type). */
    JsonObject beauticianList(Map<String, String> p) {
        String siteId = site(p);
        String storeId = opt(p, "storeId");
        if (!storeId.isEmpty()) {
            need("stores", storeId, "门店");
        }
        String classifyId = classify(p.containsKey("classifyId") ? opt(p, "classifyId") : opt(p, "type"));
        String sort = opt(p, "sort");
        if (!sort.isEmpty() && !SORTS.containsKey(sort)) {
            throw new Fail("参数sort不正确");
        }
        List<JsonObject> l = db.where("beauticians", b -> (siteId.isEmpty() || siteId.equals(db.siteOfStore(s(b, "storeId"))))
                && (storeId.isEmpty() || storeId.equals(s(b, "storeId")))
                && (classifyId.isEmpty() || classifyId.equals(s(b, "classifyId"))))
                .stream().map(db::beauticianOut).collect(Collectors.toList());
        if (!sort.isEmpty()) {
            l.sort(Comparator.comparingDouble((JsonObject b) -> num(s(b, SORTS.get(sort)))).reversed());
        }
        return obj("beauticianList", page(l, p, "pageNum", "pageSize"), "classifyList", db.table("classifies"),
                "storeList", db.storesOf(siteId));
    }

    JsonObject searchBeautician(Map<String, String> p) {
        String name = req(p, "name");
        String siteId = site(p);
        List<JsonObject> l = db.where("beauticians", b -> s(b, "beauticianName").contains(name)
                && (siteId.isEmpty() || siteId.equals(db.siteOfStore(s(b, "storeId")))));
        return obj("beauticianList", l.stream().map(db::beauticianOut).collect(Collectors.toList()));
    }

    JsonObject expertList(Map<String, String> p) {
        String siteId = site(p);
        List<JsonObject> l = db.where("beauticians", b -> flag(b, "expert")
                && (siteId.isEmpty() || siteId.equals(db.siteOfStore(s(b, "storeId")))));
        return obj("expertBtcList", page(l, p, "pageNum", "pageSize").stream().map(db::beauticianOut).collect(Collectors.toList()));
    }

    JsonObject beauticianData(Map<String, String> p) {
        JsonObject b = need("beauticians", req(p, "id"), "美容师");
        JsonObject store = db.get("stores", s(b, "storeId"));
        List<JsonObject> days = new ArrayList<>();
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = LocalDate.now(zone);
        List<JsonObject> booked = db.where("deals", d -> s(d, "beauticianId").equals(s(b, "id"))
                && List.of("10", "20", "30").contains(s(d, "dealStatus")));
        for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
            long start = day.atStartOfDay(zone).toInstant().toEpochMilli();
            long[] bounds = {start, start + 12 * 60 * Db.MINUTE, start + 18 * 60 * Db.MINUTE, start + 24 * 60 * Db.MINUTE};
            String[] free = new String[3];
            for (int slot = 0; slot < 3; slot++) {
                long from = bounds[slot];
                long to = bounds[slot + 1];
                free[slot] = String.valueOf(booked.stream().map(d -> Long.parseLong(s(d, "dealTime")))
                        .noneMatch(t -> t >= from && t < to));
            }
            days.add(obj("time", day.format(DateTimeFormatter.ISO_LOCAL_DATE), "am", free[0], "pm", free[1], "nm", free[2]));
        }
        return obj("evaluateCount", String.valueOf(db.evaluationsOf(s(b, "id")).size()),
                "itemCount", String.valueOf(db.itemsOf(b).size()),
                "startTime", s(store, "startTime"), "endTime", s(store, "endTime"),
                "beautician", db.beauticianOut(b), "dateList", days, "fileList", b.get("files"));
    }

    JsonObject beauticianItems(Map<String, String> p) {
        JsonObject b = need("beauticians", req(p, "id"), "美容师");
        return obj("itemList", db.itemsOf(b).stream().map(db::itemOut).collect(Collectors.toList()));
    }

    JsonObject evaluateList(Map<String, String> p) {
        JsonObject b = need("beauticians", req(p, "beauticianId"), "美容师");
        List<JsonObject> l = page(db.evaluationsOf(s(b, "id")), p, "PageNum", "PageSize");
        return obj("evaluateList", l.stream().map(db::evaluationOut).collect(Collectors.toList()));
    }

    JsonObject grade(Map<String, String> p) {
        JsonObject b = need("beauticians", req(p, "beauticianId"), "美容师");
        List<JsonObject> ev = db.evaluationsOf(s(b, "id"));
        JsonObject out = obj("beautician", db.beauticianOut(b));
        for (String key : new String[] {"level", "communication", "service"}) {
            List<JsonObject> scores = new ArrayList<>();
            for (int mark = 1; mark <= 5; mark++) {
                int m = mark;
                scores.add(obj("levelMark", String.valueOf(mark),
                        "number", String.valueOf(ev.stream().filter(e -> e.get(key).getAsInt() == m).count())));
            }
            out.add(key, array(scores));
        }
        return out;
    }

    // ---- orders and deals

    JsonObject dealList(Map<String, String> p) {
        String userId = s(user(p, "userLoginId"), "id");
        List<JsonObject> l = db.where("deals", d -> s(d, "userLoginId").equals(userId) && !"100".equals(s(d, "dealStatus")));
        l.sort(Db.newestFirst());
        return obj("list", page(l, p, "pageNum", "pageSize").stream().map(db::dealOut).collect(Collectors.toList()));
    }

    JsonObject dealUpdateStatus(Map<String, String> p) {
        JsonObject d = need("deals", req(p, "id"), "预约");
        String to = req(p, "dealStatus");
        String now = s(d, "dealStatus");
        if ("-1".equals(to)) {
            if (!now.equals("10") && !now.equals("20")) {
                throw new Fail("该预约不能取消");
            }
        } else if ("100".equals(to)) {
            if (!now.equals("40") && !now.equals("-1")) {
                throw new Fail("该预约不能删除");
            }
        } else {
            throw new Fail("参数dealStatus不正确");
        }
        d.addProperty("dealStatus", to);
        return obj("id", s(d, "id"), "dealStatus", to);
    }

    JsonObject orderList(Map<String, String> p) {
        String userId = s(user(p, "buyerId"), "id");
        long now = System.currentTimeMillis();
        List<JsonObject> l = db.where("orders", o -> s(o, "buyerId").equals(userId));
        for (JsonObject o : l) {
            if ("10".equals(s(o, "status")) && Long.parseLong(s(o, "autoCancelTime")) <= now) {
                o.addProperty("status", "-1");
            }
        }
        l.sort(Db.newestFirst());
        return obj("list", page(l, p, "pageNum", "pageSize"));
    }

    JsonObject cancelOrder(Map<String, String> p) {
        JsonObject o = need("orders", req(p, "id"), "订单");
        String type = req(p, "type");
        String status = s(o, "status");
        if ("1".equals(type)) {
            if (!"10".equals(status)) {
                throw new Fail("该订单不能取消");
            }
            o.addProperty("status", "-1");
        } else if ("2".equals(type)) {
            if (!"40".equals(status) && !"-1".equals(status)) {
                throw new Fail("该订单不能删除");
            }
            db.table("orders").remove(o);
        } else {
            throw new Fail("参数type不正确");
        }
        return obj("id", s(o, "id"));
    }

    JsonObject confirmReceipt(Map<String, String> p) {
        JsonObject o = need("orders", req(p, "id"), "订单");
        if (!"30".equals(s(o, "status"))) {
            throw new Fail("该订单不能确认收货");
        }
        o.addProperty("status", "40");
        o.addProperty("canComment", "1");
        return obj("id", s(o, "id"), "status", "40");
    }

    // ---- pay

    private JsonObject payable(String type, String no, String userId) {
        JsonObject o;
        switch (type) {
            case "product":
                o = db.by("orders", "orderNo", no);
                if (o == null || (userId != null && !userId.equals(s(o, "buyerId")))) {
                    throw new Fail("订单不存在");
                }
                if (!"10".equals(s(o, "status"))) {
                    throw new Fail("该订单不能支付");
                }
                return o;
            case "beauty":
                o = db.by("deals", "dealNo", no);
                if (o == null || (userId != null && !userId.equals(s(o, "userLoginId")))) {
                    throw new Fail("订单不存在");
                }
                if (!"20".equals(s(o, "dealStatus"))) {
                    throw new Fail("该订单不能支付");
                }
                return o;
            default:
                throw new Fail("参数paytype不正确");
        }
    }

    JsonObject payInfo(Map<String, String> p) {
        String type = req(p, "paytype");
        String no = req(p, "orderNo");
        String userId = s(user(p, "userId"), "id");
        if ("pageage".equals(type)) {
            JsonObject pack = need("packs", no, "套餐");
            JsonObject ip = pack.getAsJsonObject("itemPack");
            String packNo = "K" + db.nextNo("vouchers", "packNo");
            db.table("vouchers").add(obj("packNo", packNo, "userId", userId, "storeItemPackId", s(pack, "id"),
                    "doNumber", "0", "status", "0"));
            return obj("order", obj("packNo", packNo, "name", s(ip, "name"), "cast", s(ip, "cast")));
        }
        JsonObject o = payable(type, no, userId);
        if ("product".equals(type)) {
            List<JsonObject> wares = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("wareSnapshotList")) {
                JsonObject w = e.getAsJsonObject();
                wares.add(obj("id", s(w, "productId"), "productName", s(w, "title"), "mainImgUrl", s(w, "mainImg"),
                        "price", s(w, "price")));
            }
            String title = wares.get(0).get("productName").getAsString() + (wares.size() > 1 ? "等" + wares.size() + "件商品" : "");
            return obj("order", obj("orderNo", no, "title", title, "totalWarePrice", s(o, "totalWarePrice"),
                    "postage", s(o, "postage"), "payPrice", s(o, "totalPrice"), "wareSnapshotList", wares));
        }
        JsonObject d = db.dealOut(o);
        String toName = "1".equals(s(d, "bsType")) ? s(d, "beauticianName") : s(d, "storeName");
        String total = s(d, "totalPrice");
        return obj("order", obj("dealNo", no, "toName", toName, "totalPrice", total, "unPay", total, "unPrice", total));
    }

    JsonObject wxPrepay(Map<String, String> p) {
        String type = req(p, "paytype");
        String no = req(p, "orderNo");
        if ("pageage".equals(type)) {
            JsonObject v = db.by("vouchers", "packNo", no);
            if (v == null || !"0".equals(s(v, "status"))) {
                throw new Fail("订单不存在");
            }
        } else {
            payable(type, no, null);
        }
        return obj("prepayId", "wx" + hex(14), "nonceStr", hex(16),
                "timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- version

    JsonObject version(Map<String, String> p) {
        JsonObject v = db.root.getAsJsonObject("version");
        if (v == null) {
            throw new Fail("暂无可用版本");
        }
        return obj("versionNo", s(v, "versionNo"), "path", s(v, "path"), "wv_remark", s(v, "remark"));
    }
}
