/*
 * Stacks a hidden text header above a scrolling list that a subclass creates, and watches every
 * touch on the whole layout so the header grows as a finger drags down from the list's top.
 * dispatchTouchEvent records the start Y only when the list is at its top and sizes the header at
 * half the drag. On lift past a density-scaled threshold it reports onPullDownToRefresh. The
 * layout is also the list's scroll listener: it forwards each callback to an optional outer
 * listener and reports onLastItemVisible while the last item is on screen.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * A list under a pull header: pulling it down from its top and letting go reports a refresh;
 * scrolling to its last item reports that too.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends LinearLayout implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onLastItemVisible();
    }

    private final TextView mHeader;
    private final T mRefreshableView;
    /**
     * Pull height in pixels that a lift must exceed to refresh: 60 dp, e.g. 120 px at density 2.
     */
    private final int mThreshold;
    /**
     * Y of the last touch-down if the list was at its top, else -1; while negative, every pull
     * computes as 0.
     */
    private float mDownY = -1;
    private OnRefreshListener mOnRefreshListener;
    private AbsListView.OnScrollListener mOnScrollListener;

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(android.view.Gravity.CENTER);
        mHeader.setVisibility(GONE);
        // The header starts at zero height; ACTION_MOVE resizes it through these same layout
        // params.
        addView(mHeader, LayoutParams.MATCH_PARENT, 0);
        // This runs inside the constructor, so a subclass override runs before that subclass's own
        // field initializers.
        mRefreshableView = createRefreshableView(context);
        // The list reports scrolls to this layout; setOnScrollListener stores an outer listener to
        // forward to instead of replacing this one.
        mRefreshableView.setOnScrollListener(this);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Computed before the switch from the earlier down's Y, so on ACTION_UP it still holds the
        // final drag: down at 100, up at 400 gives (400 - 100) / 2 = 150.
        int pull = mDownY < 0 ? 0 : (int) (ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View first = mRefreshableView.getChildAt(0);
                // At the top when the list has no children, or its first child is adapter position
                // 0 with its top not above the top padding.
                boolean atTop = first == null || mRefreshableView.getFirstVisiblePosition() == 0 && first.getTop() >= mRefreshableView.getPaddingTop();
                mDownY = atTop ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                mHeader.setText(pull > mThreshold ? "松开刷新" : "下拉刷新");
                // An upward drag gives a negative pull, which is clamped to zero height.
                mHeader.getLayoutParams().height = Math.max(pull, 0);
                mHeader.setVisibility(pull > 0 ? VISIBLE : GONE);
                mHeader.requestLayout();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                mHeader.setVisibility(GONE);
                // Only a lift can refresh, a cancel just hides the header, and the pull must be
                // strictly above the threshold.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pull > mThreshold && mOnRefreshListener != null) {
                    mOnRefreshListener.onPullDownToRefresh();
                }
                break;
        }
        // Every event is still passed on, so the list keeps scrolling and taking taps during a
        // pull.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Fires on every scroll callback while the end is visible, e.g. first 17 + visible 3 >=
        // 20, not once per arrival; an empty list never fires.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && mOnRefreshListener != null) {
            mOnRefreshListener.onLastItemVisible();
        }
    }
}
