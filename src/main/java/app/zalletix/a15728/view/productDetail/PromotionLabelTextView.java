package app.zalletix.a15728.view.productDetail;

import android.content.Context;
import android.widget.TextView;

import app.zalletix.a15728.R;

/** One promotion of the product (full reduce, free shipping, gifted coupon) with its icon. */
public class PromotionLabelTextView extends TextView {

    public PromotionLabelTextView(Context context) {
        super(context);
        setTextColor(getResources().getColor(R.color.dark_text_color));
        setTextSize(13);
        // Gap in pixels between a compound icon and the text.
        setCompoundDrawablePadding(12);
        setPadding(0, 6, 0, 6);
    }
}
