/*
 * Shows a product's service promises as lines in the shared description dialog, with a fixed
 * title.
 */
package app.zalletix.a15728.view.productDetail;

import android.content.Context;

import app.zalletix.a15728.model.javabean.productDetail.ItemServiceTipsBean;

import java.util.ArrayList;
import java.util.List;

/** The product's service promises and what each means. */
public class CommodityDescriptionDialog extends ServiceDescriptionDialog {

    public CommodityDescriptionDialog(Context context) {
        super(context);
        setTitle("服务说明");
    }

    public void setTipsData(List<ItemServiceTipsBean> tips) {
        List<String> lines = new ArrayList<>();
        // A null list still clears the dialog by showing no lines. Each line is the title and
        // content joined by a full-width colon.
        if (tips != null) {
            for (ItemServiceTipsBean tip : tips) {
                lines.add(tip.getItemServiceTtile() + "：" + tip.getItemServiceContent());
            }
        }
        setLines(lines);
    }
}
