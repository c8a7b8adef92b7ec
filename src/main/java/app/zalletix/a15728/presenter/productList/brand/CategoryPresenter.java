/*
 * Contract for a category picker presenter: it loads the category list for a seller, builds
 * TreeNode menus and switches node selection. It reports the result as a string through
 * OnCategorySelectListener.
 */
package app.zalletix.a15728.presenter.productList.brand;

import android.app.Activity;

import app.zalletix.a15728.view.productList.brand.CategoryView;

import com.sylarix.androidframe.customView.TreeNode;

import java.util.List;

/**
 * 商品列表分类选择器Presenter
 */

public interface CategoryPresenter<M> {

    void requestCategoryList(Activity activity,int sellerId);

    List<M> getCategoryList();

    boolean isSelected(CategoryNode node);

    void switchState(CategoryNode node);

    List<TreeNode> createMenus();

    void reset();

    void applySelected();

    void setCategoryView(CategoryView categoryView);

    void setOnCategorySelectListener(OnCategorySelectListener listener);

    interface OnCategorySelectListener{
        void onSelect(String cateInfo);
    }
}
