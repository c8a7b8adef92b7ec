package app.zalletix.a15728.presenter.found;

import android.content.Context;

import java.io.File;

public class MapDirUtil {

    /**
     * The map's cache directory: "amap" in the app's files on the sd card, else in its internal files.
     */
    public static String getSdcardDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files dir stands in.
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), "amap").getAbsolutePath();
    }
}
