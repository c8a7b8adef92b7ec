/*
 * Robolectric tests of the SKU picker dialog hosted by a plain activity. open gives it a product
 * parsed from JSON, a listener that records which action ran and a sorted copy of its parameters,
 * and a button state, then shows it. Taps go either to a view id or to the first view whose text
 * contains the given string. Each test then checks the toasts for refused choices and the
 * parameters handed to the listener.
 */
package app.zalletix.a15728.view.productDetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.zalletix.a15728.R;
import app.zalletix.a15728.model.javabean.productDetail.ProDetailBean;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProSkuDialogTest {

    /**
     * Field initialisers run for each test instance, so every test gets a fresh activity and
     * dialog.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ProSkuDialog dialog = new ProSkuDialog(activity);
    /**
     * The name of the last listener method called, or null if none ran.
     */
    private String call;
    /**
     * A TreeMap sorts the keys so that toString gives a stable order to compare against.
     */
    private Map<String, String> pick;

    private void open(String json, int state) {
        dialog.setProData(new Gson().fromJson(json, ProDetailBean.class), 0);
        dialog.setIProSkuOperatorListener(new ProSkuDialog.IProSkuOperatorListener() {
            public void addCart(Map<String, String> paramsMap, Button operatorBtn) {
                call = "addCart";
                pick = new TreeMap<>(paramsMap);
            }

            public void buyNow(Map<String, String> paramsMap, Button operatorBtn) {
                call = "buyNow";
                pick = new TreeMap<>(paramsMap);
            }
        });
        // State 0 leaves the confirm button hidden and uses the add-to-cart button; state 3 shows
        // the confirm button for group orders.
        dialog.setBtnState(state);
        dialog.show();
    }

    private void tap(Object idOrText) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, String.valueOf(idOrText), View.FIND_VIEWS_WITH_TEXT);
        (idOrText instanceof Integer ? dialog.findViewById((Integer) idOrText) : found.get(0)).performClick();
    }

    @Test
    public void specPicksEachPropertyAndACountWithinStockThenAddsToCart() {
        open("{memberPrice:'89',limitQuantity:5,storeCount:9,skuProps:[{propName:'颜色',values:['红','蓝']},{propName:'尺码',values:['M','L']}],"
                + "skus:[{skuId:'11',values:['红','M'],price:'80',storeCount:2},{skuId:'12',values:['蓝','L'],price:'90',storeCount:8}]}", 0);
        assertEquals(View.GONE, dialog.findViewById(R.id.sku_confirm_btn).getVisibility());
        tap(R.id.sku_addcart_btn);
        // The toast names every property that is still unpicked, and the listener is not called.
        assertEquals("请选择 颜色 尺码", ShadowToast.getTextOfLatestToast());
        assertNull(call);
        tap("红");
        tap("M");
        // Red M is SKU 11 with a stock of 2: the first plus goes from 1 to 2, and the second is
        // refused with a low-stock toast, so the count stays 2.
        tap(R.id.sku_plus_btn);
        tap(R.id.sku_plus_btn);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        tap(R.id.sku_addcart_btn);
        assertEquals("addCart", call);
        // The price is the SKU's 80, not the member price of 89, and the picked values are joined
        // with a space.
        assertEquals("{PRONNUM=2, SELECTSKUID=11, SELECTSKUNAMEGROUP=红 M, SELECTSKUPRICE=80}", pick.toString());
        // Adding to the cart gives operation type 1; the group order test gets 3.
        assertEquals(1, dialog.getOperatottpeType());
        // The cart-count broadcast, limited to the app's package, closes the dialog.
        activity.sendBroadcast(new Intent("ACTION_REFRESH_SHOP_CAR_NUM").setPackage(activity.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        dialog.removeAllProSkuView();
        // removeAllProSkuView empties the properties container.
        assertEquals(0, ((LinearLayout) dialog.findViewById(R.id.sku_props_ll)).getChildCount());
    }

    @Test
    public void groupOrderBuysAtTheGroupPriceWithinTheGroupLimit() {
        open("{memberPrice:'59',groupPrice:'39',groupActivityId:'501',groupLimitQuantity:1,storeCount:9}", 3);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sku_confirm_btn).getVisibility());
        tap(R.id.sku_plus_btn);
        // The group limit of 1 stops the count at 1, even with 9 in stock.
        assertEquals("每单限购1件", ShadowToast.getTextOfLatestToast());
        tap(R.id.sku_confirm_btn);
        assertEquals("buyNow", call);
        // With no SKUs, the id is 0, the name group is empty and the price is the group price of
        // 39.
        assertEquals("{PRONNUM=1, SELECTSKUID=0, SELECTSKUIDGRISPROMOTION=0, SELECTSKUNAMEGROUP=, SELECTSKUPRICE=39}", pick.toString());
        assertEquals(3, dialog.getOperatottpeType());
        int receivers = shadowOf(activity.getApplication()).getRegisteredReceivers().size();
        dialog.unRegisterBroadCast();
        // unRegisterBroadCast removes exactly one receiver from the application.
        assertEquals(receivers - 1, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
    }
}
