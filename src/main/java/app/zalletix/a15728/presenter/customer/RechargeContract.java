package app.zalletix.a15728.presenter.customer;

import app.zalletix.a15728.model.javabean.customer.RechargeBean;

import com.sylarix.module.base.BaseActivity;

/**
 * What the rechargeable-card screen and its presenter call on each other: first look the card up,
 * then move its balance.
 */
public interface RechargeContract {

    interface View {

        BaseActivity getAppContext();

        void toast(String message);

        /** Asks the user to confirm moving the card's balance to the wallet. */
        void showCheckRechargeDialog(RechargeBean rechargeBean);

        void showRechargeResultSuccess(RechargeBean rechargeBean);
    }

    interface Presenter {

        /** Looks the card up; a match shows the confirm dialog, a refusal the server's message. */
        void getRechargeableCardInfo(String customerId, String cardNo, String verifyCode);

        /**
         * On success the parsed RechargeBean goes to showRechargeResultSuccess.
         */
        void submitRechargeableCardToAccountBalance(String customerId, String cardNo, String verifyCode);
    }
}
