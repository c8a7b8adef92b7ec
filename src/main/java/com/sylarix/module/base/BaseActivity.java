package com.sylarix.module.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Base screen: the title layout on top and the content layout below it in one vertical
 * container, then initView, init (listeners on the views) and initData in that order.
 */
public class BaseActivity extends Activity {

    /**
     * A plain field of the Activity itself.
     */
    protected Context context = this;
    private LinearLayout root;
    private View content;
    private ProgressBar loadingView;
    private BroadcastReceiver receiver;

    /**
     * @param titleLayout 0 for none
     */
    protected void onCreate(Bundle savedInstanceState, int layout, int titleLayout) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = getLayoutInflater();
        if (titleLayout != 0) {
            // Inflated with attachToRoot, so the title becomes root's first child, on top.
            inflater.inflate(titleLayout, root);
        }
        // Not attached here, so the weighted params below are the only ones it gets.
        content = inflater.inflate(layout, root, false);
        // A height of 0 with weight 1 makes the content fill whatever height the title leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The content view is set before initView, so findViewById finds the views there.
        setContentView(root);
        // The order is fixed: initView finds the views, init sets their listeners, initData loads
        // data.
        initView();
        init();
        initData();
    }

    public void init() {
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * While the first load runs a progress bar stands in place of the content.
     */
    public void setFirstLoading(boolean firstLoading) {
        // The progress bar is made only on the first true; a false before that changes nothing.
        if (loadingView == null) {
            // root is null when this onCreate overload has not run.
            if (!firstLoading || root == null) {
                return;
            }
            loadingView = new ProgressBar(this);
            // Same weight as the content, so the bar takes its place while the content is GONE.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1);
            params.gravity = Gravity.CENTER;
            root.addView(loadingView, params);
        }
        loadingView.setVisibility(firstLoading ? View.VISIBLE : View.GONE);
        content.setVisibility(firstLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * @param shouldFinishActivity true finishes this screen once the new one is started; false keeps it
     */
    public void startActivity(Intent intent, boolean shouldFinishActivity) {
        // With false this is a plain startActivity.
        startActivity(intent);
        if (shouldFinishActivity) {
            finish();
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean shouldFinishActivity) {
        startActivityForResult(intent, requestCode);
        if (shouldFinishActivity) {
            finish();
        }
    }

    public void finishAnimation() {
        finish();
        // overridePendingTransition has to follow finish() to apply to this closing.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Broadcasts with the filter's actions reach onReceiveBroadCast until the screen is destroyed.
     */
    public void setIntentFilter(IntentFilter filter) {
        // Only one receiver is kept; a new filter replaces the old one.
        unregister();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        // From API 33 the receiver is registered as not exported: only broadcasts sent from this
        // app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    private void unregister() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, while the Activity can still unregister.
        unregister();
        super.onDestroy();
    }
}
