package app.zalletix.a15728.core;

import android.app.Application;

import app.zalletix.a15728.sdk.IM.ImManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {

    private static App context;

    /** The customer's last known position; 0 until a location fix sets it. */
    public static double customerLng;
    public static double customerLat;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ImManager.getInstance().init(this);
    }

    public static App getContext() {
        return context;
    }
}
