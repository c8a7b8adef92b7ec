/*
 * Runs the SKU dialog's cart and purchase requests through ProductCartRequester and reports each
 * outcome to a ProSkuDialogContract. Adding to the cart is a two-step chain: an order check must
 * succeed before the cart request is sent. Buying now stops after the order check and returns a
 * query string built from the selection and the stored detail bean. setContract must be called
 * before any response arrives, and setDetailBean before any buy response, because the callbacks
 * use both fields without null checks. Failures reach the contract with operate type 0 for cart
 * and take-away requests and 1 for order checks.
 */
package app.zalletix.a15728.presenter.productDetail;

import android.app.Activity;
import android.view.View;

import app.zalletix.a15728.model.javabean.productDetail.ProDetailBean;

import com.sylarix.androidframe.common.number.NumberUtil;
import com.sylarix.androidframe.common.text.StringUtil;
import com.sylarix.module.http.HttpResponse;
import com.sylarix.module.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class ProSkuPresenter {

    private Activity activity;

    private ProSkuDialogContract skuContract;

    private ProductCartRequester cartRequester;

    /**
     * Supplies the business id, local item id, item type, cross-border flag and group activity id
     * that buildOrderParams writes into the order string.
     */
    private ProDetailBean detailBean;

    public ProSkuPresenter(Activity activity) {
        this.activity = activity;
        cartRequester = new ProductCartRequester(activity);
    }

    public void setContract(ProSkuDialogContract skuContract) {
        this.skuContract = skuContract;
    }

    public void setDetailBean(ProDetailBean detailBean) {
        this.detailBean = detailBean;
    }

    public void takeAwayCart(String customerId,
                             String localItemId, String itemType,
                             String storeId, int quantity, String storeNo) {

        // On success the server's localItemId, itemNum and sku values are passed on as item id,
        // quantity and kind, so the contract sees the server's counts rather than the requested
        // quantity; onError reports nothing.
        cartRequester.postTakeAway(customerId, localItemId, itemType,
                storeId, quantity, storeNo,
                new ResponseCallback(activity, true, false) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        String remoteLocalItemId = response.getString("localItemId");
                        int remoteItemNum = response.getInt("itemNum");
                        int remoteKindNum = response.getInt("sku");

                        skuContract.takeAwayCartResult(remoteLocalItemId, remoteItemNum, remoteKindNum);
                    }

                    @Override
                    public void onError(int errorCode) {

                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        super.onFailure(response);
                        skuContract.contractError(0, response, null);
                    }
                });
    }

    /**
     * Wraps the count and SKU id under the PRONNUM and SELECTSKUID keys that the requester and
     * buildOrderParams read, then starts the check-then-add chain.
     */
    public void addToCart(View clickView, String customerId, String itemId, String itemType, String itemCount, String skuId,
                          String storeId, int verifyExistGroupOrder, String storeNo, String groupActivityId) {

        Map<String, String> params = new HashMap<>();
        params.put("PRONNUM", itemCount);
        params.put("SELECTSKUID", skuId);

        addCartWithStore(clickView, customerId, itemId, itemType, params,
                storeId, verifyExistGroupOrder, storeNo, groupActivityId);
    }

    /**
     * Only the order check is sent; on success the contract gets the order query string, and on
     * failure the same string goes with the error under operate type 1.
     */
    public void buyNow(View clickView, String customerId, String itemId, String itemType, final Map<String, String> params,
                       final String storeId, final int verifyExistGroupOrder,
                       final String groupActivityId) {

        cartRequester.postOrderCheck(customerId, itemId, itemType, params,
                storeId, verifyExistGroupOrder, groupActivityId,
                new ResponseCallback(activity, false, false) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        skuContract.buyResult(buildOrderParams(params, storeId, verifyExistGroupOrder));
                    }

                    @Override
                    public void onError(int errorCode) {

                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        super.onFailure(response);

                        skuContract.contractError(1, response, buildOrderParams(params, storeId, verifyExistGroupOrder));
                    }
                }.bindView(clickView));
    }


    /**
     * The cart request is sent only from the order check's onSuccess, so a failed check ends the
     * chain with operate type 1, while a failed cart request reports operate type 0.
     */
    private void addCartWithStore(View clickView, final String customerId, final String itemId, String itemType, final Map<String, String> params,
                                  final String storeId, final int verifyExistGroupOrder,
                                  String storeNo, final String groupActivityId) {
        // the order check has to pass before the item is added to the cart
        cartRequester.postOrderCheck(customerId, itemId, itemType, params,
                storeId, verifyExistGroupOrder, groupActivityId,
                new ResponseCallback(activity, true) {

                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {

                        // No group id goes with the cart request; the store number is sent
                        // under StoreNo.
                        cartRequester.postCartWithStore(customerId, itemId, itemType, params, storeId,
                                verifyExistGroupOrder, storeNo, null,
                                new ResponseCallback(activity, true) {
                                    @Override
                                    public void onSuccess(HttpResponse response) throws Exception {
                                        // The count comes from PRONNUM as sent, not from the
                                        // server; NumberUtil.toInt handles text that is not a
                                        // number.
                                        skuContract.addCartSuccess(NumberUtil.toInt(params.get("PRONNUM")));
                                    }

                                    @Override
                                    public void onError(int errorCode) {

                                    }

                                    @Override
                                    public void onFailure(HttpResponse response) {
                                        super.onFailure(response);

                                        skuContract.contractError(0, response, null);
                                    }
                                });
                    }

                    // Results that carry only an error code are dropped at both steps; the
                    // contract hears nothing.
                    @Override
                    public void onError(int errorCode) {

                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        super.onFailure(response);

                        skuContract.contractError(1, response, null);
                    }
                }.bindView(clickView));
    }



    /**
     * Example: PRONNUM "2", SELECTSKUID "s1", storeId "10" and a bean of item type 1 with no group
     * activity and no SELECTSKUIDGRISPROMOTION key give checked=true, addQuantity=2, skuId=s1, the
     * bean's business and local item ids, storeId=10, the cross-border flag and isPromotion=1.
     * Values go in through String.format without encoding, and a null prints as the text null.
     */
    private String buildOrderParams(Map<String, String> params, String storeId, int verifyExistGroupOrder) {

        StringBuffer param = new StringBuffer();
        param.append(String.format("storeCartItems[0].checked=%s", "true"));
        param.append(String.format("&storeCartItems[0].addQuantity=%s", params.get("PRONNUM")));
        param.append(String.format("&storeCartItems[0].skuId=%s", params.get("SELECTSKUID")));
        param.append(String.format("&storeCartItems[0].tmallShopId=%s", detailBean.getBusinessId()));
        param.append(String.format("&storeCartItems[0].localItemId=%s", detailBean.getLocalItemId()));
        param.append(String.format("&storeId=%s", storeId));

        // Item types other than 1 stop after storeId, with no cross-border or promotion fields.
        if (detailBean.getItemType() == 1) {
            param.append(String.format("&storeCartItems[0].isCrossBorder=%s", detailBean.getIsCrossBorderProduct()));

            if (StringUtil.isEmpty(detailBean.getGroupActivityId())) {
                // With no group activity, a missing SELECTSKUIDGRISPROMOTION key gives
                // isPromotion=1 and any present value, even an empty one, gives 0.
                param.append(String.format("&isPromotion=%s", params.get("SELECTSKUIDGRISPROMOTION") == null ? "1" : "0"));
            } else {
                // Only verifyExistGroupOrder 3 adds the group activity id and forces
                // isPromotion=1; any other value copies the SELECTSKUIDGRISPROMOTION entry as is,
                // printing null when it is absent.
                if (verifyExistGroupOrder == 3) {
                    param.append(String.format("&groupActivityId=%s", detailBean.getGroupActivityId()));
                    param.append(String.format("&isPromotion=%s", "1"));
                } else {
                    param.append(String.format("&isPromotion=%s", params.get("SELECTSKUIDGRISPROMOTION")));
                }
            }
        }

        return param.toString();
    }

}
