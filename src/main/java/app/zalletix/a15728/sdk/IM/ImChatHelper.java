package app.zalletix.a15728.sdk.IM;

import java.util.Map;

/** The product card the next chat carries, and whether it is shown. */
public class ImChatHelper {
    /**
     * Read by ImManager.openChat. Both stay as last set until replaced, and the card is sent only
     * while showProduct is true.
     */
    static Map<String, String> productInfo;
    static boolean showProduct;

    public static void setProductInfo(Map<String, String> info) {
        productInfo = info;
    }

    public static void setShowProduct(boolean show) {
        showProduct = show;
    }
}
