/*
 * Turns cart, order-check and take-away requests into calls on the shared goods client. Count and
 * SKU are read from the PRONNUM and SELECTSKUID entries of the caller's map, and the integer
 * verifyExistGroupOrder becomes the text flag IsVerifyExistGroupOrder: "1" only for 3, "0" for
 * every other value.
 */
package app.zalletix.a15728.presenter.productDetail;

import android.app.Activity;

import app.zalletix.a15728.api.GoodsApiClient;

import com.sylarix.androidframe.common.text.StringUtil;
import com.sylarix.module.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class ProductCartRequester {
    private Activity activity;

    public ProductCartRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * Unlike the order check, this request carries StoreNo and no group activity id.
     */
    public void postCartWithStore(final String customerId, final String itemId,
                                  final String itemType, final Map<String, String> params,
                                  String storeId, int verifyExistGroupOrder,
                                  final String storeNo, final String groupId,
                                  ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", customerId);
        map.put("ItemId", itemId);
        map.put("ItemType", itemType);
        map.put("ItemCount", params.get("PRONNUM"));
        map.put("SkuId", params.get("SELECTSKUID"));
        map.put("StoreId", storeId);
        map.put("StoreNo",storeNo);
        if (verifyExistGroupOrder == 3) {
            map.put("IsVerifyExistGroupOrder", "1");
        } else {
            map.put("IsVerifyExistGroupOrder", "0");
        }
        GoodsApiClient.getInstance().addToCartWithStore(map, callback);
    }

    public void postOrderCheck(String customerId,
                               String itemId, String itemType,
                               Map<String, String> params, String storeId,
                               int verifyExistGroupOrder,
                               String groupActivityId,
                               ResponseCallback callback) {

        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", customerId);
        map.put("ItemId", itemId);
        map.put("ItemType", itemType);
        map.put("ItemCount", params.get("PRONNUM"));
        map.put("SkuId", params.get("SELECTSKUID"));
        map.put("StoreId", storeId);
        // GroupActivityId is added only when the flag is 1 and the id is non-empty; for example,
        // verifyExistGroupOrder 2 with id "5" sends no id.
        if (verifyExistGroupOrder == 3) {
            map.put("IsVerifyExistGroupOrder", "1");
            if (!StringUtil.isEmpty(groupActivityId)) {
                map.put("GroupActivityId", groupActivityId);
            }
        } else {
            map.put("IsVerifyExistGroupOrder", "0");
        }

        GoodsApiClient.getInstance().checkOrder(map, callback);
    }

    public void postTakeAway(String customerId,
                             String localItemId, String itemType,
                             String storeId, int quantity, String storeNo,
                             ResponseCallback callback) {

        // The client takes storeId before itemType, the reverse of this method's parameter order,
        // and gets quantity as an int.
        GoodsApiClient.getInstance().takeAwayCart(customerId, localItemId, storeId,itemType, quantity, storeNo,callback);
    }
}
