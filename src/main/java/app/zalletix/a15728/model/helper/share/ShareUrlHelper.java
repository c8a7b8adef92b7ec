/*
 * Prepares a URL for sharing by marking it as shared and attributing it to the current customer.
 */
package app.zalletix.a15728.model.helper.share;

import app.zalletix.a15728.core.SessionHolder;
import app.zalletix.a15728.model.share.link.ShareUrlUtil;

/**
 * 包装分享链接
 */
public class ShareUrlHelper {

    /** 分享链接再带上当前顾客作为 shareAgentId，分享由此记在这位顾客名下 */
    public static String wrapUrl(String url) {
        // Example: customer 7 with "a/b" gives "a/b?isShare=1&shareAgentId=7". With no saved id,
        // SessionHolder supplies 1.
        return ShareUrlUtil.build(url) + "&shareAgentId=" + SessionHolder.CustomerSession.getCustomerId();
    }
}
