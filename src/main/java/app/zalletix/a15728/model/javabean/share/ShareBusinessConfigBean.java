package app.zalletix.a15728.model.javabean.share;

import java.io.Serializable;

/** The shop's share settings: whether sharing a product earns points, and how many. */
public class ShareBusinessConfigBean implements Serializable {
    private int isOpenShareItemSendIntegral;
    private int shareItemIntegralNum;
    /**
     * The cap as the server sends it; this class does not enforce it.
     */
    private int maxItemIntegralNum;

    public boolean isOpenShareItemSendIntegral() {
        // Only 1 counts as on; 0 or any other value reads as off.
        return isOpenShareItemSendIntegral == 1;
    }

    public int getShareItemIntegralNum() {
        return shareItemIntegralNum;
    }

    public int getMaxItemIntegralNum() {
        return maxItemIntegralNum;
    }
}
