package app.zalletix.a15728.center;

import android.content.Context;
import android.content.Intent;

public class LoadingHelper {

    /** Tells the screens that show the cart count (ACTION_REFRESH_SHOP_CAR_NUM) that the cart changed. */
    public static void notifyCartChanged(Context context) {
        // The action string must match what the count screens listen for, or their count stays
        // stale.
        context.sendBroadcast(new Intent("ACTION_REFRESH_SHOP_CAR_NUM"));
    }
}
