/*
 * Fetches one page of the customer's recharge account records and passes the parsed
 * AccountDetailBean to the view. The view supplies the context for the request callback and gets
 * either the parsed data or a fixed network-error toast.
 */
package app.zalletix.a15728.presenter.customer;

import app.zalletix.a15728.api.GoodsApiClient;
import app.zalletix.a15728.model.javabean.customer.AccountDetailBean;

import com.sylarix.module.http.HttpResponse;
import com.sylarix.module.http.JsonParser;
import com.sylarix.module.http.ResponseCallback;

public class AccountDetailPresenter implements AccountDetailContract.Presenter {

    private final AccountDetailContract.View mView;

    public AccountDetailPresenter(AccountDetailContract.View view) {
        mView = view;
    }

    @Override
    public void getRechargeAccountList(String customerId, int page, int pageSize) {
        // The view's context is read when the request starts. The page and pageSize arguments are
        // passed through unchanged.
        GoodsApiClient.getInstance().getRechargeAccountList(customerId, page, pageSize, new ResponseCallback(mView.getAppContext()) {
            @Override
            public void onSuccess(HttpResponse response) {
                mView.showDataList(new JsonParser<AccountDetailBean>().parse(response.getResult(), AccountDetailBean.class));
            }

            @Override
            public void onError(int errorCode) {
                mView.toast("网络异常，请稍后重试");
            }
        });
    }
}
