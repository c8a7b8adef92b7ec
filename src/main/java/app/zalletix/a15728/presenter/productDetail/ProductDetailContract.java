/*
 * Receives the result of a product detail load: the parsed bean on success, or the failed
 * response.
 */
package app.zalletix.a15728.presenter.productDetail;

import app.zalletix.a15728.model.javabean.productDetail.ProDetailBean;

import com.sylarix.module.http.HttpResponse;

public interface ProductDetailContract {

    void getProductDetailBean(ProDetailBean detailBean);

    void error(HttpResponse error);

}
