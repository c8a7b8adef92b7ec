/*
 * Loads take-away goods through a TakeAwayDataSource and the category tree through the shared
 * GoodsDataRepository. Each parsed result is reported to the TakeAwayListView given at
 * construction. The fragment is kept only to build the response callbacks and to reach its
 * activity for the repository.
 */
package app.zalletix.a15728.presenter.productList;

import android.support.annotation.NonNull;

import app.zalletix.a15728.model.source.productList.GoodsDataRepository;
import app.zalletix.a15728.model.source.productList.TakeAwayDataSource;
import app.zalletix.a15728.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15728.model.javabean.productList.TakeAwayConfigBean;
import app.zalletix.a15728.model.javabean.productList.TakeAwayGoodsBean;
import app.zalletix.a15728.view.productList.TakeAwayListView;

import com.sylarix.module.common.HttpResponse;
import com.sylarix.module.common.JsonParser;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.base.BaseFragment;

import java.util.List;

/**
 * 外卖列表presenter
 */
public class TakeAwayPresenter {

    private TakeAwayDataSource takeAwayDataSource;
    private TakeAwayListView listView;
    private BaseFragment fragment;
    private GoodsDataRepository  goodsRepository;

    public TakeAwayPresenter(BaseFragment fragment,@NonNull TakeAwayListView listView){
        // Each presenter gets its own data source, while the repository comes from
        // GoodsDataRepository.getInstance.
        this.takeAwayDataSource = new TakeAwayDataSource();
        this.goodsRepository = GoodsDataRepository.getInstance(fragment.getActivity());
        this.listView = listView;
        this.fragment = fragment;
    }

    public void loadTakeAwayGoods(TakeAwayConfigBean configBean){
        takeAwayDataSource.getTakeAwayList(configBean,new ResponseCallback(fragment,false,false){
            @Override
            public void onResult(HttpResponse httpResponse) throws Exception {
                JsonParser parser = new JsonParser();
                // The goods sit under the itemList key of the response, and the total from the
                // same response is passed along with them.
                List<TakeAwayGoodsBean> list = parser.parseList(httpResponse.getString("itemList"), TakeAwayGoodsBean.class);
                listView.onTakeAwayListLoad(list,httpResponse.getTotal());
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    public void loadGoodsClasses(){
        // Requests with pid 0, the same call GoodsPresenter.fetchCategoryList makes with a
        // caller-chosen pid, and hands the parsed GoodsClassBean straight to the view.
        goodsRepository.getItemCategoryList(0,new ResponseCallback(fragment){
            @Override
            public void onResult(HttpResponse httpResponse) throws Exception {
                GoodsClassBean data = new JsonParser<GoodsClassBean>().parseObject(httpResponse.getData(), GoodsClassBean.class);
                listView.onClassLoad(data);
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }
}
