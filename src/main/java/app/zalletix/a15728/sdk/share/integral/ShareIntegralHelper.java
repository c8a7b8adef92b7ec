/*
 * Acts as a share callback. Call setShareType and setItemId before the share completes, because
 * the request reads those fields only at that moment. A successful share sends the current
 * customer's id, the type and the item to the server. It then toasts either the points earned or
 * that today's share points are used up. If the setters are never called, the type is 0 and the
 * item is null.
 */
package app.zalletix.a15728.sdk.share.integral;

import android.content.Context;

import app.zalletix.a15728.api.ApiClient;
import app.zalletix.a15728.core.SessionHolder;

import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.http.HttpResponse;
import com.sylarix.module.http.ResponseCallback;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;

/** Once a share succeeds, asks the server for the points it earns and tells the customer. */
public class ShareIntegralHelper implements ShareCallback {
    private final Context context;
    private int shareType;
    private String itemId;

    public ShareIntegralHelper(Context context) {
        this.context = context;
    }

    /** 1 a product share. */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void onShareSucceed(Platform platform) {
        // The onError below is empty, so a failed request shows the customer nothing.
        ApiClient.goods().shareGetIntegral(String.valueOf(SessionHolder.CustomerSession.getCustomerId()), shareType, itemId, new ResponseCallback(context, false, false) {
            @Override
            public void onResult(HttpResponse response) throws Exception {
                int integral = response.getInt("integral");
                // For example, an integral of 5 gives the earned-points toast with 5. Zero or a
                // negative value gives the daily-limit message.
                ToastUtil.show(context, integral > 0 ? "分享成功，获得" + integral + "积分" : "分享成功，今日分享积分已达上限");
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }
}
