package app.zalletix.a15728.presenter.customer;

import app.zalletix.a15728.model.javabean.customer.AccountDetailBean;

import com.sylarix.module.base.BaseActivity;

/** The recharge and account records list and what loads its pages. */
public interface AccountDetailContract {

    interface View {
        BaseActivity getAppContext();

        void toast(String message);

        void showDataList(AccountDetailBean accountDetail);
    }

    interface Presenter {
        /**
         * Loads one page of the records; the view receives it through showDataList.
         */
        void getRechargeAccountList(String customerId, int page, int pageSize);
    }
}
