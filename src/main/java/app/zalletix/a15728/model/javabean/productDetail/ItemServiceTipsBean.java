package app.zalletix.a15728.model.javabean.productDetail;

import java.io.Serializable;

/** A service promise of a product (title as the server spells it) and what it means. */
public class ItemServiceTipsBean implements Serializable {
    private String itemServiceTtile;
    private String itemServiceContent;

    public String getItemServiceTtile() {
        return itemServiceTtile;
    }

    public String getItemServiceContent() {
        return itemServiceContent;
    }
}
