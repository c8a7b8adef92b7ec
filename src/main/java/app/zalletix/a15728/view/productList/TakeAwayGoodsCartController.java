/*
 * Handles the minus, plus and add-to-cart buttons on each row of the takeaway goods list. A click
 * reads the row position from the button's tag and checks the row's quantity and stock. Plain
 * items then change quantity directly through ProSkuPresenter; items with specifications load
 * product detail and open ProSkuDialog so a spec can be chosen first. The clicked row is kept in
 * currentGoods, and the presenter callbacks write the new quantity into it and refresh the
 * adapter, so each reply updates whichever row was clicked last. Clicks reach this class only
 * after bindClickListener is called.
 */
package app.zalletix.a15728.view.productList;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import app.zalletix.a15728.R;
import app.zalletix.a15728.center.LoadingHelper;
import app.zalletix.a15728.core.App;
import app.zalletix.a15728.core.SessionHolder;
import app.zalletix.a15728.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15728.model.javabean.productList.TakeAwayGoodsBean;
import app.zalletix.a15728.presenter.productDetail.ProSkuDialogContract;
import app.zalletix.a15728.presenter.productDetail.ProSkuPresenter;
import app.zalletix.a15728.presenter.productDetail.ProductDetailContract;
import app.zalletix.a15728.presenter.productDetail.ProductDetailPresenter;
import app.zalletix.a15728.view.productDetail.ProSkuDialog;

import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.http.HttpResponse;

import java.util.Map;

/**
 * 外卖商品购物车操作
 */
public class TakeAwayGoodsCartController implements ProSkuDialogContract, ProductDetailContract, ProSkuDialog.IProSkuOperatorListener {

    /**
     * Created anew on every spec-dialog request in showSkuDialog, so it stays null until the first
     * spec item is clicked.
     */
    private ProductDetailPresenter detailPresenter;
    private ProSkuPresenter skuPresenter;
    private ProSkuDialog skuDialog;
    /**
     * Detail of the last loaded product; addCart reads its id, type and store number, so
     * getProductDetailBean must have run before the dialog's add action.
     */
    private ProDetailBean productDetailBean;

    private Activity activity;
    private TakeAwayGoodsAdapter adapter;
    private String shopId;
    /**
     * Row that the pending request belongs to; both result callbacks write its quantity and
     * overwrite nothing else.
     */
    private TakeAwayGoodsBean currentGoods;


    /**
     * Wires the presenter and the dialog back to this object so cart results and dialog actions
     * return here; list clicks are not bound yet.
     */
    public TakeAwayGoodsCartController(Activity activity, @NonNull TakeAwayGoodsAdapter adapter,String shopId) {
        this.activity = activity;
        this.adapter = adapter;
        this.shopId  = shopId;
        skuPresenter = new ProSkuPresenter(activity);
        skuPresenter.setContract(this);
        skuDialog = new ProSkuDialog(activity);
        skuDialog.setIProSkuOperatorListener(this);
    }

    public void bindClickListener(){
        adapter.setTakeAwayGoodsActionListener(itemClickListener);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag must hold an Integer, otherwise the cast or its unboxing throws before any
            // check runs.
            int position = (int) v.getTag(R.id.tag_position);
            TakeAwayGoodsBean item = adapter.getItem(position);

            switch (v.getId()){
                case R.id.item_take_away_goods_num_remove_iv://数量减--删除
                    // A quantity of 0 or less stops here with a hint, so no request is sent.
                    if(item.getItemNum() <= 0){
                        ToastUtil.showHint(activity,"不能再减少了哦");
                        return;
                    }
                    // Spec items are refused before any request; the hint sends the user to the
                    // cart instead.
                    if(item.isHasSku()){
                        ToastUtil.showHint(activity,"多规格商品仅可在购物车删除~");
                        return;
                    }
                    removeGoods(v,item);
                    break;

                case R.id.item_take_away_goods_num_add_iv://数量加
                    // Blocks adding once quantity reaches stock, e.g. 5 in cart with stock 5 shows
                    // the hint; it runs before the spec branch, so spec items are blocked too.
                    if(item.getItemNum() >= item.getStoreCount()){
                        ToastUtil.showHint(activity,"数量超出范围");
                        return;
                    }
                    if(item.isHasSku()){
                        showSkuDialog(v,item);

                    }else {
                        addGoods(v,item);
                    }

                    break;

                // Same path as the plus button, but with no stock check.
                case R.id.item_take_away_goods_to_shopcart_iv: //增加购物车
                    if(item.isHasSku()){
                        showSkuDialog(v,item);

                    }else {
                        addGoods(v,item);
                    }

                    break;
                default:
                    break;


            }

        }
    };

    /**
     * 减少数量--删除
     */
    private void removeGoods(View view,TakeAwayGoodsBean goods){
            currentGoods = goods;
            // The fifth argument gives the direction, 0 here and 1 in addGoods; the customer id
            // becomes a string by concatenation.
            skuPresenter.takeAwayCart(SessionHolder.customerSession.getCustomerId()+"",goods.getLocalItemId(),"1","0",0,shopId);
    }

    /**
     * 增加数量
     */
    private void addGoods(View view,TakeAwayGoodsBean goods){
        currentGoods = goods;
        skuPresenter.takeAwayCart(SessionHolder.customerSession.getCustomerId()+"",goods.getLocalItemId(),"1","0",1,shopId);
    }

    private void showSkuDialog(View view,TakeAwayGoodsBean goods){
        currentGoods = goods;
        detailPresenter = new ProductDetailPresenter(activity);
        detailPresenter.setContract(this);
        // Sends the customer's longitude and latitude as strings with the clicked view; the reply
        // arrives in getProductDetailBean.
        detailPresenter.loadProductDetail(SessionHolder.customerSession.getCustomerId()+"",goods.getLocalItemId(),"1",shopId, App.getContext().customerLng+"",App.getContext().customerLat+"",view);
    }

    @Override
    public void getProductDetailBean(ProDetailBean detailBean) {
        productDetailBean = detailBean;
        // The dialog is filled with fresh detail each time and only shown if hidden, so a repeat
        // load refreshes an open dialog.
        skuDialog.setProData(detailBean, 0);
        skuDialog.setBtnState(1);
        if (!skuDialog.isShowing()) {
            skuDialog.show();
        }
    }

    @Override
    public void error(HttpResponse httpResponse) {

    }

    @Override
    public void buyNow(Map<String, String> map, Button button) {

    }

    @Override
    public void addCart(Map<String, String> map, Button button) {
        // Combines the dialog's selections in map and its operation type with fields of the last
        // loaded product.
        skuPresenter.addToCart(button,SessionHolder.customerSession.getCustomerId()+"",productDetailBean.getLocalItemId(),productDetailBean.getItemType()+"",map,shopId,
                skuDialog.getOperatottpeType(),productDetailBean.getStoreNo(),null);
    }

    @Override
    public void addCartSuccess(int count) {
        LoadingHelper.dismiss(activity);
        // Adds the returned count to the old quantity and stores it as text, e.g. 2 plus 1 gives
        // "3".
        currentGoods.setItemNum((currentGoods.getItemNum()+count)+"");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void takeAwayCartResult(String msg, int num, int operatType) {
        LoadingHelper.dismiss(activity);
        // Replaces the quantity with the server's value instead of adding to it.
        currentGoods.setItemNum(num+"");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void buyResult(String s) {

    }

    @Override
    public void contractError(int code, HttpResponse httpResponse, String s) {
        // Only code 0 is handled; codes 001 to 004 each show a toast, 003 using the server's
        // message, and any other code shows nothing.
        switch (code){
            case 0:
                String errcode = httpResponse.getCode();//错误代码
                if (errcode.equals("001")) {
                    ToastUtil.showError(activity,"宝贝已卖光");
                }else if (errcode.equals("002")) {
                    ToastUtil.showError(activity,"商品超出限购数量");
                }else if (errcode.equals("003")) {
                    ToastUtil.showError(activity,httpResponse.getMessage());
                }else if (errcode.equals("004")) {
                    ToastUtil.showError(activity,"超出库存数");
                }

                break;
        }
    }
}
