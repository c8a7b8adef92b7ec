/*
 * Callbacks the SKU presenter uses to report a checked purchase, a cart add, a take-away cart
 * change, or a failed request.
 */
package app.zalletix.a15728.presenter.productDetail;

import com.sylarix.module.http.HttpResponse;

public interface ProSkuDialogContract {

    public void buyResult(String orderParams);

    public void addCartSuccess(int count);

    public void takeAwayCartResult(String localItemId, int quantity, int kind);

    public void contractError(int operateType, HttpResponse error, String params);

}
