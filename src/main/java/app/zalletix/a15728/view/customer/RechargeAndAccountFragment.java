/*
 * Paged pull-to-refresh list of the customer's recharge and account records. The base fragment
 * calls `onDataPrepare` with the current page index and size, and the presenter fetches that page.
 * The presenter then calls `showDataList`, which passes the rows, the total count and the pull
 * direction to `executeOnLoadDataSuccess`. `onGetView` renders each row from the adapter's models,
 * which are expected to be `RechargeAccountBean` objects.
 */
package app.zalletix.a15728.view.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.core.SessionHolder;
import app.zalletix.a15728.model.javabean.customer.AccountDetailBean;
import app.zalletix.a15728.presenter.customer.AccountDetailContract;
import app.zalletix.a15728.presenter.customer.AccountDetailPresenter;

import butterknife.ButterKnife;

import com.sylarix.androidframe.common.number.NumberUtil;
import com.sylarix.androidframe.common.text.StringUtil;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.http.AppLog;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

/**
 * describe  充值及账户详情列表
 */
public class RechargeAndAccountFragment extends BaseAbsFragment<PullToRefreshListView> implements AccountDetailContract.View {

    private AccountDetailContract.Presenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.layout_common_ptr, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this, view);
        // The presenter must exist before the base class asks for data through `onDataPrepare`.
        mPresenter = new AccountDetailPresenter(this);
        initAdapter();
        setFooterViewBgColor(R.color.background_color);
    }

    @Override
    protected void onDataPrepare(boolean isRefresh) {
        // The customer id goes as a string, with paging taken from the base fragment's current
        // state.
        mPresenter.getRechargeAccountList("" + SessionHolder.CustomerSession.getCustomerId(), getIndexPage(), getPageSize());
    }

    @Override
    public void onRefresh() {

    }


    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is set again on each call to keep an old row's
        // text or visibility from showing through.
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recharge_and_account, null);
        }

        // The cast assumes the adapter's models are the list given to `executeOnLoadDataSuccess`.
        AccountDetailBean.RechargeAccountBean rechargeAccount = (AccountDetailBean.RechargeAccountBean) getAdapter().getModels().get(position);


        TextView titleTv = ButterKnife.findById(convertView, R.id.title_tv);
        TextView tradeNoTv = ButterKnife.findById(convertView, R.id.trade_no_tv);
        TextView rechargeCardNoTv = ButterKnife.findById(convertView, R.id.recharge_card_no_tv);
        TextView timeTv = ButterKnife.findById(convertView, R.id.time_tv);
        TextView toPayOrderTv = ButterKnife.findById(convertView, R.id.to_pay_order_tv);
        TextView moneyTv = ButterKnife.findById(convertView, R.id.money_tv);

        // The pay-order link in the shared row layout is never shown in this list.
        toPayOrderTv.setVisibility(View.GONE);

        StringUtil.setText(titleTv, rechargeAccount.getTitle());
        StringUtil.setText(tradeNoTv, "交易号：" + rechargeAccount.getTradeNo());
        StringUtil.setText(rechargeCardNoTv, "充值卡号：" + rechargeAccount.getRechargeableCardNo());
        StringUtil.setText(timeTv, rechargeAccount.getTime());

        // The card-number label is hidden when the record has no card number, even though its text
        // was set just above.
        rechargeCardNoTv.setVisibility(StringUtil.isEmpty(rechargeAccount.getRechargeableCardNo()) ? View.GONE : View.VISIBLE);

        // An empty amount shows nothing; only non-empty amounts get a "+" and green colour.
        moneyTv.setText("");
        if (!StringUtil.isEmpty(rechargeAccount.getMoney())) {
            moneyTv.setText("+" + rechargeAccount.getMoney());
            moneyTv.setTextColor(getResources().getColor(R.color.green));
        }

        return convertView;
    }

    @Override
    public BaseActivity getAppContext() {
        // The cast assumes the hosting activity extends `BaseActivity`.
        return (BaseActivity) getActivity();
    }

    @Override
    public void toast(String message) {
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void showDataList(AccountDetailBean accountDetail) {
        // A null result is ignored, so the list and paging stay as they were.
        if (accountDetail != null) {
            AppLog.e(accountDetail.toString());
            // The total arrives as text and is converted with `NumberUtil.toInt` so the base class
            // can tell whether more pages remain.
            executeOnLoadDataSuccess(accountDetail.getRechargeAccountList(), NumberUtil.toInt(accountDetail.getTotal()), isDrawDown());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
