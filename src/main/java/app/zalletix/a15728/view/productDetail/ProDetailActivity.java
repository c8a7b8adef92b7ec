/*
 * Shows one product's detail page and drives buying it. initData reads the item, type and store
 * from the intent and first loads the coupon lists. Their callback starts the product request, and
 * showProData spreads that response over the banner, prices, promotion and coupon rows, stores,
 * evaluations, cross-border tips, and either the normal or the group-buy layout. The parsed
 * ProDetailBean kept in proDetailModel is shared state that many click handlers and helpers read
 * afterwards. Purchases go through ProSkuDialog, which calls back addCart or buyNow, and through
 * ProSkuPresenter, which reports back through addCartSuccess, buyResult and contractError.
 * Broadcasts, a resume and the end of a countdown all run the load again, and scrolling switches
 * the title bar between a transparent and a solid style.
 */
package app.zalletix.a15728.view.productDetail;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.api.ApiClient;
import app.zalletix.a15728.center.LoadingHelper;
import app.zalletix.a15728.center.UIHelper;
import app.zalletix.a15728.center.SharePlatforms;
import app.zalletix.a15728.core.App;
import app.zalletix.a15728.core.SessionHolder;
import app.zalletix.a15728.model.loader.cart.CartCountLoader;
import app.zalletix.a15728.model.share.link.ShareUrlUtil;
import app.zalletix.a15728.model.javabean.StoreBean;
import app.zalletix.a15728.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15728.model.javabean.evaluate.ProEvaluationBean;
import app.zalletix.a15728.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15728.model.javabean.productDetail.ItemLabelBean;
import app.zalletix.a15728.model.javabean.productDetail.ItemServiceTipsBean;
import app.zalletix.a15728.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15728.model.javabean.share.ShareBusinessConfigBean;
import app.zalletix.a15728.presenter.H5.H5Presenter;
import app.zalletix.a15728.presenter.productDetail.ProSkuDialogContract;
import app.zalletix.a15728.presenter.productDetail.ProSkuPresenter;
import app.zalletix.a15728.sdk.IM.ImChatHelper;
import app.zalletix.a15728.sdk.IM.ImChatInfoFactory;
import app.zalletix.a15728.sdk.IM.ImManager;
import app.zalletix.a15728.sdk.IM.ImNoticeEvent;
import app.zalletix.a15728.sdk.IM.ImUnreadListener;
import app.zalletix.a15728.sdk.IM.ImUtils;
import app.zalletix.a15728.sdk.share.integral.ShareIntegralHelper;
import app.zalletix.a15728.utils.AppInfoUtil;
import app.zalletix.a15728.utils.CountDownUtil;
import app.zalletix.a15728.utils.GpsUtil;
import app.zalletix.a15728.utils.TextFormatUtil;
import app.zalletix.a15728.view.BannerAdapter;
import app.zalletix.a15728.view.RealBaseActivity;
import app.zalletix.a15728.view.customView.ShareIntegralPopup;
import app.zalletix.a15728.view.found.ApplyStoreActivity;
import app.zalletix.a15728.view.found.SubbranchMapActivity;
import app.zalletix.a15728.view.groupOn.GroupOnActivity;
import app.zalletix.a15728.view.groupOn.GroupTipsDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.androidframe.common.display.DisplayUtil;
import com.sylarix.androidframe.common.text.SpanUtil;
import com.sylarix.androidframe.common.text.StringUtil;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.common.util.ArrayUtil;
import com.sylarix.androidframe.common.number.NumberUtil;
import com.sylarix.androidframe.customView.BannerViewPager;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.androidframe.customView.roundImage.RoundedImageView;
import com.sylarix.androidframe.framework.model.prefs.PreferencesUtil;
import com.sylarix.businessframe.Component.pictureSaver.MagnifyImageSaveTool;
import com.sylarix.businessframe.framework.model.image.options.ImageOptionsUtil;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.http.AppLog;
import com.sylarix.module.http.HttpResponse;
import com.sylarix.module.http.JsonParser;
import com.sylarix.module.http.ResponseCallback;
import com.sylarix.module.util.ViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;
import moncity.umengcenter.share.engine.MiniProgramData;
import moncity.umengcenter.share.view.ShareIntegralView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The banner's page-change callbacks keep the page counter current. The View.OnClickListener side
 * receives every view wired in setListener. ProSkuDialogContract receives presenter results, and
 * IProSkuOperatorListener receives the dialog's add-to-cart and buy requests.
 */
public class ProDetailActivity extends RealBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ProSkuDialogContract,
        ProSkuDialog.IProSkuOperatorListener {

    /**
     * Product label row. initProductLabelInfo fills it with SparseArray entries that hold an icon
     * URL at key 0 and a label name at key 1.
     */
    @Bind(R.id.multi_line_product_label)
    MultiLineTextView multiLineProductLabel;

    @Bind(R.id.product_label_info_ll)
    LinearLayout productLabelInfoLl;

    /**
     * Service-tips row. initServiceTips fills it the same way as the label row but puts a null
     * icon at key 0; tapping its parent opens the commodity description dialog.
     */
    @Bind(R.id.promotion_label_info_view)
    MultiLineTextView promotionLabelInfoView;
    @Bind(R.id.product_provide_tv)
    TextView productProvideTv;
    /**
     * Shown only when the model has a supplier id. Tapping it opens the supplier zone with that id
     * and the current store id.
     */
    @Bind(R.id.product_supplier_rl)
    RelativeLayout productSupplierRl;
    @Bind(R.id.supplier_icon)
    ImageView supplierIcon;

    @Bind(R.id.promotion_explain_rl)
    RelativeLayout promotionExplainRl;

    /**
     * Outer card for coupons, promotion labels and service tips. initPrePro hides it only when all
     * three are empty.
     */
    @Bind(R.id.coupon_label_main_ll)
    LinearLayout couponLabelMainLl;
    /**
     * Divider that showProData shows only for products carrying a group activity id.
     */
    @Bind(R.id.iv_group_border_line)
    ImageView groupBorderLineIv;
    /**
     * Tip warning that stock is below the group size. Its background alpha is set to 95 in
     * initView, about 37% opaque.
     */
    @Bind(R.id.group_limit_tips_tv)
    TextView groupLimitTipsTv;

    /**
     * Coupon entry row. initPrePro hides it when both coupon lists are empty, and a tap goes to
     * the ButterKnife-bound onClick below rather than to the big click switch.
     */
    @Bind(R.id.get_pro_coupon_rl)
    RelativeLayout getProCouponRl;

    /**
     * Holds the coupon chips built by showCouponList. It is also registered in setListener and
     * opens the same coupon dialog.
     */
    @Bind(R.id.top_pro_coupon_ll)
    LinearLayout proCouponLl;

    /**
     * A no-argument overload bound by ButterKnife to the coupon row only. It is separate from
     * onClick(View), so that row never reaches the switch there.
     */
    @OnClick(R.id.get_pro_coupon_rl)
    public void onClick() {
        showProCouponDialog();
    }

    /**
     * Latest parsed product detail. It stays null until the first response and is replaced on
     * every reload, so handlers always read the newest copy.
     */
    private ProDetailBean proDetailModel;
    /**
     * 图片下载保存工具
     */
    private MagnifyImageSaveTool imageSaveTool;

    private BannerAdapter bannerAdapter;
    /**
     * Item id, item type and store id from the launching intent. initData defaults the type to "1"
     * and the store to the guide's store when they are empty; all three go into the product,
     * coupon, like and cart requests.
     */
    private String proId, proType, storeId;

    /**
     * 促销标签容器布局
     **/
    private LinearLayout promotionLabelLayout;


    private BannerViewPager bvpProductDetail;
    private TextView tvPageCount, tvProName, tvCurrentPrice, tvOriginalPrice, tvLevelName, tvPromotionLable, tvCouponLable, tvContactGuider;


    private RoundedImageView rivShopImage, rivBrand, rivEvaluateCustomer;

    private LinearLayout llytOperation, llPresellTip, llProDetailContent, llCannotOperation, llPinkageInfo, llytBrand,
            llytExistProEvaluate, llytProEvaluate;

    /**
     * 促销标签布局
     **/
    private LinearLayout llDiscountnfo;

    /**
     * 促销说明布局
     **/
    private LinearLayout llPromotionInfoDetail, llCouponList;

    private TextView tvPinkageTip, tvPinkageInfoLable, tvPinkageLable, tvPinkageRemark, tvBrandName, tvPinkageArrow, tvNearShop,
            tvBrandProCount, tvPromotionLableTip;
    private LinearLayout llytCrossBorderProductTips;
    private NestedScrollView svProDetrail;
    private WebView wvProductDetail;

    private Button btnAddcart, btnBuyNow, btnCannotOperation, buyDirectBtn;

    private TextView tvShopName, tvStoreName, tvStoreDistance, tvStoreAddress, tvShowallStore, tvTitle, tvPresellTipText,
            tvCartProCount, tvNearShopArrowRight, tvPresellLable, tvProEvaluateNum, tvEvaluateCustomerName, tvEvaluateCustomerLevel, tvEvaluationTime,
            tvEvaluationContent, tvEvaluationSku, tvNoExistProEvaluateTip, unReadTv, tvCountdownTime, tvSellPointTips, tvBusinessShopNotice,
            tvCrossBorderProductTips, tvSameOriginalprice;

    private TextView groupTipsView, countDownTypeView, countDownTimeView, groupTotalNumView, marketPriceView, hasMarketSaleNumView,
            saleNumLabelView;

    private ImageView ivShare, ivLove, ivBack, ivFlagIconUrl;

    private LinearLayout groupIntroduceLayout, groupBiaoqianLayout, emptyLayout, proDetailOtherGroupLayout;

    private RelativeLayout rlContactGuider, rlTitle, rlAddCart, rlProductSpecification, rlytNoExistProEvaluate;
    private RelativeLayout marketPriceLayout;

    /**
     * Like state. setHasLikeStatus flips it between 0 and 1, and setHasLikeDrawable treats 0 as
     * not liked. It is seeded from the model on each load and flipped only after a successful like
     * request.
     */
    private int hasLike;

    private ProgressBar loadingBar;

    private ExactlyGridView gvEvaluationPicList;

    private Button groupJoinBtn;
    private ProDetailGroupItemView firstGroupItemView, secondGroupItemView;


    /**
     * Values stored as the tag of groupJoinBtn. initView and showGroupInfo set WAIT or SHARE, and
     * the btn_join_group case casts the tag to int, so the tag must always hold an Integer.
     */
    private static final int JOIN_GROUP_STATE = 0;
    private static final int SHARE_GROUP_STATE = 1;
    private static final int WAIT_GROUP_STATE = 2;

    /**
     * Two-decimal pattern used by priceFormat; for example 12.5 becomes "12.50".
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    /**
     * options is the placeholder setup for product, shop, brand, flag and evaluation images;
     * portraitOptions is used only for the reviewer avatar.
     */
    private DisplayImageOptions options = ImageOptionsUtil.getOptions(R.drawable.ic_no_picture);
    private DisplayImageOptions portraitOptions = ImageOptionsUtil.getOptions(R.drawable.img_default_customer);


    /**
     * 优惠券列表弹框
     **/
    private ProDetailCouponListDialog couponListDialog;

    /**
     * 包邮区域弹框
     **/
    private ProFreeShippingRegionDiaolog proFreeShippingRegionDiaolog;

    /**
     * 商品说明弹框
     **/
    private ServiceDescriptionDialog descriptionDialog;

    /**
     * One timer shared by the promotion, presale and group countdowns. setCountDownTime cancels it
     * before each restart, so only the most recently started countdown ticks.
     */
    private CountDownUtil countDownUtil = new CountDownUtil();
    /**
     * 促销信息是否展示
     **/
    private boolean isShowPromotionInfo = false;
    /**
     * 是否重新加载数据
     **/
    private boolean refreshProDetailInfo = false;

    /**
     * True while the scroll view sits at its top. It selects the transparent title style and
     * decides which not-liked heart icon setHasLikeDrawable uses.
     */
    private boolean isTop = true;

    /**
     * Applies a title style from msg.arg1: 1 gives the solid background, dark icons and the page
     * title; any other value restores the gradient, white icons and an empty title. The heart is
     * swapped only while the item is not liked, because the liked icon is the same in both styles.
     * It reads proDetailModel, so it expects a loaded product.
     */
    private Handler titleHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    rlTitle.setBackgroundColor(getResources().getColor(R.color.background_color));
                    ivBack.setImageResource(R.drawable.ic_back);
                    if (proDetailModel.getHasLike() == 0) {
                        ivLove.setImageResource(R.drawable.ic_love);
                    }
                    initShareGetIntegralIcon(false);
                    tvTitle.setText("商品详情");
                    break;

                default:
                    rlTitle.setBackgroundResource(R.drawable.bg_gradient_uptodown);
                    if (proDetailModel.getHasLike() == 0) {
                        ivLove.setImageResource(R.drawable.ic_collection_white);
                    }
                    initShareGetIntegralIcon(true);
                    ivBack.setImageResource(R.drawable.ic_back_white);
                    tvTitle.setText("");
                    break;
            }
        }
    };

    private ExactlyListView elvProDetailCoupon;

    /**
     * Coupon lists from the coupon request. The callback replaces both list objects. The lists
     * feed initPrePro, showCouponList, the coupon dialog and the model's receive-coupon flag.
     */
    private List<CashCouponBean> availableCouponList = new ArrayList<>();
    private List<CashCouponBean> inAvailableCouponList = new ArrayList<>();

    /**
     * 商品规格选择弹窗（颜色，规格）
     **/
    private ProSkuDialog proSelectSkuDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate takes the layout id. The EventBus registration is paired with the
        // unregister in onDestroy and lets onEvent update the unread badge.
        super.onCreate(savedInstanceState, R.layout.activity_product_detail, 0);
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        super.init();
        // setListener uses views and proSelectSkuDialog that initView creates, so initView must
        // have run before this point.
        setListener();
    }

    private ProSkuPresenter skuDialogPresenter;

    @Override
    public void initView() {
        super.initView();
        // ButterKnife fills the @Bind fields; the remaining fields are looked up by hand below.
        ButterKnife.bind(this);

        // The dialog must exist before setListener registers this activity as its operator
        // listener.
        proSelectSkuDialog = new ProSkuDialog(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setEms(10);
        tvTitle.setTextSize(20);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivLove = (ImageView) findViewById(R.id.iv_love);
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        bvpProductDetail = (BannerViewPager) findViewById(R.id.bvp_product_detail);
        bvpProductDetail.setOnPageChangeListener(this);
        rlProductSpecification = (RelativeLayout) findViewById(R.id.rl_productspecification);
        tvPageCount = (TextView) findViewById(R.id.tv_pagecount);
        tvProName = (TextView) findViewById(R.id.tv_proname);
        tvCurrentPrice = (TextView) findViewById(R.id.tv_currentprice);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_originalprice);
        tvLevelName = (TextView) findViewById(R.id.tv_levename);
        rivShopImage = (RoundedImageView) findViewById(R.id.riv_shop_image);
        tvShopName = (TextView) findViewById(R.id.tv_shopname);
        tvStoreName = (TextView) findViewById(R.id.tv_storename);
        tvStoreDistance = (TextView) findViewById(R.id.tv_storedistance);
        tvStoreAddress = (TextView) findViewById(R.id.tv_storeaddress);
        tvShowallStore = (TextView) findViewById(R.id.tv_showallstore);
        llytOperation = (LinearLayout) findViewById(R.id.llytOperation);
        llPresellTip = (LinearLayout) findViewById(R.id.ll_preselltip);
        tvPresellTipText = (TextView) findViewById(R.id.tv_preselltiptext);
        llProDetailContent = (LinearLayout) findViewById(R.id.ll_prodetailcontent);
        wvProductDetail = (WebView) findViewById(R.id.wv_productdetail);
        wvProductDetail.setWebViewClient(new DetailWebViewClient());
        llCannotOperation = (LinearLayout) findViewById(R.id.ll_CannotOperation);
        tvCartProCount = (TextView) findViewById(R.id.tv_cart_proCount);
        ivArrow = (ImageView) findViewById(R.id.iv_Arrow);
        btnCannotOperation = (Button) findViewById(R.id.btn_CannotOperation);
        tvPromotionLable = (TextView) findViewById(R.id.tvPromotionLable);
        tvCouponLable = (TextView) findViewById(R.id.tvCouponLable);
        promotionLabelLayout = (LinearLayout) findViewById(R.id.promotion_label_contain_ll);
        tvPromotionLableTip = (TextView) findViewById(R.id.tvPromotionLableTip);
        llCouponList = (LinearLayout) findViewById(R.id.llCouponList);
        llDiscountnfo = (LinearLayout) findViewById(R.id.llDiscountnfo);
        llPromotionInfoDetail = (LinearLayout) findViewById(R.id.llPromotionInfoDetail);
        tvPinkageTip = (TextView) findViewById(R.id.tvPinkageTip);
        llPinkageInfo = (LinearLayout) findViewById(R.id.llPinkageInfo);
        tvPinkageLable = (TextView) findViewById(R.id.tvPinkageLable);
        tvPinkageInfoLable = (TextView) findViewById(R.id.tvPinkageInfoLable);
        llytCrossBorderProductTips = (LinearLayout) findViewById(R.id.llytCrossBorderProductTips);
        tvCrossBorderProductTips = (TextView) findViewById(R.id.tvCrossBorderProductTips);
        tvPinkageRemark = (TextView) findViewById(R.id.tvPinkageRemark);
        rivBrand = (RoundedImageView) findViewById(R.id.rivBrand);
        tvBrandName = (TextView) findViewById(R.id.tvBrandName);
        rlContactGuider = (RelativeLayout) findViewById(R.id.rlContactGuider);
        svProDetrail = (NestedScrollView) findViewById(R.id.svProDetrail);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        llytBrand = (LinearLayout) findViewById(R.id.llytBrand);
        tvPinkageArrow = (TextView) findViewById(R.id.tvPinkageArrow);
        tvNearShop = (TextView) findViewById(R.id.tvNearShop);
        tvPresellLable = (TextView) findViewById(R.id.tvPresellLable);
        btnAddcart = (Button) findViewById(R.id.btn_addcart);
        btnBuyNow = (Button) findViewById(R.id.btn_bugnow);
        rlAddCart = (RelativeLayout) findViewById(R.id.rlAddCart);
        tvNearShopArrowRight = (TextView) findViewById(R.id.tvNearShopArrowRight);
        unReadTv = (TextView) findViewById(R.id.product_detail_im_notice_tv);

        llytExistProEvaluate = (LinearLayout) findViewById(R.id.llytExistProEvaluate);
        rlytNoExistProEvaluate = (RelativeLayout) findViewById(R.id.rlytNoExistProEvaluate);
        tvProEvaluateNum = (TextView) findViewById(R.id.tvProEvaluateNum);
        rivEvaluateCustomer = (RoundedImageView) findViewById(R.id.rivEvaluateCustomer);
        tvEvaluateCustomerName = (TextView) findViewById(R.id.tvEvaluateCustomerName);
        tvEvaluateCustomerLevel = (TextView) findViewById(R.id.tvEvaluateCustomerLevel);
        tvEvaluationContent = (TextView) findViewById(R.id.tvEvaluationContent);
        tvEvaluationTime = (TextView) findViewById(R.id.tvEvaluationTime);
        tvEvaluationSku = (TextView) findViewById(R.id.tvEvaluationSku);
        gvEvaluationPicList = (ExactlyGridView) findViewById(R.id.gvEvaluationPicList);
        tvNoExistProEvaluateTip = (TextView) findViewById(R.id.tvNoExistProEvaluateTip);
        llytProEvaluate = (LinearLayout) findViewById(R.id.llytProEvaluate);
        tvCountdownTime = (TextView) findViewById(R.id.tvCountdownTime);
        tvSellPointTips = (TextView) findViewById(R.id.tvSellPointTips);
        tvBusinessShopNotice = (TextView) findViewById(R.id.tvBusinessShopNotice);
        tvBrandProCount = (TextView) findViewById(R.id.tvBrandProCount);
        tvSameOriginalprice = (TextView) findViewById(R.id.tvSameOriginalprice);

        ivFlagIconUrl = (ImageView) findViewById(R.id.ivFlagIconUrl);
        tvCrossBorderNation = (TextView) findViewById(R.id.tvCrossBorderNation);
        tvContactGuider = (TextView) findViewById(R.id.tvContactGuider);
        // When chat goes to customer service the button reads 客服; otherwise it reads 联系 followed
        // by the value from AppInfoUtil.getServicePhone.
        if (ImUtils.isCustomerService()) {
            tvContactGuider.setText("客服");
        } else {
            tvContactGuider.setText("联系" + AppInfoUtil.getServicePhone(this));
        }
        imageSaveTool = new MagnifyImageSaveTool();


        // The starting unread badge comes from the stored UN_READ_COUNT; later ImNoticeEvent posts
        // toggle it.
        if (PreferencesUtil.getInt(this, "UN_READ_COUNT") > 0) {
            unReadTv.setVisibility(View.VISIBLE);
        } else {
            unReadTv.setVisibility(View.GONE);
        }
        // The shop row and the nearby-store block start hidden. Only their click cases refer to
        // them again.
        findViewById(R.id.rl_shop).setVisibility(View.GONE);
        findViewById(R.id.near_store_info_ll).setVisibility(View.GONE);

        saleNumLabelView = (TextView) findViewById(R.id.sale_num_label_tv);

        groupTipsView = (TextView) findViewById(R.id.pro_group_tips_info_tv);
        countDownTypeView = (TextView) findViewById(R.id.pro_count_down_type_tv);
        countDownTimeView = (TextView) findViewById(R.id.tvCountdownTime);

        groupIntroduceLayout = (LinearLayout) findViewById(R.id.pro_group_introduce_ll);
        groupBiaoqianLayout = (LinearLayout) findViewById(R.id.pro_group_biaoqian_ll);
        groupTotalNumView = (TextView) findViewById(R.id.pro_groups_total_tv);
        groupJoinBtn = (Button) findViewById(R.id.btn_join_group);
        buyDirectBtn = (Button) findViewById(R.id.btn_buy_direct);
        // Gives the join-group switch an Integer tag before any group data arrives.
        groupJoinBtn.setTag(WAIT_GROUP_STATE);
        emptyLayout = (LinearLayout) findViewById(R.id.pro_empty_ll);
        proDetailOtherGroupLayout = (LinearLayout) findViewById(R.id.pro_group_other_ll);
        firstGroupItemView = (ProDetailGroupItemView) findViewById(R.id.group_one_view);
        secondGroupItemView = (ProDetailGroupItemView) findViewById(R.id.group_two_view);

        marketPriceLayout = (RelativeLayout) findViewById(R.id.market_price_ll);
        marketPriceView = (TextView) findViewById(R.id.market_price_tv);
        hasMarketSaleNumView = (TextView) findViewById(R.id.has_market_sale_num_tv);

        // 95 out of 255 leaves the tip background about 37% opaque.
        groupLimitTipsTv.getBackground().setAlpha(95);// 0~255透明度值

        initProDescriptionDialog();
        initCommodityDescDialog();

        // Starts with the white-variant share icon because the page opens at the top with the
        // transparent title.
        initShareGetIntegralIcon(true);
        initPresenter();

    }

    /**
     * 初始化规格弹窗的presenter
     */
    private void initPresenter() {
        // The presenter gets this activity as its contract, so add-to-cart, buy and error results
        // come back through addCartSuccess, buyResult and contractError.
        skuDialogPresenter = new ProSkuPresenter(this);
        skuDialogPresenter.setContract(this);
    }

    /**
     * 设置分享获取积分提醒窗口
     */
    private void initShareGetIntegralTipsPopupWindow() {
        // Runs 500 ms later on the share icon and shows the points popup only when the share
        // config enables item-share points. showProData schedules it again after every load, even
        // when parsing gives no model.
        ivShare.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppInfoUtil.getShareConfig().isOpenShareItemSendIntegral()) {
                    ShareIntegralPopup popupWindow = new ShareIntegralPopup();
                    popupWindow.show(ivShare);
                }
            }
        }, 500);
    }

    /**
     * 设置分享获取积分提醒icon
     * @param isTransparent 顶部是否透明
     */
    private void initShareGetIntegralIcon(boolean isTransparent) {
        // Picks one of four icons: a points icon or a plain share icon, each in a white variant
        // for the transparent title and a dark one for the solid title.
        if (AppInfoUtil.getShareConfig().isOpenShareItemSendIntegral()) {
            ivShare.setImageResource(isTransparent ? R.drawable.ic_share_get_integral_w : R.drawable.ic_share_get_integral_b);
        } else {
            ivShare.setImageResource(isTransparent ? R.drawable.ic_share_white : R.drawable.ic_title_share);
        }
    }

    /**
     * 规范说明弹出窗
     */
    private void initProDescriptionDialog() {
        descriptionDialog = new ServiceDescriptionDialog(this);
    }

    /**
     * Routes every listed view to onClick(View). The scroll listener drives the title style. The
     * WebView settings allow pinch zoom without on-screen controls, fit wide pages into one column
     * at overview scale, and enable JavaScript for the description page.
     */
    private void setListener() {
        rlProductSpecification.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        findViewById(R.id.rlBack).setOnClickListener(this);
        findViewById(R.id.rl_showallstore).setOnClickListener(this);
        findViewById(R.id.rl_shop).setOnClickListener(this);
        findViewById(R.id.rl_store).setOnClickListener(this);
        btnCannotOperation.setOnClickListener(this);
        llCannotOperation.setOnClickListener(this);
        rlAddCart.setOnClickListener(this);
        rlContactGuider.setOnClickListener(this);
        ivLove.setOnClickListener(this);
        btnAddcart.setOnClickListener(this);
        btnBuyNow.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        llytOperation.setOnClickListener(this);
        proSelectSkuDialog.setIProSkuOperatorListener(this);
        llytBrand.setOnClickListener(this);
        svProDetrail.setOnTouchListener(new ScrollTitleTouchListener());
        llPinkageInfo.setOnClickListener(this);
        findViewById(R.id.rlTitle).setOnClickListener(this);
        findViewById(R.id.rlytProEvaluateNum).setOnClickListener(this);
        findViewById(R.id.btn_buy_direct).setOnClickListener(this);
        findViewById(R.id.btn_join_group).setOnClickListener(this);
        findViewById(R.id.pro_group_introduce_info_rl).setOnClickListener(this);
        findViewById(R.id.more_group_rl).setOnClickListener(this);
        findViewById(R.id.rlCountdown).setOnClickListener(this);// 活动商品点击进入活动
        firstGroupItemView.setOnClickListener(this);
        secondGroupItemView.setOnClickListener(this);
        findViewById(R.id.rlMoreGroup).setOnClickListener(this);

        WebSettings webViewSettings = wvProductDetail.getSettings();
        webViewSettings.setSupportZoom(true);
        webViewSettings.setBuiltInZoomControls(true);
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setDisplayZoomControls(false);
        webViewSettings.setJavaScriptEnabled(true);

        promotionLabelLayout.setOnClickListener(this);
        findViewById(R.id.pro_info_iv).setOnClickListener(this);

        proCouponLl.setOnClickListener(this);
        promotionExplainRl.setOnClickListener(this);
        productSupplierRl.setOnClickListener(this);
    }

    private CommodityDescriptionDialog commodityDescDialog;

    private void initCommodityDescDialog() {
        commodityDescDialog = new CommodityDescriptionDialog(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Without extras no ids are set and the coupon request is skipped; onResume still issues a
        // product request with those ids unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            proId = bundle.getString("itemId");
            proType = bundle.getString("ItemType");
            storeId = bundle.getString("storeId");
            if (StringUtil.isEmpty(proType)) {
                proType = "1";
            }
            if (StringUtil.isEmpty(storeId)) {
                storeId = SessionHolder.CustomerSession.getGuideBean().getStoreId();
            }
            // Registers the two actions that onReceiveBroadCast handles, through the base
            // activity's setIntentFilter.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_REFRESH_SHOP_CAR_NUM");
            intentFilter.addAction("ACTION_REFRESH_PRODETAILINFO");
            setIntentFilter(intentFilter);
            // Coupons load first. Their callback calls iniProData, so on that pass the product
            // renders with the coupon lists already filled.
            getProCouponList();
        }
    }

    /**
     * 显示箭头
     */
    private ImageView ivArrow;

    /**
     * Runs on the main thread. It hides the unread badge when the event reports the messages as
     * read and shows it otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImNoticeEvent imNoticeEvent) {
        if (imNoticeEvent.isRead()) {
            unReadTv.setVisibility(View.GONE);
        } else {
            unReadTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        String action = intent.getAction();
        // One broadcast can trigger a cart count refresh, a product reload, or neither. The reload
        // flag stays set until showProData has cleared the old SKU views.
        boolean refreshCartCount = action.equals("ACTION_REFRESH_SHOP_CAR_NUM");
        refreshProDetailInfo = action.equals("ACTION_REFRESH_PRODETAILINFO");
        if (refreshCartCount) {
            setShopCarNum();
        }
        if (refreshProDetailInfo) {
            iniProData();
        }
    }

    @Override
    public void addCartSuccess(int shopCarCount) {
        ToastUtil.show(this, "添加购物车成功");
        LoadingHelper.notifyCartChanged(this);
    }

    @Override
    public void takeAwayCartResult(String url, int cartCount, int setOperateType) {

    }

    @Override
    public void buyResult(String url) {
        MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailBuyEvent");
        UIHelper.openH5Plain(this, url);
    }

    @Override
    public void contractError(int operateType, HttpResponse response, String groupId) {
        // Only operate type 1 is handled. Codes 001 and 004 force a reload that also clears the
        // SKU dialog views, then show the server message. Codes 005, 006, 007 and 008 open
        // GroupTipsDialog with modes 0, 2, 1 and 3 respectively, passing the group id and the raw
        // result. Any other code does nothing.
        switch (operateType) {
            case 1:
                if (response.getCode().equals("001") || response.getCode().equals("004")) {
                    refreshProDetailInfo = true;
                    iniProData();
                    ToastUtil.showLong(this, response.getMessage());
                } else if (response.getCode().equals("005")) {
                    new GroupTipsDialog(this).setProData(proDetailModel, 0, groupId, response.getResult());
                } else if (response.getCode().equals("006")) {
                    new GroupTipsDialog(this).setProData(proDetailModel, 2, groupId, response.getResult());
                } else if (response.getCode().equals("007")) {
                    new GroupTipsDialog(this).setProData(proDetailModel, 1, groupId, response.getResult());
                } else if (response.getCode().equals("008")) {
                    new GroupTipsDialog(this).setProData(proDetailModel, 3, groupId, response.getResult());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, so shares started from the share button can
        // complete their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(final View v) {
        // Dispatches every view registered in setListener or through setCountDownTime. Most cases
        // read proDetailModel from the latest load.
        switch (v.getId()) {
            case R.id.rlBack:// 返回
            case R.id.iv_back:
                finishAnimation();
                break;
            case R.id.iv_love:// 是否喜欢
                setHasLikeStatus();
                break;
            case R.id.iv_share:// 分享
                // Shares only when the product has a title. The URL carries the server URL, local
                // item id, item type, sharing customer id and store id. When the product's
                // business differs from the guide's business, &fromFound=1 is appended before
                // ShareUrlUtil builds the target.
                if (!StringUtil.isEmpty(proDetailModel.getTitle())) {
                    MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailShareEvent");
                    String productName = proDetailModel.getTitle();
                    String description = proDetailModel.getBusinessName();
                    String shareUrl = String.format("%s/businessItemDetail?businessItemId=%s&itemType=%s&shareAgentId=%s&app=1&storeId=%s", SessionHolder.getServerUrl(),
                            proDetailModel.getLocalItemId(), proDetailModel.getItemType(), SessionHolder.CustomerSession.getCustomerId(), storeId);
                    String productImgUrl = "";
                    if (!StringUtil.isEmpty(proDetailModel.getPicUrl())) {
                        productImgUrl = proDetailModel.getPicUrl();
                    }
                    ShareContent shareContent = new ShareContent();//分享内容

                    shareContent.setTitle(productName);//商品名称
                    shareContent.setText(description);//商品描述
                    shareContent.setImageUrl(productImgUrl);//商品图片地址

                    //扫码分享小程序数据
                    MiniProgramData miniProgramsData = new MiniProgramData();
                    miniProgramsData.setTips("扫码查看更多商品信息");
                    shareContent.setMiniProgram(miniProgramsData);
                    int businessId = NumberUtil.toInt(SessionHolder.CustomerSession.getGuideBean().getBusinessId());
                    if (proDetailModel.getBusinessId() == businessId) {
                        shareContent.setTargetUrl(ShareUrlUtil.build(shareUrl));
                    } else {
                        shareUrl += "&fromFound=1";//从发现进入
                        shareContent.setTargetUrl(ShareUrlUtil.build(shareUrl));
                    }
                    Platform[] platforms = SharePlatforms.buildPlatforms(shareContent);
                    ShareBusinessConfigBean shareConfig = AppInfoUtil.getShareConfig();
                    // With share points enabled, the share sheet gets a points view (per-share and
                    // maximum points) and a helper set to share type 1 with the item id; otherwise
                    // both extras are passed as null.
                    if (shareConfig.isOpenShareItemSendIntegral()) {
                        //分享获取积分view
                        ShareIntegralHelper shareIntegralHelper = new ShareIntegralHelper(this);
                        shareIntegralHelper.setShareType(1);
                        shareIntegralHelper.setItemId(proDetailModel.getLocalItemId());
                        ShareIntegralView shareIntegralView = new ShareIntegralView(this);
                        shareIntegralView.setIntegral(shareConfig.getShareItemIntegralNum(), shareConfig.getMaxItemIntegralNum(), 1);
                        ShareManager.getInstance().share(this, shareContent, platforms, shareIntegralView, shareIntegralHelper);
                    } else {
                        ShareManager.getInstance().share(this, shareContent, platforms, null, null);
                    }
                }
                break;
            case R.id.rlContactGuider:// 联系导购
                ImChatHelper.setProductInfo(ImChatInfoFactory.create(proDetailModel));
                ImChatHelper.setShowProduct(true);
                MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailContactEvent");
                if (ImUtils.isCustomerService()) {
                    ImManager.getInstance().openChat(this);
                } else {
                    ImManager.getInstance().openChat(this, new ImUnreadListener(unReadTv));
                }
                break;
            case R.id.btn_join_group:
                // The tag set in showGroupInfo decides. SHARE opens the group share with the
                // remaining slots and the guide's store. WAIT starts a new group: if the product
                // has no SKU properties and a group limit of 1, it buys one unit directly through
                // limitOneNoSku; otherwise it opens the dialog in state 3. Any other tag opens the
                // dialog in state 2.
                switch ((int) groupJoinBtn.getTag()) {// 判断商品开团状态
                    case SHARE_GROUP_STATE:// 已开团，邀请好友
                        UIHelper.shareGroupOn(this, proDetailModel.getGroupDetailId(), proDetailModel.getSurplusNum() + "", "",
                                SessionHolder.CustomerSession.getGuideBean().getStoreId(), proDetailModel.getTitle(), proDetailModel.getPicUrl());
                        break;
                    case WAIT_GROUP_STATE:// 立即开团
                        proSelectSkuDialog.setBtnState(3);
                        if ((proDetailModel.getSkuProps() == null || proDetailModel.getSkuProps().length == 0)
                                && proDetailModel.getGroupLimitQuantity() == 1) {
                            buy(limitOneNoSku(), groupJoinBtn);
                        } else {
                            proSelectSkuDialog.show();
                        }
                        break;
                    default:
                        proSelectSkuDialog.setBtnState(2);
                        proSelectSkuDialog.show();
                        break;
                }
                break;
            case R.id.more_group_rl:
                // The more-groups row opens the SKU dialog in state 4, the same state the
                // direct-buy button uses before a group is opened.
                proSelectSkuDialog.setBtnState(4);
                proSelectSkuDialog.show();
                break;
            case R.id.btn_addcart:// 加入购物车
                proSelectSkuDialog.setBtnState(1);
                proSelectSkuDialog.show();
                break;
            case R.id.btn_bugnow:// 立即购买
                proSelectSkuDialog.setBtnState(2);
                proSelectSkuDialog.show();
                break;
            case R.id.btn_buy_direct:
                // The button text acts as the state. showGroupInfo writes 直接购买 for groups not yet
                // opened, and that case opens the SKU dialog in state 4. Otherwise it opens the
                // group detail, using the group detail id when present and the group activity id
                // when not.
                if (buyDirectBtn.getText().equals("直接购买")) {
                    proSelectSkuDialog.setBtnState(4);
                    proSelectSkuDialog.show();
                } else {
                    UIHelper.openGroupOnDetailByType(this,
                            StringUtil.isEmpty(proDetailModel.getGroupDetailId()) ? proDetailModel.getGroupActivityId() : proDetailModel.getGroupDetailId(),
                            proDetailModel.getGroupStauts());
                }
                break;
            case R.id.rlAddCart:
                MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailCartEvent");
                UIHelper.openShoppingCart(this, String.valueOf(proDetailModel.getBusinessId()), storeId);
                break;
            case R.id.rlMoreGroup:// 更多拼团
                startActivity(new Intent(this, GroupOnActivity.class), false);
                break;
            case R.id.btn_CannotOperation:// 不可操作
                // Status 2 is written by showProData when stock is zero or below, and status 1
                // when the response forced the unavailable state; status 3 can only come from the
                // server data.
                switch (proDetailModel.getProStatus()) {
                    case 1:// 已经下架
                        ToastUtil.showLong(this, "抱歉，您来晚啦，您心仪的宝贝已下架");
                        break;
                    case 2:// 已经售罄
                        ToastUtil.showLong(this, "抱歉，您来晚啦，您心仪的宝贝已售罄");
                        break;
                    case 3:// 预售已结束
                        ToastUtil.showLong(this, "抱歉，您来晚啦，您心仪的宝贝预售已结束");
                        break;
                }
                break;
            case R.id.top_pro_coupon_ll:
                showProCouponDialog();
                break;
            case R.id.promotion_label_contain_ll:
            case R.id.pro_info_iv:
                descriptionDialog.setProDetailBean(proDetailModel);
                descriptionDialog.show();
                break;
            case R.id.promotion_explain_rl:
                commodityDescDialog.show();
                break;
            case R.id.group_one_view:// 第一个团，进入团详情
                // Each group card is visible only when the group list has that index, so the
                // lookups at 0 and 1 match what showGroupInfo filled.
                UIHelper.openGroupOnDetailWithRole(this, proDetailModel.getGroupList().get(0).getGroupId(), false, false);
                break;
            case R.id.group_two_view:// 第二个团，进入团详情
                UIHelper.openGroupOnDetailWithRole(this, proDetailModel.getGroupList().get(1).getGroupId(), false, false);
                break;
            case R.id.llytBrand:// 品牌专区
                UIHelper.openBrandPrefecture(this, proDetailModel.getBrandId(), NumberUtil.toInt(storeId));
                break;
            case R.id.rl_productspecification:
                MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailSKUEvent");
                proSelectSkuDialog.setBtnState(0);
                proSelectSkuDialog.show();
                break;
            case R.id.product_supplier_rl: // 供应商
                UIHelper.openSupplierZone(this, proDetailModel.getSupplierId() + "", storeId);
                break;
            case R.id.pro_group_introduce_info_rl:
                new H5Presenter(this).show();
                break;
            case R.id.rlCountdown:
                // Opens the promotion page only for products without a group activity whose model
                // flags a promotion page. setCountDownTime registers this row as clickable too.
                if (StringUtil.isEmpty(proDetailModel.getGroupActivityId()) && proDetailModel.getIsPromotionPage() == 1) {
                    UIHelper.openPromotionItem(this, proDetailModel.getPromotionId() + "", storeId);
                }
                break;
            case R.id.llPinkageInfo:
                // Acts only with a non-empty region list. The dialog is created once, its by-item
                // title is set only at creation, and the region data is set again on each tap.
                if (proDetailModel.getFreeShippingRegionList() != null && proDetailModel.getFreeShippingRegionList().length > 0) {
                    if (proFreeShippingRegionDiaolog == null) {
                        proFreeShippingRegionDiaolog = new ProFreeShippingRegionDiaolog(this);
                        if (proDetailModel.getIsFreeShippingByItem() == 1) {// 满件包邮特殊处理
                            proFreeShippingRegionDiaolog.setTitle("满件包邮指定区域：");
                        }
                    }
                    proFreeShippingRegionDiaolog.setData(proDetailModel.getFreeShippingRegionList());
                    proFreeShippingRegionDiaolog.show();
                }
                break;
            case R.id.rlytProEvaluateNum:
                UIHelper.openProEvaluationList(this, NumberUtil.toInt(proDetailModel.getLocalItemId()));
                break;
            case R.id.rl_shop:// 进店
                MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailStoreEvent");
                UIHelper.openH5WithLocation(this, proDetailModel.getBusinessId() + "", storeId, false);
                break;
            case R.id.rl_showallstore:
                MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailAllStoreEvent");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("APPLYSTOREBUSINESSTYPE", 1);
                bundle.putString("storeId", String.valueOf(storeId));
                bundle.putString("businessId", String.valueOf(proDetailModel.getBusinessId()));
                bundle.putInt("typeFrom", 2);
                intent.setClass(ProDetailActivity.this, ApplyStoreActivity.class);
                intent.putExtras(bundle);
                startActivity(intent, false);
                break;
            case R.id.rl_store:// 门店
                // Opens the map with the first store's name, address and coordinates as strings;
                // an empty store array does nothing.
                StoreBean[] storeBeanArray = proDetailModel.getStoreList();
                if (!ArrayUtil.isEmpty(storeBeanArray)) {
                    MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailStoreAddressEvent");
                    Intent intent1 = new Intent();
                    intent1.setClass(ProDetailActivity.this, SubbranchMapActivity.class);
                    Bundle bundle1 = new Bundle();
                    SubbranchInfoBean subbranchInfoBean = new SubbranchInfoBean();
                    StoreBean storeBean = storeBeanArray[0];
                    subbranchInfoBean.address = storeBean.getAddress();
                    subbranchInfoBean.storeName = storeBean.getStoreName();
                    subbranchInfoBean.lat = storeBean.getLat() + "";
                    subbranchInfoBean.lng = storeBean.getLng() + "";
                    bundle1.putSerializable("detail_subbranch_info", subbranchInfoBean);
                    intent1.putExtras(bundle1);
                    startActivity(intent1, false);
                }
                break;
        }
    }

    /**
     * 初始化商品数据
     */
    private void iniProData() {
        // Sends customer, item, type, store and the app's last known coordinates. initStoreInfo
        // checks the same coordinates before showing distances.
        Map<String, String> params = new HashMap<String, String>();
        params.put("CustomerId", String.valueOf(SessionHolder.CustomerSession.getCustomerId()));
        params.put("ItemId", proId);
        params.put("ItemType", proType);
        params.put("StoreId", storeId);
        params.put("Longitude", String.valueOf(App.getContext().customerLng));
        params.put("Latitude", String.valueOf(App.getContext().customerLat));
        // setShowProgress(false) below turns off the callback's own progress display, leaving
        // loadingBar as the page indicator.
        ResponseCallback productDetailCallback = new ResponseCallback(this, true) {
            @Override
            public void onResult(HttpResponse response) {
                showProData(response, 0);
            }


            @Override
            public void onFailure(HttpResponse response) {
                // Code 002 still renders the result with flag 1, which forces the unavailable bar.
                // 003 shows the empty layout with the server message; 006 shows it unchanged; 009
                // swaps in the group-info failure icon and text. Anything else is toasted. Child 0
                // of the empty layout must be its image and child 1 its text.
                if (response.getCode().equals("002")) {
                    showProData(response, 1);
                } else if (response.getCode().equals("003")) {
                    loadingBar.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    svProDetrail.setVisibility(View.GONE);
                    TextView tv = (TextView) emptyLayout.getChildAt(1);
                    tv.setText(response.getMessage());
                } else if (response.getCode().equals("006")) {
                    loadingBar.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    svProDetrail.setVisibility(View.GONE);
                } else if (response.getCode().equals("009")) {
                    loadingBar.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    svProDetrail.setVisibility(View.GONE);
                    ImageView iv = (ImageView) emptyLayout.getChildAt(0);
                    iv.setImageResource(R.drawable.ic_wuneirong);
                    TextView tv = (TextView) emptyLayout.getChildAt(1);
                    tv.setText("啊哦~获取商品拼团信息失败~");
                } else {
                    ToastUtil.show(context, response.getMessage());
                }
            }

            @Override
            public void onError(int resultCode) {

            }
        };
        productDetailCallback.setShowProgress(false);
        ApiClient.goods().getProductDetail(params, productDetailCallback);
    }

    /**
     * flag is 0 for a normal result and 1 when the failure path passes code 002. The method parses
     * the result, hands the model to the SKU presenter and dialog, then fills every section. A
     * null model skips all view updates except scheduling the share popup.
     */
    private void showProData(HttpResponse response, int flag) {
        // Hidden first so a reload does not keep a countdown or group list from earlier data; the
        // promotion, presale and group paths show them again when they apply.
        findViewById(R.id.rlCountdown).setVisibility(View.GONE);
        proDetailOtherGroupLayout.setVisibility(View.GONE);

        JsonParser<ProDetailBean> jsonParser = new JsonParser<ProDetailBean>();
        proDetailModel = jsonParser.fromJson(response.getResult(), ProDetailBean.class);
        skuDialogPresenter.setDetailBean(proDetailModel);
        // If available coupons are already loaded, marks the model as able to receive coupons
        // before the SKU dialog reads it.
        if (proDetailModel != null && availableCouponList.size() != 0) {
            proDetailModel.setIsEnableReceiveCoupon(1);
        }
        if (proDetailModel != null) {
            if (proDetailModel.getBusinessId() == NumberUtil.toInt(SessionHolder.CustomerSession.getGuideBean().getBusinessId())) {
                rlContactGuider.setVisibility(View.VISIBLE);
            }
            // For presale items the delivery-time prefix is colored. When sell-point tips follow,
            // the span grows by one char to cover the | separator; for example a 12-char prefix
            // gives a span of 0..13.
            String sellText = "预计发货时间:" + proDetailModel.getExpectDeliverGoodsTime();
            if (proDetailModel.getIsPreSale() == 1) {
                StringBuilder stringBuilder = new StringBuilder(sellText);
                if (!StringUtil.isEmpty(proDetailModel.getSellPointTips())) {
                    stringBuilder.append("|").append(proDetailModel.getSellPointTips());
                    tvSellPointTips.setText(SpanUtil.colorText(stringBuilder.toString(), getResources().getColor(R.color.main_color), 0, sellText.length() + 1));
                } else {
                    tvSellPointTips.setText(SpanUtil.colorText(stringBuilder.toString(), getResources().getColor(R.color.main_color), 0, sellText.length()));
                }
                tvSellPointTips.setVisibility(View.VISIBLE);
            } else {
                if (!StringUtil.isEmpty(proDetailModel.getSellPointTips())) {
                    tvSellPointTips.setText(proDetailModel.getSellPointTips());
                    tvSellPointTips.setVisibility(View.VISIBLE);
                }
            }
            if (!StringUtil.isEmpty(proDetailModel.getBusinessShopNotice())) {
                tvBusinessShopNotice.setText(proDetailModel.getBusinessShopNotice());
                tvBusinessShopNotice.setVisibility(View.VISIBLE);
            }
            // Colors the number inside the brand count. For 25 items the text is 共有商品25件, indexOf
            // finds 25 at 4, and the span runs 4..6.
            String brandText = String.format("共有商品%s件", proDetailModel.getBrandItemNum());
            int start = brandText.indexOf(String.valueOf(proDetailModel.getBrandItemNum()));
            if (start != -1) {
                int end = start + String.valueOf(proDetailModel.getBrandItemNum()).length();
                SpannableStringBuilder builder = SpanUtil.colorText(brandText, getResources().getColor(R.color.main_color), start, end);
                tvBrandProCount.setText(builder);
            }
            initBannerData();
            // On a reload the old SKU views are removed before setProData rebuilds them. The flag
            // is reset so later loads do not clear again.
            if (refreshProDetailInfo) {
                proSelectSkuDialog.removeAllProSkuView();
                refreshProDetailInfo = false;
            }
            proSelectSkuDialog.setProData(proDetailModel, 0);
            // 市场价与已经售卖显示
            if (StringUtil.isEmpty(proDetailModel.getMarketPrice())) {
                marketPriceLayout.setVisibility(View.GONE);
                saleNumLabelView.setVisibility(View.VISIBLE);
            } else {
                saleNumLabelView.setVisibility(View.GONE);
                marketPriceLayout.setVisibility(View.VISIBLE);
                marketPriceView.setText("市场价: ¥" + proDetailModel.getMarketPrice());
                hasMarketSaleNumView.setText("已售" + proDetailModel.getSaleNum());
            }
            // 一口价/商品减价
            if (!StringUtil.isEqual(proDetailModel.getMemberPrice(), proDetailModel.getPrice())) {
                StringUtil.setText(tvCurrentPrice, proDetailModel.getMemberPrice());
                if (proDetailModel.getPrice().contains("~")) {
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    StringUtil.setText(tvOriginalPrice, "¥" + proDetailModel.getPrice());
                    tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    tvSameOriginalprice.setVisibility(View.VISIBLE);
                    StringUtil.setText(tvSameOriginalprice, "¥" + proDetailModel.getPrice());
                    tvSameOriginalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
            } else {
                StringUtil.setText(tvCurrentPrice, proDetailModel.getPrice());
            }
            setLevelInfo();
            StringUtil.setText(tvProName, proDetailModel.getTitle());
            StringUtil.setText(tvShopName, proDetailModel.getBusinessName());
            ImageLoader.getInstance().displayImage(proDetailModel.getBusinessLogo(), rivShopImage, options);
            // The brand row is shown only for a positive brand id.
            if (proDetailModel.getBrandId() > 0) {
                llytBrand.setVisibility(View.VISIBLE);
                StringUtil.setText(tvBrandName, proDetailModel.getBrandName());
                ImageLoader.getInstance().displayImage(proDetailModel.getBrandLogo(), rivBrand, options);
            }
            // 供应商提示
            initProvideInfo();
            initStoreInfo();

            initPrePro();

            initCrossBorderInfo();

            initEvaluationInfo();

            // hasLike is copied before setHasLikeDrawable so the icon matches the server state.
            hasLike = proDetailModel.getHasLike();
            setHasLikeDrawable();
            // The description page URL is built from the server URL, local item id and item type.
            // It loads in the WebView, whose client keeps link navigation inside it.
            String url = String.format("%s/pageDetail?itemId=%s&itemType=%s", SessionHolder.getServerUrl(), proDetailModel.getLocalItemId(),
                    proDetailModel.getItemType());
            wvProductDetail.loadUrl(url);

            llProDetailContent.setVisibility(View.VISIBLE);
            svProDetrail.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
            ivLove.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            // The cart count needs the business id of the model loaded just above.
            setShopCarNum();

            // setSalesPromotionInfo runs before the presale and group branches below. Those
            // branches can restart the shared timer with their own countdown and change the
            // countdown row's visibility.
            setSalesPromotionInfo();
            initProductLabelInfo();
            initServiceTips();
            // Presale items always get the operation bar and presale tips. Other items show the
            // unavailable bar when stock is zero or below or flag is 1; the status written there
            // is what the unavailable button's toast reads.
            if (proDetailModel.getIsPreSale() == 1) {
                llCannotOperation.setVisibility(View.GONE);
                llytOperation.setVisibility(View.VISIBLE);
                setPresellInfo();
                showGroupInfo(false);
            } else {
                if (proDetailModel.getStoreCount() <= 0 || flag == 1) {// 库存为0时显示售罄，否则显示下架
                    if (proDetailModel.getStoreCount() <= 0) {
                        proDetailModel.setProStatus("2");
                        btnCannotOperation.setText("商品已售罄");
                    } else {
                        proDetailModel.setProStatus("1");
                        btnCannotOperation.setText("商品已下架");
                    }
                    llCannotOperation.setVisibility(View.VISIBLE);
                    llytOperation.setVisibility(View.GONE);
                } else {
                    llCannotOperation.setVisibility(View.GONE);
                    llytOperation.setVisibility(View.VISIBLE);
                }
                // A group activity id switches to the group layout with the divider; without one
                // the normal layout is used.
                if (StringUtil.isEmpty(proDetailModel.getGroupActivityId())) {
                    showGroupInfo(false);
                    groupBorderLineIv.setVisibility(View.GONE);
                } else {
                    groupBorderLineIv.setVisibility(View.VISIBLE);
                    showGroupInfo(true);
                }
            }

        }
        initShareGetIntegralTipsPopupWindow();//初始化分享获取积分提醒popupWindow
    }

    /**
     * Adding "" turns a null supplier name into the text null instead of failing. The name is
     * colored after the 4-char prefix 供应商：, so a 3-char name spans 4..7.
     */
    private void initProvideInfo() {
        if (StringUtil.isEmpty(proDetailModel.getSupplierId())) {
            productSupplierRl.setVisibility(View.GONE);
        } else {
            productSupplierRl.setVisibility(View.VISIBLE);
            String supplierName = proDetailModel.getSupplierName() + "";// 商品提供者名称
            String supplierTips = String.format("供应商：%s", supplierName);
            int sIndex = supplierTips.indexOf(supplierName);
            if (sIndex != -1) {
                int eIndex = sIndex + supplierName.length();
                SpannableStringBuilder builder = SpanUtil.colorText(supplierTips, getResources().getColor(R.color.dark_text_color), sIndex, eIndex);
                productProvideTv.setText(builder);
            }
        }
    }

    /**
     * Rebuilds the label row on each load. Stored entries and child views are cleared before
     * adding, so reloads do not stack labels.
     */
    private void initProductLabelInfo() {
        if (proDetailModel.getItemLabelList() == null || proDetailModel.getItemLabelList().size() == 0) {
            productLabelInfoLl.setVisibility(View.GONE);
        } else {
            productLabelInfoLl.setVisibility(View.VISIBLE);
            List<SparseArray> list = new ArrayList<SparseArray>();
            for (ItemLabelBean itemLabelBean : proDetailModel.getItemLabelList()) {
                SparseArray<Object> sparseArray = new SparseArray<Object>();
                sparseArray.put(0, itemLabelBean.getItemLabelIconUrl());
                sparseArray.put(1, itemLabelBean.getItemLabelName());
                list.add(sparseArray);
            }
            multiLineProductLabel.cleanAll();
            multiLineProductLabel.removeAllViews();
            multiLineProductLabel.addAll(list);
        }
    }

    /**
     * 显示优惠券及促销标签
     */
    private void initPrePro() {
        // Promotion labels are cleared first because this runs on every load.
        promotionLabelLayout.removeAllViews();
        // hasPromotion covers full reduce, free shipping by amount, free shipping by item count,
        // and gifted coupons in the model's coupon array, which must be non-null here.
        boolean hasPromotion = proDetailModel.getIsFullReduce() == 1 || proDetailModel.getIsFreeShipping() == 1 || proDetailModel.getIsFreeShippingByItem() == 1 || proDetailModel.getCouponList().length != 0;
        // 优惠券，促销标签，服务说明都为null,coupon_label_main_ll会消失
        if (!hasPromotion && (proDetailModel.getItemServiceTipsList() == null || proDetailModel.getItemServiceTipsList().size() == 0)
                && availableCouponList.size() == 0 && inAvailableCouponList.size() == 0) {
            couponLabelMainLl.setVisibility(View.GONE);
        } else {
            couponLabelMainLl.setVisibility(View.VISIBLE);
            if (availableCouponList.size() == 0 && inAvailableCouponList.size() == 0 && !hasPromotion) {
                findViewById(R.id.coupon_promotion_ll).setVisibility(View.GONE);
            } else {
                findViewById(R.id.coupon_promotion_ll).setVisibility(View.VISIBLE);
                if (availableCouponList.size() == 0 && inAvailableCouponList.size() == 0) {
                    getProCouponRl.setVisibility(View.GONE);
                } else {
                    getProCouponRl.setVisibility(View.VISIBLE);
                    showCouponList();
                }
                if (hasPromotion) {
                    findViewById(R.id.promotion_label_main_rl).setVisibility(View.VISIBLE);
                }
                if (proDetailModel.getIsFullReduce() == 1) {
                    PromotionLabelTextView fullReduceTv = new PromotionLabelTextView(this);
                    fullReduceTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_promotion01, 0, 0, 0);
                    StringBuilder fullText = new StringBuilder();
                    // Tips are joined with ; and the last separator is dropped, so [A, B] gives
                    // "A;B". This expects at least one tip whenever full reduce is flagged.
                    for (String data : proDetailModel.getFullReduceTipsList()) {
                        fullText.append(data).append(";");
                    }
                    fullReduceTv.setText(fullText.toString().substring(0, fullText.length() - 1));
                    promotionLabelLayout.addView(fullReduceTv);
                }
                if (proDetailModel.getIsFreeShipping() == 1) {
                    PromotionLabelTextView freeShippingTv = new PromotionLabelTextView(this);
                    freeShippingTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_promotion02, 0, 0, 0);
                    // Falls back to fixed labels when the tips text is empty: one for free
                    // shipping by amount and one for free shipping by item count. Both use the
                    // same icon.
                    freeShippingTv.setText(StringUtil.isEmpty(proDetailModel.getFreeShippingTips()) ? "满额包邮" : proDetailModel.getFreeShippingTips());
                    promotionLabelLayout.addView(freeShippingTv);
                }
                if (proDetailModel.getIsFreeShippingByItem() == 1) {
                    PromotionLabelTextView freeShippingTv = new PromotionLabelTextView(this);
                    freeShippingTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_promotion02, 0, 0, 0);
                    freeShippingTv.setText(StringUtil.isEmpty(proDetailModel.getFreeShippingTips()) ? "满件包邮" : proDetailModel.getFreeShippingTips());
                    promotionLabelLayout.addView(freeShippingTv);
                }
                if (proDetailModel.getCouponList().length > 0) {
                    PromotionLabelTextView couponLableTv = new PromotionLabelTextView(this);
                    couponLableTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_promotion03, 0, 0, 0);
                    // Only the first gifted coupon's name is shown, or a generic 送券 label when
                    // that name is empty.
                    couponLableTv.setText(StringUtil.isEmpty(proDetailModel.getCouponList()[0].getCouponName()) ? "送券" : proDetailModel.getCouponList()[0].getCouponName());
                    promotionLabelLayout.addView(couponLableTv);
                }
            }
        }
    }


    private void initServiceTips() {
        if (proDetailModel.getItemServiceTipsList() == null || proDetailModel.getItemServiceTipsList().size() == 0) {
            promotionExplainRl.setVisibility(View.GONE);
        } else {
            promotionExplainRl.setVisibility(View.VISIBLE);
            List<SparseArray> list = new ArrayList<>();
            for (ItemServiceTipsBean itemServiceTipsBean : proDetailModel.getItemServiceTipsList()) {
                SparseArray<Object> sparseArray = new SparseArray<>();
                sparseArray.put(0, null);
                sparseArray.put(1, itemServiceTipsBean.getItemServiceTtile());
                list.add(sparseArray);
            }
            promotionLabelInfoView.cleanAll();
            promotionLabelInfoView.removeAllViews();
            promotionLabelInfoView.addAll(list);
        }

        // The description dialog gets the tips list on every load, even when it is null or empty,
        // so it never shows stale tips.
        commodityDescDialog.setTipsData(proDetailModel.getItemServiceTipsList());
    }


    /**
     * Only available coupons become chips, at most three; unavailable ones appear only in the
     * dialog. Type 1 shows the value cast to int plus 元代金券, so 10.8 shows as 10元代金券. Types 3 and 5
     * show the title, 4 shows a fixed gift label, and any other type still adds a chip with no
     * text set.
     */
    private void showCouponList() {
        proCouponLl.removeAllViews();
        if (availableCouponList.size() != 0) {
            int couponSize = availableCouponList.size() <= 3 ? availableCouponList.size() : 3;
            for (int position = 0; position < couponSize; position++) {
                CashCouponBean cashCouponBean = availableCouponList.get(position);
                ProCouponItemView proCouponItemView = new ProCouponItemView(this);
                if (cashCouponBean.getCouponType() == 1) {
                    proCouponItemView.setText((int) cashCouponBean.getCouponValue() + "元代金券");
                } else if (cashCouponBean.getCouponType() == 3) {
                    proCouponItemView.setText(cashCouponBean.getCouponTitle());
                } else if (cashCouponBean.getCouponType() == 4) {
                    proCouponItemView.setText("礼品券");
                } else if (cashCouponBean.getCouponType() == 5) {
                    proCouponItemView.setText(cashCouponBean.getCouponTitle());
                }
                proCouponLl.addView(proCouponItemView);
            }
        }
    }

    /**
     * true lays out the group-buy version: group price, group countdown, join and direct-buy
     * buttons, tips and up to two open groups. false restores the normal layout with the cart
     * entry.
     */
    private void showGroupInfo(boolean flag) {
        if (flag) {

            findViewById(R.id.more_group_rl).setVisibility(View.GONE);
            findViewById(R.id.rlMoreGroup).setVisibility(View.VISIBLE);
            findViewById(R.id.normal_pro_detail_ll).setVisibility(View.GONE);
            findViewById(R.id.group_pro_detail_ll).setVisibility(View.VISIBLE);
            groupTipsView.setVisibility(View.VISIBLE);
            groupIntroduceLayout.setVisibility(View.VISIBLE);
            groupBiaoqianLayout.setVisibility(View.VISIBLE);
            tvLevelName.setVisibility(View.GONE);
            findViewById(R.id.rlCountdown).setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_pintuan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            countDownTypeView.setCompoundDrawables(drawable, null, null, null);
            // 拼团倒计时
            if (!StringUtil.isEmpty(proDetailModel.getGroupEndTime()) && !StringUtil.isEmpty(proDetailModel.getServerTime()) && proDetailModel.getGroupStauts() != 3) {
                setCountDownTime(proDetailModel.getGroupEndTime(), proDetailModel.getServerTime(), 2);
            }
            groupTotalNumView.setText(proDetailModel.getGroupNum() + "人");// 开团人数拼团人数
            // Stock below the group size, for example 2 left for a 3-person group, shows the
            // shortage tip. The default status branch below greys out and disables the join button
            // on the same test.
            if (proDetailModel.getStoreCount() < NumberUtil.toInt(proDetailModel.getGroupNum())) {
                groupLimitTipsTv.setVisibility(View.VISIBLE);
                groupLimitTipsTv.setText("商品库存不足" + proDetailModel.getGroupNum() + "件");
            } else {
                groupLimitTipsTv.setVisibility(View.GONE);
            }
            //一口价/商品减价 //拼团展示
            if (!StringUtil.isEmpty(proDetailModel.getGroupPrice())) {
                if (!StringUtil.isEqual(proDetailModel.getGroupPrice(), proDetailModel.getPrice())) {
                    priceFormat(proDetailModel.getGroupPrice());
                    if (proDetailModel.getPrice().contains("~")) {
                        tvOriginalPrice.setVisibility(View.VISIBLE);
                        StringUtil.setText(tvOriginalPrice, "¥" + proDetailModel.getPrice());
                        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    } else {
                        tvSameOriginalprice.setVisibility(View.VISIBLE);
                        StringUtil.setText(tvSameOriginalprice, "¥" + proDetailModel.getPrice());
                        tvSameOriginalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }
                } else {
                    StringUtil.setText(tvCurrentPrice, proDetailModel.getPrice());
                }
            }
            // Status 1 sets the invite and view-my-group texts with the SHARE tag and swaps the
            // more-groups rows. Every other status sets the open-group texts with the WAIT tag.
            switch (proDetailModel.getGroupStauts()) {// 开团,未开团
                case 1:
                    groupJoinBtn.setText("邀请好友");
                    groupJoinBtn.setTag(SHARE_GROUP_STATE);
                    buyDirectBtn.setText("查看我的团");
                    findViewById(R.id.more_group_rl).setVisibility(View.VISIBLE);
                    findViewById(R.id.rlMoreGroup).setVisibility(View.GONE);
                    break;
                default:// 需要判断库存够不够，团人数不足
                    if (proDetailModel.getStoreCount() < NumberUtil.toInt(proDetailModel.getGroupNum())) {
                        groupJoinBtn.setBackgroundColor(Color.parseColor("#666666"));
                        groupJoinBtn.setClickable(false);
                    } else {
                        groupJoinBtn.setBackgroundColor(Color.parseColor("#ff5000"));
                        groupJoinBtn.setClickable(true);
                    }
                    groupJoinBtn.setText("立即开团");
                    groupJoinBtn.setTag(WAIT_GROUP_STATE);
                    buyDirectBtn.setText("直接购买");
                    findViewById(R.id.more_group_rl).setVisibility(View.GONE);
                    findViewById(R.id.rlMoreGroup).setVisibility(View.VISIBLE);
                    break;
            }
            /*已售*/
            saleNumLabelView.setText("已售：" + proDetailModel.getSaleNum() + " 件");
            // 拼团信息

            String groupTips = proDetailModel.getGroupTips();
            // Built from fixed text plus two colored parts. Part one comes from TextFormatUtil.
            // Part two is surplusNum plus 人 when slots remain, so 2 gives 2人; it comes from
            // TextFormatUtil when surplusNum is 0. With empty tips both parts stay empty and only
            // the fixed text shows.
            String groupTipsStrOne = "";
            String groupTipsStrTwo = "";
            if (!StringUtil.isEmpty(groupTips)) {
                groupTipsStrOne = TextFormatUtil.formatGroupTips("支付成功后", "邀请", groupTips);

                if (proDetailModel.getSurplusNum() == 0) {
                    groupTipsStrTwo = TextFormatUtil.formatGroupTips("邀请", "参团", groupTips);
                } else {
                    groupTipsStrTwo = proDetailModel.getSurplusNum() + "人";
                }
            }

            // The fixed text is set with an editable buffer and the pieces are appended, so only
            // the two variable pieces carry the main color spans.
            groupTipsView.setText("支付成功后", TextView.BufferType.EDITABLE);
            groupTipsView.append(SpanUtil.colorText(groupTipsStrOne, getResources().getColor(R.color.main_color), 0, groupTipsStrOne.length()));
            groupTipsView.append("邀请");
            groupTipsView.append(SpanUtil.colorText(groupTipsStrTwo, getResources().getColor(R.color.main_color), 0, groupTipsStrTwo.length()));
            groupTipsView.append("参团，人数不足将退款");
            // Shows up to two other groups; the second card hides when the list has one entry.
            if (proDetailModel.getGroupList() == null || proDetailModel.getGroupList().size() == 0) {
                proDetailOtherGroupLayout.setVisibility(View.GONE);
            } else {
                proDetailOtherGroupLayout.setVisibility(View.VISIBLE);
                firstGroupItemView.setData(proDetailModel.getGroupList().get(0), proDetailModel.getServerTime());
                if (proDetailModel.getGroupList().size() > 1) {
                    secondGroupItemView.setVisibility(View.VISIBLE);
                    secondGroupItemView.setData(proDetailModel.getGroupList().get(1), proDetailModel.getServerTime());
                } else {
                    secondGroupItemView.setVisibility(View.GONE);
                }
            }
        } else {
            // Normal layout: group areas are hidden, the countdown label gets the clock icon, and
            // the countdown arrow is hidden.
            findViewById(R.id.rlAddCart).setVisibility(View.VISIBLE);
            findViewById(R.id.more_group_rl).setVisibility(View.GONE);
            findViewById(R.id.rlMoreGroup).setVisibility(View.GONE);
            findViewById(R.id.normal_pro_detail_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.group_pro_detail_ll).setVisibility(View.GONE);
            groupTipsView.setVisibility(View.GONE);
            groupIntroduceLayout.setVisibility(View.GONE);
            groupBiaoqianLayout.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_clock);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            countDownTypeView.setCompoundDrawables(drawable, null, null, null);
            findViewById(R.id.tvCountdownArrow).setVisibility(View.GONE);

            /*已售*/
            saleNumLabelView.setText("已售：" + proDetailModel.getSaleNum() + " 件");
        }
    }

    private TextView tvCrossBorderNation;

    /**
     * 跨境商品提示信息
     */
    private void initCrossBorderInfo() {
        // Tips appear only for cross-border businesses whose tax tips are not empty. A country
        // name longer than 6 chars switches to the second tip view; otherwise the first one is
        // used.
        if (proDetailModel.getIsCrossBorderBusiness() == 1) {
            if (!StringUtil.isEmpty(proDetailModel.getItemTaxTips())) {
                if (!StringUtil.isEmpty(proDetailModel.getFlagIconUrl())) {
                    ImageLoader.getInstance().displayImage(proDetailModel.getFlagIconUrl(), ivFlagIconUrl, options);
                }
                TextView tvCrossBorderProductTips_Two = (TextView) findViewById(R.id.tvCrossBorderProductTips_Two);
                if (!StringUtil.isEmpty(proDetailModel.getCountry())) {
                    StringUtil.setText(tvCrossBorderNation, proDetailModel.getCountry());
                    if (proDetailModel.getCountry().length() > 6) {
                        tvCrossBorderProductTips_Two.setVisibility(View.VISIBLE);
                        tvCrossBorderProductTips.setVisibility(View.GONE);
                    } else {
                        tvCrossBorderProductTips_Two.setVisibility(View.GONE);
                        tvCrossBorderProductTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvCrossBorderProductTips_Two.setVisibility(View.GONE);
                    tvCrossBorderProductTips.setVisibility(View.VISIBLE);
                }
                llytCrossBorderProductTips.setVisibility(View.VISIBLE);
                // When the tax fee parses above zero and appears in the tips, the span covers the
                // fee plus one following char. A fee of 3.20 found at index 5 colors 5..10.
                if (NumberUtil.toDoubleWithDefault(0.0, proDetailModel.getTaxFee()) > 0.0) {
                    int startIndex = proDetailModel.getItemTaxTips().indexOf(proDetailModel.getTaxFee());
                    if (startIndex != -1) {
                        int endIndex = startIndex + proDetailModel.getTaxFee().length() + 1;
                        SpannableStringBuilder builder = SpanUtil.colorText(proDetailModel.getItemTaxTips(), getResources().getColor(R.color.main_color), startIndex, endIndex);
                        tvCrossBorderProductTips.setText(builder);
                        tvCrossBorderProductTips_Two.setText(builder);
                    } else {
                        StringUtil.setText(tvCrossBorderProductTips, proDetailModel.getItemTaxTips());
                        StringUtil.setText(tvCrossBorderProductTips_Two, proDetailModel.getItemTaxTips());
                    }
                } else {
                    StringUtil.setText(tvCrossBorderProductTips, proDetailModel.getItemTaxTips());
                    StringUtil.setText(tvCrossBorderProductTips_Two, proDetailModel.getItemTaxTips());
                }
            }
        } else {
            llytCrossBorderProductTips.setVisibility(View.GONE);
        }
    }

    /**
     * 门店信息
     */
    private void initStoreInfo() {
        // Uses only the first store for name, distance and address; the header shows the total
        // store count.
        StoreBean[] storeBeanArray = proDetailModel.getStoreList();
        if (storeBeanArray != null && storeBeanArray.length > 0) {
            tvNearShop.setText("线下门店(" + proDetailModel.getTotalStoreCount() + ")");
            findViewById(R.id.llyt_storeInfo).setVisibility(View.VISIBLE);
            StoreBean storeBean = storeBeanArray[0];
            StringUtil.setText(tvStoreName, storeBean.getStoreName());
            // Distances show only with GPS on and at least one non-zero coordinate. The store
            // distance is read as meters: 850 gives 0.85 km, which is below 1, so it shows
            // 850.00米; 2500 shows 2.50公里.
            if (GpsUtil.isGpsEnabled(this) && (App.getContext().customerLng != 0 || App.getContext().customerLat != 0)) {
                Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_location_orange);
                Drawable drawableRight = getResources().getDrawable(R.drawable.ic_arrow_right);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                // 左边显示定位图标，右边显示箭头
                tvNearShopArrowRight.setCompoundDrawables(drawableLeft, null, drawableRight, null);
                double distanceKm = NumberUtil.toDouble(storeBean.getDistance()) / 1000.0;
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                if (distanceKm < 1) {
                    tvNearShopArrowRight.setText(String.format("最近门店距您%s以内", decimalFormat.format(NumberUtil.toDouble(storeBean.getDistance())) + "米"));
                    StringUtil.setText(tvStoreDistance, decimalFormat.format(NumberUtil.toDouble(storeBean.getDistance())) + "米");
                } else {
                    tvNearShopArrowRight.setText(String.format("最近门店距您%s以内", decimalFormat.format(distanceKm) + "公里"));
                    StringUtil.setText(tvStoreDistance, decimalFormat.format(distanceKm) + "公里");
                }

            } else {
                // Without location the latest-store rows are hidden and the distance falls back to
                // fixed text.
                findViewById(R.id.llytLatestStoreInfo).setVisibility(View.GONE);
                findViewById(R.id.tv_ClosestDistance).setVisibility(View.GONE);
                StringUtil.setText(tvStoreDistance, "大于0米");
            }
            StringUtil.setText(tvStoreAddress, storeBean.getAddress());
        }
    }


    /**
     * Chooses the member level tag and may start the promotion countdown. Without a discount, the
     * level name shows only for group products that have one. With a discount, presale items with
     * a level name show it and hide the countdown row, group products hide it, and the rest show
     * it when full reduce is on or a level name exists.
     */
    private void setSalesPromotionInfo() {
        if (!isShowPromotionInfo) {
            tvPromotionLable.setVisibility(View.VISIBLE);
        } else {
            tvPromotionLable.setVisibility(View.GONE);
        }
        llDiscountnfo.setVisibility(View.VISIBLE);
        if (proDetailModel.getIsPromotion() == 0) {//判断是否打折
            tvPromotionLable.setVisibility(View.GONE);
            llDiscountnfo.setVisibility(View.GONE);
            if (StringUtil.isEmpty(proDetailModel.getLevelName())) {//判断是否有会员等级
                tvLevelName.setVisibility(View.GONE);
            } else {
                if (!StringUtil.isEmpty(proDetailModel.getGroupActivityId())) {
                    tvLevelName.setVisibility(View.VISIBLE);
                    StringUtil.setText(tvLevelName, proDetailModel.getLevelName());
                } else {
                    tvLevelName.setVisibility(View.GONE);
                }
            }
        } else {// 打折活动商品（预售特殊处理）
            if (proDetailModel.getIsPreSale() == 1 && !StringUtil.isEmpty(proDetailModel.getLevelName())) {
                tvLevelName.setVisibility(View.VISIBLE);
                StringUtil.setText(tvLevelName, proDetailModel.getLevelName());
                findViewById(R.id.rlCountdown).setVisibility(View.GONE);
            } else {
                if (!StringUtil.isEmpty(proDetailModel.getGroupActivityId())) { // 拼团商品
                    tvLevelName.setVisibility(View.GONE);
                } else {
                    if (proDetailModel.getIsFullReduce() == 1) {
                        tvLevelName.setVisibility(View.VISIBLE);
                        StringUtil.setText(tvLevelName, proDetailModel.getLevelName());
                    } else if (StringUtil.isEmpty(proDetailModel.getLevelName())) {
                        tvLevelName.setVisibility(View.GONE);
                    } else {
                        tvLevelName.setVisibility(View.VISIBLE);
                        StringUtil.setText(tvLevelName, proDetailModel.getLevelName());
                    }
                }
            }
        }
        // 打折倒计时
        if (!StringUtil.isEmpty(proDetailModel.getPromotionEndTime()) && !StringUtil.isEmpty(proDetailModel.getServerTime()) && proDetailModel.getPromotionStatus() == 2
                && (proDetailModel.getIsPreSale() != 1 || proDetailModel.getPreSaleStatus() == 2) && StringUtil.isEmpty(proDetailModel.getGroupActivityId())) {
            setCountDownTime(proDetailModel.getPromotionEndTime(), proDetailModel.getServerTime(), 1);
        }
    }

    /**
     * Restarts the shared timer: type 1 for promotion or presale, type 2 for group. Ticks go to
     * the presale tip for presale items and to the countdown row otherwise. Finishing reloads the
     * product, which decides again which countdown to run.
     */
    private void setCountDownTime(String endTime, String serverTime, int type) {
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }

        countDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
            @Override
            public void onTick(CharSequence s) {
                if (proDetailModel.getIsPreSale() == 1) {
                    tvPresellTipText.setText("活动剩余：" + s);
                } else {
                    tvCountdownTime.setText(s);
                }
            }

            @Override
            public void onFinish() {
                iniProData();
            }
        });
        try {
            // Both times must match yyyy-MM-dd HH:mm:ss. An end of 10:00:00 against a server time
            // of 09:58:30 on the same day gives 90000 ms. A parse error is caught after the
            // listener is set, so the timer does not start and row visibility stays as it was.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endDate = dateFormat.parse(endTime);
            Date nowDate = dateFormat.parse(serverTime);
            long millisUntilFinished = endDate.getTime() - nowDate.getTime();
            countDownUtil.start(millisUntilFinished, 1000, 1);
            RelativeLayout rlCountdown = (RelativeLayout) findViewById(R.id.rlCountdown);
            // Presale items show their countdown in the presale tip, so the countdown row is left
            // as the caller set it.
            if (proDetailModel.getIsPreSale() != 1) {
                findViewById(R.id.rlCountdown).setVisibility(View.VISIBLE);
            }
            // Promotion countdowns get an arrow and a tap target only on promotion pages; group
            // countdowns always hide the arrow.
            switch (type) {
                case 1://促销信息
                    if (proDetailModel.getIsPromotionPage() == 1) {
                        findViewById(R.id.tvCountdownArrow).setVisibility(View.VISIBLE);
                        rlCountdown.setOnClickListener(this);
                    }
                    break;
                case 2://团购信息
                    findViewById(R.id.tvCountdownArrow).setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置会员等级标签
     */
    private void setLevelInfo() {
        // The level tag shows only for the guide's own business, item type 1, a member price
        // different from the list price, and a non-empty level name.
        int businessId = NumberUtil.toInt(SessionHolder.CustomerSession.getGuideBean().getBusinessId());
        if (proDetailModel.getBusinessId() == businessId) {
            if (!StringUtil.isEqual(proDetailModel.getMemberPrice(), proDetailModel.getPrice()) && proDetailModel.getItemType() == 1
                    && !StringUtil.isEmpty(proDetailModel.getLevelName())) {
                tvLevelName.setVisibility(View.VISIBLE);
                StringUtil.setText(tvLevelName, proDetailModel.getLevelName());
            }
        }
    }

    /**
     * Presale hides add-to-cart and the cart entry. Status 1 disables buying and shows the start
     * time; status 2 starts the presale-end countdown, whose ticks land in the presale tip; status
     * 3 disables buying and shows the end time. A stock of exactly 0 then overrides the buy button
     * with sold-out, whatever the status.
     */
    private void setPresellInfo() {
        llPresellTip.setVisibility(View.VISIBLE);
        btnAddcart.setVisibility(View.GONE);
        rlAddCart.setVisibility(View.GONE);
        switch (proDetailModel.getPreSaleStatus()) {
            case 1:// 未开始
                btnBuyNow.setText("敬请期待");
                btnBuyNow.setEnabled(false);
                btnBuyNow.setBackgroundColor(Color.parseColor("#38a4ee"));
                tvPresellLable.setText("预售");
                tvPresellTipText.setText(StringUtil.formatDateTime(proDetailModel.getPreSaleStartTime()) + " 开始");
                break;
            case 2:// 进行中
                tvPresellLable.setText("预售");
                btnBuyNow.setBackgroundColor(getResources().getColor(R.color.main_color));
                setCountDownTime(proDetailModel.getPreSaleEndTime(), proDetailModel.getServerTime(), 1);
                break;
            case 3:// 已结束
                btnBuyNow.setText("预售结束");
                btnBuyNow.setEnabled(false);
                btnBuyNow.setBackgroundColor(getResources().getColor(R.color.light_text_color));
                tvPresellTipText.setText(StringUtil.formatDateTime(proDetailModel.getPreSaleEndTime()) + " 结束");
                break;
        }
        if (proDetailModel.getStoreCount() == 0) {
            btnBuyNow.setText("已售罄");
            btnBuyNow.setEnabled(false);
            btnBuyNow.setBackgroundColor(getResources().getColor(R.color.light_text_color));
        }
    }

    /**
     * The main picture always comes first, followed by gallery pictures that differ from it. Main
     * A with gallery [A, B, C] gives [A, B, C]; gallery [B] gives [A, B].
     */
    private void initBannerData() {
        ArrayList<BaseModel> baseModelList = new ArrayList<BaseModel>();
        String[] productImageTab = proDetailModel.getPicsPathList();
        baseModelList = new ArrayList<BaseModel>();
        BaseModel baseModel = new BaseModel();
        baseModel.setPicUrl(proDetailModel.getPicUrl());
        baseModelList.add(baseModel);
        if (productImageTab != null && productImageTab.length > 0) {
            for (int i = 0; i < productImageTab.length; i++) {
                if (!StringUtil.isEqual(productImageTab[i], proDetailModel.getPicUrl())) {
                    baseModel = new BaseModel();
                    baseModel.setPicUrl(productImageTab[i]);
                    baseModelList.add(baseModel);
                }
            }
        }
        // Banner images are requested at 350 dp width with center crop. The counter starts at 1 of
        // the adapter count.
        int width = DisplayUtil.dpToPx(this, 350.0F);
        bannerAdapter = new BannerAdapter(this, baseModelList, width, ImageView.ScaleType.CENTER_CROP, 1);
        bvpProductDetail.setAdapter(bannerAdapter);
        tvPageCount.setText("1/" + bannerAdapter.getCount());
    }

    /**
     * A positive total shows the first evaluation; without a list entry only the visibility switch
     * happens.
     */
    private void initEvaluationInfo() {
        if (proDetailModel.getEvaluationTotal() > 0) {
            llytExistProEvaluate.setVisibility(View.VISIBLE);
            rlytNoExistProEvaluate.setVisibility(View.GONE);
            if (proDetailModel.getEvaluationList() != null && proDetailModel.getEvaluationList().length > 0) {
                final ProEvaluationBean proEvaluationBean = proDetailModel.getEvaluationList()[0];
                String proEvaluateNumInfo = String.format("已有%s人评价", proDetailModel.getEvaluationTotal());
                // For 12 evaluations the text 已有12人评价 has length 7. The range 2..4 covers 12, and
                // the same arithmetic works for any digit count because the suffix 人评价 is always 3
                // chars.
                SpannableStringBuilder builder = SpanUtil.colorText(proEvaluateNumInfo, getResources().getColor(R.color.main_color), 2, proEvaluateNumInfo.length() - 3);
                tvProEvaluateNum.setText(SpanUtil.boldText(builder, 2, proEvaluateNumInfo.length() - 3));

                ImageLoader.getInstance().displayImage(proEvaluationBean.getCustomerLogo(), rivEvaluateCustomer, portraitOptions);
                StringUtil.setText(tvEvaluateCustomerName, proEvaluationBean.getCustomerName());
                if (!StringUtil.isEmpty(proEvaluationBean.getVipLevel())) {
                    tvEvaluateCustomerLevel.setVisibility(View.VISIBLE);
                    StringUtil.setText(tvEvaluateCustomerLevel, "Lv." + proEvaluationBean.getVipLevel());
                }
                StringUtil.setText(tvEvaluationContent, proEvaluationBean.getEvaluationContent());
                // Keeps the first 16 chars, which for a yyyy-MM-dd HH:mm:ss value drops the
                // seconds. The string needs at least 16 chars.
                StringUtil.setText(tvEvaluationTime, proEvaluationBean.getEvaluationTime().substring(0, 16));
                if (!StringUtil.isEmpty(proEvaluationBean.getSku())) {
                    StringUtil.setText(tvEvaluationSku, proEvaluationBean.getSku());
                }
                if (!ArrayUtil.isEmpty(proEvaluationBean.getPicUrlList())) {
                    gvEvaluationPicList.setVisibility(View.VISIBLE);
                    // picModels gives the magnifier every evaluation picture, while the adapter
                    // holds the URL strings for the grid cells.
                    final List<BaseModel> picModels = new ArrayList<BaseModel>();
                    List<String> picUrls = Arrays.asList(proEvaluationBean.getPicUrlList());
                    for (int i = 0; i < picUrls.size(); i++) {
                        BaseModel baseModel = new BaseModel();
                        baseModel.setPicUrl(picUrls.get(i));
                        picModels.add(baseModel);
                    }

                    final U1CityAdapter<String> adapter = new U1CityAdapter<String>();
                    adapter.addData(Arrays.asList(proEvaluationBean.getPicUrlList()));
                    gvEvaluationPicList.setAdapter(adapter);// 设置适配器
                    adapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
                        @Override
                        public View onGetView(final int position, View convertView, ViewGroup parent) {
                            if (convertView == null) {
                                convertView = LayoutInflater.from(ProDetailActivity.this).inflate(R.layout.item_proevaluationpic, null);
                            }

                            final ImageView ivProEvaluation = (ImageView) ViewHolder.get(convertView, R.id.ivProEvaluation);
                            ViewGroup.LayoutParams para = ivProEvaluation.getLayoutParams();// 获取控件布局参数
                            // 图片高度为（屏幕宽度 - 95dp）的四分之一
                            para.height = (DisplayUtil.getScreenWidth(ProDetailActivity.this) - DisplayUtil.dpToPx(ProDetailActivity.this, 95.0F)) / 4;
                            ivProEvaluation.setLayoutParams(para);
                            String picUrl = adapter.getItem(position);
                            ImageLoader.getInstance().displayImage(picUrl, ivProEvaluation, options);

                            ivProEvaluation.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Opens the magnifier at the tapped index across all
                                    // evaluation pictures.
                                    imageSaveTool.setDatas(ProDetailActivity.this, picModels, position);
                                    // 设置点击控件,如果成功,显示蒙板
                                    imageSaveTool.setShowDown(ivProEvaluation);
                                }
                            });
                            return convertView;
                        }
                    });
                }
            }
        } else {
            // With no evaluations, non-empty tips show the empty-state row; otherwise the whole
            // evaluation section hides.
            if (!StringUtil.isEmpty(proDetailModel.getEvaluationTips())) {
                llytExistProEvaluate.setVisibility(View.GONE);
                rlytNoExistProEvaluate.setVisibility(View.VISIBLE);
                tvNoExistProEvaluateTip.setText(proDetailModel.getEvaluationTips());
            } else {
                llytProEvaluate.setVisibility(View.GONE);
            }
        }
    }

    private void setShopCarNum() {
        CartCountLoader cartCountLoader = new CartCountLoader();
        // Loads the cart count into the badge. It uses the loaded model's business id, so it
        // relies on showProData having set proDetailModel.
        cartCountLoader.load(this, tvCartProCount, proDetailModel.getBusinessId(), NumberUtil.toInt(storeId));
    }

    private void addCartData(Map<String, String> paramsMap, Button operatorBtn) {
        // Quantity and SKU id come from the dialog's map under PRONNUM and SELECTSKUID. The
        // dialog's current operate type, the model's store number and the group activity id are
        // added.
        skuDialogPresenter.addToCart(operatorBtn, String.valueOf(SessionHolder.CustomerSession.getCustomerId()), proId, proType, paramsMap.get("PRONNUM"), paramsMap.get("SELECTSKUID"), storeId, proSelectSkuDialog.getOperatottpeType(), proDetailModel.getStoreNo(), proDetailModel.getGroupActivityId());
    }


    /**
     * 立即购买数据
     *
     * @param paramsMap
     */
    private void buy(Map<String, String> paramsMap, Button operatorBtn) {
        // Passes the whole map, including the keys limitOneNoSku sets. The operate type is read
        // from the dialog at call time; for the direct group buy that is the state 3 set just
        // before.
        skuDialogPresenter.buyNow(operatorBtn, SessionHolder.CustomerSession.getCustomerId() + "", proId, proType, paramsMap, storeId, proSelectSkuDialog.getOperatottpeType(), proDetailModel.getGroupActivityId());
    }

    /**
     * 设置商品的喜欢状态
     */
    private void setHasLikeStatus() {
        // The requested state is the opposite of hasLike, computed before the call. hasLike flips
        // only in onResult, so a failed request leaves the icon unchanged. Success also writes the
        // state into the model and broadcasts ACTION_REFRESH_FAVOR_NUM. proType must be a numeric
        // string for parseInt.
        final int likeState = hasLike == 0 ? 1 : 0;
        ResponseCallback likeCallback = new ResponseCallback(this) {
            @Override
            public void onResult(HttpResponse response) {
                hasLike = hasLike == 0 ? 1 : 0;
                if (hasLike == 1) {
                    MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailLikeEvent");
                    ToastUtil.show(context, "成功喜欢该宝贝~");
                } else {
                    MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailCancelLikeEvent");
                    ToastUtil.show(context, "不再喜欢该宝贝~");
                }
                proDetailModel.setHasLike(hasLike + "");
                setHasLikeDrawable();
                Intent intent = new Intent();
                intent.setAction("ACTION_REFRESH_FAVOR_NUM");
                context.sendBroadcast(intent);
            }

            @Override
            public void onError(int resultCode) {

            }
        }.bindView(ivLove);
        ApiClient.goods().updateLike(Integer.parseInt(proType), String.valueOf(SessionHolder.CustomerSession.getCustomerId()), proId, likeState, NumberUtil.toInt(storeId), likeCallback);
    }

    private void getProCouponList() {
        // Cleared first, so every reader sees no coupons until the response replaces both lists.
        availableCouponList.clear();
        inAvailableCouponList.clear();
        ApiClient.goods().loadCouponList(SessionHolder.CustomerSession.getCustomerId() + "", proId, storeId, new ResponseCallback(ProDetailActivity.this) {
            @Override
            public void onResult(HttpResponse response) throws Exception {
                JsonParser<CashCouponBean> cashCouponBeanJsonParser = new JsonParser<>();
                String availableStr = response.getResultField("availableCouponList");
                String inAvailableStr = response.getResultField("inAvailableCouponList");
                availableCouponList = cashCouponBeanJsonParser.fromJsonList(availableStr, CashCouponBean.class);
                inAvailableCouponList = cashCouponBeanJsonParser.fromJsonList(inAvailableStr, CashCouponBean.class);
                // Starts the product load. If no model is held yet, the block below is skipped and
                // showProData sets the same flag when it runs.
                iniProData();
                if (proDetailModel != null && availableCouponList.size() != 0) {
                    proDetailModel.setIsEnableReceiveCoupon(1);
                    // Posted to the calling thread's looper, so the coupon row is shown and the
                    // chips are rebuilt after this callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            getProCouponRl.setVisibility(View.VISIBLE);
                            showCouponList();
                        }
                    });
                }
            }

            @Override
            public void onError(int resultCode) {

            }
        });
    }

    private void showProCouponDialog() {
        // The dialog is created once and is given the current coupon lists, item and store on each
        // open.
        if (couponListDialog == null) {
            couponListDialog = new ProDetailCouponListDialog(this, R.layout.dialog_pro_detail_coupon_list);
        }
        couponListDialog.setCouponListData(availableCouponList, inAvailableCouponList, proId, storeId);
        couponListDialog.show();
    }

    private void setHasLikeDrawable() {
        Drawable hasLikeDrawable;
        // Not liked uses the white heart at the top and the plain heart after scrolling; liked
        // always uses the filled heart.
        if (hasLike == 0) {
            hasLikeDrawable = isTop ? getResources().getDrawable(R.drawable.ic_collection_white) : getResources().getDrawable(R.drawable.ic_love);
        } else {
            hasLikeDrawable = getResources().getDrawable(R.drawable.ic_loved);
        }
        ivLove.setImageDrawable(hasLikeDrawable);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Banner positions are zero-based, so position 0 shows 1/N.
        tvPageCount.setText((arg0 + 1) + "/" + bannerAdapter.getCount());
    }

    @Override
    public void addCart(Map<String, String> paramsMap, Button operatorBtn) {
        addCartData(paramsMap, operatorBtn);
    }

    @Override
    public void buyNow(Map<String, String> paramsMap, Button operatorBtn) {
        buy(paramsMap, operatorBtn);
    }

    /**
     * Watches drags on the scroll view and posts title-style messages to titleHandler.
     */
    private class ScrollTitleTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int scrollY = v.getScrollY();
                    // At the top, style 0 is sent on every move event. Leaving the top sends style
                    // 1 once, guarded by isTop. Returning false lets the scroll view handle the
                    // touch.
                    if (scrollY == 0) {
                        isTop = true;
                        Message msg = titleHandler.obtainMessage();
                        msg.arg1 = 0;
                        titleHandler.sendMessage(msg);
                    } else if (scrollY > 0 && isTop) {
                        isTop = false;
                        Message msg = titleHandler.obtainMessage();
                        msg.arg1 = 1;
                        titleHandler.sendMessage(msg);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            return false;
        }
    }

    class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load followed links itself instead of passing them
            // to another app.
            return false;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AppLog.debug(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the dialog's broadcasts, cancels pending goods requests tied to this
        // activity, and removes the EventBus registration made in onCreate.
        super.onDestroy();
        if (proSelectSkuDialog != null) {
            proSelectSkuDialog.unRegisterBroadCast();
        }
        ApiClient.goods().cancelAll(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the map the SKU dialog would produce for one unit with no SKU: id 0, an empty name
     * group, the group price when a group activity exists or the member price otherwise, and the
     * promotion flag as a string.
     */
    private Map<String, String> limitOneNoSku() {
        String skuPrice;
        Map<String, String> map = new HashMap<>();
        map.put("PRONNUM", "1");
        map.put("SELECTSKUID", "0");
        map.put("SELECTSKUNAMEGROUP", "");
        if (!StringUtil.isEmpty(proDetailModel.getGroupActivityId())) {
            skuPrice = proDetailModel.getGroupPrice();
        } else {
            skuPrice = proDetailModel.getMemberPrice();
        }
        map.put("SELECTSKUPRICE", skuPrice);
        map.put("SELECTSKUIDGRISPROMOTION", String.valueOf(proDetailModel.getIsPromotion()));
        return map;
    }


    /**
     * Pads prices to two decimals: "12.5~30" becomes "12.50~30.00" and "8" becomes "8.00". Only
     * the first two range parts are used.
     */
    private void priceFormat(String value) {
        if (value.contains("~")) {
            String[] valueStr = value.split("~");
            StringUtil.setText(tvCurrentPrice, format.format(NumberUtil.toDouble(valueStr[0])) + "~" + format.format(NumberUtil.toDouble(valueStr[1])));
        } else {
            StringUtil.setText(tvCurrentPrice, format.format(NumberUtil.toDouble(value)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another page refreshes stock, price, like
        // state and the cart count. The analytics page start here and the page end in onPause
        // bracket the visible time.
        iniProData();
        StatService.onPageStart(this, "商品详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "商品详情");
    }

}
