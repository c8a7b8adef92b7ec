/*
 * Builds a SpannableStringBuilder from a text and marks a half-open range with a colour or bold
 * span. The colour methods all end in colorText, which makes a new builder; the bold methods add
 * to a builder the caller already holds, so one string can be coloured first and then made bold.
 */
package com.sylarix.androidframe.common.text;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Colour and style spans over [start, end) of a text.
 */
public class SpanUtil {

    public static SpannableStringBuilder colorText(CharSequence text, int color, int start, int end) {
        // A new builder is made on each call, so colouring the same string twice does not stack;
        // to combine styles, pass the returned builder on.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the range is not
        // coloured. A start or end outside the text makes setSpan throw.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder setColorSpan(String text, int color, int start, int end) {
        return colorText(text, color, start, end);
    }

    /**
     * @param hexColor "#RRGGBB"
     */
    public static SpannableStringBuilder setHexColorSpan(String text, String hexColor, int start, int end) {
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        return colorText(text, Color.parseColor(hexColor), start, end);
    }

    /**
     * Colours from start to the end of the text.
     */
    public static SpannableStringBuilder setHexColorSpanFrom(String text, String hexColor, int start) {
        // For "Total: 30" with start 7, the range is 7 to 9, so only "30" is coloured.
        return setHexColorSpan(text, hexColor, start, text.length());
    }

    public static SpannableStringBuilder boldText(SpannableStringBuilder builder, int start, int end) {
        setRangeStyle(builder, start, end);
        return builder;
    }

    /**
     * Makes [start, end) bold.
     */
    public static void setRangeStyle(SpannableStringBuilder builder, int start, int end) {
        // The bold span uses the same exclusive edges as the colour span.
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
