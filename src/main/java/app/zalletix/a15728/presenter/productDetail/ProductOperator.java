/*
 * Builds cart query strings and runs the buy-now order check, turning the server's error codes
 * into numbered states for a BuyProIntercetor. buy first normalises the group fields of the
 * caller's OrderParams so that at most one of group id and group activity id stays non-zero. That
 * same normalised object later decides which failure codes are reported: codes 005 to 008 fire
 * only when the activity id survives as a positive number, and codes 009 to 0011 only when the
 * group id does. Each getInstance call makes a fresh operator holding the given activity.
 */
package app.zalletix.a15728.presenter.productDetail;

import android.content.ContentValues;

import app.zalletix.a15728.api.GoodsApiClient;
import app.zalletix.a15728.model.javabean.productDetail.ProDetailBean;

import com.sylarix.androidframe.common.text.StringUtil;
import com.sylarix.module.http.AppLog;
import com.sylarix.module.http.HttpResponse;
import com.sylarix.module.http.ResponseCallback;
import com.sylarix.module.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ProductOperator {

    private BaseActivity activity;

    /**
     * No instance is cached: the synchronized createInstance builds a new ProductOperator on every
     * call.
     */
    public static ProductOperator getInstance(BaseActivity activity) {
        return createInstance(activity);
    }

    private synchronized static ProductOperator createInstance(BaseActivity activity) {
        return new ProductOperator(activity);
    }

    private ProductOperator(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the cart item query string for the given product and selection.
     */
    public String buildCartParams(ProDetailBean detailBean, Map<String,String> paramsMap, String groupDetailId, String storeId, boolean buyNow) {

        // Uses the same layout as ProSkuPresenter's order string, except that the buyNow flag, not
        // a verify code of 3, selects the group branch, and that branch can also add
        // groupDetailId.
        StringBuilder param = new StringBuilder();
        param.append(String.format("storeCartItems[0].checked=%s", "true"));
        param.append(String.format("&storeCartItems[0].addQuantity=%s", paramsMap.get("PRONNUM")));
        param.append(String.format("&storeCartItems[0].skuId=%s", paramsMap.get("SELECTSKUID")));
        param.append(String.format("&storeCartItems[0].tmallShopId=%s", detailBean.getBusinessId()));
        param.append(String.format("&storeCartItems[0].localItemId=%s", detailBean.getLocalItemId()));
        param.append(String.format("&storeId=%s", storeId));

        if (detailBean.getItemType() == 1) {
            param.append(String.format("&storeCartItems[0].isCrossBorder=%s", detailBean.getIsCrossBorderProduct()));

            if (StringUtil.isEmpty(detailBean.getGroupActivityId())) {
                param.append(String.format("&isPromotion=%s", paramsMap.get("SELECTSKUIDGRISPROMOTION") == null ? "1" : "0"));
            } else {
                if (buyNow) {
                    param.append(String.format("&groupActivityId=%s", detailBean.getGroupActivityId()));
                    // groupDetailId is added only if it parses as a positive int: "12" adds
                    // &groupDetailId=12, while null, "0", "-3" or "abc" leave it out because the
                    // failed or non-positive parse keeps it at 0 or below.
                    int parsedGroupDetailId = 0;
                    try {
                        parsedGroupDetailId = Integer.parseInt(groupDetailId);
                    } catch (Exception e) {

                    }
                    if (parsedGroupDetailId > 0) {
                        param.append(String.format("&groupDetailId=%s", groupDetailId));
                    }
                    param.append(String.format("&isPromotion=%s", "1"));
                } else {
                    // Without buyNow the promotion entry is copied as is, so an absent key prints
                    // isPromotion=null.
                    param.append(String.format("&isPromotion=%s", paramsMap.get("SELECTSKUIDGRISPROMOTION")));
                }
            }
        }

        return param.toString();
    }


    /**
     * States handed to onIntercepte: 0 comes from a passed check, 13 from onError, and the rest
     * from the server error codes mapped in buy. The ContentValues hold state-specific extras:
     * empty for 0, type for 13, and msg for every server-coded state, plus orderId and orderNo or
     * groupDetailId where buy adds them.
     */
    public interface BuyProIntercetor {

        public final int NOT_INTERCEPTE = 0;

        public final int STORE_NOT_ENOUGH = 1;

        public final int PRO_SOLD_OUT = 2;

        public final int COUNT_BREAK_LIMIT = 3;

        public final int BUY_TOO_MACH = 4;

        public final int PRESELL_OVER = 5;

        public final int OPEN_GROUP_ORDER_NOT_PAY = 6;

        public final int JOIN_GROUP_NOT_PAY = 7;

        public final int GROUP_FINISHED = 8;

        public final int WAITTING_GROUP_COMPLETE = 9;

        public final int GROUP_COMPLETED = 10;

        public final int GROUP_ACTIVITY_FINISHED = 11;

        public final int JOIN_GROUP_YET = 12;

        public final int ERROR = 13;


        public void onIntercepte(int buyState, ContentValues values);

    }

    /**
     * Plain holder of the check request fields, all strings; buy overwrites groupId or
     * groupActivityId on the passed object, so the caller sees the normalised values afterwards.
     */
    public static class OrderParams {
        public String itemId;
        public String itemCount;
        public String skuId;
        public String itemType;
        public String storeId;
        public String groupId;
        public String groupActivityId;
        public String isVerifyExistGroupOrder;
        public String customerId;
    }

    /**
     * 立即购买
     */
    public void buy(final OrderParams params, final BuyProIntercetor intercepter) {
        // only one of group id and group activity id is sent, the other one is reset to "0"
        int parsedGroupId = 0;
        // A null, non-numeric or non-positive groupId leaves parsedGroupId at 0 or below. Example:
        // groupId "15" with groupActivityId "7" sends GroupId=15 and GroupActivityId=0; groupId
        // null with groupActivityId "7" sends GroupId=0 and GroupActivityId=7.
        try {
            parsedGroupId = Integer.parseInt(params.groupId);
        } catch (Exception e) {
        }
        if (parsedGroupId > 0) {
            params.groupActivityId="0";
        } else {
            params.groupId="0";
        }
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", params.customerId);
        map.put("ItemId", params.itemId);
        map.put("ItemType", params.itemType);
        map.put("ItemCount", params.itemCount);
        map.put("SkuId", params.skuId);
        map.put("StoreId", params.storeId);
        map.put("GroupId", params.groupId);
        map.put("GroupActivityId", params.groupActivityId);
        // IsVerifyExistGroupOrder is passed as the caller's text, unlike ProductCartRequester,
        // which derives it from an int.
        map.put("IsVerifyExistGroupOrder", params.isVerifyExistGroupOrder);

        // onSuccess tolerates a null intercepter, but the failure and error paths call it
        // directly, so a non-null intercepter is required whenever the check does not pass.
        ResponseCallback orderCheckCallback = new ResponseCallback(activity, false, false) {

            @Override
            public void onSuccess(HttpResponse response) {
                //未拦截
                if (intercepter != null) {
                    intercepter.onIntercepte(BuyProIntercetor.NOT_INTERCEPTE, new ContentValues());
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

                // parsedNumber starts at 0 and only one case runs, so a failed parse in any case
                // leaves 0 and counts as not positive.
                int parsedNumber = 0;
                ContentValues contentValues = new ContentValues();

                // Switching on a String throws NullPointerException when getErrorCode returns
                // null, and matching is on exact text, so "0010" and "0011" need their two leading
                // zeros.
                String errorCode = response.getErrorCode();
                String errorMsg = response.optString("Message");
                // Put before the switch, so every server-coded state carries the Message field
                // under msg.
                contentValues.put("msg", errorMsg);

                switch (errorCode) {

                    case "001":
                        intercepter.onIntercepte(BuyProIntercetor.STORE_NOT_ENOUGH, contentValues);
                        break;
                    case "002":
                        intercepter.onIntercepte(BuyProIntercetor.PRO_SOLD_OUT, contentValues);
                        break;
                    case "003":
                        intercepter.onIntercepte(BuyProIntercetor.COUNT_BREAK_LIMIT, contentValues);
                        break;
                    case "004":
                        // A positive item count gives BUY_TOO_MACH and anything else gives
                        // PRESELL_OVER; for example, "3" gives state 4, while "0" or "" gives
                        // state 5.
                        try {
                            parsedNumber = Integer.parseInt(params.itemCount);
                        } catch (Exception e) {
                        }
                        if (parsedNumber > 0) {
                            intercepter.onIntercepte(BuyProIntercetor.BUY_TOO_MACH, contentValues);
                        } else {
                            intercepter.onIntercepte(BuyProIntercetor.PRESELL_OVER, contentValues);
                        }
                        break;
                    // Codes 005 to 008 need a positive groupActivityId, which after normalisation
                    // means groupId was not positive; otherwise the code is dropped without a
                    // callback.
                    case "005":
                        try {
                            parsedNumber = Integer.parseInt(params.groupActivityId);
                        } catch (Exception e) {
                        }
                        if (parsedNumber > 0) {
                            // If reading orderId or orderNo throws, the error is logged and the
                            // state is still reported with whatever entries were put before the
                            // failure.
                            try {
                                contentValues.put("orderId", response.getString("orderId"));
                                contentValues.put("orderNo", response.getString("orderNo"));
                            } catch (Exception e) {
                                AppLog.e(e.getMessage());
                            }
                            intercepter.onIntercepte(BuyProIntercetor.OPEN_GROUP_ORDER_NOT_PAY, contentValues);
                        }
                        break;
                    // 006 and 0011 both report JOIN_GROUP_NOT_PAY with orderId and orderNo, but
                    // 006 checks the group activity id and 0011 checks the group id.
                    case "006":
                        try {
                            parsedNumber = Integer.parseInt(params.groupActivityId);
                        } catch (Exception e) {
                        }
                        if (parsedNumber > 0) {
                            try {
                                contentValues.put("orderId", response.getString("orderId"));
                                contentValues.put("orderNo", response.getString("orderNo"));
                            } catch (Exception e) {
                                AppLog.e(e.getMessage());
                            }
                            intercepter.onIntercepte(BuyProIntercetor.JOIN_GROUP_NOT_PAY, contentValues);
                        }
                        break;
                    case "007":
                        try {
                            parsedNumber = Integer.parseInt(params.groupActivityId);
                        } catch (Exception e) {
                        }
                        if (parsedNumber > 0) {
                            intercepter.onIntercepte(BuyProIntercetor.GROUP_FINISHED, contentValues);
                        }
                        break;
                    case "008":
                        try {
                            parsedNumber = Integer.parseInt(params.groupActivityId);
                        } catch (Exception e) {
                        }
                        if (parsedNumber > 0) {
                            intercepter.onIntercepte(BuyProIntercetor.WAITTING_GROUP_COMPLETE, contentValues);
                        }
                        break;
                    // Codes 009 to 0011 need a positive groupId, so they are dropped when the
                    // purchase had none.
                    case "009":
                        try {
                            parsedNumber = Integer.parseInt(params.groupId);
                        } catch (Exception e) {
                        }
                        if (parsedNumber > 0) {
                            intercepter.onIntercepte(BuyProIntercetor.GROUP_COMPLETED, contentValues);
                        }
                        break;
                    case "0010":
                        try {
                            parsedNumber = Integer.parseInt(params.groupId);
                        } catch (Exception e) {
                        }
                        if (parsedNumber > 0) {
                            // JOIN_GROUP_YET carries the server's groupDetailId; a JSONException
                            // while reading it is logged and the state still fires without that
                            // entry.
                            try {
                                contentValues.put("groupDetailId", response.getString("groupDetailId"));
                            } catch (JSONException e) {
                                AppLog.e(e.getMessage());
                            }
                            intercepter.onIntercepte(BuyProIntercetor.JOIN_GROUP_YET, contentValues);
                        }
                        break;
                    case "0011":
                        try {
                            parsedNumber = Integer.parseInt(params.groupId);
                        } catch (Exception e) {
                        }
                        if (parsedNumber > 0) {
                            try {
                                contentValues.put("orderId", response.getString("orderId"));
                                contentValues.put("orderNo", response.getString("orderNo"));
                            } catch (Exception e) {
                                AppLog.e(e.getMessage());
                            }
                            intercepter.onIntercepte(BuyProIntercetor.JOIN_GROUP_NOT_PAY, contentValues);
                        }
                        break;
                    // Codes outside the list fall through here and the intercepter is not called,
                    // so the caller gets no state at all.
                    default:
                        break;
                }
            }

            @Override
            public void onError(int errorCode) {
                // The int error code is stored under type; no msg is set on this path.
                ContentValues contentValues = new ContentValues();
                contentValues.put("type", errorCode);

                //错误
                intercepter.onIntercepte(BuyProIntercetor.ERROR, contentValues);
            }
        };
        // Same checkOrder call as ProductCartRequester.postOrderCheck, but this map also carries
        // GroupId and always includes a GroupActivityId key.
        GoodsApiClient.getInstance().checkOrder(map, orderCheckCallback);
    }

}
