/*
 * Application class that, at process start, stores itself for static access, starts the image
 * loader and the IM manager, and takes a single location fix. The fix fills the static customerLng
 * and customerLat. Other code reaches the context through getContext; SessionHolder, for example,
 * reads its preferences that way, so getContext returns null before onCreate has run.
 */
package app.zalletix.a15728.core;

import android.app.Application;

import app.zalletix.a15728.sdk.IM.ImManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sylarix.androidframe.common.location.LocationBean;
import com.sylarix.androidframe.common.location.OnceLocationBusiness;

public class App extends Application {

    /**
     * Set once in onCreate; null until then.
     */
    private static App context;

    /** The customer's position, from the location fix taken at start; 0 until it arrives. */
    public static double customerLng;
    public static double customerLat;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below, so any of them that use getContext already get
        // this instance.
        context = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ImManager.getInstance().init(this);
        // One location fix at start: the customer's position.
        OnceLocationBusiness location = new OnceLocationBusiness(this);
        location.setLocationInfoListener(new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(LocationBean aInfo) {
                // Written only from the listener. Readers get whatever fix arrived last, or the
                // defaults if none did.
                customerLng = aInfo.getLongitude();
                customerLat = aInfo.getLatitude();
            }
        });
        location.startLocation();
    }

    public static App getContext() {
        return context;
    }
}
