/*
 * A coupon tag: 12sp main-colour text on a pale red fill, sized to its text, with a 16-pixel right
 * margin for a horizontal LinearLayout.
 */
package app.zalletix.a15728.view.productDetail;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15728.R;

/** A coupon's preview in the coupon row. */
public class ProCouponItemView extends TextView {

    public ProCouponItemView(Context context) {
        super(context);
        setTextColor(getResources().getColor(R.color.main_color));
        setTextSize(12);
        setBackgroundColor(0xFFFFEBEE);
        setPadding(12, 4, 12, 4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 16;
        setLayoutParams(params);
    }
}
