package app.zalletix.a15728.utils;

public class TextFormatUtil {

    /** The part of text between the first start and the next end after it; "" when either is missing. */
    public static String formatGroupTips(String start, String end, String text) {
        int from = text.indexOf(start);
        int to = from < 0 ? -1 : text.indexOf(end, from + start.length());
        // Example: start "[", end "]" and text "a[bc]d" give "bc". The search for end begins after
        // start.
        return to < 0 ? "" : text.substring(from + start.length(), to);
    }
}
