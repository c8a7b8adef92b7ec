/*
 * Loads a product's details through ProductDetailApi, parses the response data into a
 * ProDetailBean, and hands it or the failed response to the contract set by setContract.
 */
package app.zalletix.a15728.presenter.productDetail;

import android.app.Activity;
import android.view.View;

import app.zalletix.a15728.model.javabean.productDetail.ProDetailBean;

import com.sylarix.module.http.HttpResponse;
import com.sylarix.module.http.JsonParser;
import com.sylarix.module.http.ResponseCallback;

public class ProductDetailPresenter {
    private Activity activity;
    private ProductDetailApi api;
    private ProductDetailContract contract;

    public ProductDetailPresenter(Activity activity) {
        this.activity = activity;
        this.api = new ProductDetailApi();
    }

    public void setContract(ProductDetailContract contract) {
        this.contract = contract;
    }

    /**
     * itemCode is sent as the ItemId value. The contract must already be set, since both callback
     * paths call it without a null check; results that carry only an error code reach no one.
     */
    public void loadProductDetail(String customerId, String itemCode, String itemType, String storeId, String longitude, String latitude, View clickView) {

        api.requestProductDetail(customerId, itemCode, itemType, storeId, longitude, latitude,
                new ResponseCallback(activity, true) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        // Parsing runs inside onSuccess, which is declared to throw Exception, so
                        // a parse failure leaves the method before the contract is called.
                        ProDetailBean detailBean = new JsonParser<ProDetailBean>().parse(response.getData(), ProDetailBean.class);
                        contract.getProductDetailBean(detailBean);
                    }

                    @Override
                    public void onError(int errorCode) {

                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        super.onFailure(response);
                        contract.error(response);
                    }
                }.bindView(clickView)
        );

    }

}
