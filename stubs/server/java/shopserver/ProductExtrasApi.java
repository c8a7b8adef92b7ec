// Stands in for the shop's server: the product detail screen's other calls (like and unlike, the
// product's coupon lists for a customer, taking a coupon, the shop's share settings, and the
// points a share earns), worked out from "products" (likedBy), "itemCoupons" and "shareConfig" in the data file;
// the points earned are kept in memory under "sharePoints".
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

class ProductExtrasApi {

    /** ItemType, CustomerId, ItemId, LikeState (1 like, 0 unlike), StoreId -> {hasLike, likeCount}; 003 no such product. */
    static Object like(JsonObject data, Map<String, String> p) throws ShopServer.Fail {
        JsonObject pro = ProductApi.product(data, p.get("ItemId"), p.get("ItemType"));
        if (pro == null) {
            throw new ShopServer.Fail("003", "商品不存在");
        }
        if (!pro.has("likedBy")) {
            pro.add("likedBy", new JsonArray());
        }
        JsonArray likedBy = pro.getAsJsonArray("likedBy");
        JsonPrimitive customer = new JsonPrimitive(p.get("CustomerId"));
        boolean like = "1".equals(p.get("LikeState"));
        likedBy.remove(customer);
        if (like) {
            likedBy.add(customer);
        }
        JsonObject r = new JsonObject();
        r.addProperty("hasLike", like ? 1 : 0);
        r.addProperty("likeCount", likedBy.size());
        return r;
    }

    /**
     * CustomerId, ItemId, StoreId -> {availableCouponList, inAvailableCouponList}: the coupons of
     * the item in that store (all stores when a coupon names none); a coupon is available while
     * some are left and the customer has taken fewer than perCustomer.
     */
    static Object coupons(JsonObject data, Map<String, String> p) {
        JsonArray available = new JsonArray(), inAvailable = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("itemCoupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.getAsJsonArray("itemIds").contains(new JsonPrimitive(p.get("ItemId")))
                    || c.has("storeIds") && !c.getAsJsonArray("storeIds").contains(new JsonPrimitive(p.get("StoreId")))) {
                continue;
            }
            JsonObject coupon = new JsonObject();
            for (String k : new String[]{"couponId", "couponType", "couponValue", "couponTitle", "useTips"}) {
                coupon.add(k, c.get(k));
            }
            (c.get("remaining").getAsInt() > 0 && taken(c, p) < c.get("perCustomer").getAsInt() ? available : inAvailable).add(coupon);
        }
        JsonObject r = new JsonObject();
        r.add("availableCouponList", available);
        r.add("inAvailableCouponList", inAvailable);
        return r;
    }

    private static int taken(JsonObject coupon, Map<String, String> p) {
        int taken = 0;
        for (JsonElement t : coupon.getAsJsonArray("takenBy")) {
            taken += t.getAsString().equals(p.get("CustomerId")) ? 1 : 0;
        }
        return taken;
    }

    /**
     * CustomerId, CouponId, ItemId, StoreId -> the item's coupon lists once the customer has taken
     * the coupon; refused, with the lists, when none remain (001) or the customer has taken
     * perCustomer already (002).
     */
    static Object takeCoupon(JsonObject data, Map<String, String> p) throws ShopServer.Fail {
        for (JsonElement e : data.getAsJsonArray("itemCoupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("couponId").getAsString().equals(p.get("CouponId"))) {
                if (c.get("remaining").getAsInt() <= 0) {
                    throw new ShopServer.Fail("001", "优惠券已被领完", coupons(data, p));
                }
                if (taken(c, p) >= c.get("perCustomer").getAsInt()) {
                    throw new ShopServer.Fail("002", "每人限领" + c.get("perCustomer").getAsInt() + "张，您已领完", coupons(data, p));
                }
                c.addProperty("remaining", c.get("remaining").getAsInt() - 1);
                c.getAsJsonArray("takenBy").add(p.get("CustomerId"));
            }
        }
        return coupons(data, p);
    }

    /** -> the shop's share settings. */
    static Object shareConfig(JsonObject data, Map<String, String> p) {
        return data.get("shareConfig");
    }

    /**
     * CustomerId, ShareType (1 a product), ItemId -> {integral, totalIntegral}: while sharing
     * products earns points, each product share earns shareItemIntegralNum, up to
     * maxItemIntegralNum in all for a customer.
     */
    static Object sharePoints(JsonObject data, Map<String, String> p) {
        JsonObject config = data.getAsJsonObject("shareConfig");
        if (!data.has("sharePoints")) {
            data.add("sharePoints", new JsonObject());
        }
        JsonObject points = data.getAsJsonObject("sharePoints");
        String customer = p.get("CustomerId");
        int total = points.has(customer) ? points.get(customer).getAsInt() : 0;
        int earned = 0;
        if ("1".equals(p.get("ShareType")) && config.get("isOpenShareItemSendIntegral").getAsInt() == 1) {
            earned = Math.max(0, Math.min(config.get("shareItemIntegralNum").getAsInt(), config.get("maxItemIntegralNum").getAsInt() - total));
        }
        points.addProperty(customer, total + earned);
        JsonObject r = new JsonObject();
        r.addProperty("integral", earned);
        r.addProperty("totalIntegral", total + earned);
        return r;
    }
}
