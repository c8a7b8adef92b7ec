// Stands in for the shop's server: its product calls (the product detail per store and customer,
// the order check with its refusal codes, the cart with its count, and the take-away cart), worked
// out from "products", "productStores", "groupActivities" and "groupOns" in the data file; the carts
// are kept in memory under "carts".
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class ProductApi {

    /** CustomerId, ItemId, ItemType, StoreId, Longitude, Latitude -> the product as ProDetailBean reads it. */
    static Object detail(JsonObject data, Map<String, String> p) throws ShopServer.Fail {
        JsonObject pro = product(data, p.get("ItemId"), p.get("ItemType"));
        if (pro == null) {
            throw new ShopServer.Fail("003", "商品不存在");
        }
        String store = p.get("StoreId"), customer = p.get("CustomerId");
        if (!stockMap(pro).has(store)) {
            throw new ShopServer.Fail("006", "该门店未销售此商品");
        }
        JsonObject r = pro.deepCopy();
        r.remove("stock");
        r.remove("bought");
        r.remove("likedBy");
        r.addProperty("storeCount", stock(pro, null, store));
        if (r.has("skus")) {
            for (JsonElement e : r.getAsJsonArray("skus")) {
                JsonObject sku = e.getAsJsonObject();
                sku.addProperty("storeCount", num(sku.getAsJsonObject("stock"), store));
                sku.remove("stock");
            }
        }
        r.addProperty("hasLike", pro.has("likedBy") && pro.getAsJsonArray("likedBy").contains(new JsonPrimitive(customer)) ? 1 : 0);
        r.addProperty("serverTime", now());
        if (pro.has("preSaleEndTime")) {
            r.addProperty("preSaleStatus", preSaleStatus(pro));
        }
        List<JsonObject> stores = new ArrayList<>();
        final double lng = dbl(p.get("Longitude")), lat = dbl(p.get("Latitude"));
        for (JsonElement e : data.getAsJsonArray("productStores")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (stock(pro, null, s.get("storeId").getAsString()) > 0) {
                s.addProperty("distance", String.valueOf(Math.round(metres(lng, lat, s.get("lng").getAsDouble(), s.get("lat").getAsDouble()))));
                stores.add(s);
            }
        }
        stores.sort(Comparator.comparingDouble(s -> dbl(s.get("distance").getAsString())));
        r.add("storeList", new Gson().toJsonTree(stores));
        r.addProperty("totalStoreCount", stores.size());
        if (pro.has("groupActivityId")) {
            JsonObject act = activity(data, pro.get("groupActivityId").getAsString());
            if (act == null) {
                throw new ShopServer.Fail("009", "获取商品拼团信息失败");
            }
            for (String k : new String[]{"groupPrice", "groupNum", "groupLimitQuantity", "groupTips"}) {
                r.add(k, act.get(k));
            }
            r.add("groupEndTime", act.get("endTime"));
            if (now().compareTo(act.get("endTime").getAsString()) > 0) {
                r.addProperty("groupStauts", 3);
            }
            JsonArray list = new JsonArray();
            for (JsonObject g : groups(data, act)) {
                int surplus = act.get("groupNum").getAsInt() - paid(g);
                if (surplus <= 0) {
                    continue;
                }
                JsonObject m = member(g, customer);
                if (m != null && m.get("paid").getAsBoolean()) {
                    r.addProperty("groupStauts", 1);
                    r.addProperty("groupDetailId", g.get("groupId").getAsString());
                    r.addProperty("surplusNum", surplus);
                } else if (m == null) {
                    JsonObject item = new JsonObject();
                    item.add("groupId", g.get("groupId"));
                    item.add("customerName", g.get("leaderName"));
                    item.add("customerLogo", g.get("leaderLogo"));
                    item.addProperty("surplusNum", surplus);
                    item.add("endTime", act.get("endTime"));
                    list.add(item);
                }
            }
            r.add("groupList", list);
        }
        if (pro.has("offShelf")) {
            throw new ShopServer.Fail("002", "商品已下架", r);
        }
        return r;
    }

    /**
     * CustomerId, ItemId, ItemType, ItemCount, SkuId, StoreId, IsVerifyExistGroupOrder and for a
     * group order GroupActivityId or GroupId -> nothing, or the refusal: 002 sold out or off shelf,
     * 004 presale not running or over the customer's limit, 001 short of stock, 003 over the
     * order's limit; for a group order 007 activity over, 005/006 an unpaid order opening/joining
     * a group (orderId, orderNo), 008 a paid group still filling; joining a group (GroupId) 009
     * group full or gone, 0010 already in it (groupDetailId), 0011 in it unpaid (orderId, orderNo).
     */
    static Object checkOrder(JsonObject data, Map<String, String> p) throws ShopServer.Fail {
        JsonObject pro = product(data, p.get("ItemId"), p.get("ItemType"));
        String customer = p.get("CustomerId");
        int count = (int) dbl(p.get("ItemCount"));
        int stock = pro == null ? 0 : stock(pro, p.get("SkuId"), p.get("StoreId"));
        if (stock <= 0 || pro.has("offShelf")) {
            throw new ShopServer.Fail("002", "商品已售罄");
        }
        if (pro.has("preSaleEndTime") && preSaleStatus(pro) != 2) {
            throw new ShopServer.Fail("004", "预售未在进行中");
        }
        if (count > stock) {
            throw new ShopServer.Fail("001", "库存不足，仅剩" + stock + "件");
        }
        boolean group = "1".equals(p.get("IsVerifyExistGroupOrder"));
        JsonObject act = group && pro.has("groupActivityId") ? activity(data, pro.get("groupActivityId").getAsString()) : null;
        int limit = act != null ? act.get("groupLimitQuantity").getAsInt() : num(pro, "limitQuantity");
        if (limit > 0 && count > limit) {
            throw new ShopServer.Fail("003", "每单限购" + limit + "件");
        }
        if (limit > 0 && num(pro.getAsJsonObject("bought"), customer) + count > limit) {
            throw new ShopServer.Fail("004", "您已超出限购数量");
        }
        if (act == null) {
            return null;
        }
        String groupId = p.get("GroupId");
        if (dbl(groupId) > 0) {
            JsonObject g = null;
            for (JsonObject x : groups(data, act)) {
                if (x.get("groupId").getAsString().equals(groupId)) {
                    g = x;
                }
            }
            JsonObject m = g == null ? null : member(g, customer);
            if (m != null && m.get("paid").getAsBoolean()) {
                throw new ShopServer.Fail("0010", "您已参加该团", obj("groupDetailId", groupId));
            } else if (m != null) {
                throw new ShopServer.Fail("0011", "您有该团未支付的订单", order(m));
            } else if (g == null || paid(g) >= act.get("groupNum").getAsInt()) {
                throw new ShopServer.Fail("009", "该团已满员");
            }
            return null;
        }
        if (now().compareTo(act.get("endTime").getAsString()) > 0) {
            throw new ShopServer.Fail("007", "拼团活动已结束");
        }
        for (JsonObject g : groups(data, act)) {
            JsonObject m = member(g, customer);
            if (m != null && !m.get("paid").getAsBoolean()) {
                boolean leader = g.get("leader").getAsString().equals(customer);
                throw new ShopServer.Fail(leader ? "005" : "006", leader ? "您有未支付的开团订单" : "您有未支付的参团订单", order(m));
            } else if (m != null && paid(g) < act.get("groupNum").getAsInt()) {
                throw new ShopServer.Fail("008", "您的团正在等待成团", obj("groupDetailId", g.get("groupId").getAsString()));
            }
        }
        return null;
    }

    /** CustomerId, ItemId, ItemType, ItemCount, SkuId, StoreId -> {cartCount}; 001 when the cart would hold more than the stock. */
    static Object addCart(JsonObject data, Map<String, String> p) throws ShopServer.Fail {
        JsonObject pro = product(data, p.get("ItemId"), p.get("ItemType"));
        if (pro == null) {
            throw new ShopServer.Fail("002", "商品已售罄");
        }
        JsonObject line = line(data, p.get("CustomerId"), p.get("StoreId"), p.get("ItemId"), p.get("SkuId"), false);
        int count = line.get("count").getAsInt() + (int) dbl(p.get("ItemCount"));
        int stock = stock(pro, p.get("SkuId"), p.get("StoreId"));
        if (count > stock) {
            throw new ShopServer.Fail("001", "库存不足，仅剩" + stock + "件");
        }
        line.addProperty("count", count);
        line.addProperty("businessId", pro.get("businessId").getAsString());
        JsonObject r = new JsonObject();
        r.addProperty("cartCount", cartCount(data, p.get("CustomerId"), null, p.get("StoreId")));
        return r;
    }

    /** CustomerId, BusinessId, StoreId -> {cartCount}: the units in the customer's cart for that business and store. */
    static Object cartCount(JsonObject data, Map<String, String> p) {
        JsonObject r = new JsonObject();
        r.addProperty("cartCount", cartCount(data, p.get("CustomerId"), p.get("BusinessId"), p.get("StoreId")));
        return r;
    }

    /** CustomerId, LocalItemId, StoreId, ItemType, Quantity (the item's new count) -> {localItemId, itemNum, sku (kinds in the take-away cart)}. */
    static Object takeAwayCart(JsonObject data, Map<String, String> p) throws ShopServer.Fail {
        String customer = p.get("CustomerId"), store = p.get("StoreId"), item = p.get("LocalItemId");
        JsonObject pro = product(data, item, p.get("ItemType"));
        int quantity = (int) dbl(p.get("Quantity"));
        if (pro == null || quantity > stock(pro, null, store)) {
            throw new ShopServer.Fail("001", "库存不足");
        }
        line(data, customer, store, item, "0", true).addProperty("count", quantity);
        int kinds = 0;
        for (JsonElement e : carts(data)) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("takeAway").getAsBoolean() && mine(l, customer, store) && l.get("count").getAsInt() > 0) {
                kinds++;
            }
        }
        JsonObject r = obj("localItemId", item);
        r.addProperty("itemNum", quantity);
        r.addProperty("sku", kinds);
        return r;
    }

    static JsonObject product(JsonObject data, String itemId, String itemType) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject pro = e.getAsJsonObject();
            if (pro.get("localItemId").getAsString().equals(itemId) && (itemType == null || pro.get("itemType").getAsString().equals(itemType))) {
                return pro;
            }
        }
        return null;
    }

    /** The store -> count map of a product without SKUs, or of its first SKU. */
    private static JsonObject stockMap(JsonObject pro) {
        return pro.has("skus") ? pro.getAsJsonArray("skus").get(0).getAsJsonObject().getAsJsonObject("stock") : pro.getAsJsonObject("stock");
    }

    /** The stock in a store of one SKU (skuId not "0" nor empty), or of the whole product. */
    private static int stock(JsonObject pro, String skuId, String store) {
        if (!pro.has("skus")) {
            return num(pro.getAsJsonObject("stock"), store);
        }
        int n = 0;
        for (JsonElement e : pro.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            if (dbl(skuId) <= 0 || sku.get("skuId").getAsString().equals(skuId)) {
                n += num(sku.getAsJsonObject("stock"), store);
            }
        }
        return n;
    }

    /** 1 not started, 2 running, 3 over. */
    private static int preSaleStatus(JsonObject pro) {
        String now = now();
        return now.compareTo(pro.get("preSaleStartTime").getAsString()) < 0 ? 1 : now.compareTo(pro.get("preSaleEndTime").getAsString()) > 0 ? 3 : 2;
    }

    private static JsonObject activity(JsonObject data, String id) {
        for (JsonElement e : data.getAsJsonArray("groupActivities")) {
            if (e.getAsJsonObject().get("groupActivityId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> groups(JsonObject data, JsonObject act) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("groupOns")) {
            if (e.getAsJsonObject().get("groupActivityId").equals(act.get("groupActivityId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject member(JsonObject group, String customer) {
        for (JsonElement e : group.getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("customerId").getAsString().equals(customer)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int paid(JsonObject group) {
        int n = 0;
        for (JsonElement e : group.getAsJsonArray("members")) {
            n += e.getAsJsonObject().get("paid").getAsBoolean() ? 1 : 0;
        }
        return n;
    }

    private static JsonObject order(JsonObject member) {
        JsonObject r = obj("orderId", member.get("orderId").getAsString());
        r.add("orderNo", member.get("orderNo"));
        return r;
    }

    private static JsonArray carts(JsonObject data) {
        if (!data.has("carts")) {
            data.add("carts", new JsonArray());
        }
        return data.getAsJsonArray("carts");
    }

    private static boolean mine(JsonObject line, String customer, String store) {
        return line.get("customerId").getAsString().equals(customer) && line.get("storeId").getAsString().equals(store);
    }

    /** The customer's cart line for an item and SKU in a store, added with count 0 when new. */
    private static JsonObject line(JsonObject data, String customer, String store, String item, String sku, boolean takeAway) {
        for (JsonElement e : carts(data)) {
            JsonObject l = e.getAsJsonObject();
            if (mine(l, customer, store) && l.get("itemId").getAsString().equals(item) && l.get("skuId").getAsString().equals(String.valueOf(sku))
                    && l.get("takeAway").getAsBoolean() == takeAway) {
                return l;
            }
        }
        JsonObject l = obj("customerId", customer);
        l.addProperty("storeId", store);
        l.addProperty("itemId", item);
        l.addProperty("skuId", String.valueOf(sku));
        l.addProperty("takeAway", takeAway);
        l.addProperty("count", 0);
        carts(data).add(l);
        return l;
    }

    private static int cartCount(JsonObject data, String customer, String business, String store) {
        int n = 0;
        for (JsonElement e : carts(data)) {
            JsonObject l = e.getAsJsonObject();
            if (!l.get("takeAway").getAsBoolean() && mine(l, customer, store) && (business == null || l.get("businessId").getAsString().equals(business))) {
                n += l.get("count").getAsInt();
            }
        }
        return n;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static int num(JsonObject o, String key) {
        return o != null && key != null && o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The great-circle distance in metres between two points given in degrees. */
    private static double metres(double lng1, double lat1, double lng2, double lat2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
