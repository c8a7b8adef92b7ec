package com.sylarix.androidframe.common.location.map;

/**
 * Route durations and distances as people read them.
 */
public class RouteTextUtil {

    /** 45 -> "45秒", 600 -> "10分钟", 5400 -> "1小时30分钟" */
    public static String formatDuration(int seconds) {
        if (seconds < 60) {
            return seconds + "秒";
        }
        int hours = seconds / 3600, minutes = seconds % 3600 / 60;
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }

    /** 800 -> "800米", 1234 -> "1.2公里" */
    public static String formatDistance(int metres) {
        return metres < 1000 ? metres + "米" : String.format(java.util.Locale.US, "%.1f公里", metres / 1000f);
    }
}
