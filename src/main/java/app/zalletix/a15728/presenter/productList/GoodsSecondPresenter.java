/*
 * Loads third-level goods lists and the full brand list through GoodsDataRepository as RxJava
 * observables, parses the JSON strings into beans and delivers them to the view on the main
 * thread. Each constructor binds one view field and one repository field. The fragment constructor
 * serves loadGoodsList, getGoodsCount and getCategoryName, and the activity constructor serves
 * loadBrandList, so each method needs the instance built with its matching constructor.
 * Subscriptions are tied to the bound view's lifecycle.
 */
package app.zalletix.a15728.presenter.productList;

import app.zalletix.a15728.model.source.productList.GoodsDataRepository;
import app.zalletix.a15728.model.javabean.GoodsBean;
import app.zalletix.a15728.model.javabean.productList.GoodsAllBrandBean;
import app.zalletix.a15728.view.productList.GoodsCategoryLevelActivity;
import app.zalletix.a15728.view.productList.GoodsCategoryLevelFragment;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.sylarix.module.common.JsonParser;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 *  三级分类列表表现层
 */

public class GoodsSecondPresenter<V extends MvpView> implements MvpPresenter<V> {
    private static final String TAG = "GoodsSecondPresenter";

    private GoodsCategoryLevelActivity activityView;

    private GoodsCategoryLevelFragment fragmentView;

    private GoodsDataRepository  secondRepository;

    private GoodsDataRepository goodsRepository;

    //品牌列表
    public GoodsSecondPresenter(GoodsCategoryLevelActivity goodsCategoryLevelActivity) {
        this.activityView = goodsCategoryLevelActivity;
        goodsRepository = GoodsDataRepository.getInstance(goodsCategoryLevelActivity);
    }

    //商品列表
    public GoodsSecondPresenter(GoodsCategoryLevelFragment fragment) {
        this.fragmentView = fragment;
        secondRepository = GoodsDataRepository.getInstance(fragment.getActivity());
    }

    /**
     * Clears only the activity reference; for the fragment case, bindToLifecycle is what stops
     * late results.
     */
    @Override
    public void detachView(boolean retainInstance) {
        activityView = null;
    }

    /**
     * 商品列表
     */
    public void loadGoodsList(int firstCategoryId, int secondCategoryId, int thirdCategoryId, int itemLabel, int sortType, String orderByName, String orderBy, String searchValue, final int pageSize) {
        // map turns the JSON string into GoodsBean objects before observeOn, so the fragment
        // receives parsed beans on the main thread; bindToLifecycle unsubscribes when the
        // fragment's lifecycle ends.
        secondRepository.getGoodsList(firstCategoryId, secondCategoryId, thirdCategoryId, itemLabel, sortType, orderByName, orderBy, searchValue, pageSize)
                .map(new Func1<String, List<GoodsBean>>() {
                    @Override
                    public List<GoodsBean> call(String data) {
                        return parseGoodsList(data);
                    }

                    private List<GoodsBean> parseGoodsList(String data) {
                        JsonParser parser = new JsonParser();
                        return parser.parseList(data, GoodsBean.class);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(fragmentView.bindToLifecycle())
                .subscribe(new Action1<List<GoodsBean>>() {
                    @Override
                    public void call(List<GoodsBean> goodsList) {
                        handleGoodsList(goodsList);
                    }

                    private void handleGoodsList(List<GoodsBean> goodslist) {
                        fragmentView.loadThreeGoodsData(goodslist);
                    }
                });
    }

    /**
     * 获取商品总数
     */
    public int getGoodsCount(){
        // Delegates to the repository and needs the fragment constructor, the only one that sets
        // secondRepository.
        return secondRepository.getGoodsCount();
    }

    /**
     * 获取分类标题
     */
    public String getCategoryName(){
        return secondRepository.getCategoryName();
    }

    /**
     * 获取品牌列表
     */
    public void loadBrandList() {
        // Same pipeline as loadGoodsList, but bound to the activity; needs the activity
        // constructor, which sets goodsRepository and activityView.
        goodsRepository.getAllBrandList().map(new Func1<String, List<GoodsAllBrandBean>>() {
            @Override
            public List<GoodsAllBrandBean> call(String data) {
                return parseBrandList(data);
            }

            private List<GoodsAllBrandBean> parseBrandList(String data) {
                JsonParser parser = new JsonParser();
                return parser.parseList(data, GoodsAllBrandBean.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(activityView.bindToLifecycle())
                .subscribe(new Action1<List<GoodsAllBrandBean>>() {
                    @Override
                    public void call(List<GoodsAllBrandBean> brandList) {
                        handleBrandList(brandList);
                    }

                    private void handleBrandList(List<GoodsAllBrandBean> brandList) {
                        activityView.loadThreeGoodsData(brandList);
                    }
                });
    }

    /**
     * Left empty because the view is supplied through the constructor instead.
     */
    @Override
    public void attachView(V v) {
    }
}
