/*
 * Turns page names or full addresses into URLs and opens them with an ACTION_VIEW intent, passing
 * the title as EXTRA_TITLE. All the other methods reduce to openPage and thus to openUrl. There
 * the page helper keeps absolute addresses and puts every other path under the H5 host, read from
 * the session settings on each call.
 */
package app.zalletix.a15728.presenter.H5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.zalletix.a15728.core.SessionHolder;

/**
 * 打开 H5 页面：由 H5 主机地址拼出页面地址，交给能显示网页的应用（ACTION_VIEW）
 */
public class H5Presenter {
    private final Context context;

    public H5Presenter(Context context) {
        this.context = context;
    }

    /** 完整地址原样打开，其余作为 H5 主机下的页面 */
    private static String page(String url) {
        // The "http" prefix also matches "https". Example: "detail?id=5" becomes the host +
        // "/detail?id=5".
        return url.startsWith("http") ? url : SessionHolder.getH5Host() + "/" + url;
    }

    public void openUrl(String title, String url) {
        // If no installed app handles ACTION_VIEW for the URL, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page(url)));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    public void openPage(String url) {
        // Opens the page with an empty title.
        openUrl("", url);
    }

    public void openLink(String link) {
        openPage(link);
    }

    public void openDetail(String id) {
        openPage("detail?id=" + id);
    }

    /** 进店：商家和门店，hasLocation 时带上顾客位置 */
    public void openWithLocation(String businessId, String storeId, String location, boolean hasLocation) {
        // When hasLocation is false the location argument is dropped. Example: ("3","8",x,false)
        // opens "shop?businessId=3&storeId=8".
        openPage("shop?businessId=" + businessId + "&storeId=" + storeId + (hasLocation ? "&location=" + location : ""));
    }

    public void openWithIds(String url, String commaIds) {
        // The url must carry no query of its own, since "?ids=" is appended directly.
        openPage(url + "?ids=" + commaIds);
    }

    /** ids 以逗号分隔，按相反的顺序传 */
    public void openWithReversedIds(String url, String ids) {
        // Example: "1,2,3" gives i=2,1,0 and builds "3,2,1"; the comma follows every part except
        // the last one written. An empty ids splits into one empty part, giving "".
        String[] split = ids.split(",");
        StringBuilder reversed = new StringBuilder();
        for (int i = split.length - 1; i >= 0; i--) {
            reversed.append(split[i]).append(i > 0 ? "," : "");
        }
        openWithIds(url, reversed.toString());
    }

    /** keys 为 key=value 对，以 & 连接 */
    public void openWithKeys(String url, String keys) {
        // Appends "?", so the url must have no query yet.
        openPage(url + "?" + keys);
    }

    public void openWithPair(String key, String value) {
        // The path is empty, so the page opened is the host + "/?key=value".
        openPage("?" + key + "=" + value);
    }

    /** sign 为页面标识，param 拼在其后 */
    public void openWithArgs(String sign, String param) {
        // Example: sign "order" with param "12" opens the host + "/order/12".
        openPage(sign + "/" + param);
    }

    /** 拼团说明 */
    public void show() {
        openPage("groupBuyingRule");
    }
}
