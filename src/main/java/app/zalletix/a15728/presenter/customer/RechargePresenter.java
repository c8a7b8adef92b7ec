/*
 * Runs the two server steps that move a rechargeable card's balance into the account. The lookup's
 * parsed RechargeBean goes to the view's confirm dialog, and the submit's parsed bean goes to the
 * success display. Both calls take the same customer id, card number and verify code, and both
 * parse the response result the same way. Any error code, in either call, ends in the same
 * network-error toast. The view decides when the submit follows the lookup.
 */
package app.zalletix.a15728.presenter.customer;

import app.zalletix.a15728.api.GoodsApiClient;
import app.zalletix.a15728.model.javabean.customer.RechargeBean;

import com.sylarix.module.http.HttpResponse;
import com.sylarix.module.http.JsonParser;
import com.sylarix.module.http.ResponseCallback;

public class RechargePresenter implements RechargeContract.Presenter {

    private final RechargeContract.View mView;

    public RechargePresenter(RechargeContract.View view) {
        mView = view;
    }

    @Override
    public void getRechargeableCardInfo(String customerId, String cardNo, String verifyCode) {
        GoodsApiClient.getInstance().getRechargeableCardInfo(customerId, cardNo, verifyCode, new ResponseCallback(mView.getAppContext()) {
            @Override
            public void onSuccess(HttpResponse response) {
                mView.showCheckRechargeDialog(new JsonParser<RechargeBean>().parse(response.getResult(), RechargeBean.class));
            }

            @Override
            public void onError(int errorCode) {
                mView.toast("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void submitRechargeableCardToAccountBalance(String customerId, String cardNo, String verifyCode) {
        GoodsApiClient.getInstance().submitRechargeableCardToAccountBalance(customerId, cardNo, verifyCode, new ResponseCallback(mView.getAppContext()) {
            @Override
            public void onSuccess(HttpResponse response) {
                mView.showRechargeResultSuccess(new JsonParser<RechargeBean>().parse(response.getResult(), RechargeBean.class));
            }

            @Override
            public void onError(int errorCode) {
                mView.toast("网络异常，请稍后重试");
            }
        });
    }
}
