/*
 * Builds the share panel's targets: five platforms, each a display label paired with a social SDK
 * media type, in a fixed order.
 */
package app.zalletix.a15728.center;

import com.umeng.socialize.bean.SHARE_MEDIA;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

/**
 * 分享面板上的平台
 */
public class SharePlatforms {

    /** 每种分享内容都给出同样的平台 */
    public static Platform[] buildPlatforms(ShareContent content) {
        // The content argument is not read, so every share gets the same five platforms. A new
        // array is built on each call.
        return new Platform[]{new Platform("微信好友", SHARE_MEDIA.WEIXIN), new Platform("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE),
                new Platform("QQ", SHARE_MEDIA.QQ), new Platform("QQ空间", SHARE_MEDIA.QZONE), new Platform("新浪微博", SHARE_MEDIA.SINA)};
    }
}
