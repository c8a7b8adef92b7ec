/*
 * Holds the title and list views of the shared description dialog. setTitle and setLines write
 * into them, and subclasses reuse both. setProDetailBean builds the promotion lines from a
 * product.
 */
package app.zalletix.a15728.view.productDetail;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.model.javabean.productDetail.ItemCouponBean;
import app.zalletix.a15728.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15728.view.customView.SimpleCloseableDialog;
import app.zalletix.a15728.view.customer.SimpleTextViewAdapter;

import com.sylarix.androidframe.common.text.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The product's promotions explained, one line each; the base of the detail screen's list dialogs. */
public class ServiceDescriptionDialog extends SimpleCloseableDialog {
    private final TextView titleTv;
    private final ListView contentLv;

    public ServiceDescriptionDialog(Context context) {
        super(context);
        setContent(R.layout.dialog_pro_description);
        titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        contentLv = (ListView) findViewById(R.id.dialog_content_lv);
    }

    /**
     * Writes into the layout's title view rather than the window title. Subclasses call it after
     * super, once titleTv is set.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    /**
     * Each call replaces the adapter, so lines are never appended.
     */
    protected void setLines(List<String> lines) {
        contentLv.setAdapter(new SimpleTextViewAdapter(getContext(), lines));
    }

    /** Full-reduce steps, free shipping and gifted coupons of the product. */
    public void setProDetailBean(ProDetailBean bean) {
        List<String> lines = new ArrayList<>();
        // Full-reduce tips show only when the flag is 1 and a list exists.
        if (bean.getIsFullReduce() == 1 && bean.getFullReduceTipsList() != null) {
            lines.addAll(Arrays.asList(bean.getFullReduceTipsList()));
        }
        if (bean.getIsFreeShipping() == 1 || bean.getIsFreeShippingByItem() == 1) {
            // Either free-shipping flag adds one line, and an empty tip falls back to 包邮.
            lines.add(StringUtil.isEmpty(bean.getFreeShippingTips()) ? "包邮" : bean.getFreeShippingTips());
        }
        if (bean.getCouponList() != null) {
            for (ItemCouponBean coupon : bean.getCouponList()) {
                lines.add("购买即送：" + coupon.getCouponName());
            }
        }
        // This replaces any title set earlier, such as a subclass's.
        setTitle("促销");
        setLines(lines);
    }
}
