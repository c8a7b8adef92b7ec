/*
 * Turns the screen's available and unavailable coupon lists into two ListViews, each hidden when
 * empty. A tap on a row sends that coupon to the server. The reply, success or failure, carries
 * fresh lists that replace the contents of the very lists the caller passed in, and the dialog
 * redraws from them.
 */
package app.zalletix.a15728.view.productDetail;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.api.ApiClient;
import app.zalletix.a15728.core.SessionHolder;
import app.zalletix.a15728.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15728.view.customView.SimpleCloseableDialog;

import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.http.HttpResponse;
import com.sylarix.module.http.JsonParser;
import com.sylarix.module.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The product's coupons: those the customer can take and those they can't. A tapped coupon is
 * taken on the server, which decides; the lists then show as the server gives them.
 */
public class ProDetailCouponListDialog extends SimpleCloseableDialog {
    /**
     * These are the caller's own lists, refilled in place by showLists, so the caller sees the
     * server's latest lists too.
     */
    private List<CashCouponBean> available, inAvailable;
    private String proId, storeId;

    public ProDetailCouponListDialog(Context context, int layout) {
        super(context);
        setContent(layout);
    }

    /**
     * Call this before any coupon is tapped, since take sends the proId and storeId kept here.
     * Both lists must be non-null.
     */
    public void setCouponListData(List<CashCouponBean> available, List<CashCouponBean> inAvailable, String proId, String storeId) {
        this.available = available;
        this.inAvailable = inAvailable;
        this.proId = proId;
        this.storeId = storeId;
        fill(R.id.available_coupon_tv, R.id.available_coupon_lv, available);
        fill(R.id.inavailable_coupon_tv, R.id.inavailable_coupon_lv, inAvailable);
    }

    private void fill(int titleId, int listId, final List<CashCouponBean> coupons) {
        List<String> lines = new ArrayList<>();
        for (CashCouponBean coupon : coupons) {
            // Type 1 shows the value truncated to whole yuan, so 10.5 becomes "10元代金券". Type 4
            // shows a fixed gift-coupon name, and any other type shows the coupon's title.
            String name = coupon.getCouponType() == 1 ? (int) coupon.getCouponValue() + "元代金券"
                    : coupon.getCouponType() == 4 ? "礼品券" : coupon.getCouponTitle();
            // Use tips, when present, follow the name after two spaces.
            lines.add(coupon.getUseTips() == null ? name : name + "  " + coupon.getUseTips());
        }
        // An empty list hides both its heading and its ListView.
        int visibility = lines.isEmpty() ? View.GONE : View.VISIBLE;
        findViewById(titleId).setVisibility(visibility);
        ListView list = (ListView) findViewById(listId);
        list.setVisibility(visibility);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, lines));
        // The listener reads the same list the adapter was built from, so position n is the coupon
        // shown in row n.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                take(coupons.get(position));
            }
        });
    }

    private void take(CashCouponBean coupon) {
        // The customer id comes from the current session; the product and store come from the last
        // setCouponListData.
        ApiClient.goods().receiveCoupon(String.valueOf(SessionHolder.CustomerSession.getCustomerId()), coupon.getCouponId(), proId, storeId, new ResponseCallback(getContext()) {
            @Override
            public void onResult(HttpResponse response) {
                ToastUtil.show(getContext(), "领取成功");
                showLists(response);
            }

            @Override
            public void onFailure(HttpResponse response) {
                super.onFailure(response);
                // A failed take still carries the server's lists, so they are shown as well.
                showLists(response);
            }

            // On a transport error nothing is shown and the lists stay as they were.
            @Override
            public void onError(int errorCode) {
            }
        });
    }

    /** The lists the server answers with, kept in the lists the screen handed over. */
    private void showLists(HttpResponse response) {
        JsonParser<CashCouponBean> parser = new JsonParser<>();
        List<CashCouponBean> nowAvailable = parser.fromJsonList(response.optString("availableCouponList"), CashCouponBean.class);
        List<CashCouponBean> nowInAvailable = parser.fromJsonList(response.optString("inAvailableCouponList"), CashCouponBean.class);
        // Clearing and refilling, rather than assigning new lists, keeps the caller's references
        // pointing at current data.
        available.clear();
        available.addAll(nowAvailable);
        inAvailable.clear();
        inAvailable.addAll(nowInAvailable);
        // Rebuilds both adapters and click listeners from the refilled lists.
        setCouponListData(available, inAvailable, proId, storeId);
    }
}
