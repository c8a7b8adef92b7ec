/*
 * Shows a tip about earning points for shares below an anchor view. Each show call builds a new
 * white-on-dark TextView with the anchor's context, sizes the popup to wrap it and makes it
 * outside-touchable before dropping it below the anchor.
 */
package app.zalletix.a15728.view.customView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The tip under the share button that sharing a product earns points. */
public class ShareIntegralPopup extends PopupWindow {

    public void show(View anchor) {
        TextView tip = new TextView(anchor.getContext());
        tip.setText("分享商品赚积分");
        tip.setTextColor(0xFFFFFFFF);
        tip.setBackgroundColor(0xCC333333);
        tip.setPadding(16, 8, 16, 8);
        setContentView(tip);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        showAsDropDown(anchor);
    }
}
