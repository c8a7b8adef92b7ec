package app.zalletix.a15728.model.javabean.productDetail;

import java.io.Serializable;

/** A service promise of the product: title and its description. */
public class ItemServiceTipsBean implements Serializable {
    /**
     * Title and content are plain text; either may be null if the answer lacks it.
     */
    private String itemServiceTtile;
    private String itemServiceContent;

    public String getItemServiceTtile() {
        return itemServiceTtile;
    }

    public String getItemServiceContent() {
        return itemServiceContent;
    }
}
