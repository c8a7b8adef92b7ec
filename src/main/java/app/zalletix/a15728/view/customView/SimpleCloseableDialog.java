/*
 * Provides a dialog with no title and a fixed frame. Its close control dismisses it, and callers
 * fill its content area with setContent or reach it through getContentGroup. The constructor
 * requests no title before setContentView, because Android requires window features to be
 * requested before content is set.
 */
package app.zalletix.a15728.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.zalletix.a15728.R;

/**
 * describe 带关闭按钮的弹框: the content is a layout set with setContent, the close control dismisses it.
 */
public class SimpleCloseableDialog extends Dialog {
    private final ViewGroup contentGroup;

    public SimpleCloseableDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple_closeable);
        contentGroup = (ViewGroup) findViewById(R.id.dialog_simple_closeable_content);
        findViewById(R.id.dialog_simple_closeable_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Replaces the content with the given layout. */
    public void setContent(int layout) {
        // Clearing first stops repeated setContent calls from stacking layouts. Inflating with
        // attach set to true adds the new views straight into the group.
        contentGroup.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layout, contentGroup, true);
    }

    public ViewGroup getContentGroup() {
        return contentGroup;
    }
}
