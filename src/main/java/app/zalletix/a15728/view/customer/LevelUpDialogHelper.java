/*
 * Builds and shows a closeable dialog that tells the customer they reached `vipLevel`, and picks
 * one of three layouts by how many gift entries are passed in. A null or empty list gets the plain
 * level-up layout, two or more gifts get the privilege layout, and exactly one gift gets the
 * single-gift layout. One dialog instance is kept and its content is replaced on every `show()`
 * call. Each layout's button opens another screen and then dismisses the dialog, and
 * `setLevelText` colours the "Lv" part of each headline.
 */
package app.zalletix.a15728.view.customer;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.model.javabean.customer.GiftBean;
import app.zalletix.a15728.view.coupon.NewCouponActivity;
import app.zalletix.a15728.view.customView.SimpleCloseableDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.androidframe.common.DoubleClickChecker;
import com.sylarix.androidframe.common.text.SpanUtil;
import com.sylarix.androidframe.common.text.StringUtil;
import com.sylarix.module.base.BaseActivity;

import java.util.List;

/**
 * describe 升级弹框助手类封装
 */
public class LevelUpDialogHelper {
    private BaseActivity activity;
    /**
     * Created on the first `show()` and reused afterwards, so a second call swaps the content of
     * the same dialog instead of stacking a new one.
     */
    private SimpleCloseableDialog dialog;
    /**
     * Only the button in the empty-gift layout checks this guard; the other buttons react to every
     * click.
     */
    private DoubleClickChecker clickGuard = new DoubleClickChecker();
    private int vipLevel;

    public LevelUpDialogHelper(BaseActivity activity, int vipLevel) {
        this.activity = activity;
        this.vipLevel = vipLevel;
    }

    /**
     * @param giftBeen 升级礼包数据
     *                 description 升级信息弹框显示
     */
    public void show(List<GiftBean> giftBeen) {
        if (dialog == null) {
            dialog = new SimpleCloseableDialog(activity);
        }

        //礼包为空
        if (giftBeen == null || giftBeen.size() <= 0) {
            dialog.setContent(R.layout.dialog_member_level_up);
            ViewGroup container = dialog.getContentGroup();
            setLevelText(container, R.id.tv_level_and_ramark, vipLevel);
            TextView lookBtn = (TextView) container.findViewById(R.id.tv_level_up_btn);
            lookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap that comes too soon after the first is ignored, so the
                    // privilege screen is started only once.
                    if (clickGuard.isFastDoubleClick()) {//防重复点击
                        return;
                    }

                    Intent intent = new Intent(activity, MyPrivilegeActivity.class);
                    activity.startActivity(intent, false);
                    dialog.dismiss();
                }
            });

        } else if (giftBeen != null && giftBeen.size() > 1) {
            dialog.setContent(R.layout.dialog_content_upgrade_privilege);
            ViewGroup container = dialog.getContentGroup();
            setLevelText(container, R.id.dialog_content_upgrade_privilege_level_tv, vipLevel);

            Button viewBirthdayBtn = (Button) container.findViewById(R.id.dialog_content_upgrade_privilege_birthday_btn);
            viewBirthdayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, UpgradeGiftActivity.class);
                    // This key and value must match what `UpgradeGiftActivity` reads, which falls
                    // back to -1 when the key is absent.
                    intent.putExtra("EXTRA_VIP_LEVEL", vipLevel);
                    activity.startActivity(intent, false);
                    dialog.dismiss();
                }
            });

        } else {
            dialog.setContent(R.layout.dialog_content_gift);
            ViewGroup container = dialog.getContentGroup();
            setLevelText(container, R.id.dialog_content_gift_level_tv, vipLevel);
            // Only a list with exactly one item reaches this branch, so index 0 always exists.
            GiftBean bean = giftBeen.get(0);
            TextView descriptionTv = (TextView) container.findViewById(R.id.dialog_content_gift_detail_tv);
            String description = StringUtil.isEmpty(bean.getSummary()) ? "升级奖励：" : ("升级奖励：" + bean.getSummary());
            // Offset 5 is the length of "升级奖励：", so only the summary is red; for summary "100积分"
            // the text has 10 chars and the span covers 5 to the end.
            descriptionTv.setText(SpanUtil.setHexColorSpanFrom(description, "#FE5D56", 5));

            ImageView contentIv = (ImageView) container.findViewById(R.id.dialog_content_gift_iv);
            TextView noticeTv = (TextView) container.findViewById(R.id.dialog_content_gift_notice_tv);
            Button lookBtn = (Button) container.findViewById(R.id.dialog_content_gift_btn);


            // Type 1 shows the gift picture and a button to the coupon list, type 0 shows a fixed
            // points icon with no button, and any other type leaves these views as the layout
            // defines them.
            if (bean.getType() == 1) {
                ImageLoader.getInstance().displayImage(bean.getPicUrl(), contentIv);
                noticeTv.setText("获得礼券可在[我的券]中查看");
                lookBtn.setVisibility(View.VISIBLE);
                lookBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, NewCouponActivity.class);
                        activity.startActivity(intent, false);
                        dialog.dismiss();
                    }
                });

            } else if (bean.getType() == 0) {
                contentIv.setImageResource(R.drawable.ic_integration_round);
                noticeTv.setText("获得积分可在[我的积分]中查看");
                lookBtn.setVisibility(View.GONE);
            }

        }

        dialog.show();
    }

    /**
     * @param container 容器布局
     * @param viewId    textview resId
     * @param vipLevel  vip等级
     *                  description 设置当前会员等级
     */
    private void setLevelText(ViewGroup container, int viewId, int vipLevel) {
        TextView levelTv = (TextView) container.findViewById(viewId);
        String levelStr = "Lv" + vipLevel;
        // "已经成功升级至" has 7 chars, so the span starts at 7; for level 3 the level string is "Lv3"
        // and red covers 7 to 10.
        levelTv.setText(SpanUtil.setHexColorSpan("已经成功升级至" + levelStr + "等级", "#FE5D56", 7, 7 + levelStr.length()));
    }
}
