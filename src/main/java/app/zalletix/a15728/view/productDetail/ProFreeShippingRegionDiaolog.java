/*
 * Shows free-shipping regions one per line under a fixed title; setData needs a non-null array.
 */
package app.zalletix.a15728.view.productDetail;

import android.content.Context;

import java.util.Arrays;

/** The regions a free-shipping promotion covers. */
public class ProFreeShippingRegionDiaolog extends ServiceDescriptionDialog {

    public ProFreeShippingRegionDiaolog(Context context) {
        super(context);
        setTitle("满额包邮指定区域：");
    }

    public void setData(String[] regions) {
        setLines(Arrays.asList(regions));
    }
}
