package app.zalletix.a15728.view.productDetail;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15728.view.customView.SimpleCloseableDialog;

import java.util.ArrayList;
import java.util.List;

/** The product's coupons: those the customer can take and those they can't. */
public class ProDetailCouponListDialog extends SimpleCloseableDialog {

    public ProDetailCouponListDialog(Context context, int layout) {
        super(context);
        setContent(layout);
    }

    public void setCouponListData(List<CashCouponBean> available, List<CashCouponBean> inAvailable, String proId, String storeId) {
        fill(R.id.available_coupon_tv, R.id.available_coupon_lv, available);
        fill(R.id.inavailable_coupon_tv, R.id.inavailable_coupon_lv, inAvailable);
    }

    private void fill(int titleId, int listId, List<CashCouponBean> coupons) {
        List<String> lines = new ArrayList<>();
        for (CashCouponBean coupon : coupons) {
            String name = coupon.getCouponType() == 1 ? (int) coupon.getCouponValue() + "元代金券"
                    : coupon.getCouponType() == 4 ? "礼品券" : coupon.getCouponTitle();
            lines.add(coupon.getUseTips() == null ? name : name + "  " + coupon.getUseTips());
        }
        int visibility = lines.isEmpty() ? View.GONE : View.VISIBLE;
        findViewById(titleId).setVisibility(visibility);
        ListView list = (ListView) findViewById(listId);
        list.setVisibility(visibility);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, lines));
    }
}
