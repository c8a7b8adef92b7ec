/*
 * Serializable holder for one product evaluation: the reviewer's logo, name and level, the text,
 * the time, the SKU and pictures.
 */
package app.zalletix.a15728.model.javabean.evaluate;

import java.io.Serializable;

/** A customer's evaluation of a product; evaluationTime is "yyyy-MM-dd HH:mm:ss". */
public class ProEvaluationBean implements Serializable {
    private String customerLogo;
    private String customerName;
    /**
     * Kept as text, not as a number.
     */
    private String vipLevel;
    private String evaluationContent;
    /**
     * Stays a string; a caller needing a time must parse it with the documented pattern.
     */
    private String evaluationTime;
    private String sku;
    /**
     * An array with no initializer, so it is null until filled.
     */
    private String[] picUrlList;

    public String getCustomerLogo() {
        return customerLogo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public String getSku() {
        return sku;
    }

    public String[] getPicUrlList() {
        return picUrlList;
    }
}
