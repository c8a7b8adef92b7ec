/*
 * Serializable pair of a product label's icon URL and its name.
 */
package app.zalletix.a15728.model.javabean.productDetail;

import java.io.Serializable;

/** A product label: icon and name. */
public class ItemLabelBean implements Serializable {
    private String itemLabelIconUrl;
    private String itemLabelName;

    public String getItemLabelIconUrl() {
        return itemLabelIconUrl;
    }

    public String getItemLabelName() {
        return itemLabelName;
    }
}
