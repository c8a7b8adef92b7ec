package com.sylarix.module.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15728.R;

import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * A fragment showing a paged list (its layout holds a PullToRefreshListView with id ptr_list): it
 * loads the first page when created, again when pulled down, and the next page when the list's
 * end is reached, until the server's total is shown. Subclasses load a page in onDataPrepare,
 * hand it to executeOnLoadDataSuccess and bind rows in onGetView.
 */
public abstract class BaseAbsFragment<T extends PullToRefreshListView> extends BaseFragment
        implements U1CityAdapter.OnGetViewListener, PullToRefreshAdapterViewBase.OnRefreshListener {

    /**
     * This is the size a subclass requests; the end of the list is decided by the server's total,
     * not by this size.
     */
    private static final int PAGE_SIZE = 10;

    protected View view;
    private T mListView;
    private U1CityAdapter mAdapter;
    private TextView mFooter;
    /**
     * Set by the loadMore argument; without it, reaching the end loads nothing.
     */
    private boolean mLoadMore;
    /**
     * Set once the first load has started, so becoming visible does not load it again.
     */
    private boolean mLoaded;
    /**
     * True from a load's start until its page is shown; it blocks a second next-page load.
     */
    private boolean mLoading;
    /**
     * Set once the server's total is shown or an empty page arrives.
     */
    private boolean mEnd;
    private boolean mDrawDown;
    private int mIndexPage = 1;

    /**
     * @param lazyLoad load the first page only once the fragment is visible to the user (in a pager)
     * @param loadMore load the next page when the list's end is reached
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutId, boolean lazyLoad, boolean loadMore) {
        view = inflater.inflate(layoutId, container, false);
        mLoadMore = loadMore;
        initView();
        // A lazy fragment that is not yet visible loads later, from setUserVisibleHint.
        if (!lazyLoad || getUserVisibleHint()) {
            refresh();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // view is null when the hint comes before onCreateView; that case is left to onCreateView.
        if (isVisibleToUser && view != null && !mLoaded) {
            refresh();
        }
    }

    @SuppressWarnings("unchecked")
    public void initView() {
        // ptr_list in the layout must be a T, or the unchecked cast fails where it is used.
        mListView = (T) view.findViewById(R.id.ptr_list);
        mListView.setOnRefreshListener(this);
        mFooter = new TextView(getActivity());
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, 30, 0, 30);
        // The footer is added without data and not selectable, so taps on it are ignored.
        mListView.getRefreshableView().addFooterView(mFooter, null, false);
    }

    /**
     * A subclass must call this before the first page arrives, since executeOnLoadDataSuccess uses
     * the adapter.
     */
    protected void initAdapter() {
        mAdapter = new U1CityAdapter();
        mAdapter.setOnGetViewListener(this);
        mListView.setAdapter(mAdapter);
    }

    /** Loads page getIndexPage(); isRefresh: it is the first page, replacing the list. */
    protected abstract void onDataPrepare(boolean isRefresh);

    /** Called after a pull-down has started loading the first page again. */
    public void onRefresh() {
    }

    @Override
    public void onPullDownToRefresh() {
        // Page 1 is already requested when onRefresh runs.
        refresh();
        onRefresh();
    }

    @Override
    public void onLastItemVisible() {
        if (mLoadMore && mLoaded && !mLoading && !mEnd) {
            // The page number goes up before the load, so onDataPrepare reads the next page from
            // getIndexPage().
            mIndexPage++;
            load(false);
        }
    }

    private void refresh() {
        mIndexPage = 1;
        // mLoading is not checked here, so a pull-down starts a new first-page load even while
        // another load runs.
        mLoaded = true;
        load(true);
    }

    private void load(boolean drawDown) {
        mDrawDown = drawDown;
        mLoading = true;
        mFooter.setText("加载中…");
        onDataPrepare(drawDown);
    }

    /** Shows a loaded page: the first replaces the rows, a later one is appended. */
    @SuppressWarnings("unchecked")
    protected void executeOnLoadDataSuccess(List<?> list, int total, boolean isDrawDown) {
        // isDrawDown should be the isDrawDown() of the request that loaded this page.
        mLoading = false;
        if (isDrawDown) {
            mAdapter.setModels(list);
        } else {
            mAdapter.addData(list);
        }
        // Example: a total of 23 ends after the third page of 10 (23 >= 23). An empty page ends
        // the list even below the total.
        mEnd = list.isEmpty() || mAdapter.getCount() >= total;
        // The footer says "loading" while more pages can come, "no records" for an empty list, and
        // "no more" at the end.
        mFooter.setText(!mEnd ? "加载中…" : mAdapter.getCount() == 0 ? "暂无记录" : "没有更多了");
    }

    public U1CityAdapter getAdapter() {
        return mAdapter;
    }

    public int getIndexPage() {
        return mIndexPage;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public boolean isDrawDown() {
        return mDrawDown;
    }

    public void setFooterViewBgColor(int colorId) {
        mFooter.setBackgroundColor(getResources().getColor(colorId));
    }
}
