/*
 * Holds the product detail answer: texts, prices and times as strings, flags and counts as ints,
 * and collections of coupons, groups, stores, evaluations, labels, service tips, pictures and
 * SKUs. Almost everything is read through getters. Only hasLike, proStatus and
 * isEnableReceiveCoupon have setters, and the first two parse text. skuProps and each Sku's values
 * pair up by position: the i-th value of a Sku belongs to the i-th SkuProp.
 */
package app.zalletix.a15728.model.javabean.productDetail;

import app.zalletix.a15728.model.javabean.StoreBean;
import app.zalletix.a15728.model.javabean.evaluate.ProEvaluationBean;

import java.util.List;

/**
 * A product as the detail call answers it (field names are the server's JSON keys). skuProps lists
 * the properties to pick (e.g. colour, size) and skus each combination with its price and stock;
 * limitQuantity is the most one order may hold (0: no limit).
 */
public class ProDetailBean {

    /** One property and the values it can take, in display order. */
    public static class SkuProp {
        /**
         * The property's label as the server sends it.
         */
        public String propName;
        /**
         * Each entry is one selectable choice. A Sku's values hold these same strings, so matching
         * is by exact text.
         */
        public String[] values;
    }

    /** One pick: a value of each property (in skuProps' order), its id, price and stock. */
    public static class Sku {
        /**
         * Identifies one combination of property values.
         */
        public String skuId;
        /**
         * Same length and order as skuProps. Example: with props colour then size, {"red","M"}
         * means red in size M.
         */
        public String[] values;
        /**
         * Price of this combination, as text; it can differ from the product-level price.
         */
        public String price;
        /**
         * Stock of this combination alone; totalStoreCount is a separate product-level field.
         */
        public int storeCount;
        /**
         * A plain int flag; nothing here limits it to 0 or 1.
         */
        public int isPromotion;
    }
    private String title;
    private String picUrl;
    /**
     * Prices are text. Parse them before comparing, since string order misleads: "12.50" sorts
     * before "9.90".
     */
    private String price;
    private String memberPrice;
    private String groupPrice;
    private String marketPrice;
    private String levelName;
    private String businessName;
    private String businessLogo;
    private String brandName;
    private String brandLogo;
    private String businessShopNotice;
    private String sellPointTips;
    /**
     * Time and tip texts are kept as sent; nothing in this class parses them.
     */
    private String expectDeliverGoodsTime;
    private String evaluationTips;
    private String supplierId;
    private String supplierName;
    private String freeShippingTips;
    private String itemTaxTips;
    private String taxFee;
    private String country;
    private String flagIconUrl;
    private String groupActivityId;
    private String groupDetailId;
    private String groupEndTime;
    /**
     * groupNum is text, while groupLimitQuantity below is an int, so the group fields must be read
     * with their own types.
     */
    private String groupNum;
    private String groupTips;
    private String localItemId;
    /**
     * serverTime, promotionEndTime and the pre-sale times are all unparsed strings.
     */
    private String serverTime;
    private String promotionEndTime;
    private String preSaleStartTime;
    private String preSaleEndTime;
    private String storeNo;
    /**
     * The is* and has* fields are ints, not booleans, and nothing here checks that they are 0 or
     * 1.
     */
    private int brandId;
    private int brandItemNum;
    private int businessId;
    private int saleNum;
    private int evaluationTotal;
    private int groupLimitQuantity;
    private int groupStauts;
    /**
     * Besides JSON, also set from text through setHasLike.
     */
    private int hasLike;
    private int isCrossBorderBusiness;
    private int isCrossBorderProduct;
    private int isFreeShipping;
    private int isFreeShippingByItem;
    private int isFullReduce;
    private int isPreSale;
    private int isPromotion;
    private int isPromotionPage;
    private int itemType;
    private int preSaleStatus;
    private int proStatus;
    private int promotionId;
    private int promotionStatus;
    private int storeCount;
    private int surplusNum;
    private int totalStoreCount;
    private int isEnableReceiveCoupon;
    private int limitQuantity;
    /**
     * Some collections are arrays and some are Lists. None has an initializer, so any of them is
     * null until filled.
     */
    private ItemCouponBean[] couponList;
    private List<ProGroupBean> groupList;
    private StoreBean[] storeList;
    private ProEvaluationBean[] evaluationList;
    private List<ItemLabelBean> itemLabelList;
    private List<ItemServiceTipsBean> itemServiceTipsList;
    private String[] picsPathList;
    private String[] fullReduceTipsList;
    private String[] freeShippingRegionList;
    private SkuProp[] skuProps;
    private Sku[] skus;

    /**
     * Getters return the stored references directly, so changing a returned array or list changes
     * this bean.
     */
    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getBusinessShopNotice() {
        return businessShopNotice;
    }

    public String getSellPointTips() {
        return sellPointTips;
    }

    public String getExpectDeliverGoodsTime() {
        return expectDeliverGoodsTime;
    }

    public String getEvaluationTips() {
        return evaluationTips;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getFreeShippingTips() {
        return freeShippingTips;
    }

    public String getItemTaxTips() {
        return itemTaxTips;
    }

    public String getTaxFee() {
        return taxFee;
    }

    public String getCountry() {
        return country;
    }

    public String getFlagIconUrl() {
        return flagIconUrl;
    }

    public String getGroupActivityId() {
        return groupActivityId;
    }

    public String getGroupDetailId() {
        return groupDetailId;
    }

    public String getGroupEndTime() {
        return groupEndTime;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public String getGroupTips() {
        return groupTips;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getPromotionEndTime() {
        return promotionEndTime;
    }

    public String getPreSaleStartTime() {
        return preSaleStartTime;
    }

    public String getPreSaleEndTime() {
        return preSaleEndTime;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getBrandItemNum() {
        return brandItemNum;
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public int getEvaluationTotal() {
        return evaluationTotal;
    }

    public int getGroupLimitQuantity() {
        return groupLimitQuantity;
    }

    public int getGroupStauts() {
        return groupStauts;
    }

    public int getHasLike() {
        return hasLike;
    }

    public int getIsCrossBorderBusiness() {
        return isCrossBorderBusiness;
    }

    public int getIsCrossBorderProduct() {
        return isCrossBorderProduct;
    }

    public int getIsFreeShipping() {
        return isFreeShipping;
    }

    public int getIsFreeShippingByItem() {
        return isFreeShippingByItem;
    }

    public int getIsFullReduce() {
        return isFullReduce;
    }

    public int getIsPreSale() {
        return isPreSale;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public int getIsPromotionPage() {
        return isPromotionPage;
    }

    public int getItemType() {
        return itemType;
    }

    public int getPreSaleStatus() {
        return preSaleStatus;
    }

    public int getProStatus() {
        return proStatus;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public int getPromotionStatus() {
        return promotionStatus;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public int getTotalStoreCount() {
        return totalStoreCount;
    }

    public int getLimitQuantity() {
        return limitQuantity;
    }

    public ItemCouponBean[] getCouponList() {
        return couponList;
    }

    public List<ProGroupBean> getGroupList() {
        return groupList;
    }

    public StoreBean[] getStoreList() {
        return storeList;
    }

    public ProEvaluationBean[] getEvaluationList() {
        return evaluationList;
    }

    public List<ItemLabelBean> getItemLabelList() {
        return itemLabelList;
    }

    public List<ItemServiceTipsBean> getItemServiceTipsList() {
        return itemServiceTipsList;
    }

    public String[] getPicsPathList() {
        return picsPathList;
    }

    public String[] getFullReduceTipsList() {
        return fullReduceTipsList;
    }

    public String[] getFreeShippingRegionList() {
        return freeShippingRegionList;
    }

    public SkuProp[] getSkuProps() {
        return skuProps;
    }

    public Sku[] getSkus() {
        return skus;
    }

    /**
     * Parses the text: "1" sets 1. Null, "" or "yes" throws NumberFormatException, and hasLike
     * keeps its old value.
     */
    public void setHasLike(String hasLike) {
        this.hasLike = Integer.parseInt(hasLike);
    }

    /**
     * Parses like setHasLike: "+2" gives 2, while "2.0" or " 2" throws.
     */
    public void setProStatus(String proStatus) {
        this.proStatus = Integer.parseInt(proStatus);
    }

    /**
     * Unlike the two setters above, takes the int directly with no parsing.
     */
    public void setIsEnableReceiveCoupon(int isEnableReceiveCoupon) {
        this.isEnableReceiveCoupon = isEnableReceiveCoupon;
    }
}
