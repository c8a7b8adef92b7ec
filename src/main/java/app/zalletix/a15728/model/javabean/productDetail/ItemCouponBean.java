package app.zalletix.a15728.model.javabean.productDetail;

import java.io.Serializable;

/** A coupon the product gives with a purchase. */
public class ItemCouponBean implements Serializable {
    /**
     * A text id; the coupon here carries only its id and name, no value or type.
     */
    private String couponId;
    private String couponName;

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }
}
