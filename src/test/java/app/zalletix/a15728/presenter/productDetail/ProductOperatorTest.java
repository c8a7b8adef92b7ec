/*
 * Checks ProductOperator in two ways. cart() builds the cart params from a bean written as JSON,
 * and its assertions compare only the tail after the shared store field. buy() fills an
 * OrderParams, runs the purchase check against the stub server, and reports the state code that
 * the interceptor received along with its values. Each input row of buy is chosen to reach one
 * state.
 */
package app.zalletix.a15728.presenter.productDetail;

import android.content.ContentValues;

import app.zalletix.a15728.ShopServerRule;
import app.zalletix.a15728.model.javabean.productDetail.ProDetailBean;

import com.google.gson.Gson;
import com.sylarix.module.base.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProductOperatorTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    private final ProductOperator operator = ProductOperator.getInstance(activity);

    private String cart(String bean, String promotion, String groupDetailId, boolean buyNow) {
        Map<String, String> pick = new HashMap<>();
        pick.put("PRONNUM", "2");
        pick.put("SELECTSKUID", "11");
        if (promotion != null) {
            pick.put("SELECTSKUIDGRISPROMOTION", promotion);
        }
        String params = operator.buildCartParams(new Gson().fromJson("{businessId:1,localItemId:'1001'," + bean + "}", ProDetailBean.class), pick, groupDetailId, "1", buyNow);
        // "&storeId=1" is 10 characters long, so the substring begins just after it. For itemType
        // 2 nothing follows, and the result is "".
        return params.substring(params.indexOf("&storeId=1") + 10);
    }

    @Test
    public void buildCartParamsWritesTheCrossBorderPromotionAndGroupFields() {
        // Taken together, these cases show the rules. itemType 2 adds nothing. The cross-border
        // flag defaults to 0. A promotion flag of "1" gives isPromotion=0, and no flag gives 1.
        // When buyNow is false, the result is isPromotion=null with no group fields. A
        // groupDetailId is written only when it is numeric, so "9001" appears while "abc" is
        // dropped.
        assertEquals("", cart("itemType:2", null, null, true));
        assertEquals("&storeCartItems[0].isCrossBorder=1&isPromotion=1", cart("itemType:1,isCrossBorderProduct:1", null, null, true));
        assertEquals("&storeCartItems[0].isCrossBorder=0&isPromotion=0", cart("itemType:1", "1", null, true));
        assertEquals("&storeCartItems[0].isCrossBorder=0&isPromotion=null", cart("itemType:1,groupActivityId:'501'", null, "9001", false));
        assertEquals("&storeCartItems[0].isCrossBorder=0&groupActivityId=501&groupDetailId=9001&isPromotion=1", cart("itemType:1,groupActivityId:'501'", null, "9001", true));
        assertEquals("&storeCartItems[0].isCrossBorder=0&groupActivityId=501&isPromotion=1", cart("itemType:1,groupActivityId:'501'", null, "abc", true));
    }

    /** customer, item, count, sku, group, group activity, verify */
    private String buy(String... in) {
        // A one-element array lets the anonymous interceptor hand its result back to this method.
        final String[] got = new String[1];
        ProductOperator.OrderParams params = new ProductOperator.OrderParams();
        params.customerId = in[0];
        params.itemId = in[1];
        params.itemType = "1";
        params.itemCount = in[2];
        params.skuId = in[3];
        params.storeId = "1";
        params.groupId = in[4];
        params.groupActivityId = in[5];
        params.isVerifyExistGroupOrder = in[6];
        operator.buy(params, new ProductOperator.BuyProIntercetor() {
            public void onIntercepte(int buyState, ContentValues values) {
                // The message is removed so the comparison does not depend on its text. An empty
                // set of values prints as nothing, which leaves answers such as "0 ".
                values.remove("msg");
                got[0] = buyState + " " + values;
            }
        });
        ShopServerRule.await(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void buyReportsEachStateOfTheOrderCheck() {
        // States 0 to 10, 12 and 13 each come from one input row. Rows differ by customer, item,
        // count, sku, group or verify flag.
        assertEquals("0 ", buy("1", "1001", "1", "11", null, null, "0"));
        assertEquals("1 ", buy("1", "1001", "5", "12", null, null, "0"));
        assertEquals("2 ", buy("1", "1009", "1", "0", null, null, "0"));
        assertEquals("3 ", buy("1", "1001", "6", "14", null, null, "0"));
        assertEquals("4 ", buy("1", "1002", "2", "0", null, null, "0"));
        assertEquals("5 ", buy("1", "1004", "0", "0", null, null, "0"));
        assertEquals("6 orderId=7005 orderNo=NO7005", buy("25", "1005", "1", "0", "0", "501", "1"));
        assertEquals("7 orderId=7003 orderNo=NO7003", buy("23", "1005", "1", "0", null, "501", "1"));
        assertEquals("8 ", buy("1", "1011", "1", "0", null, "503", "1"));
        assertEquals("9 ", buy("21", "1005", "1", "0", null, "501", "1"));
        assertEquals("10 ", buy("1", "1005", "1", "0", "9004", "501", "1"));
        // With no group activity and group 9004, the state is 12 and the values carry
        // groupDetailId.
        assertEquals("12 groupDetailId=9004", buy("26", "1005", "1", "0", "9004", null, "1"));
        assertEquals("7 orderId=7003 orderNo=NO7003", buy("23", "1005", "1", "0", "9002", null, "1"));
        // Changing the server_url setting makes the call fail. The failure reports state 13 with
        // type=-1.
        activity.getSharedPreferences("settings", 0).edit().putString("server_url", "http://127.0.0.1:1").commit();
        assertEquals("13 type=-1", buy("1", "1001", "1", "11", null, null, "0"));
    }
}
