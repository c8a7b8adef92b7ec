/*
 * Builds a filter panel holding a three-level category tree in a RecyclerView, plus reset and
 * apply buttons, and passes every user action to CategoryPresenter. The presenter supplies the
 * tree through createMenus, answers isSelected for each row while it is bound, and receives reset,
 * applySelected and switchState calls. onCreateView must run before invalidateData or selectAll,
 * since it creates the adapter and the header tick view. A presenter must be set before any row is
 * bound or any button is clicked.
 */
package app.zalletix.a15728.view.productList.brand;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.model.javabean.productList.FirstCategoryBean;
import app.zalletix.a15728.model.javabean.productList.SecondCategoryBean;
import app.zalletix.a15728.model.javabean.productList.ThirdCategoryBean;
import app.zalletix.a15728.presenter.productList.brand.CategoryNode;
import app.zalletix.a15728.presenter.productList.brand.CategoryPresenter;

import com.sylarix.androidframe.common.dimens.DimensUtil;
import com.sylarix.androidframe.customView.ExpandableAdapter;
import com.sylarix.androidframe.customView.TreeNode;

import java.util.List;

/**
 * Implements the raw interface, which is why setCategoryPresenter takes Object.
 */
public class CategoryViewImpl implements CategoryView {
    private CategoryPresenter<FirstCategoryBean> presenter;
    private TagClickListener tagClickListener;
    private ImageView selectTagView;
    private Context context;
    private CategoryAdapter adapter;

    public CategoryViewImpl(CategoryPresenter<FirstCategoryBean> presenter) {
        this.presenter = presenter;
        this.tagClickListener = new TagClickListener();
    }

    /**
     * Leaves presenter null until setCategoryPresenter or setPresenter is called.
     */
    public CategoryViewImpl() {
        this.tagClickListener = new TagClickListener();
    }

    @Override
    public void invalidateData() {
        // Throws if called before onCreateView, because adapter is only created there.
        adapter.notifyUpdateMenu();
    }

    @Override
    public void onAttachActivity(Activity activity) {

    }

    @Override
    public void onDetachActivity() {

    }

    @Override
    public View getView() {
        // The built panel is only reachable as the return value of onCreateView.
        return null;
    }

    @Override
    public void setCategoryPresenter(Object categoryPresenter) {
        // Unchecked cast; an argument that is not a CategoryPresenter throws ClassCastException
        // here.
        setPresenter((CategoryPresenter<FirstCategoryBean>) categoryPresenter);
    }

    @Override
    public View onCreateView(Activity activity, ViewGroup container) {
        this.context = activity;
        // With a non-null container, View.inflate attaches the layout and returns the container,
        // so the lookups below search the whole container.
        View view = View.inflate(context, R.layout.layout_brand_category, container);
        selectTagView = (ImageView) view.findViewById(R.id.iv_sel_tag);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_category_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CategoryAdapter();
        recyclerView.setAdapter(adapter);

        final Button btnReset = (Button) view.findViewById(R.id.btn_reset);
        Button btnApply = (Button) view.findViewById(R.id.btn_apply);

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reset();
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.applySelected();
            }
        });

        // Tapping the "all" header has the same effect as the reset button.
        View categoryHead = view.findViewById(R.id.rl_category_all);
        categoryHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reset();
            }
        });
        return view;
    }

    public void setPresenter(CategoryPresenter<FirstCategoryBean> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void selectAll(boolean isSelected) {
        if (isSelected) {
            selectTagView.setVisibility(View.VISIBLE);
        } else {
            selectTagView.setVisibility(View.GONE);
        }
    }

    private class CategoryAdapter extends ExpandableAdapter {
        @Override
        public int getMenuViewType(TreeNode node) {
            // View type equals node level: 0 is first level, 1 second, and binding treats any
            // other value as third level.
            return node.getLevel();
        }

        @Override
        public RecyclerView.ViewHolder onCreateMenuView(ViewGroup container, int viewType) {
            // Inflated without a parent, so the layout's own root params are dropped; explicit
            // full-width, 40dp-high params replace them.
            View itemView = View.inflate(context, R.layout.item_brand_category, null);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensUtil.dpToPx(context, 40)));
            return new CategoryHolder(itemView);
        }

        @Override
        public void onBindMenuData(RecyclerView.ViewHolder holder, TreeNode data) {
            int itemViewType = getMenuViewType(data);
            CategoryHolder viewHolder = (CategoryHolder) holder;
            // Every branch resets background, typeface, size and margin because holders are
            // recycled across levels; a skipped property would keep the previous row's value.
            if (itemViewType == 0) {//一级菜单
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.inner_background_color));
                viewHolder.mTvName.setTypeface(Typeface.DEFAULT_BOLD);
                // Sizes are converted from dp and applied as pixels, so system font scaling does
                // not change them.
                viewHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensUtil.dpToPx(context, 15));
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.mTvName.getLayoutParams();
                // Indents grow by level: 15dp, 35dp, then 55dp.
                marginLayoutParams.leftMargin = DimensUtil.dpToPx(context, 15);
                FirstCategoryBean firstCategory = (FirstCategoryBean) data.getData();
                viewHolder.mTvName.setText(firstCategory.getFirstLevelName());
            } else if (itemViewType == 1) {//二级菜单
                viewHolder.itemView.setBackgroundColor(Color.WHITE);
                viewHolder.mTvName.setTypeface(Typeface.DEFAULT);
                viewHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensUtil.dpToPx(context, 13));
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.mTvName.getLayoutParams();
                marginLayoutParams.leftMargin = DimensUtil.dpToPx(context, 35);
                SecondCategoryBean secondCategory = (SecondCategoryBean) data.getData();
                viewHolder.mTvName.setText(secondCategory.getSecondLevelName());
            } else {//三级菜单
                viewHolder.itemView.setBackgroundColor(Color.WHITE);
                viewHolder.mTvName.setTypeface(Typeface.DEFAULT);
                viewHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensUtil.dpToPx(context, 13));
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.mTvName.getLayoutParams();
                marginLayoutParams.leftMargin = DimensUtil.dpToPx(context, 55);
                ViewGroup.MarginLayoutParams dividerParams = (ViewGroup.MarginLayoutParams) viewHolder.mDivLine.getLayoutParams();
                int position = data.getPosition();
                // Compares the position with the last index of the parent's children; e.g. with
                // three children, rows 0 and 1 get a 55dp-indented divider and row 2 a full-width
                // one.
                if (position != data.getParent().getChildren().size() - 1) {
                    dividerParams.leftMargin = DimensUtil.dpToPx(context, 55);
                } else {
                    dividerParams.leftMargin = 0;
                }
                ThirdCategoryBean thirdCategory = (ThirdCategoryBean) data.getData();
                viewHolder.mTvName.setText(thirdCategory.getThirdLevelName());
            }
            viewHolder.mTvName.setCompoundDrawablePadding(DimensUtil.dpToPx(context, 10));
            // Clears any dot left by a recycled second-level row, so only second-level rows end up
            // with one.
            viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Requires every node from createMenus to be a CategoryNode, or this cast throws.
            if (presenter.isSelected((CategoryNode) data)) {
                viewHolder.mIvSelTag.setVisibility(View.VISIBLE);
                viewHolder.mTvName.setTextColor(context.getResources().getColor(R.color.main_color));
                if (itemViewType == 1) {//二级菜单才显示点
                    viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dot_red, 0, 0, 0);
                }
            } else {
                viewHolder.mIvSelTag.setVisibility(View.GONE);
                viewHolder.mTvName.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                if (itemViewType == 1) {//二级菜单才显示点
                    viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dot_gray, 0, 0, 0);
                }
            }
            // The node is stored on the row so TagClickListener can recover it on click.
            viewHolder.itemView.setTag(data);
            viewHolder.itemView.setOnClickListener(tagClickListener);
        }

        @Override
        public List<TreeNode> onCreateExpandableMenu() {
            // The tree is built by the presenter each time the adapter asks for it.
            return presenter.createMenus();
        }
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ImageView mIvSelTag;
        View mDivLine;

        public CategoryHolder(View v) {
            super(v);
            mTvName = (TextView) v.findViewById(R.id.tv_category_name);
            mIvSelTag = (ImageView) v.findViewById(R.id.iv_sel_tag);
            mDivLine = v.findViewById(R.id.div_line);
        }

        @Override
        public String toString() {
            return "CategoryHolder";
        }
    }

    private class TagClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads the node set in onBindMenuData and hands it to the presenter to change its
            // selection.
            CategoryNode categoryNode = (CategoryNode) v.getTag();
            presenter.switchState(categoryNode);
        }
    }
}
