/*
 * Robolectric tests of the product detail screen against the server that ShopServerRule provides,
 * where each product id opened picks a different server answer. open builds the activity for an
 * item and store, waits until the loading spinner is gone, and then idles the main looper in
 * rounds so that answers arriving later are handled. The fields a and controller always hold the
 * most recently opened activity, and the text, shown, tap and next helpers read it. Earlier
 * activities stay alive, which lets the like test check that a broadcast reaches an older screen.
 * Dialogs, toasts, popups, broadcasts and started intents are read through Robolectric shadows.
 */
package app.zalletix.a15728.view.productDetail;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.ShopServerRule;

import com.umeng.socialize.UMShareAPI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import imchat.ChatService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProDetailActivityTest {

    /**
     * Supplies the server the screen loads from; its static await waits on the condition it is
     * given.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * The activity under test, replaced on each open.
     */
    private ProDetailActivity a;
    /**
     * Kept so a test can drive the lifecycle, as the SKU test does with pause and resume.
     */
    private ActivityController<ProDetailActivity> controller;

    /** Opens the product in store 1 as UIHelper.openProductDetail does and lets both loads arrive. */
    private void open(String itemId) throws Exception {
        open(itemId, "1");
    }

    /**
     * The store id is part of the request; product 1003 in store 2 gives the empty page.
     */
    private void open(String itemId, String storeId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProDetailActivity.class)
                .putExtra("itemId", itemId).putExtra("ItemType", "1").putExtra("storeId", storeId);
        controller = Robolectric.buildActivity(ProDetailActivity.class, intent).setup();
        // A final local copy lets the lambda watch this very activity even after a later open
        // reassigns a.
        final ProDetailActivity opened = controller.get();
        a = opened;
        // The spinner hides after the first load, but other answers may still be on their way,
        // hence settle.
        ShopServerRule.await(() -> opened.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        settle();
    }

    /** Lets the loads still on their way arrive. */
    private void settle() throws InterruptedException {
        // A single idle only runs what is already queued; 30 rounds with 10 ms sleeps give answers
        // from background threads about 300 ms to be posted and run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void tap(int id) {
        a.findViewById(id).performClick();
        // Idling after the click lets posted work such as dialogs, toasts and requests finish
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds each row through the adapter rather than reading the laid-out children, so rows that
     * are off screen are read too.
     */
    private List<String> lines(Dialog dialog, int listId) {
        ListView list = (ListView) dialog.findViewById(listId);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row is either a plain TextView or a layout holding the content TextView.
            lines.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.item_simple_textview_content_tv))).getText().toString());
        }
        return lines;
    }

    @Test
    public void loadsCouponsThenProductAndShowsIt() throws Exception {
        open("1001");
        assertEquals("纯棉T恤", text(R.id.tv_proname));
        assertEquals("1/3", text(R.id.tv_pagecount));
        assertEquals("89.00~99.00", text(R.id.tv_currentprice));
        assertEquals("¥99.00~109.00", text(R.id.tv_originalprice));
        // The original price is drawn with a strike-through.
        assertTrue((((TextView) a.findViewById(R.id.tv_originalprice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("市场价: ¥129.00", text(R.id.market_price_tv));
        assertEquals("5元代金券", ((TextView) ((android.view.ViewGroup) a.findViewById(R.id.top_pro_coupon_ll)).getChildAt(0)).getText().toString());
        // Product 1001 carries 3 promotion labels.
        assertEquals(3, ((android.view.ViewGroup) a.findViewById(R.id.promotion_label_contain_ll)).getChildCount());
        assertEquals("供应商：杭州棉语服饰", text(R.id.product_provide_tv));
        assertEquals("线下门店(2)", text(R.id.tvNearShop));
        assertEquals("已有12人评价", text(R.id.tvProEvaluateNum));
        assertEquals("联系400-820-8820", text(R.id.tvContactGuider));
        // Product 1001 hides the member level name; product 1002 shows it.
        assertFalse(shown(R.id.tv_levename));
    }

    @Test
    public void failureCodesAndStockTakeTheirBranches() throws Exception {
        // Each open replaces a, so the later assertions read the newly opened product.
        open("1008");
        assertEquals("商品已下架", text(R.id.btn_CannotOperation));
        // Tapping the disabled button shows a removed-from-sale toast.
        tap(R.id.btn_CannotOperation);
        assertEquals("抱歉，您来晚啦，您心仪的宝贝已下架", ShadowToast.getTextOfLatestToast());
        open("1009");
        assertEquals("商品已售罄", text(R.id.btn_CannotOperation));
        // A sold-out product hides the operation bar entirely.
        assertFalse(shown(R.id.llytOperation));
        open("9999");
        assertTrue(shown(R.id.pro_empty_ll));
        // The message is the second child of the empty layout.
        assertEquals("商品不存在", ((TextView) ((android.view.ViewGroup) a.findViewById(R.id.pro_empty_ll)).getChildAt(1)).getText().toString());
        open("1003", "2");
        // The same product fails to load in another store, so the empty page replaces the scroll
        // view.
        assertTrue(shown(R.id.pro_empty_ll) && !shown(R.id.svProDetrail));
        open("1010");
        assertEquals("啊哦~获取商品拼团信息失败~", ((TextView) ((android.view.ViewGroup) a.findViewById(R.id.pro_empty_ll)).getChildAt(1)).getText().toString());
    }

    @Test
    public void likeTogglesOnTheServerBroadcastsAndReloadShowsIt() throws Exception {
        open("1002");
        tap(R.id.iv_love);
        ShopServerRule.await(() -> "成功喜欢该宝贝~".equals(ShadowToast.getTextOfLatestToast()));
        // Index 0 is the first broadcast in this test; the like sends the favourites count
        // refresh.
        assertEquals("ACTION_REFRESH_FAVOR_NUM", shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // The first screen is kept to check that the later refresh broadcast reaches it.
        final ProDetailActivity first = a;
        open("1002");
        // The reopened screen shows the liked icon, because the like was saved on the server.
        assertEquals(R.drawable.ic_loved, likeIcon(a));
        tap(R.id.iv_love);
        ShopServerRule.await(() -> "不再喜欢该宝贝~".equals(ShadowToast.getTextOfLatestToast()));
        // Sent from the second screen; the first then reloads and falls back to the not-liked
        // icon.
        a.sendBroadcast(new Intent("ACTION_REFRESH_PRODETAILINFO"));
        ShopServerRule.await(() -> likeIcon(first) == R.drawable.ic_collection_white);
    }

    private int likeIcon(ProDetailActivity activity) {
        // Identifies the drawable by the resource it was created from.
        return shadowOf(((android.widget.ImageView) activity.findViewById(R.id.iv_love)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theSkuDialogAddsToTheCartAndShowsEachPropertyOnceAfterReloads() throws Exception {
        open("1001");
        // The cart count badge is hidden before anything is added.
        assertFalse(shown(R.id.tv_cart_proCount));
        tap(R.id.btn_addcart);
        Dialog sku = ShadowDialog.getLatestDialog();
        android.view.ViewGroup props = (android.view.ViewGroup) sku.findViewById(R.id.sku_props_ll);
        // The container holds each property name as a TextView, followed by a row of its values.
        assertEquals("[颜色, 尺码]", propertyNames(props));
        ((android.view.ViewGroup) props.getChildAt(1)).getChildAt(0).performClick();
        ((android.view.ViewGroup) props.getChildAt(3)).getChildAt(1).performClick();
        // Picks the first colour and the second size, then confirms; the badge then shows 1.
        sku.findViewById(R.id.sku_confirm_btn).performClick();
        ShopServerRule.await(() -> shown(R.id.tv_cart_proCount) && text(R.id.tv_cart_proCount).equals("1"));
        // Pausing and resuming reloads the product; the same names must appear once each and not
        // be added a second time.
        controller.pause().resume();
        settle();
        assertEquals("[颜色, 尺码]", propertyNames(props));
    }

    /**
     * Only direct TextView children count, so the value rows between the names are skipped.
     */
    private String propertyNames(android.view.ViewGroup props) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < props.getChildCount(); i++) {
            if (props.getChildAt(i) instanceof TextView) {
                names.add(((TextView) props.getChildAt(i)).getText().toString());
            }
        }
        return names.toString();
    }

    @Test
    public void shareShowsThePanelWithPointsAndASuccessEarnsThem() throws Exception {
        open("1001");
        // Advances the looper clock by 600 ms so the delayed share-points popup can appear.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        android.widget.PopupWindow tip = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip instanceof app.zalletix.a15728.view.customView.ShareIntegralPopup && tip.isShowing());
        tap(R.id.iv_share);
        Dialog panel = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        // findViewsWithText appends to the list, so after the second search index 0 is the points
        // line and index 1 is the WeChat friend entry.
        panel.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, "分享商品可得10积分，最多30积分", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        panel.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, "微信好友", View.FIND_VIEWS_WITH_TEXT);
        found.get(1).performClick();
        // Reads the URL of the last share the share API recorded.
        String url = UMShareAPI.get(a).shares.get(UMShareAPI.get(a).shares.size() - 1).media.url;
        // The link carries item 1001, item type 1 and store 1 from the intent; the next check
        // requires exactly one slash before the page path.
        assertTrue(url, url.endsWith("/businessItemDetail?businessItemId=1001&itemType=1&shareAgentId=1&app=1&storeId=1&isShare=1"));
        assertFalse(url, url.contains("//businessItemDetail"));
        // A successful share earns the 10 points shown in the panel.
        ShopServerRule.await(() -> "分享成功，获得10积分".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theChatsUnreadCountShowsTheBadgeAndTheBarKeepsItsButtons() throws Exception {
        // The unread count is set before open, so the badge is shown from the start.
        ChatService.setUnread(2);
        open("1001");
        assertTrue(shown(R.id.product_detail_im_notice_tv));
        // Measures the bar at 1080x150 exactly, to check that both purchase buttons keep a width
        // greater than zero next to the chat badge.
        a.findViewById(R.id.bottom_bar).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        assertTrue(a.findViewById(R.id.btn_addcart).getMeasuredWidth() > 0 && a.findViewById(R.id.btn_bugnow).getMeasuredWidth() > 0);
        tap(R.id.rlContactGuider);
        // Contacting opens a chat with the target "guide" and a product card titled with the
        // product name.
        assertEquals("guide", ChatService.lastTarget);
        assertEquals("纯棉T恤", ChatService.lastCard.get("title"));
        ChatService.setUnread(0);
        // Setting the count to 0 hides the badge with no reload, so the screen follows the chat
        // count while open.
        assertFalse(shown(R.id.product_detail_im_notice_tv));
    }

    @Test
    public void aTappedCouponIsTakenOnceThenTheServerRefusesIt() throws Exception {
        open("1001");
        // Row 0 of the available list is the 5-yuan voucher, as dialogsOpenWithTheirData shows.
        tap(R.id.get_pro_coupon_rl);
        Dialog d = ShadowDialog.getLatestDialog();
        tapRow(d, R.id.available_coupon_lv, 0);
        ShopServerRule.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // After it is taken, the voucher leaves the available list and heads the unavailable one.
        assertEquals("[礼品券  到店领取赠品]", lines(d, R.id.available_coupon_lv).toString());
        assertEquals("[5元代金券  满50元可用, 满200减30  全店通用, 新客专享券  新客户可用]", lines(d, R.id.inavailable_coupon_lv).toString());
        // Tapping it again in the unavailable list still asks the server, which refuses because
        // only one is allowed per person.
        tapRow(d, R.id.inavailable_coupon_lv, 0);
        ShopServerRule.await(() -> "每人限领1张，您已领完".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void tapRow(Dialog dialog, int listId, int row) {
        ListView list = (ListView) dialog.findViewById(listId);
        // The row view is built fresh, and both position and id are the row index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void dialogsOpenWithTheirData() throws Exception {
        open("1001");
        tap(R.id.get_pro_coupon_rl);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("[5元代金券  满50元可用, 礼品券  到店领取赠品]", lines(d, R.id.available_coupon_lv).toString());
        assertEquals("[满200减30  全店通用, 新客专享券  新客户可用]", lines(d, R.id.inavailable_coupon_lv).toString());
        tap(R.id.pro_info_iv);
        // The promotion dialog lists each rule as a separate line.
        assertEquals("[满199减20, 满299减40, 满99包邮, 购买即送：满100减10]", lines(ShadowDialog.getLatestDialog(), R.id.dialog_content_lv).toString());
        tap(R.id.promotion_explain_rl);
        assertEquals("[七天无理由退货：签收后七天内可无理由退货]", lines(ShadowDialog.getLatestDialog(), R.id.dialog_content_lv).toString());
        tap(R.id.llPinkageInfo);
        assertEquals("[浙江, 上海, 江苏]", lines(ShadowDialog.getLatestDialog(), R.id.dialog_content_lv).toString());
        GridView pics = (GridView) a.findViewById(R.id.gvEvaluationPicList);
        // Taps the second review picture, which opens a full-screen viewer.
        pics.getAdapter().getView(1, null, pics).findViewById(R.id.ivProEvaluation).performClick();
        d = ShadowDialog.getLatestDialog();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(d.isShowing());
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer starts on the tapped picture, index 1 of 2.
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        // A down and an up at the same point make a tap, which closes the viewer.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    /**
     * Consumes the next started intent; an intent with a component gives its short class name, and
     * one with no component gives its data URI, as the shop link does.
     */
    private String next() {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Throws NullPointerException if no activity was started.
        return i.getComponent() != null ? i.getComponent().getShortClassName() : i.getDataString();
    }

    @Test
    public void navigationClicksStartWhatTheySay() throws Exception {
        open("1001");
        // ids and to run in parallel: the i-th tap must start the i-th target.
        int[] ids = {R.id.rlAddCart, R.id.rl_showallstore, R.id.rl_store, R.id.rl_shop, R.id.llytBrand, R.id.product_supplier_rl, R.id.rlytProEvaluateNum};
        String[] to = {".view.shoppingcart.ShoppingCartActivity", ".view.found.ApplyStoreActivity", ".view.found.SubbranchMapActivity", "shop?businessId=1&storeId=1",
                ".view.productList.BrandPrefectureRcyActivity", ".view.productList.SupplierZoneActivity", ".view.evaluate.ProEvalutionListActivity"};
        for (int i = 0; i < ids.length; i++) {
            tap(ids[i]);
            String next = next();
            // endsWith accepts a short name relative to the package as well as a full name.
            assertTrue(next, next.endsWith(to[i]));
            // No navigation finishes the detail screen.
            assertFalse(a.isFinishing());
        }
        open("1002");
        tap(R.id.rlCountdown);
        // Only product 1002 has the countdown row, and only 1005 has the group rows used next.
        assertEquals(".view.homepage.PromotionItemActivity", next());
        open("1005");
        tap(R.id.rlMoreGroup);
        assertEquals(".view.groupOn.GroupOnActivity", next());
        tap(R.id.group_one_view);
        assertEquals(".view.groupOn.GroupOnDetailActivity", next());
    }

    @Test
    public void titleTurnsSolidOnScrollAndClearAtTheTop() throws Exception {
        open("1001");
        View sv = a.findViewById(R.id.svProDetrail);
        // Scrolling alone notifies nothing here; the move event makes the scroll handling run and
        // update the title.
        sv.scrollTo(0, 400);
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("商品详情", text(R.id.tv_title));
        sv.scrollTo(0, 0);
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(R.id.tv_title));
    }

    @Test
    public void displayRulesForPromotionPresaleGroupAndCrossBorder() throws Exception {
        // 1002 is on promotion, 1003 and 1004 are presales (open and ended), 1005 and 1011 are
        // group buys, and 1007 is cross-border.
        open("1002");
        assertTrue(shown(R.id.rlCountdown) && shown(R.id.tvPromotionLable));
        assertEquals("金卡会员", text(R.id.tv_levename));
        assertTrue(shown(R.id.tv_levename));
        // Days, then two-digit hours, minutes and seconds; a failure message shows the actual
        // text.
        assertTrue(text(R.id.tvCountdownTime), text(R.id.tvCountdownTime).matches("\\d+天\\d\\d:\\d\\d:\\d\\d"));
        open("1003");
        assertTrue(text(R.id.tv_preselltiptext).startsWith("活动剩余："));
        assertFalse(shown(R.id.btn_addcart) || shown(R.id.rlCountdown));
        open("1004");
        assertEquals("预售结束", text(R.id.btn_bugnow));
        assertEquals("2020-09-30 23:59 结束", text(R.id.tv_preselltiptext));
        open("1005");
        assertTrue(shown(R.id.group_pro_detail_ll) && !shown(R.id.normal_pro_detail_ll));
        assertEquals("39.90", text(R.id.tv_currentprice));
        assertEquals("3人", text(R.id.pro_groups_total_tv));
        // A group of 3 means inviting 2 more people: the total minus the buyer.
        assertEquals("支付成功后开团并邀请2人参团，人数不足将退款", text(R.id.pro_group_tips_info_tv));
        assertTrue(shown(R.id.group_two_view));
        open("1011");
        // Product 1011 gives no invite count, so the tip leaves the number out.
        assertEquals("支付成功后邀请参团，人数不足将退款", text(R.id.pro_group_tips_info_tv));
        open("1007");
        assertEquals("澳大利亚", text(R.id.tvCrossBorderNation));
        assertEquals("预计税费19.50元，以结算为准", text(R.id.tvCrossBorderProductTips));
    }

    @Test
    public void storeDistanceShowsOnlyWithGpsAndComesFromTheStartsLocationFix() throws Exception {
        // The provider state is set before each open, because the screen reads it when it opens.
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open("1001");
        // With GPS off, the placeholder distance is shown instead of a measured one.
        assertEquals("大于0米", text(R.id.tv_storedistance));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        open("1001");
        // With GPS on, the distance runs from the location fix taken at start to the nearest
        // store.
        assertEquals("165.78公里", text(R.id.tv_storedistance));
        assertEquals("最近门店距您165.78公里以内", text(R.id.tvNearShopArrowRight));
    }
}
