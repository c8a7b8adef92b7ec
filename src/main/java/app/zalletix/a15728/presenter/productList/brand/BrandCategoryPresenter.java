/*
 * Drives a three-level category picker: it fetches a seller's category tree, builds TreeNode
 * menus, tracks the user's picks and turns them into a JSON string for a listener. A node counts
 * as picked when it or any ancestor carries the selected flag, so one flag on a top node holds a
 * whole subtree. switchState keeps the flags and the three per-level lists consistent by promoting
 * a parent once all its children are picked and splitting it when one is dropped. Data must arrive
 * and createMenus must run before nodes can be switched.
 */
package app.zalletix.a15728.presenter.productList.brand;

import android.app.Activity;

import app.zalletix.a15728.core.SessionHolder;
import app.zalletix.a15728.api.GoodsApiClient;
import app.zalletix.a15728.model.javabean.productList.FirstCategoryBean;
import app.zalletix.a15728.model.javabean.productList.SecondCategoryBean;
import app.zalletix.a15728.model.javabean.productList.ThirdCategoryBean;
import app.zalletix.a15728.view.productList.brand.CategoryView;

import com.sylarix.androidframe.customView.TreeNode;
import com.sylarix.module.common.AppLog;
import com.sylarix.module.common.HttpResponse;
import com.sylarix.module.common.JsonParser;
import com.sylarix.module.common.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表品牌分类选择器Presenter
 */

public class BrandCategoryPresenter implements CategoryPresenter<FirstCategoryBean> {

    private static final String TAG = "CategoryPresenter";


    private CategoryView categoryView;

    /**
     * Raw first-level beans from the last response; this stays null until a request succeeds, and
     * until then createMenus returns null.
     */
    private List<FirstCategoryBean> firstLevelList;

    /**
     * Tree built by the last createMenus call, returned again while dirty is false.
     */
    private List<TreeNode> menus;

    /**
     * Nodes whose selected flag is set, with one list per level (0, 1, 2). A child may stay listed
     * under a flagged ancestor, and applySelected skips such entries.
     */
    private List<TreeNode> selectedFirst = new ArrayList<>();

    private List<TreeNode> selectedSecond = new ArrayList<>();

    private List<TreeNode> selectedThird = new ArrayList<>();

    private CategoryPresenter.OnCategorySelectListener selectListener;

    /**
     * Set when new data arrives or on reset, so the next createMenus rebuilds the tree instead of
     * returning the cached one.
     */
    private boolean dirty = false;

    /**
     * Blocks a second request while one is in flight; both callbacks clear it.
     */
    private boolean requesting = false;

    public BrandCategoryPresenter(final CategoryView categoryView) {
        this.categoryView = categoryView;
    }

    /**
     * Leaves categoryView null, so setCategoryView must be called before switchState, reset or a
     * response arrives.
     */
    public BrandCategoryPresenter() {
    }

    @Override
    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void requestCategoryList(Activity activity,final int sellerId) {
        if(requesting)
            return;
        requesting = true;
        // The customer id comes from the current session, and both ids are sent as strings.
        GoodsApiClient.getInstance().getCategoryList("" + SessionHolder.customer.getCustomerId(), "" + sellerId, "0",0, new ResponseCallback(activity) {

            @Override
            public void onResult(HttpResponse httpResponse) throws Exception {
                requesting = false;
                dirty = true;
                JsonParser parser = new JsonParser();
                String firstLevelListString = httpResponse.getString("firstLevelList");
                firstLevelList = parser.parseList(firstLevelListString, FirstCategoryBean.class);
                categoryView.invalidateData();
            }

            @Override
            public void onError(int errorCode) {
                requesting = false;
            }
        });
    }

    @Override
    public List<FirstCategoryBean> getCategoryList() {
        return firstLevelList;
    }

    @Override
    public boolean isSelected(CategoryNode node) {
        if(!node.isSelected()){
            CategoryNode parent = (CategoryNode) node.getParent();
            while(parent != null) {
                if (parent.isSelected()) {
                    return true;
                }
                parent = (CategoryNode) parent.getParent();
            }
            return false;
        }
        return node.isSelected();
    }

    /**
     * Toggles a node according to its effective state from isSelected. Deselecting clears the node
     * and all its descendants and splits flagged ancestors; when no list has entries left, it
     * turns the view's select-all mark back on. Selecting clears select-all, flags the node and
     * promotes parents whose children are now all flagged.
     */
    @Override
    public void switchState(CategoryNode node) {
        int level = node.getLevel();
        if(isSelected(node)){
            node.setSelected(false);
            if(level == 1)
                selectedSecond.remove(node);
            else if(level == 2)
                selectedThird.remove(node);
            else
                selectedFirst.remove(node);
            updateParents(node,false);
            updateChildren(node,false);
            if(selectedFirst.size() + selectedSecond.size() + selectedThird.size() == 0){
                categoryView.selectAll(true);
            }
        } else {
            if(node.isSelected())
                return;
            categoryView.selectAll(false);
            node.setSelected(true);
            if(level == 0)
                selectedFirst.add(node);
            else if(level == 1)
                selectedSecond.add(node);
            else
                selectedThird.add(node);
            // Example: A has children B1 and B2, and B1 is already flagged. Flagging B2 finds
            // every child of A flagged, so A is flagged and added to selectedFirst, and the check
            // repeats one level up.
            updateParents(node,true);
        }
        categoryView.invalidateData();
    }

    /**
     * Recursively sets the flag on every descendant and adds each one to, or removes it from, the
     * list for its level; only levels 1 and 2 are handled here.
     */
    private void updateChildren(CategoryNode node,boolean selected){
        if(node.hasChildren()){
            for (TreeNode treeNode : node.getChildren()) {
                CategoryNode child = (CategoryNode)treeNode;
                child.setSelected(selected);
                if(selected){
                    int level = child.getLevel();
                    if(level == 1)
                        selectedSecond.add(child);
                    else if(level ==2)
                        selectedThird.add(child);
                } else {
                    int level = child.getLevel();
                    if(level == 1)
                        selectedSecond.remove(child);
                    else if(level ==2)
                        selectedThird.remove(child);
                }
                updateChildren(child,selected);
            }
        }
    }

    /**
     * On select, flags the parent only when every child is flagged, then repeats upward; the loop
     * returns at the first unflagged child.
     */
    private void updateParents(CategoryNode node,boolean selected){
        CategoryNode parent = (CategoryNode)node.getParent();
        if(parent == null)
            return;
        int level = parent.getLevel();
        if(selected) {
            if(parent.isSelected())
                return;
            for (TreeNode treeNode : parent.getChildren()) {
                CategoryNode child = (CategoryNode)treeNode;
                if(child.isSelected())
                    continue;
                else
                    return;
            }
            //更新父节点
            parent.setSelected(true);
            if(level == 0)
                selectedFirst.add(parent);
            else
                selectedSecond.add(parent);
            updateParents(parent,true);
        } else {
            // Deselecting under a selected parent splits it: the parent is cleared and its other
            // children become individually selected, and the split goes on upward.
            if(!isSelected(parent))
                return;
            parent.setSelected(false);
            if(level == 0)
                selectedFirst.remove(parent);
            else if(level == 1)
                selectedSecond.remove(parent);
            // Example: A is flagged, with children B1 (holding C1 and C2) and B2. Deselecting C1
            // clears B1 and flags C2, then the recursion clears A and flags B2, leaving the picks
            // B2 and C2.
            for (TreeNode treeNode : parent.getChildren()) {
                if(treeNode == node)
                    continue;
                CategoryNode child = (CategoryNode)treeNode;
                if(child.isSelected())
                    continue;
                else {
                    child.setSelected(true);
                    // The parent's level picks the list: children of a level 0 parent go to
                    // selectedSecond, deeper ones to selectedThird.
                    if(level == 0)
                        selectedSecond.add(child);
                    else
                        selectedThird.add(child);
                }
            }
            updateParents(parent,selected);
        }
    }

    @Override
    public List<TreeNode> createMenus() {
        if(firstLevelList == null)
            return null;
        if(!dirty)
            return menus;
        dirty = false;
        // Each rebuild creates brand-new nodes, so flags set on the previous tree do not carry
        // over.
        List<TreeNode> menuArray = new ArrayList<>(firstLevelList.size());
        for (FirstCategoryBean cat1 : firstLevelList) {
            // Null first-level entries are skipped, while a first-level bean with no second-level
            // list still gets a leaf node.
            if(cat1 == null)
                continue;
            CategoryNode firstLevelMenu = new CategoryNode();
            firstLevelMenu.setData(cat1);
            List<SecondCategoryBean> subMenus = cat1.getSecondLevelList();
            menuArray.add(firstLevelMenu);
            if(subMenus == null || subMenus.size() ==0)
                continue;
            List<TreeNode> subNodes1 = new ArrayList<>(subMenus.size());
            for (int i = 0;i< subMenus.size();++i) {
                SecondCategoryBean cat2 = subMenus.get(i);
                CategoryNode secondLevelMenu = new CategoryNode();
                // Position is the node's index within its parent's list, and every lower-level
                // node starts expanded.
                secondLevelMenu.setPosition(i);
                secondLevelMenu.setData(cat2);
                secondLevelMenu.setParent(firstLevelMenu);
                secondLevelMenu.setExpanded(true);//默认全部展开
                subNodes1.add(secondLevelMenu);
                List<ThirdCategoryBean> cat3List = cat2.getThirdLevelList();
                if(cat3List == null || cat3List.size() == 0)
                    continue;
                List<TreeNode> subNodes2 = new ArrayList<>(cat3List.size());
                for (int j = 0;j< cat3List.size();++j) {
                    ThirdCategoryBean cat3 = cat3List.get(j);
                    CategoryNode thirdLevelMenu = new CategoryNode();
                    thirdLevelMenu.setPosition(j);
                    thirdLevelMenu.setData(cat3);
                    thirdLevelMenu.setParent(secondLevelMenu);
                    subNodes2.add(thirdLevelMenu);
                    thirdLevelMenu.setExpanded(true);//默认全部展开
                }
                secondLevelMenu.setChildren(subNodes2);
            }
            firstLevelMenu.setChildren(subNodes1);
        }
        menus = menuArray;
        return menuArray;
    }

    @Override
    public void reset() {
        dirty = true;
        selectedFirst = new ArrayList<>();
        selectedSecond = new ArrayList<>();
        selectedThird = new ArrayList<>();
        categoryView.selectAll(true);
        categoryView.invalidateData();
    }

    @Override
    public void applySelected() {
        AppLog.debug(TAG,"------apply selected------");
        if(selectListener != null){
            if(selectedFirst.size()+ selectedSecond.size() + selectedThird.size() == 0){
                selectListener.onSelect("{ \"CategoryInfo\": [{\"FirstCategoryId\":\"" + 0 + "\",\"SecondCategoryId\":\"" + 0 + "\",\"ThirdCategoryId\":\"" + 0 + "\" }]}");
            } else{
                StringBuilder builder = new StringBuilder();
                builder.append("{ \"CategoryInfo\": [");
                for (TreeNode treeNode : selectedFirst) {
                    FirstCategoryBean firstCategoryBean = (FirstCategoryBean) treeNode.getData();
                    builder.append(String.format("{\"FirstCategoryId\":\"%s\",\"SecondCategoryId\":\"%s\",\"ThirdCategoryId\":\"%s\" }",firstCategoryBean.getFirstLevelId(),"0","0"));
                    builder.append(",");
                }
                for (TreeNode treeNode : selectedSecond) {
                    CategoryNode parent = (CategoryNode) treeNode.getParent();
                    // Second-level entries under a flagged first level are skipped because the
                    // first-level entry already covers them.
                    if(parent == null || parent.isSelected())
                        continue;
                    FirstCategoryBean firstCategoryBean = (FirstCategoryBean) parent.getData();
                    SecondCategoryBean secondCategoryBean = (SecondCategoryBean) treeNode.getData();
                    builder.append(String.format("{\"FirstCategoryId\":\"%s\",\"SecondCategoryId\":\"%s\",\"ThirdCategoryId\":\"%s\" }",firstCategoryBean.getFirstLevelId(),secondCategoryBean.getSecondLevelId(),"0"));
                    builder.append(",");
                }
                for (TreeNode treeNode : selectedThird) {
                    CategoryNode parent = (CategoryNode) treeNode.getParent();
                    CategoryNode firstCate = (CategoryNode) parent.getParent();
                    // Third-level entries are skipped when either ancestor is flagged, for the
                    // same reason.
                    if(firstCate == null ||(firstCate.isSelected() || (parent != null && parent.isSelected())))
                        continue;
                    FirstCategoryBean firstCategoryBean = (FirstCategoryBean) firstCate.getData();
                    SecondCategoryBean secondCategoryBean = (SecondCategoryBean) parent.getData();
                    ThirdCategoryBean thirdCategoryBean = (ThirdCategoryBean) treeNode.getData();
                    builder.append(String.format("{\"FirstCategoryId\":\"%s\",\"SecondCategoryId\":\"%s\",\"ThirdCategoryId\":\"%s\" }",firstCategoryBean.getFirstLevelId(),secondCategoryBean.getSecondLevelId(),thirdCategoryBean.getThirdLevelId()));
                    builder.append(",");
                }
                // Drops the comma left after the last entry.
                builder.deleteCharAt(builder.length() - 1);
                builder.append("]}");
                AppLog.debug(TAG,builder.toString());
                selectListener.onSelect(builder.toString());
            }
        }

    }

    @Override
    public void setCategoryView(CategoryView categoryView) {
        this.categoryView = categoryView;
    }
}
