/*
 * Provides two app settings: the service phone from a string resource, and the shop's share
 * configuration. The configuration is fetched from the server and cached in a static field. The
 * loading flag stops overlapping calls from starting a second request while one is in flight.
 * Until a result arrives, each call gets a new default bean.
 */
package app.zalletix.a15728.utils;

import android.content.Context;

import app.zalletix.a15728.R;
import app.zalletix.a15728.api.ApiClient;
import app.zalletix.a15728.core.App;
import app.zalletix.a15728.model.javabean.share.ShareBusinessConfigBean;

import com.sylarix.module.http.HttpResponse;
import com.sylarix.module.http.JsonParser;
import com.sylarix.module.http.ResponseCallback;

public class AppInfoUtil {
    private static ShareBusinessConfigBean shareConfig;
    private static boolean loading;

    public static String getServicePhone(Context context) {
        return context.getString(R.string.service_phone);
    }

    /** The shop's share settings from the server; all off until its answer has come (the first call asks). */
    public static ShareBusinessConfigBean getShareConfig() {
        if (shareConfig == null && !loading) {
            loading = true;
            ApiClient.goods().getShareBusinessConfig(new ResponseCallback(App.getContext(), false, false) {
                @Override
                public void onResult(HttpResponse response) {
                    shareConfig = new JsonParser<ShareBusinessConfigBean>().parse(response.getResult(), ShareBusinessConfigBean.class);
                    loading = false;
                }

                @Override
                public void onError(int errorCode) {
                    // Clearing the flag on error lets the next getShareConfig call try the request
                    // again.
                    loading = false;
                }
            });
        }
        return shareConfig == null ? new ShareBusinessConfigBean() : shareConfig;
    }
}
