package app.zalletix.a15728.model.javabean.productDetail;

import java.io.Serializable;

/** An open group of the product's group activity: its leader, seats left and end time. */
public class ProGroupBean implements Serializable {
    private String groupId;
    private String customerName;
    private String customerLogo;
    /**
     * An int count of places still open in this group; 0 when it is full.
     */
    private int surplusNum;
    /**
     * Text as sent, like the product's other times.
     */
    private String endTime;

    public String getGroupId() {
        return groupId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public String getEndTime() {
        return endTime;
    }
}
