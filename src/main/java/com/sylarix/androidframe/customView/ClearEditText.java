/*
 * An EditText that shows a half-size clear icon at its right edge while its text is not empty, and
 * empties the text when a touch is released over that icon. A TextWatcher keeps the icon in step
 * with the text. onTouchEvent finds out whether the icon is showing by reading the right compound
 * drawable slot that the watcher fills.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends EditText {

    private final Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument getDrawable, given a null theme, needs API 21.
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        // The bounds are half the intrinsic size. setCompoundDrawables uses these bounds, and the
        // touch test uses the same width.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth() / 2, mClearDrawable.getIntrinsicHeight() / 2);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setCompoundDrawables replaces all four sides, so passing null here also clears
                // any left, top or bottom drawable.
                setCompoundDrawables(null, null, s.length() > 0 ? mClearDrawable : null, null);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, so nothing special happens while the field is empty. Only
        // ACTION_UP is checked, which leaves down and move events to the default handler.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            // Returning true consumes the release, so the default handling of that touch is
            // skipped.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
