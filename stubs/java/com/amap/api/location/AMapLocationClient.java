// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient, i.e. the device's position):
// once started, and unless stopped first, it reports on the main thread the fix in the setting "location_fix"
// ("lat,lng,city,cityCode": the "settings" preferences' value, else the string resource of that name).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.zalletix.a15728.R;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Reports once per start, ignoring the option's interval and one-shot setting that AMap's
     * client follows.
     */
    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    String[] fix = context.getSharedPreferences("settings", 0)
                            .getString("location_fix", context.getString(R.string.location_fix)).split(",");
                    listener.onLocationChanged(new AMapLocation(Double.parseDouble(fix[0]),
                            Double.parseDouble(fix[1]), fix[2], fix[3]));
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
