/*
 * Loads product category and brand lists for a category fragment and feeds each result back to it.
 * attachView casts the view to GoodsClassFragment and takes the repository from the fragment's
 * activity, so it or bindView must run before either fetch method. Each fetch shows progress for
 * its level and sends the request through the repository with a ResponseCallback. The callback
 * parses the response data and passes it to the view together with the same level.
 */
package app.zalletix.a15728.presenter.productList;

import app.zalletix.a15728.model.source.productList.GoodsDataRepository;
import app.zalletix.a15728.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15728.model.javabean.productList.GoodsClassBrandBean;
import app.zalletix.a15728.view.productList.GoodsClassFragment;
import app.zalletix.a15728.view.productList.IGoodsView;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.sylarix.module.common.AppLog;
import com.sylarix.module.common.HttpResponse;
import com.sylarix.module.common.JsonParser;
import com.sylarix.module.common.ResponseCallback;

/**
 * 商品表现层
 */
public class GoodsPresenter<V extends IGoodsView> implements MvpPresenter {
    private static final String TAG = "GoodsPresenter";

    private GoodsClassFragment goodsView;

    private GoodsDataRepository goodsRepository;

    @Override
    public void attachView(MvpView v) {
        bindView((V) v);
    }

    public void bindView(V view) {
        goodsView = (GoodsClassFragment)view;
        goodsRepository = GoodsDataRepository.getInstance(goodsView.getActivity());
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Only the view is cleared; a response arriving after detach finds no view and is dropped.
        goodsView = null;
    }

    /**
     * The level is only carried through to the view so it knows which column the result fills; pid
     * is the only value sent to the repository.
     */
    public void fetchCategoryList(final int level, int pid) {
        AppLog.debug(TAG,"----------------getItemCategoryList------------->");
        goodsView.showProgress(level);

        ResponseCallback callback = new ResponseCallback(goodsView.getActivity()) {
            @Override
            public void onResult(HttpResponse httpResponse) throws Exception {
                GoodsClassBean data = new JsonParser<GoodsClassBean>().parseObject(httpResponse.getData(), GoodsClassBean.class);
                // The view may have been detached while the request was in flight, so the result
                // is handed over only if a view is still bound.
                if (goodsView != null)
                    goodsView.loadCategoryData(data, level);
            }

            @Override
            public void onError(int errorCode) {

            }
        };

        goodsRepository.getItemCategoryList(pid, callback);
    }

    /**
     * 获取品牌列表
     */
    public void fetchBrandList(int categoryId, int pid, final int level) {
        AppLog.debug(TAG,"----------------getBrandClassList------------->");
        goodsView.showProgress(level);
        ResponseCallback callback = new ResponseCallback(goodsView.getActivity()) {
            @Override
            public void onResult(HttpResponse httpResponse) throws Exception {
                JsonParser parser = new JsonParser();
                // The parser is used raw here, so the result needs an explicit cast to
                // GoodsClassBrandBean.
                GoodsClassBrandBean brandBean = (GoodsClassBrandBean) parser.parseObject(httpResponse.getData(), GoodsClassBrandBean.class);
                if (goodsView != null)
                    goodsView.loadBrandData(brandBean, level);
            }

            @Override
            public void onError(int errorCode) {

            }
        };
        goodsRepository.getBrandClassList(categoryId, pid, callback);
    }
}
