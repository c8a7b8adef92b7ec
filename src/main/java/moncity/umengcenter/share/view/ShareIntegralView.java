/*
 * A share-points line showing points per share and the cap, with "商品" added only when shareType is
 * 1.
 */
package moncity.umengcenter.share.view;

import android.content.Context;
import android.widget.TextView;

/**
 * 分享面板上的分享得积分提示
 */
public class ShareIntegralView extends TextView {

    public ShareIntegralView(Context context) {
        super(context);
    }

    /** shareType 1 为分享商品 */
    public void setIntegral(int integral, int maxIntegral, int shareType) {
        setText("分享" + (shareType == 1 ? "商品" : "") + "可得" + integral + "积分，最多" + maxIntegral + "积分");
    }
}
