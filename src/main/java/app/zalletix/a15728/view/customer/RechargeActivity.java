/*
 * Screen where the customer redeems a prepaid card into their wallet balance. A tap on the
 * recharge button checks the card number and verify code and asks the presenter for the card's
 * details. The presenter calls back `showCheckRechargeDialog` with the balance. Confirming that
 * dialog submits the same card to the presenter, and the presenter then calls
 * `showRechargeResultSuccess`, which swaps in the result layout. The views must be bound in
 * `initView` before the toolbar, click handlers or presenter callbacks touch them.
 */
package app.zalletix.a15728.view.customer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.core.SessionHolder;
import app.zalletix.a15728.model.javabean.customer.RechargeBean;
import app.zalletix.a15728.presenter.customer.RechargeContract;
import app.zalletix.a15728.presenter.customer.RechargePresenter;
import app.zalletix.a15728.view.RealBaseActivity;
import app.zalletix.a15728.view.customView.CheckRechargeDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.text.SpanUtil;
import com.sylarix.androidframe.common.text.StringUtil;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.module.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * describe 充值
 */
public class RechargeActivity extends RealBaseActivity implements RechargeContract.View {

    @Bind(R.id.tv_title)
    TextView mTitleTv;


    @Bind(R.id.card_no_cet)
    ClearEditText mCardNoCet;

    @Bind(R.id.verify_code_cet)
    ClearEditText mVerifyCodeCet;

    @Bind(R.id.recharge_result_vs)
    ViewStub mRechargeResultVs;

    /**
     * Created in `initView`; the click handlers and dialog callbacks all route through it.
     */
    private RechargeContract.Presenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_recharge, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding has to come before `initToolbar`, which writes to `mTitleTv`.
        ButterKnife.bind(this);
        mPresenter = new RechargePresenter(this);
        setFirstLoading(false);
        initToolbar();
        bindEvent();

    }


    private void initToolbar() {
        mTitleTv.setText("充值");
    }

    private void bindEvent() {

        // `throttleFirst` passes the first tap and drops any further taps within one second, so a
        // double tap closes the screen only once.
        RxView.clicks(findViewById(R.id.ibt_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onBackClick(aVoid);
            }

            private void onBackClick(Void aVoid) {
                finishAnimation();
            }
        });

        // With a two-second window, rapid taps send a single card-info request instead of several.
        RxView.clicks(findViewById(R.id.recharge_btn)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onRechargeClick(aVoid);
            }

            private void onRechargeClick(Void aVoid) {
                recharge();
            }
        });

    }

    private void recharge() {
        // Both fields are trimmed, so input of only spaces counts as empty and triggers the prompt
        // toast.
        String cardNo = mCardNoCet.getText().toString().trim();
        String verifyCode = mVerifyCodeCet.getText().toString().trim();
        if (StringUtil.isEmpty(cardNo)) {
            toast("请输入卡号");
        } else if (StringUtil.isEmpty(verifyCode)) {
            toast("请输入校验码");
        } else {
            // The customer id is turned into a string by concatenation because the presenter takes
            // text ids.
            mPresenter.getRechargeableCardInfo("" + SessionHolder.CustomerSession.getCustomerId(), cardNo, verifyCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public BaseActivity getAppContext() {
        return this;
    }

    @Override
    public void toast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void showCheckRechargeDialog(RechargeBean rechargeBean) {
        final CheckRechargeDialog dialog = new CheckRechargeDialog();
        dialog.setActivity(this);
        // Offset 7 is the length of the prefix "确定将该卡余额", so the colour span covers the
        // balance; a null balance throws here.
        CharSequence message = SpanUtil.setColorSpan("确定将该卡余额" + rechargeBean.getCardBalance() + "元充值到我的钱包", getResources().getColor(R.color.main_color), 7, 7 + rechargeBean.getCardBalance().length());
        dialog.setMessage(message);
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read again here rather than captured at validation, so the
                // submitted values are whatever the fields hold when confirm is tapped.
                String cardNo = mCardNoCet.getText().toString().trim();
                String verifyCode = mVerifyCodeCet.getText().toString().trim();
                mPresenter.submitRechargeableCardToAccountBalance("" + SessionHolder.CustomerSession.getCustomerId(), cardNo, verifyCode);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showRechargeResultSuccess(final RechargeBean rechargeBean) {
        // A `ViewStub` can be inflated only once; the inflated result layout replaces the stub,
        // and `recharge_money_tv` exists only after this call.
        mRechargeResultVs.inflate();
        TextView rechargeMoneyTv = (TextView) findViewById(R.id.recharge_money_tv);
        // Shows the redeemed amount using the balance the presenter returned, followed by the yuan
        // sign.
        rechargeMoneyTv.setText(rechargeBean.getCardBalance() + "元");
        RxView.clicks(findViewById(R.id.back_wallet_tv)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onBackClick(aVoid);
            }

            private void onBackClick(Void aVoid) {
                finishAnimation();
            }
        });
    }

}
