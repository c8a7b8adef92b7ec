/*
 * Sends the shop server's goods, cart, coupon, share and recharge-card requests as string maps.
 * Each public method builds its own map and hands it to post, which reads the server address from
 * the session settings on every call. A changed "server_url" preference therefore applies to the
 * next request. The ResponseCallback both sends the request and receives its answer.
 */
package app.zalletix.a15728.api;

import android.content.Context;

import app.zalletix.a15728.core.SessionHolder;

import com.sylarix.module.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop server's goods and customer calls: each posts its params to serverUrl + api name.
 */
public class GoodsApiClient {

    /**
     * Built eagerly when the class loads; the client keeps no state of its own, so one instance
     * serves all callers.
     */
    private static final GoodsApiClient INSTANCE = new GoodsApiClient();

    public static GoodsApiClient getInstance() {
        return INSTANCE;
    }

    private void post(String api, Map<String, String> params, ResponseCallback callback) {
        callback.post(SessionHolder.getServerUrl() + "/" + api, params);
    }

    public void getProductDetail(Map<String, String> params, ResponseCallback callback) {
        post("GetProductDetail", params, callback);
    }

    public void addToCartWithStore(Map<String, String> params, ResponseCallback callback) {
        post("AddToCartWithStore", params, callback);
    }

    public void checkOrder(Map<String, String> params, ResponseCallback callback) {
        post("CheckOrder", params, callback);
    }

    /**
     * Every value goes to the server as text, so the int quantity is converted here. Example: 3 is
     * sent as "3".
     */
    public void takeAwayCart(String customerId, String localItemId, String storeId, String itemType, int quantity, String storeNo, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", customerId);
        params.put("LocalItemId", localItemId);
        params.put("StoreId", storeId);
        params.put("ItemType", itemType);
        params.put("Quantity", String.valueOf(quantity));
        params.put("StoreNo", storeNo);
        post("TakeAwayCart", params, callback);
    }

    /**
     * Here the customer id is an int and is turned into text, while most other methods take it as
     * a String already.
     */
    public void getUpgradePackageList(int customerId, int vipLevel, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", String.valueOf(customerId));
        params.put("VipLevel", String.valueOf(vipLevel));
        post("GetUpgradePackageList", params, callback);
    }

    /**
     * The ints (item type, like state, store id) are sent as their decimal text. The String ids
     * are put in the map as given.
     */
    public void updateLike(int itemType, String customerId, String itemId, int likeState, int storeId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ItemType", String.valueOf(itemType));
        params.put("CustomerId", customerId);
        params.put("ItemId", itemId);
        params.put("LikeState", String.valueOf(likeState));
        params.put("StoreId", String.valueOf(storeId));
        post("UpdateLike", params, callback);
    }

    public void loadCouponList(String customerId, String itemId, String storeId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", customerId);
        params.put("ItemId", itemId);
        params.put("StoreId", storeId);
        post("GetItemCouponList", params, callback);
    }

    /** The customer takes the coupon for the item in the store; the answer holds the item's coupon lists then. */
    public void receiveCoupon(String customerId, String couponId, String itemId, String storeId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", customerId);
        params.put("CouponId", couponId);
        params.put("ItemId", itemId);
        params.put("StoreId", storeId);
        post("ReceiveCoupon", params, callback);
    }

    public void getCartCount(String customerId, int businessId, int storeId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", customerId);
        params.put("BusinessId", String.valueOf(businessId));
        params.put("StoreId", String.valueOf(storeId));
        post("GetCartCount", params, callback);
    }

    public void getShareBusinessConfig(ResponseCallback callback) {
        // No parameters are needed, so an empty map is sent rather than null.
        post("GetShareBusinessConfig", new HashMap<String, String>(), callback);
    }

    public void shareGetIntegral(String customerId, int shareType, String itemId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", customerId);
        params.put("ShareType", String.valueOf(shareType));
        params.put("ItemId", itemId);
        post("ShareGetIntegral", params, callback);
    }

    /**
     * Uses the same three keys as the submit call below, both built by cardParams.
     */
    public void getRechargeableCardInfo(String customerId, String cardNo, String verifyCode, ResponseCallback callback) {
        post("GetRechargeableCardInfo", cardParams(customerId, cardNo, verifyCode), callback);
    }

    /**
     * Sends exactly the parameters of getRechargeableCardInfo, only to a different endpoint.
     */
    public void submitRechargeableCardToAccountBalance(String customerId, String cardNo, String verifyCode, ResponseCallback callback) {
        post("SubmitRechargeableCardToAccountBalance", cardParams(customerId, cardNo, verifyCode), callback);
    }

    /**
     * Paging is driven by the caller: pageIndex and pageSize are sent unchanged as text.
     */
    public void getRechargeAccountList(String customerId, int pageIndex, int pageSize, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", customerId);
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", String.valueOf(pageSize));
        post("GetRechargeAccountList", params, callback);
    }

    /**
     * Shared by both recharge-card calls so their key names stay identical. A new map is built on
     * each call.
     */
    private Map<String, String> cardParams(String customerId, String cardNo, String verifyCode) {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", customerId);
        params.put("CardNo", cardNo);
        params.put("VerifyCode", verifyCode);
        return params;
    }

    /**
     * Cancels the outstanding requests made for this context: their callbacks are not called.
     */
    public void cancelAll(Context context) {
        // Delegates to the callback class's static cancel for that context; this client is not
        // involved.
        ResponseCallback.cancelAll(context);
    }
}
