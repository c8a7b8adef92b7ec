/*
 * Packs a product detail lookup, including the caller's longitude and latitude strings, into a
 * string map and sends it through the shared goods client, which reports to the given callback.
 */
package app.zalletix.a15728.presenter.productDetail;

import app.zalletix.a15728.api.GoodsApiClient;

import com.sylarix.module.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class ProductDetailApi {


    public void requestProductDetail(
            String customerId, String itemId, String itemType,
            String storeId, String longitude, String latitude,
            ResponseCallback callback
    ) {
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", customerId);
        map.put("ItemId", itemId);
        map.put("ItemType", itemType);
        map.put("StoreId", storeId);
        map.put("Longitude", longitude);
        map.put("Latitude", latitude);
        GoodsApiClient.getInstance().getProductDetail(map, callback);
    }

}
