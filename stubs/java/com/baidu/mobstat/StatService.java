// Stand-in for Baidu mobile statistics (com.baidu.mobstat.StatService): records the page starts and
// ends it is given, in order, and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {
    /** "start:<page>" / "end:<page>", one per call. */
    public static final List<String> EVENTS = new ArrayList<>();

    public static void onPageStart(Context context, String page) {
        EVENTS.add("start:" + page);
    }

    public static void onPageEnd(Context context, String page) {
        EVENTS.add("end:" + page);
    }
}
