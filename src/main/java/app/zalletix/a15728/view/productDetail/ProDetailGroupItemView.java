/*
 * A row for one open group: the leader's name takes the spare width, then the seats still needed
 * and the end time, then a fixed join label in the main colour. setData fills only the two text
 * views; the join label is built once in the constructor.
 */
package app.zalletix.a15728.view.productDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.model.javabean.productDetail.ProGroupBean;

/** An open group of the product: its leader, the seats left and when it ends. */
public class ProDetailGroupItemView extends LinearLayout {
    private final TextView leaderTv;
    private final TextView surplusTv;

    public ProDetailGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, 16, 0, 16);
        leaderTv = new TextView(context);
        leaderTv.setTextColor(getResources().getColor(R.color.dark_text_color));
        // A width of 0 with weight 1 lets the name absorb the spare space, so the seats text and
        // join label keep their natural widths.
        addView(leaderTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        surplusTv = new TextView(context);
        surplusTv.setTextColor(getResources().getColor(R.color.light_text_color));
        surplusTv.setTextSize(12);
        addView(surplusTv);
        TextView joinTv = new TextView(context);
        joinTv.setText("去参团");
        joinTv.setTextColor(0xFFFFFFFF);
        joinTv.setBackgroundColor(getResources().getColor(R.color.main_color));
        joinTv.setPadding(20, 8, 20, 8);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = 16;
        addView(joinTv, params);
    }

    public void setData(ProGroupBean group, String serverTime) {
        leaderTv.setText(group.getCustomerName());
        // A null end time, or one shorter than 16 characters, leaves the suffix out. Otherwise the
        // first 16 characters are shown followed by 结束, for example "还差2人成团，<16 chars>结束".
        String end = group.getEndTime() == null || group.getEndTime().length() < 16 ? "" : "，" + group.getEndTime().substring(0, 16) + "结束";
        surplusTv.setText("还差" + group.getSurplusNum() + "人成团" + end);
    }
}
