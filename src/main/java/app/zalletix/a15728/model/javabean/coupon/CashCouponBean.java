/*
 * Serializable holder for one coupon as listed for a product: its id, type, value, title and usage
 * tips.
 */
package app.zalletix.a15728.model.javabean.coupon;

import java.io.Serializable;

/** A coupon of a product's coupon lists: type 1 cash, 3 and 5 titled, 4 gift. */
public class CashCouponBean implements Serializable {
    private String couponId;
    /**
     * Only a plain int; nothing here checks it against the documented types.
     */
    private int couponType;
    /**
     * A number, while the title and tips are text shown as given.
     */
    private double couponValue;
    private String couponTitle;
    private String useTips;

    public String getCouponId() {
        return couponId;
    }

    public int getCouponType() {
        return couponType;
    }

    public double getCouponValue() {
        return couponValue;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public String getUseTips() {
        return useTips;
    }
}
