/*
 * Shows short or long toasts, and skips a null context or a null or empty message without showing
 * anything.
 */
package com.sylarix.androidframe.common.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String message, int duration) {
        // This guard lets callers pass server messages straight through without checking them for
        // null first.
        if (context != null && message != null && message.length() > 0) {
            Toast.makeText(context, message, duration).show();
        }
    }
}
