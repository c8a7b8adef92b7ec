/*
 * Checks the answers that ProSkuPresenter and ProductDetailPresenter give for calls made against
 * the stub server behind ShopServerRule. Every ProSkuDialogContract callback writes one string
 * into the shared field got. answer() waits for that string and then clears it, so each presenter
 * call has to be followed by exactly one answer() before the next call starts. Errors are
 * flattened into "errorCode code result params" so that one assertEquals covers every field.
 * Server state carries from one call to the next within a test, so the order of the calls matters.
 */
package app.zalletix.a15728.presenter.productDetail;

import android.app.Activity;

import app.zalletix.a15728.ShopServerRule;
import app.zalletix.a15728.model.javabean.productDetail.ProDetailBean;

import com.google.gson.Gson;
import com.sylarix.module.http.HttpResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProSkuPresenterTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Field initializers run in textual order, so the activity exists before the presenter is
     * built with it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ProSkuPresenter presenter = new ProSkuPresenter(activity);
    private String got;

    {
        // This instance initializer runs after both field initializers, so presenter is non-null
        // when the contract is set.
        presenter.setContract(new ProSkuDialogContract() {
            public void buyResult(String orderParams) {
                got = orderParams;
            }

            public void addCartSuccess(int count) {
                got = "added " + count;
            }

            public void takeAwayCartResult(String remoteCart, int quantity, int kind) {
                got = remoteCart + " " + quantity + " " + kind;
            }

            // An example from buyNow: errorCode 1, code 005, the result JSON with orderId 7005,
            // then the order params that were sent, all joined by spaces.
            public void contractError(int errorCode, HttpResponse error, String params) {
                got = errorCode + " " + error.getCode() + " " + error.getResult() + " " + params;
            }
        });
    }

    /**
     * It polls until a callback has written got, then takes the value and resets got to null.
     * Without the reset, the next await would return at once with the stale answer.
     */
    private String answer() {
        ShopServerRule.await(() -> got != null);
        String answer = got;
        got = null;
        return answer;
    }

    /**
     * The map holds a quantity of 1 and sku 0. groupPromotion may be null, in which case the key
     * is present with a null value, and buyNow then writes isPromotion=1.
     */
    private Map<String, String> pick(String groupPromotion) {
        Map<String, String> params = new HashMap<>();
        params.put("PRONNUM", "1");
        params.put("SELECTSKUID", "0");
        params.put("SELECTSKUIDGRISPROMOTION", groupPromotion);
        return params;
    }

    @Test
    public void loadsTheProductIntoItsContract() {
        final ProDetailBean[] loaded = new ProDetailBean[1];
        ProductDetailPresenter detail = new ProductDetailPresenter(activity);
        detail.setContract(new ProductDetailContract() {
            public void getProductDetailBean(ProDetailBean detailBean) {
                loaded[0] = detailBean;
            }

            public void error(HttpResponse error) {
            }
        });
        // The expected line joins the title, the store count 9, the sku count 4, the store count 6
        // of the fourth sku and the first store's name, so one mismatch shows every field.
        detail.loadProductDetail("1", "1001", "1", "2", "120.2", "30.2", null);
        ShopServerRule.await(() -> loaded[0] != null);
        assertEquals("纯棉T恤 9 4 6 滨江店", loaded[0].getTitle() + " " + loaded[0].getStoreCount() + " " + loaded[0].getSkus().length + " "
                + loaded[0].getSkus()[3].storeCount + " " + loaded[0].getStoreList()[0].getStoreName());
    }

    @Test
    public void addToCartChecksTheOrderThenTheCartStock() {
        // The first call succeeds and reports a count of 2.
        presenter.addToCart(null, "1", "1001", "1", "2", "12", "1", 1, null, null);
        assertEquals("added 2", answer());
        // The identical second call now fails. It comes back through contractError with errorCode
        // 0 and code 001, and both result and params are null.
        presenter.addToCart(null, "1", "1001", "1", "2", "12", "1", 1, null, null);
        assertEquals("0 001 null null", answer());
        // A different count and sku fail at the next stage, with errorCode 1 and code 003.
        presenter.addToCart(null, "1", "1001", "1", "6", "14", "1", 1, null, null);
        assertEquals("1 003 null null", answer());
    }

    @Test
    public void buyNowAnswersTheOrderParamsOrTheCheckFailure() {
        // Gson accepts this loose JSON with unquoted keys and single quotes. The bean supplies the
        // business id, item, cross-border flag and group activity that buyNow writes into its
        // params.
        presenter.setDetailBean(new Gson().fromJson("{businessId:1,localItemId:'1005',itemType:1,isCrossBorderProduct:0,groupActivityId:'501'}", ProDetailBean.class));
        // Every successful buyNow answer in this test starts with this prefix. Only the trailing
        // group and promotion fields differ.
        String head = "storeCartItems[0].checked=true&storeCartItems[0].addQuantity=1&storeCartItems[0].skuId=0&storeCartItems[0].tmallShopId=1"
                + "&storeCartItems[0].localItemId=1005&storeId=1&storeCartItems[0].isCrossBorder=0";
        // Argument 3 with group 501 adds groupActivityId and isPromotion=1. Argument 4 on the next
        // call drops the group and gives isPromotion=0.
        presenter.buyNow(null, "1", "1005", "1", pick("0"), "1", 3, "501");
        assertEquals(head + "&groupActivityId=501&isPromotion=1", answer());
        presenter.buyNow(null, "1", "1005", "1", pick("0"), "1", 4, "501");
        assertEquals(head + "&isPromotion=0", answer());
        // Customer 25 fails the check with code 005. The params are still handed back after the
        // result.
        presenter.buyNow(null, "25", "1005", "1", pick("0"), "1", 3, "501");
        assertEquals("1 005 {\"orderId\":\"7005\",\"orderNo\":\"NO7005\"} " + head + "&groupActivityId=501&isPromotion=1", answer());

        // With isCrossBorderProduct 1 and no group, only the flag changes to 1. The null promotion
        // pick still gives isPromotion=1.
        presenter.setDetailBean(new Gson().fromJson("{businessId:1,localItemId:'1005',itemType:1,isCrossBorderProduct:1}", ProDetailBean.class));
        presenter.buyNow(null, "1", "1005", "1", pick(null), "1", 2, null);
        assertEquals(head.replace("Border=0", "Border=1") + "&isPromotion=1", answer());
        // itemType 2 writes neither the cross-border field nor isPromotion, so the params end at
        // storeId.
        presenter.setDetailBean(new Gson().fromJson("{businessId:1,localItemId:'1005',itemType:2}", ProDetailBean.class));
        presenter.buyNow(null, "1", "1005", "1", pick(null), "1", 2, null);
        assertEquals(head.replace("&storeCartItems[0].isCrossBorder=0", ""), answer());
    }

    @Test
    public void takeAwayCartAnswersTheItemItsCountAndTheKinds() {
        // The answer joins the remote cart item 1002, quantity 3 and kind 1.
        presenter.takeAwayCart("1", "1002", "1", "1", 3, null);
        assertEquals("1002 3 1", answer());
    }
}
