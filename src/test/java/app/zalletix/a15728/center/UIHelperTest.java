/*
 * Checks UIHelper's screen openers, linked-page dispatch, H5 address building, group-buy share
 * panel and scroll binders under Robolectric against a real OrdersActivity. Each opener is called,
 * then the next started intent is popped from the activity's shadow and its component, data string
 * and extras are compared; null means no screen opened. The share test reads the dialog rows and
 * the last ShareAction recorded by UMShareAPI. The scroll tests drive the binders with anonymous
 * layout managers and list views whose first position each step sets.
 */
package app.zalletix.a15728.center;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import app.zalletix.a15728.core.SessionHolder;
import app.zalletix.a15728.model.javabean.order.OrderBean;
import app.zalletix.a15728.model.javabean.shoppingCart.ItemCartIdsBean;
import app.zalletix.a15728.view.groupOn.GroupOnDetailActivity;
import app.zalletix.a15728.view.order.OrdersActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UIHelperTest {
    /**
     * Rebuilt before each test, so intents started in one test are never popped in another.
     */
    private OrdersActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(OrdersActivity.class).setup().get();
    }

    /**
     * Pops in start order, so consecutive calls walk the started intents; null once none are left.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String screen() {
        Intent intent = next();
        // Short class name such as ".view.groupOn.GroupOnActivity", or the data string for intents
        // without a component, such as web addresses.
        return intent == null ? null : intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getShortClassName();
    }

    @Test
    public void productCartAndGuideOpeners() {
        UIHelper.openProductDetailForGuide(activity, "9");
        Intent intent = next();
        assertEquals("app.zalletix.a15728.view.productDetail.ProDetailActivity", intent.getComponent().getClassName());
        // The three extras are joined with bars so one assertion checks them all.
        assertEquals("9|1|1", intent.getStringExtra("itemId") + "|" + intent.getStringExtra("ItemType") + "|" + intent.getStringExtra("storeId"));
        ItemCartIdsBean ids = new ItemCartIdsBean();
        UIHelper.openShoppingCartWithItems(activity, ids);
        intent = next();
        assertEquals(ids, intent.getSerializableExtra("itemCartIds"));
        assertEquals("1|1", intent.getStringExtra("businessId") + "|" + intent.getStringExtra("storeId"));
        UIHelper.openShopGuideDynamicDetail(activity, "d5", 1);
        intent = next();
        assertEquals("d5", intent.getStringExtra("dynamicId"));
        assertEquals(1, intent.getIntExtra("isComment", 0));
        // The dynamic detail opener also made a start-for-result with request code 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void orderPayAndRefundOpeners() {
        OrderBean order = new OrderBean();
        UIHelper.openPayPageFromOrderList(activity, order);
        Intent intent = next();
        assertEquals(order, intent.getSerializableExtra("model_order"));
        assertEquals(1, intent.getIntExtra("ORDER_PAY_PARAM_PAGETYPE", 0));
        UIHelper.openRefundOrderDetailList(activity, "r1", true);
        intent = next();
        // The refund list opener adds FLAG_ACTIVITY_NEW_TASK to its intent.
        assertTrue(intent.getBooleanExtra("OPEN_REFUND_LIST", false) && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        UIHelper.openOrderList(activity, 2);
        assertEquals(2, next().getIntExtra("EXTRA_ORDER_TAB_ID", 0));
        UIHelper.openPaySucceedDelayed(activity, "o7", 3, true);
        // Nothing starts after 499 ms and the screen starts one ms later, which pins the delay at
        // 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        intent = next();
        assertEquals("o7", intent.getStringExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO"));
        assertTrue(intent.getBooleanExtra("EXTRA_FROM_H5", false));
    }

    private static String role(Intent intent) throws Exception {
        // Reads the Role extra's private field by reflection and joins it with the invitation
        // flag, e.g. "myself|true".
        Field field = GroupOnDetailActivity.Role.class.getDeclaredField("role");
        field.setAccessible(true);
        return field.get(intent.getSerializableExtra("role")) + "|" + intent.getBooleanExtra("isInvitation", false);
    }

    @Test
    public void groupOnOpenersSetRoleAndInvitation() throws Exception {
        UIHelper.openGroupOnDetailByType(activity, "g1", 1);
        assertEquals("myself|true", role(next()));
        // Started from the application context, so the intent is recorded on the application's
        // shadow and carries NEW_TASK.
        UIHelper.openGroupOnDetailWithRole(activity.getApplication(), "g1", true, false);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("others|false", role(intent));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void brandPromotionAndSupplierOpeners() {
        UIHelper.openBrandPrefecture(activity, 4, 1);
        assertEquals(4, next().getIntExtra("CURRENT_BRAND_ID", 0));
        UIHelper.openFullCutPromotion(activity, "f2");
        Intent intent = next();
        assertEquals("1|f2", intent.getStringExtra("storeId") + "|" + intent.getStringExtra("fullReduceId"));
        UIHelper.openSupplierZone(activity, "12", "x");
        intent = next();
        assertEquals(12L, intent.getLongExtra("SUPPLIER_ID", -1));
        // Getting 0 rather than the -1 default shows the store id extra is put as 0.
        assertEquals(0L, intent.getLongExtra("CURRENT_STORE_ID", -1));
    }

    private String linked(int type, String linkId) {
        // Gson's lenient reading accepts the unquoted keys and single quotes here; url is what
        // type 3 opens.
        String json = "{type:" + type + ",linkId:'" + linkId + "',title:'T',url:'http://x/u'}";
        UIHelper.openLinkedPage(activity, new Gson().fromJson(json, BaseModel.class));
        return screen();
    }

    @Test
    public void openLinkedPageDispatchesByType() {
        String h5 = SessionHolder.getH5Host();
        // One entry per type from 0 to 21: null where nothing opens, an H5 address built from link
        // id 7, or a screen's short class name.
        String[] expected = {null, h5 + "/7", ".view.productDetail.ProDetailActivity", "http://x/u", null, h5 + "/detail?id=7",
                ".view.guiderStation.WayStationActivity", ".view.homepage.PromotionItemActivity", ".view.homepage.NationalPavilionActivity",
                ".view.guiderStation.ShopGuideDynamicDetailActivity", ".view.guiderStation.WayStationActivity", ".view.groupOn.GroupOnActivity",
                ".view.productList.GoodsCategoryLevelActivity", null, ".view.integral.SignInActivity", ".view.coupon.NewCouponActivity",
                ".view.integral.IntegralParadiseActivity", ".view.homepage.ActivityNewsActivity", ".view.homepage.ProFullCutActivity",
                h5 + "//7", null, null};
        for (int type = 0; type < expected.length; type++) {
            assertEquals("type " + type, expected[type], linked(type, "7"));
        }
        // Type 13 splits "3,4" into first and second level ids and uses the title as the second
        // level name; three ids open nothing.
        UIHelper.openLinkedPage(activity, new Gson().fromJson("{type:13,linkId:'3,4',title:'T'}", BaseModel.class));
        Intent intent = next();
        assertEquals("3|4|T", intent.getStringExtra("firstLevelId") + "|" + intent.getStringExtra("secondLevelId") + "|" + intent.getStringExtra("secondLevelName"));
        assertNull(linked(13, "3,4,5"));
        // Type 20 works the other way round: three ids open the category screen and two open
        // nothing.
        assertEquals(".view.productList.GoodsCategoryLevelActivity", linked(20, "3,4,5"));
        assertNull(linked(20, "3,4"));
        UIHelper.openLinkedPage(activity, new Gson().fromJson("{type:9,linkId:'d5'}", BaseModel.class));
        // From a linked page, the dynamic detail opens with isComment 0.
        assertEquals(0, next().getIntExtra("isComment", -1));
    }

    @Test
    public void h5OpenersBuildTheirAddresses() {
        String h5 = SessionHolder.getH5Host();
        // The location goes in the default preferences file that openH5WithLocation reads it from,
        // and it appears as location=30,120.
        activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0).edit().putString("CurrentLocation", "30,120").commit();
        UIHelper.openH5WithLocation(activity, "5", "1", true);
        assertEquals(h5 + "/shop?businessId=5&storeId=1&location=30,120", screen());
        UIHelper.openH5ByReversedIds(activity, "1,2,3", "list");
        // The ids come back reversed: "1,2,3" becomes "3,2,1".
        assertEquals(h5 + "/list?ids=3,2,1", screen());
        UIHelper.openH5ByKeys(activity, "a=1&b=2", "http://y/p");
        // The keys are appended after "?" to the given base address rather than the H5 host.
        assertEquals("http://y/p?a=1&b=2", screen());
        UIHelper.openH5WithPair(activity, "k", "v");
        assertEquals(h5 + "/?k=v", screen());
    }

    private static LinearLayout panel() {
        // The first child of the dialog's content frame is the panel that ShareManager set.
        return (LinearLayout) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void shareGroupOnShowsCountsAndSharesWrappedLink() {
        UIHelper.shareGroupOn(activity, "G9", "2", "3", "pic", "Tea", "9.9");
        Dialog dialog = ShadowDialog.getLatestDialog();
        String texts = "";
        for (int i = 0; i < panel().getChildCount(); i++) {
            texts += ((TextView) panel().getChildAt(i)).getText() + ",";
        }
        // Rows: header, title with its missing-count prefix and price, the count line, the QR tip,
        // then five platforms.
        assertEquals("分享到,【还差2人】Tea  ¥9.9,还差2人成团，3人团,扫码查看更多商品信息,微信好友,朋友圈,QQ,QQ空间,新浪微博,", texts);
        // Child 5 is the second platform row, which shares to WEIXIN_CIRCLE.
        panel().getChildAt(5).performClick();
        List<ShareAction> shares = UMShareAPI.get(activity).shares;
        ShareAction action = shares.get(shares.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, action.platform);
        // The group id G9 is wrapped into the H5 group detail address with share flags and the
        // agent and shop ids.
        assertEquals(SessionHolder.getH5Host() + "/easyPromotionGroupDetail?tmallShopId=1&groupBuyingSponDetailId=G9&isShare=1&shareAgentId=1", action.media.url);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void gridScrollTopShowsFromPositionThree() {
        // One-element array so the anonymous manager reads whatever position the loop last set.
        final int[] first = {0};
        // A fixed child count and a settable first position let scroll callbacks see chosen
        // positions without real items.
        GridLayoutManager manager = new GridLayoutManager(activity, 2) {
            @Override
            public int getChildCount() {
                return 6;
            }

            @Override
            public int findFirstVisibleItemPosition() {
                return first[0];
            }

            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(manager);
        ImageView button = new ImageView(activity);
        UIHelper.bindScrollTopToGrid(grid, button, manager);
        for (int position : new int[]{3, 2, 5}) {
            first[0] = position;
            // Starting and stopping a scroll gives the binder a scroll event at the newly set
            // first position.
            grid.smoothScrollBy(0, 10);
            grid.stopScroll();
            // The button shows from position 3 up: 3 visible, 2 gone, 5 visible.
            assertEquals("position " + position, position >= 3 ? View.VISIBLE : View.GONE, button.getVisibility());
        }
    }

    @Test
    public void listScrollBindersShowByOffset() {
        final int[] first = {0};
        final View row = new View(activity);
        // The row's top at -100 puts the first child 100 px above the list, so even position 0 is
        // scrolled.
        row.layout(0, -100, 10, 100);
        // Returns the chosen first position, and that same row for every index.
        ListView view = new ListView(activity) {
            @Override
            public int getFirstVisiblePosition() {
                return first[0];
            }

            @Override
            public View getChildAt(int index) {
                return row;
            }
        };
        PullToRefreshListView list = new PullToRefreshListView(activity, null);
        TextView title = new TextView(activity);
        ImageView button = new ImageView(activity);
        UIHelper.bindScrollTopAndTitle(list, title, button);
        String seen = "";
        for (int position : new int[]{2, 1, 0, 2}) {
            first[0] = position;
            // Calling onScroll directly passes the event to the binder through the pull list's
            // forwarding; 2 + 3 < 20 keeps the last-item report out of it.
            list.onScroll(view, position, 3, 20);
            seen += button.getVisibility() + "/" + title.getVisibility() + " ";
        }
        // Visibility codes are 0 for VISIBLE and 8 for GONE. The button hides at positions 1 and
        // 0, and the title hides only at 0.
        assertEquals("0/0 8/0 8/8 0/0 ", seen);
        UIHelper.bindScrollTopToList(list, button);
        first[0] = 1;
        list.onScroll(view, 1, 3, 20);
        // At position 1 the list-only binder leaves the button hidden.
        assertEquals(View.GONE, button.getVisibility());
    }
}
