/*
 * Starts app screens by building Intents with named extras, or hands a link to a new H5Presenter
 * to open a web page. openLinkedPage is the dispatcher: it reads a numeric link type from a
 * BaseModel and either routes to the other helpers or builds the intent inline. Many helpers read
 * shared state instead of taking arguments: the store id comes from StoreUtil, and the guide's
 * business id, store id, customer id, sign and H5 host come from SessionHolder, so that session
 * must be set up first. The remaining methods build a group-buy share with a QR code and attach
 * scroll listeners that show or hide a scroll-to-top image and a title, based on getScrollY's
 * estimate of the scroll offset in pixels.
 */
package app.zalletix.a15728.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15728.core.SessionHolder;
import app.zalletix.a15728.model.helper.share.ShareUrlHelper;
import app.zalletix.a15728.model.javabean.order.OrderBean;
import app.zalletix.a15728.model.javabean.shoppingCart.ItemCartIdsBean;
import app.zalletix.a15728.presenter.H5.H5Presenter;
import app.zalletix.a15728.utils.StoreUtil;
import app.zalletix.a15728.view.coupon.NewCouponActivity;
import app.zalletix.a15728.view.evaluate.ProEvalutionListActivity;
import app.zalletix.a15728.view.groupOn.GroupOnActivity;
import app.zalletix.a15728.view.groupOn.GroupOnDetailActivity;
import app.zalletix.a15728.view.guiderStation.ShopGuideDynamicDetailActivity;
import app.zalletix.a15728.view.guiderStation.WayStationActivity;
import app.zalletix.a15728.view.homepage.ActivityNewsActivity;
import app.zalletix.a15728.view.homepage.NationalPavilionActivity;
import app.zalletix.a15728.view.homepage.ProFullCutActivity;
import app.zalletix.a15728.view.homepage.PromotionItemActivity;
import app.zalletix.a15728.view.integral.IntegralParadiseActivity;
import app.zalletix.a15728.view.integral.SignInActivity;
import app.zalletix.a15728.view.order.OrderDetailActivity;
import app.zalletix.a15728.view.order.OrdersActivity;
import app.zalletix.a15728.view.order.RefundCancelApplyActivity;
import app.zalletix.a15728.view.order.RefundCancelDetatilActivity;
import app.zalletix.a15728.view.order.RefundOrderApplyActivity;
import app.zalletix.a15728.view.order.RefundOrderDetailActivity;
import app.zalletix.a15728.view.pay.PayActivity;
import app.zalletix.a15728.view.pay.PaySucceedActivity;
import app.zalletix.a15728.view.productDetail.ProDetailActivity;
import app.zalletix.a15728.view.productList.BrandPrefectureRcyActivity;
import app.zalletix.a15728.view.productList.GoodsCategoryLevelActivity;
import app.zalletix.a15728.view.productList.SupplierZoneActivity;
import app.zalletix.a15728.view.shoppingcart.ShoppingCartActivity;

import com.sylarix.androidframe.common.display.DisplayUtil;
import com.sylarix.androidframe.common.number.NumberUtil;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.http.AppLog;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;

import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;
import moncity.umengcenter.share.engine.QrCodeEngine;

/**
 * 跳转管理类
 */
public class UIHelper {

    public static final String UI_HELPER_TAG = "UIHelper";
    public static final String PARAMS_KEY = "params";

    /**
     * Opens product detail with the store id that StoreUtil gives for this activity, turned into a
     * string by concatenation, so the caller only supplies the item id; openLinkedPage uses this
     * for link type 2.
     */
    public static void openProductDetailForGuide(BaseActivity activity,String itemId) {
        openProductDetail(activity, itemId, "" + StoreUtil.getStoreId(activity));
    }

    public static void openProductDetail(Context context, String itemId, String storeId) {
        Intent intent = new Intent();
        intent.setClass(context, ProDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("itemId", itemId);
        // This helper always sends "ItemType" as "1"; a different item type needs a caller that
        // builds its own Intent.
        bundle.putString("ItemType", "1");
        bundle.putString("storeId", storeId);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    public static void openShoppingCartForGuide(BaseActivity activity) {
        // The business id comes from the guide bean held in SessionHolder.CustomerSession, so the
        // guide session must be loaded before this is called; the store id is the same StoreUtil
        // value used for product detail.
        openShoppingCart(activity, SessionHolder.CustomerSession.getGuideBean().getBusinessId(), StoreUtil.getStoreId(activity)+"");
    }

    public static void openShoppingCartWithItems(BaseActivity activity, ItemCartIdsBean itemCartIds) {
        Intent intent = new Intent();
        intent.setClass(activity, ShoppingCartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("businessId", SessionHolder.CustomerSession.getGuideBean().getBusinessId());
        bundle.putString("storeId", StoreUtil.getStoreId(activity)+"");
        // itemCartIds goes in as its own extra while the bundle carries businessId and storeId;
        // putExtras merges the bundle into the intent's extras, so both sets reach
        // ShoppingCartActivity together.
        intent.putExtra("itemCartIds", itemCartIds);
        intent.putExtras(bundle);
        activity.startActivity(intent, false);
    }

    public static void openShoppingCart(BaseActivity activity, String businessId, String storeId) {
        // Unlike the other cart helpers, this one takes both ids from the caller, so any business
        // and store pair can be opened; both ids are logged first.
        AppLog.e("storeId:" + storeId + "-------businessId:" + businessId);
        Intent intent = new Intent();
        intent.setClass(activity, ShoppingCartActivity.class);
        intent.putExtra("businessId", businessId);
        intent.putExtra("storeId", storeId);
        activity.startActivity(intent, false);
    }

    public static void openShopGuideDynamicDetail(BaseActivity activity, String dynamicId, int isComment) {
        Intent intent = new Intent(activity, ShopGuideDynamicDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("isComment", isComment);
        // Started with request code 1, so the calling activity's onActivityResult receives
        // requestCode 1 when this screen returns; isComment is an int, and openLinkedPage passes 0
        // for link type 9.
        activity.startActivityForResult(intent, 1, false);
    }

    /**
     * 根据链接类型跳转对应页面
     */
    public static void openLinkedPage(BaseActivity activity, BaseModel request) {
        Intent intent;
        // Dispatches on the link's numeric type, and each case builds its target from the
        // request's link id, link id string, title or URL. Types with no case, such as 4 or any
        // value above 20, match nothing and open nothing. Case order does not matter because every
        // case ends in break.
        switch (request.getType()) {
            case 1:
                // Type 1 hands the numeric link id, as a string, to H5Presenter.openLink; type 5
                // does the same with openDetail.
                openH5Url(activity, "" + request.getLinkId());
                break;
            case 2:
                openProductDetailForGuide(activity, String.valueOf(request.getLinkId()));
                break;
            case 3:
                // Type 3 is the only case that uses the request URL rather than its link id, and
                // it passes an empty first argument to openUrl.
                new H5Presenter(activity).openUrl("", request.getUrl() + "");
                break;
            case 5:
                openH5Detail(activity, "" + request.getLinkId());
                break;
            case 7:
                // The store id here comes from the guide bean in the session, not from StoreUtil
                // as in type 8.
                openPromotionItem(activity, "" + request.getLinkId(),SessionHolder.CustomerSession.getGuideBean().getStoreId());
                break;
            case 6:
            case 10:
                // Types 6 and 10 open the same screen with the refresh extra set to true; type 17
                // below passes false for its own screen.
                intent = new Intent(activity, WayStationActivity.class);
                intent.putExtra("EXTRA_HAS_TO_CALL_REFREASH",true);
                activity.startActivity(intent, false);
                break;
            case 9:
                // A linked dynamic opens as the dynamic itself, not in comment mode.
                openShopGuideDynamicDetail(activity, request.getLinkId(), 0);
                break;
            case 11:
                activity.startActivity(new Intent(activity, GroupOnActivity.class), false);
                break;
            case 12:
                // Type 12 opens the category screen at the first level only, so secondLevelId is
                // sent as an empty string and the title becomes firstLevelName.
                intent = new Intent(activity, GoodsCategoryLevelActivity.class);
                intent.putExtra("firstLevelId",request.getLinkIdString());
                intent.putExtra("secondLevelId","");
                intent.putExtra("firstLevelName",request.getTitle());
                activity.startActivity(intent, false);
                break;
            case 13:
                intent = new Intent(activity, GoodsCategoryLevelActivity.class);
                String twoLevelIds = request.getLinkIdString();
                // Type 13 expects "first,second". For "12,34" the split gives ["12","34"], and
                // both ids are sent with the title as secondLevelName; a string with no comma, or
                // with more than two parts, starts nothing.
                if (twoLevelIds.contains(",")) {
                    String[] splitId = twoLevelIds.split(",");
                    if (splitId != null && splitId.length == 2) {
                        intent.putExtra("firstLevelId", splitId[0]);
                        intent.putExtra("secondLevelId", splitId[1]);
                        intent.putExtra("secondLevelName", request.getTitle());
                        activity.startActivity(intent, false);
                    }
                }
                break;
            case 14:
                intent = new Intent(activity, SignInActivity.class);
                // Type 14 is the only case that sets FLAG_ACTIVITY_NEW_TASK on its intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent, false);
                break;
            case 15:
                activity.startActivity(new Intent(activity, NewCouponActivity.class), false);
                break;
            case 16:
                activity.startActivity(new Intent(activity, IntegralParadiseActivity.class), false);
                break;
            case 17:
                intent = new Intent(activity, ActivityNewsActivity.class);
                intent.putExtra("EXTRA_HAS_TO_CALL_REFREASH",false);
                // Type 17 calls the one-argument startActivity, while the other cases pass false
                // as a second argument.
                activity.startActivity(intent);
                break;
            case 8:
                intent = new Intent(activity, NationalPavilionActivity.class);
                // Both the store id and the country id are turned into strings with String.valueOf
                // before they go into the extras.
                intent.putExtra("storeId",String.valueOf(StoreUtil.getStoreId(activity)));
                intent.putExtra("CountryId",String.valueOf(request.getLinkId()));
                activity.startActivity(intent,false);
                break;
            case 18:
                openFullCutPromotion(activity,request.getLinkId()+"");
                break;
            case 19:
                // Type 19 passes the session sign, together with the link id as the argument
                // string, to H5Presenter.openWithArgs.
                openH5PageWithArgs(activity,SessionHolder.getSign(),request.getLinkId()+"");
                break;
            case 20:
                intent = new Intent(activity, GoodsCategoryLevelActivity.class);
                String threeLevelIds = request.getLinkIdString();
                // Type 20 needs exactly three comma-separated ids. "1,2,3" sends the first, second
                // and third level ids, while "1,2" or "1,2,3,4" starts nothing. No title is sent
                // for this type.
                if (threeLevelIds.contains(",")) {
                    String[] splitId = threeLevelIds.split(",");
                    if (splitId != null && splitId.length == 3) {
                        intent.putExtra("firstLevelId", splitId[0]);
                        intent.putExtra("secondLevelId", splitId[1]);
                        intent.putExtra("threeLevelId", splitId[2]);
                        activity.startActivity(intent, false);
                    }
                }
                break;
        }
    }

    /**
     * @param sign 标识
     * @param param 需要拼接的参数
     */
    public static void openH5PageWithArgs(Context context,String sign,String param){
            // Builds a presenter on the given context for each call and hands over sign and param
            // unchanged.
            new H5Presenter(context).openWithArgs(sign,param);
    }

    /**
     *全场满减活动，传storeId和fullReduceId
     */
    public static void openFullCutPromotion(Context context,String fullCutId){
        Intent intent = new Intent(context, ProFullCutActivity.class);
        // The store id is read from StoreUtil for the given context, so only the full-reduce id
        // comes from the caller; both extras are strings.
        intent.putExtra("storeId", String.valueOf(StoreUtil.getStoreId(context)));
        intent.putExtra("fullReduceId",fullCutId);
        context.startActivity(intent);
    }

    public static void openH5Url(Activity activity, String url) {
        // The H5 helpers from here down each build a new H5Presenter per call and keep no
        // presenter between calls; they differ only in which presenter method receives the
        // arguments and in what order.
        new H5Presenter(activity).openLink(url);
    }

    public static void openH5Detail(BaseActivity activity, String url) {
        new H5Presenter(activity).openDetail(url);
    }
    public static void openH5WithLocation(BaseActivity activity, String paramName,String url,boolean hasLocation) {
        // Reads the saved "CurrentLocation" preference, falling back to "0,0" when none is stored,
        // and passes it along with paramName, url and the hasLocation flag.
        new H5Presenter(activity).openWithLocation(paramName, url, com.sylarix.androidframe.framework.model.prefs.PreferencesUtil.getString(activity, "CurrentLocation", "0,0"),hasLocation);
    }
    public static void openH5Plain(BaseActivity activity, String url) {
        new H5Presenter(activity).openPage(url);

    }

    /**
     * 用来传递多个ids类型的参数
     */
    public static void openH5ByIds(BaseActivity activity,String commaIds, String url){
        // The argument order flips here: this helper takes the ids before the url, while the
        // presenter takes the url before the ids.
        new H5Presenter(activity).openWithIds(url, commaIds);
    }

    /**
     * 用来传递多个ids类型的参数
     */
    public static void openH5ByReversedIds(BaseActivity activity,String ids,String url){
        new H5Presenter(activity).openWithReversedIds(url,ids);
    }

    /**
     * 用来传递key value对类型的参数
     */
    public static void openH5ByKeys(BaseActivity activity,String paramName, String url){
        // The presenter takes the url first and paramName second, the reverse of this helper's
        // parameters.
        new H5Presenter(activity).openWithKeys(url,paramName);
    }
    public static void openH5WithPair(BaseActivity activity, String key, String value) {
        new H5Presenter(activity).openWithPair(key, value);
    }

    public static void openPayPage(BaseActivity activity, OrderBean orderBean) {
        // Passes the whole OrderBean under "model_order", the same key the refund and cancel
        // helpers use for the order.
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("model_order", orderBean);
        activity.startActivity(intent, false);
    }


    /**
     * 跳转到退款订单详情页面
     *
     * @param context
     * @param id      订单id
     */
    public static void openRefundOrderDetail(Context context, String id) {

        Intent intent = new Intent();
        // NEW_TASK is added unconditionally, so any Context can start this screen; the id travels
        // under "money_id", the same key used by the refund apply and cancel detail helpers.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("money_id", id);
        intent.setClass(context, RefundOrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到退款订单详情页面
     *
     * @param context
     * @param id      订单id
     * @param isList
     */
    public static void openRefundOrderDetailList(Context context, String id, boolean isList) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("money_id", id);
        // Same extras as openRefundOrderDetail, plus the OPEN_REFUND_LIST boolean taken from
        // isList.
        intent.putExtra("OPEN_REFUND_LIST", isList);
        intent.setClass(context, RefundOrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到订单详情页面
     *
     * @param context
     * @param orderId
     * @param orderType
     */
    public static void openOrderDetail(Context context, String orderId, String orderType) {

        Intent intent = new Intent();
        // NEW_TASK is added unconditionally, as in the refund detail helpers, so any Context can
        // be the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("order_id", orderId);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param orderId
     * @param isList  是否从订单列表进入详情
     */
    public static void openOrderDetailList(Context context, String orderId, boolean isList) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("order_id", orderId);
        // Same extras as openOrderDetail, plus ACTION_OPEN_ORDER_LIST set from isList.
        intent.putExtra("ACTION_OPEN_ORDER_LIST", isList);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param orderId
     * @param paySucceedPageType 支付成功的页面样式
     */
    public static void openPaySucceed(Context context, String orderId, int paySucceedPageType) {

        Intent intent = new Intent();
        // The order number and page style go under the keys the pay-succeed screen reads; the
        // screen starts at once, unlike in openPaySucceedDelayed.
        intent.putExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO", orderId);
        intent.putExtra("pageType", paySucceedPageType);
        intent.setClass(context, PaySucceedActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param orderId
     * @param paySucceedPageType 支付成功的页面样式
     * @param isGroupOn
     */
    public static void openPaySucceedDelayed(final Context context, String orderId, int paySucceedPageType, boolean isGroupOn) {

        // Declared final so the Runnable below can capture it; all extras are filled in before
        // scheduling.
        final Intent intent = new Intent();
        intent.putExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO", orderId);
        intent.putExtra("pageType", paySucceedPageType);
        intent.putExtra("EXTRA_FROM_H5", isGroupOn);
        intent.setClass(context, PaySucceedActivity.class);
        // 延迟500毫秒再跳转
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        }, 500);
    }

    /**
     * 从订单列表跳转到支付页面
     *
     * @param context
     */
    public static void openPayPageFromOrderList(Context context, OrderBean orderBean) {

        Intent intent = new Intent();
        intent.putExtra("model_order", orderBean);
        // Fixed values mark entry from the order list: page type 1 and IS_ORDERLIST_INTO_PAY 0,
        // while openPayPage sends only the order.
        intent.putExtra("ORDER_PAY_PARAM_PAGETYPE", 1);
        intent.putExtra("IS_ORDERLIST_INTO_PAY", 0);
        intent.setClass(context, PayActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param activity
     * @param orderType
     * @param orderId
     * @param isRefundAfterPayFail
     * @param shouldKeepActivity
     */
    public static void openRefundApply(BaseActivity activity, int orderType, String orderId, boolean isRefundAfterPayFail, boolean shouldKeepActivity) {

        // isRefundAfterPayFail goes under FROM_PAY_FAIL, and shouldKeepActivity is passed straight
        // to BaseActivity.startActivity instead of the fixed false that most helpers here pass.
        Intent intent = new Intent(activity, RefundOrderApplyActivity.class);
        intent.putExtra("REFUND_APPLY_TYPE", orderType);
        intent.putExtra("money_id", orderId);
        intent.putExtra("FROM_PAY_FAIL", isRefundAfterPayFail);
        activity.startActivity(intent, shouldKeepActivity);
    }

    /**
     * @param activity
     * @param orderType
     * @param orderId
     * @param shouldKeepActivity
     */
    public static void openRefundApplyDefault(BaseActivity activity, int orderType, String orderId, boolean shouldKeepActivity) {
        // The default path is openRefundApply with FROM_PAY_FAIL set to false.
        openRefundApply(activity, orderType, orderId, false, shouldKeepActivity);
    }

    //跳转到退款的申请页面
    public static void openRefundApplyForOrder(BaseActivity activity, int refundType, OrderBean orderInfoBean) {
        // Sends the whole order rather than an order id under "money_id"; refundType goes under
        // the same REFUND_APPLY_TYPE key that openRefundApply uses.
        Intent intent = new Intent();
        intent.putExtra("REFUND_APPLY_TYPE", refundType);
        intent.putExtra("model_order", orderInfoBean);
        intent.setClass(activity, RefundOrderApplyActivity.class);
        activity.startActivity(intent, false);
    }

    //多种尺寸同时一次申请
    public static void openMultiRefundApply(BaseActivity activity,String eachStyleRefundInfo,String eachStyleRefundAccountInfo,OrderBean orderBean){
        Intent intent = new Intent();
        // The apply type is fixed at 0 and the multi flag is set to true; both per-style info
        // strings are put in exactly as given, so their format is decided by the caller and the
        // apply screen.
        intent.putExtra("REFUND_APPLY_TYPE", 0);
        intent.putExtra("REFUND_APPLY_TYPE_IS_MULTI", true);
        intent.putExtra("REFUND_APPLY_SUBMITAPPLY_JSONITEMINFO",eachStyleRefundInfo);
        intent.putExtra("REFUND_APPLY_REFUND_ACCOUNT_JSONITEMINFO",eachStyleRefundAccountInfo);
        intent.putExtra("model_order",orderBean);
        intent.setClass(activity,RefundOrderApplyActivity.class);
        activity.startActivity(intent,false);
    }

    /**
     * 跳转到取消申请页面
     *
     * @param activity
     * @param cancelType
     * @param orderInfoBean
     */
    public static void openRefundCancelApply(BaseActivity activity, int cancelType, OrderBean orderInfoBean) {

        Intent intent = new Intent();
        intent.putExtra("CANCEL_APPLY_PAGE_TYPE", cancelType);
        intent.putExtra("model_order", orderInfoBean);
        intent.setClass(activity, RefundCancelApplyActivity.class);
        activity.startActivity(intent, false);
    }

    /**
     * 跳转到取消申请的详情页面
     *
     * @param activity
     * @param id
     */
    public static void openRefundCancelDetail(BaseActivity activity, String id) {

        Intent intent = new Intent();
        intent.putExtra("money_id", id);
        intent.setClass(activity, RefundCancelDetatilActivity.class);
        activity.startActivity(intent, false);
    }


    //跳转到品牌专区
    public static void openBrandPrefecture(BaseActivity activity, int id, int storeId) {

        Intent intent = new Intent();
        // The brand id and store id go in as ints, unlike the string store ids used by most other
        // helpers.
        intent.putExtra("CURRENT_BRAND_ID", id);
        intent.putExtra("CURRENT_BRAND_STOREID", storeId);
        intent.setClass(activity, BrandPrefectureRcyActivity.class);
        activity.startActivity(intent, false);
    }

    /**
     * 跳转到订单列表
     *
     * @param activity
     */
    public static void openOrderList(BaseActivity activity, int tabId) {

        Intent intent = new Intent(activity, OrdersActivity.class);
        intent.putExtra("EXTRA_ORDER_TAB_ID", tabId);
        activity.startActivity(intent, false);
    }

    //跳转到商品评价列表页
    public static void openProEvaluationList(BaseActivity activity,int itemId){
        Intent intent = new Intent(activity, ProEvalutionListActivity.class);
        // The item id goes in as an int here, while openProductDetail sends it as a string.
        intent.putExtra("EXTRA_PRO_ID", itemId);
        activity.startActivity(intent,false);
    }
    public static void openPromotionItem(BaseActivity activity,String promotionId,String storeId) {
        // Both ids stay strings; openLinkedPage type 7 calls this with the guide bean's store id.
        Intent intent = new Intent(activity, PromotionItemActivity.class);
        intent.putExtra("promotionId", promotionId);
        intent.putExtra("storeId", storeId);
        activity.startActivity(intent,false);
    }

    /**
     * 根据团购的类型,跳转团购详情，类型为1时为邀请
     *
     * @param context
     * @param groupType
     * @param groupOnItemId
     */
    public static void openGroupOnDetailByType(Context context, String groupOnItemId, int groupType) {
        // A groupType of 1 becomes an invitation and any other value does not; in both cases the
        // viewer is treated as the current customer viewing their own group.
        openGroupOnDetailWithRole(context, groupOnItemId, groupType == 1, true);
    }

    /**
     * 跳转团购详情
     *
     * @param context
     * @param groupOnItemId
     * @param isInvitation
     */
    public static void openGroupOnDetailInvite(Context context, String groupOnItemId, boolean isInvitation) {
        // Passes isInvitation through unchanged, with isMySelf always true.
        openGroupOnDetailWithRole(context, groupOnItemId, isInvitation, true);
    }

    public static void openGroupOnDetailWithRole(Context context, String groupOnItemId, boolean isInvitation, boolean isMySelf) {
        // An invitation is kept only when viewing one's own group: with isMySelf false, it is
        // forced to false whatever the caller passed.
        if (!isMySelf) {
            isInvitation = false;
        }
        Intent intent = new Intent(context, GroupOnDetailActivity.class);
        intent.putExtra("groupOnItemId", groupOnItemId);
        intent.putExtra("isInvitation", isInvitation);
        // Both roles carry the current customer id from the session; only the label, "myself" or
        // "others", changes.
        intent.putExtra("role", isMySelf ? new GroupOnDetailActivity.Role(String.valueOf(SessionHolder.CustomerSession.getCustomerId()), "myself") :
                new GroupOnDetailActivity.Role(String.valueOf(SessionHolder.CustomerSession.getCustomerId()), "others"));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case, and an Activity caller keeps the normal back stack.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openSupplierZone(Context context, String supplierId,String storeId) {
        Intent intent = new Intent(context, SupplierZoneActivity.class);
        // Both ids are converted with NumberUtil.parseNumber before they go into the extras, so
        // the zone screen receives numbers, not strings.
        intent.putExtra("SUPPLIER_ID", NumberUtil.parseNumber(supplierId));
        intent.putExtra("CURRENT_STORE_ID", NumberUtil.parseNumber(storeId));
        context.startActivity(intent);
    }

    public static void shareGroupOn(Activity activity, String groupOnId, String subRealOrderCount, String minAssembleCount, String itemThumb, String itemName, String itemPrice) {
        // The title shows how many more people the group needs, followed by the item name;
        // minAssembleCount is not part of the text and is used only by the share view below.
        String title = "【还差" + subRealOrderCount + "人】" + itemName;
        // The link points to the group detail page on the session's H5 host, with the guide's
        // business id as tmallShopId and the group-on id as groupBuyingSponDetailId;
        // ShareUrlHelper wraps it before it is stored.
        String url = String.format("%s/easyPromotionGroupDetail?tmallShopId=%s&groupBuyingSponDetailId=%s", SessionHolder.getH5Host(), SessionHolder.CustomerSession.getGuideBean().getBusinessId(), groupOnId);
        ShareContent uMengModel = new ShareContent();
        uMengModel.setTitle(title);
        uMengModel.setPrice(itemPrice);
        uMengModel.setContent("快来加入拼团行动，更多拼团特惠商品邀您与好友共享~");
        uMengModel.setLinkUrl(ShareUrlHelper.wrapUrl(url));
        // The QR engine carries the tip shown with the code, and ShareContent takes it as its
        // engine.
        QrCodeEngine engineModel = new QrCodeEngine();
        engineModel.setTip("扫码查看更多商品信息");
        uMengModel.setEngine(engineModel);

        // The group share view receives both counts; the same content object also supplies the
        // platform list through SharePlatforms.buildPlatforms, and the final argument is passed as
        // null.
        moncity.umengcenter.share.view.GroupShareView shareView = new moncity.umengcenter.share.view.GroupShareView(activity);
        shareView.setCounts(subRealOrderCount, minAssembleCount);
        ShareManager.getInstance().share(activity, uMengModel, SharePlatforms.buildPlatforms(uMengModel), shareView, null);
    }

    /**
     * 绑定置顶行为-gridView
     */
    public static void bindScrollTopToGrid(RecyclerView gridView, final ImageView imgScroll, final GridLayoutManager manager) {

        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Visibility is updated only when the scroll state changes, not on every scroll
                // step. With the first visible position at 3 or more and more than 4 children, the
                // image shows; positions 0 to 2 always hide it; position 3 or more with 4 or fewer
                // children leaves it unchanged. At position 1 with 6 children, the first check
                // shows the image and the second hides it at once.
                int childCount = manager.getChildCount();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();

                if (childCount > 4 && firstVisibleItemPosition > 0) {
                    imgScroll.setVisibility(View.VISIBLE);
                }
                if (firstVisibleItemPosition < 3) {
                    imgScroll.setVisibility(View.GONE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * 列表滚动到指定位置进行标题和返回按钮的显示
     *
     * @param listView
     * @param imgScroll
     * @param txtTitle
     */
    public static void bindScrollTopAndTitle(final PullToRefreshAdapterViewBase listView, final TextView txtTitle, final ImageView imgScroll) {
        // Three bands by estimated scroll: above 400 dp, both the image and the title show; above
        // 250 dp up to 400 dp, only the title shows; at 250 dp or less, both are hidden. The
        // checks compare only with GONE or VISIBLE, so a view set to INVISIBLE elsewhere is left
        // alone.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // getScrollY is recomputed for each band test, and the dp thresholds are converted
                // to pixels for the current display on every callback.
                if (getScrollY(view) > DisplayUtil.dpToPx(view.getContext(), 400.0F)) {
                    if (imgScroll.getVisibility() == View.GONE) {
                        imgScroll.setVisibility(View.VISIBLE);
                    }

                    if (txtTitle.getVisibility() == View.GONE) {
                        txtTitle.setVisibility(View.VISIBLE);
                    }
                } else if (getScrollY(view) > DisplayUtil.dpToPx(view.getContext(), 250.0F)) {
                    if (imgScroll.getVisibility() == View.VISIBLE) {
                        imgScroll.setVisibility(View.GONE);
                    }

                    if (txtTitle.getVisibility() == View.GONE) {
                        txtTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (txtTitle.getVisibility() == View.VISIBLE) {
                        txtTitle.setVisibility(View.GONE);
                    }
                    if (imgScroll.getVisibility() == View.VISIBLE) {
                        imgScroll.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * 绑定置顶行为-listView
     */
    public static void bindScrollTopToList(final PullToRefreshAdapterViewBase listView, final ImageView
            imgScroll) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // One threshold only: the button shows above 400 dp of estimated scroll and hides
                // at or below it. The dp value is converted to pixels for the current display,
                // because getScrollY returns pixels.
                if (getScrollY(view) > DisplayUtil.dpToPx(view.getContext(), 400.0F)) {
                    // Logs the estimated offset on each callback while the list is past the
                    // threshold.
                    AppLog.e("<----getScrollY()----->" + getScrollY(view));
                    if (imgScroll.getVisibility() == View.GONE) {
                        imgScroll.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (imgScroll.getVisibility() == View.VISIBLE) {
                        imgScroll.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 获取滚动高度
     *
     * @param view
     * @return
     */
    public static int getScrollY(AbsListView view) {
        // The offset is an estimate that assumes every row above the first visible one has the
        // first child's height. For example, first visible position 3, child height 200 px and
        // child top -50 give 3*200 + 50 = 650 px. An empty list has no child at index 0 and
        // returns 0.
        View firstChild = view.getChildAt(0);
        if (firstChild == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        // getTop is zero or negative once that row is partly scrolled off, so negating it adds the
        // hidden part of the row.
        int top = -firstChild.getTop();
        return firstVisiblePosition * firstChild.getHeight() + top;
    }
}
