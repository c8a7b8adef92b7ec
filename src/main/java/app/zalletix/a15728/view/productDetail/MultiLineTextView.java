/*
 * Lays out labels as a wrapping flow of rows. addAll turns each SparseArray into a row item
 * holding an optional icon and a ticked name, and appends it. onMeasure and onLayout then walk the
 * children with the same wrap rule, so the lines measured are the lines laid out.
 */
package app.zalletix.a15728.view.productDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15728.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.androidframe.common.display.DisplayUtil;

import java.util.List;

/** Labels (icon url at 0, name at 1) laid out left to right, wrapping onto new lines. */
public class MultiLineTextView extends ViewGroup {

    public MultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Forgets the labels shown. */
    public void cleanAll() {
        removeAllViews();
    }

    /**
     * Appends to what is already shown, so call cleanAll first to replace the labels. Each item is
     * padded 4dp above and below and 12dp on the right, which spaces the labels.
     */
    public void addAll(List<SparseArray> labels) {
        int gap = DisplayUtil.dpToPx(getContext(), 4);
        for (SparseArray label : labels) {
            LinearLayout item = new LinearLayout(getContext());
            item.setPadding(0, gap, gap * 3, gap);
            // The icon is added only for a non-empty URL. Without one, the name starts at the
            // item's left edge.
            if (label.get(0) != null && label.get(0).toString().length() > 0) {
                ImageView icon = new ImageView(getContext());
                item.addView(icon, new LinearLayout.LayoutParams(gap * 4, gap * 4));
                ImageLoader.getInstance().displayImage(label.get(0).toString(), icon);
            }
            TextView name = new TextView(getContext());
            name.setText("✓ " + label.get(1));
            name.setTextColor(getResources().getColor(R.color.dark_text_color));
            name.setTextSize(12);
            item.addView(name);
            addView(item);
        }
    }

    /**
     * A child starts a new line when it would pass the width. The first child on a line never
     * wraps, even when wider than the view. Example: at width 300 with children 120 wide, the
     * third sits at x 240, and 240+120 > 300, so it moves to a second line. The height is the sum
     * of the line heights.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The width is taken from the spec whatever its mode. An unspecified width of 0 puts every
        // label on its own line.
        setMeasuredDimension(width, y + lineHeight);
    }

    /**
     * Uses the same wrap rule against the laid-out width, so rows match the measured height when
     * that width equals the measured one.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > r - l) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
