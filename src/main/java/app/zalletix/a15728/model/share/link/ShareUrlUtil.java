/*
 * Marks a link as shared by adding isShare=1 as a query parameter.
 */
package app.zalletix.a15728.model.share.link;

/**
 * 分享出去的链接
 */
public class ShareUrlUtil {

    /** 加上 isShare=1，打开的页面由此知道它来自分享 */
    public static String build(String url) {
        // Example: "a" gives "a?isShare=1", and "a?b=1" gives "a?b=1&isShare=1".
        return url + (url.contains("?") ? "&" : "?") + "isShare=1";
    }
}
