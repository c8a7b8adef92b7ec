/*
 * Tree node with a selected flag; BrandCategoryPresenter treats a flagged node as picking every
 * node beneath it.
 */
package app.zalletix.a15728.presenter.productList.brand;

import com.sylarix.androidframe.customView.TreeNode;

/**
 * 商品列表分类选择器数据节点
 */

public class CategoryNode extends TreeNode {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


}
