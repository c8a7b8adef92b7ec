/*
 * Shows the coupon screen. onCreate gives the base activity the navigation-target and
 * default-title layouts, then sets the title view's text to the coupon caption.
 */
package app.zalletix.a15728.view.coupon;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.view.RealBaseActivity;

/**
 * 优惠券
 */
public class NewCouponActivity extends RealBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.layout_navigation_target, R.layout.title_default);
        ((TextView) findViewById(R.id.tv_title)).setText("优惠券");
    }
}
