/*
 * Drives a full-width SKU picker pinned to the bottom of the screen for one product. setProData
 * builds a row of tappable values for each property and clears the picks, and setBtnState chooses
 * which buttons show. Every tap lands in onClick, which toggles a pick, moves the quantity or
 * submits. refresh redraws price, stock, limit, quantity, prompt and option colours from the
 * product, the picks, the count and the state, clamping the count as it goes. The receiver
 * registered on the activity in the constructor stays until unRegisterBroadCast is called.
 */
package app.zalletix.a15728.view.productDetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.model.javabean.productDetail.ProDetailBean;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.androidframe.common.toast.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The SKU dialog: the user picks a value of each property and a quantity within the stock and the
 * order's limit, and its button hands the pick to the listener. Its state (setBtnState) is the
 * button that opened it: 0 spec (add to cart and buy now), 1 add to cart, 2 buy now, 3 open a
 * group (group price and limit), 4 buy directly.
 */
public class ProSkuDialog extends Dialog implements View.OnClickListener {

    public interface IProSkuOperatorListener {

        /** The pick: PRONNUM, SELECTSKUID, SELECTSKUNAMEGROUP, SELECTSKUPRICE and, for a group item, SELECTSKUIDGRISPROMOTION. */
        void addCart(Map<String, String> paramsMap, Button operatorBtn);

        void buyNow(Map<String, String> paramsMap, Button operatorBtn);
    }

    private final Activity activity;
    private IProSkuOperatorListener listener;
    private ProDetailBean bean;
    /**
     * One slot per SKU property, in property order, with null meaning not yet picked. The order
     * must match each Sku's values for pickedSku to find a match.
     */
    private String[] picked = new String[0];
    /**
     * state is fixed by setBtnState. operateType starts equal to it but, in state 0, becomes 1 or
     * 2 from the button tapped. count is the quantity, kept at least 1 by refresh.
     */
    private int state, operateType, count = 1;
    private final LinearLayout propsLayout;
    private final TextView priceTv, stockTv, pickedTv, countTv, limitTv;
    private final Button addCartBtn, buyNowBtn, confirmBtn;

    /** A cart change (the add succeeded) closes the dialog and starts the next pick at one. */
    private BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            count = 1;
            refresh();
            dismiss();
        }
    };

    public ProSkuDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_pro_sku);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        propsLayout = (LinearLayout) findViewById(R.id.sku_props_ll);
        priceTv = (TextView) findViewById(R.id.sku_price_tv);
        stockTv = (TextView) findViewById(R.id.sku_stock_tv);
        pickedTv = (TextView) findViewById(R.id.sku_picked_tv);
        countTv = (TextView) findViewById(R.id.sku_count_tv);
        limitTv = (TextView) findViewById(R.id.sku_limit_tv);
        addCartBtn = (Button) findViewById(R.id.sku_addcart_btn);
        buyNowBtn = (Button) findViewById(R.id.sku_buynow_btn);
        confirmBtn = (Button) findViewById(R.id.sku_confirm_btn);
        // The close, minus, plus and action buttons share this onClick with the option views,
        // which are told apart by their Object[] tag.
        for (int id : new int[]{R.id.sku_close_iv, R.id.sku_minus_btn, R.id.sku_plus_btn, R.id.sku_addcart_btn, R.id.sku_buynow_btn, R.id.sku_confirm_btn}) {
            findViewById(id).setOnClickListener(this);
        }
        // On API 33 and later, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        IntentFilter filter = new IntentFilter("ACTION_REFRESH_SHOP_CAR_NUM");
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(cartReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(cartReceiver, filter);
        }
    }

    public void setIProSkuOperatorListener(IProSkuOperatorListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the product and builds a row of choices for each SKU property afresh, however often
     * the product is set; type 0 is the detail screen's product.
     */
    public void setProData(ProDetailBean bean, int type) {
        this.bean = bean;
        propsLayout.removeAllViews();
        ProDetailBean.SkuProp[] props = bean.getSkuProps() == null ? new ProDetailBean.SkuProp[0] : bean.getSkuProps();
        // A new array of nulls drops every earlier pick; count is kept and only clamped by
        // refresh.
        picked = new String[props.length];
        ImageLoader.getInstance().displayImage(bean.getPicUrl(), (ImageView) findViewById(R.id.sku_pic_iv));
        for (int i = 0; i < props.length; i++) {
            TextView name = new TextView(activity);
            name.setText(props[i].propName);
            name.setPadding(0, 16, 0, 8);
            propsLayout.addView(name);
            LinearLayout values = new LinearLayout(activity);
            for (String value : props[i].values) {
                TextView option = new TextView(activity);
                option.setText(value);
                option.setPadding(24, 8, 24, 8);
                // The tag holds the property index and the value. onClick uses it to set the pick,
                // and refresh uses it to colour the option.
                option.setTag(new Object[]{i, value});
                option.setOnClickListener(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = 16;
                values.addView(option, lp);
            }
            propsLayout.addView(values);
        }
        refresh();
    }

    /**
     * Removes the option rows but keeps the picks, so the price and prompt still reflect them.
     */
    public void removeAllProSkuView() {
        propsLayout.removeAllViews();
    }

    public void setBtnState(int state) {
        this.state = state;
        this.operateType = state;
        boolean both = state == 0;
        // Add to cart shows only in state 0 for a product not on presale (isPreSale 1 hides it).
        // With no product set yet, it stays hidden, so call setProData first.
        addCartBtn.setVisibility(both && bean != null && bean.getIsPreSale() != 1 ? View.VISIBLE : View.GONE);
        buyNowBtn.setVisibility(both ? View.VISIBLE : View.GONE);
        confirmBtn.setVisibility(both ? View.GONE : View.VISIBLE);
        refresh();
    }

    /** The button the pick is for: 1 add to cart, 2 buy now, 3 a group order, 4 buy directly. */
    public int getOperatottpeType() {
        return operateType;
    }

    /**
     * The null check makes a second call harmless. Afterwards a cart change no longer closes the
     * dialog.
     */
    public void unRegisterBroadCast() {
        if (cartReceiver != null) {
            activity.unregisterReceiver(cartReceiver);
            cartReceiver = null;
        }
    }

    /** The SKU matching every picked value, or null while one is missing. */
    private ProDetailBean.Sku pickedSku() {
        // With no properties, picked is empty and no SKU is matched, so stock and price fall back
        // to the product. Arrays.equals compares position by position: picked {"Red","M"} matches
        // values {"Red","M"} but not {"M","Red"}.
        if (bean.getSkus() != null && picked.length > 0 && !Arrays.asList(picked).contains(null)) {
            for (ProDetailBean.Sku sku : bean.getSkus()) {
                if (Arrays.equals(sku.values, picked)) {
                    return sku;
                }
            }
        }
        return null;
    }

    private int stock() {
        ProDetailBean.Sku sku = pickedSku();
        // Without a complete pick, the product's total stock stands in.
        return sku != null ? sku.storeCount : bean.getStoreCount();
    }

    /** The most one order may hold: the group's limit for a group order, else the product's; 0 is none. */
    private int limit() {
        return state == 3 ? bean.getGroupLimitQuantity() : bean.getLimitQuantity();
    }

    private void refresh() {
        if (bean == null) {
            return;
        }
        ProDetailBean.Sku sku = pickedSku();
        // The cap is the smaller of stock and a positive limit. With stock 5 and limit 3, a count
        // of 4 becomes 3. With stock 0, the cap is 0, yet the count stays 1, so submit checks
        // stock again.
        int max = limit() > 0 ? Math.min(stock(), limit()) : stock();
        count = Math.max(1, Math.min(count, max));
        // A group order always shows the group price. Otherwise the picked SKU's price shows, or
        // the member price while the pick is incomplete.
        priceTv.setText("¥" + (state == 3 ? bean.getGroupPrice() : sku != null ? sku.price : bean.getMemberPrice()));
        stockTv.setText("库存" + stock() + "件");
        limitTv.setText(limit() > 0 ? "每单限购" + limit() + "件" : "");
        countTv.setText(String.valueOf(count));
        // An incomplete pick lists the unpicked property names, for example "请选择 尺码". If every
        // value is picked but no SKU matches, the text is "请选择" alone.
        StringBuilder text = new StringBuilder(sku != null ? "已选：" + TextUtils.join(" ", picked) : "请选择");
        for (int i = 0; sku == null && i < picked.length; i++) {
            text.append(picked[i] == null ? " " + bean.getSkuProps()[i].propName : "");
        }
        pickedTv.setText(picked.length == 0 ? "" : text);
        // Property-name TextViews are not LinearLayouts and are skipped, so only option views are
        // coloured.
        for (int i = 0; i < propsLayout.getChildCount(); i++) {
            View row = propsLayout.getChildAt(i);
            for (int j = 0; row instanceof LinearLayout && j < ((LinearLayout) row).getChildCount(); j++) {
                TextView option = (TextView) ((LinearLayout) row).getChildAt(j);
                Object[] tag = (Object[]) option.getTag();
                boolean on = tag[1].equals(picked[(Integer) tag[0]]);
                option.setBackgroundColor(on ? activity.getResources().getColor(R.color.main_color) : Color.parseColor("#EEEEEE"));
                option.setTextColor(on ? Color.WHITE : Color.parseColor("#333333"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object[] tag = v.getTag() instanceof Object[] ? (Object[]) v.getTag() : null;
        int id = v.getId();
        if (tag != null) {
            int i = (Integer) tag[0];
            // Tapping the value already picked unpicks it.
            picked[i] = tag[1].equals(picked[i]) ? null : (String) tag[1];
            refresh();
        } else if (id == R.id.sku_close_iv) {
            dismiss();
        } else if (id == R.id.sku_minus_btn) {
            // No lower bound here: a count of 1 drops to 0 and refresh raises it back to 1.
            count--;
            refresh();
        } else if (id == R.id.sku_plus_btn) {
            // Stock is checked before the limit, so with both reached the stock message shows.
            if (count >= stock()) {
                ToastUtil.show(activity, "库存不足");
            } else if (limit() > 0 && count >= limit()) {
                ToastUtil.show(activity, "每单限购" + limit() + "件");
            } else {
                count++;
                refresh();
            }
        } else {
            // In other states, operateType stays as set: 1 adds to cart, and 2, 3 and 4 go to
            // buyNow.
            if (state == 0) {
                operateType = id == R.id.sku_addcart_btn ? 1 : 2;
            }
            submit((Button) v);
        }
    }

    private void submit(Button button) {
        ProDetailBean.Sku sku = pickedSku();
        // An incomplete pick shows the prompt refresh wrote and stops.
        if (picked.length > 0 && sku == null) {
            ToastUtil.show(activity, pickedTv.getText().toString());
            return;
        }
        if (stock() <= 0) {
            ToastUtil.show(activity, "库存不足");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("PRONNUM", String.valueOf(count));
        // Without properties, the SKU id is "0" and the name group is empty.
        map.put("SELECTSKUID", sku != null ? sku.skuId : "0");
        map.put("SELECTSKUNAMEGROUP", sku != null ? TextUtils.join(" ", picked) : "");
        // Drops the leading ¥ refresh writes, so the two must keep the same prefix.
        map.put("SELECTSKUPRICE", priceTv.getText().toString().substring(1));
        // The promotion flag is sent only for a product with a group activity id.
        if (!TextUtils.isEmpty(bean.getGroupActivityId())) {
            map.put("SELECTSKUIDGRISPROMOTION", String.valueOf(sku != null ? sku.isPromotion : bean.getIsPromotion()));
        }
        // Without a listener, the dialog stays open and nothing is sent.
        if (listener == null) {
            return;
        }
        // Add to cart leaves the dialog open; the cart broadcast closes it. A buy closes it at
        // once.
        if (operateType == 1) {
            listener.addCart(map, button);
        } else {
            listener.buyNow(map, button);
            dismiss();
        }
    }
}
