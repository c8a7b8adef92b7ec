package app.zalletix.a15728.view.groupOn;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.model.javabean.productDetail.ProDetailBean;

import org.json.JSONObject;

/**
 * Tells why a group order was refused, for the order check's codes: mode 0 an unpaid order opening
 * a group (005), 1 the group activity is over (007), 2 an unpaid order joining a group (006),
 * 3 the customer's group is still filling (008).
 */
public class GroupTipsDialog extends Dialog {

    /**
     * Indexed by mode in the same order as texts below. A mode outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = {"您有一个开团订单未支付", "该拼团活动已结束", "您有一个参团订单未支付", "您已参加该商品的拼团"};

    public GroupTipsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_group_tips);
        findViewById(R.id.group_tips_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows the tip for mode about the product; result is the check's Result (orderNo for modes 0
     * and 2), groupId the order the customer tried to place.
     */
    public void setProData(ProDetailBean bean, int mode, String groupId, String result) {
        JSONObject answer;
        try {
            // A null or unparsable result leaves an empty object, so optString gives an empty
            // order number instead of failing.
            answer = new JSONObject(result);
        } catch (Exception e) {
            answer = new JSONObject();
        }
        // Modes 0 and 2 share the order-number text. Modes 1 and 3 use the product title, so bean
        // must not be null.
        String[] texts = {"订单号" + answer.optString("orderNo") + "，请先完成支付，超时未支付的订单将自动取消",
                "「" + bean.getTitle() + "」的拼团已结束，您可以直接购买",
                "订单号" + answer.optString("orderNo") + "，请先完成支付，超时未支付的订单将自动取消",
                "「" + bean.getTitle() + "」正在等待成团，邀请好友参团可以更快成团哦"};
        ((TextView) findViewById(R.id.group_tips_title_tv)).setText(TITLES[mode]);
        ((TextView) findViewById(R.id.group_tips_content_tv)).setText(texts[mode]);
        // The dialog shows itself, so callers need not call show.
        show();
    }
}
