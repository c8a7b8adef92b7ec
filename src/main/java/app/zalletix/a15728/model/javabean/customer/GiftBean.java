/*
 * Holds one upgrade gift: its summary, picture URL, title and type.
 */
package app.zalletix.a15728.model.javabean.customer;

/**
 * describe 升级礼包: type 1 a coupon, type 0 points.
 */
public class GiftBean {
    private String summary;
    /**
     * Only 0 and 1 are described, and nothing here enforces them.
     */
    private int type;
    private String picUrl;
    private String title;

    public String getSummary() {
        return summary;
    }

    public int getType() {
        return type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }
}
