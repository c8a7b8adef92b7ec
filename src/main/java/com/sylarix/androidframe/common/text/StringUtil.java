package com.sylarix.androidframe.common.text;

import android.widget.TextView;

public class StringUtil {

    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(String str) {
        // Only null and zero length count; " " is not empty.
        return str == null || str.length() == 0;
    }

    /**
     * Null-safe equals: two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Sets the text, "" for null.
     */
    public static void setText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd HH:mm"; other text as it is, null as "".
     */
    public static String formatDateTime(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        // Any text longer than 16 characters is cut, not only dates. A 19-character date-time
        // loses its ":ss".
        return dateTime.length() > 16 ? dateTime.substring(0, 16) : dateTime;
    }
}
