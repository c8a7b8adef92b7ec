/*
 * Generated ButterKnife binder for `RechargeActivity` that looks up four required views by id and
 * stores them in the activity's `@Bind` fields. It runs through `ButterKnife.bind(this)` in
 * `initView`, and `unbind` clears the same fields when `ButterKnife.unbind` is called in
 * `onDestroy`. A required view that is absent makes the finder throw, and the quoted field name is
 * used in that error.
 */
package app.zalletix.a15728.view.customer;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.zalletix.a15728.R;

import butterknife.ButterKnife;

import com.sylarix.androidframe.customView.ClearEditText;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair finds the view in `source`, then casts it to the field's type; the id and field name
   * are repeated so a failure can name both.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.card_no_cet, "field 'mCardNoCet'");
    target.mCardNoCet = finder.castView(view, R.id.card_no_cet, "field 'mCardNoCet'");
    view = finder.findRequiredView(source, R.id.verify_code_cet, "field 'mVerifyCodeCet'");
    target.mVerifyCodeCet = finder.castView(view, R.id.verify_code_cet, "field 'mVerifyCodeCet'");
    view = finder.findRequiredView(source, R.id.recharge_result_vs, "field 'mRechargeResultVs'");
    target.mRechargeResultVs = finder.castView(view, R.id.recharge_result_vs, "field 'mRechargeResultVs'");
  }

  /**
   * Nulls every bound field so the activity holds no view references after it is destroyed.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mCardNoCet = null;
    target.mVerifyCodeCet = null;
    target.mRechargeResultVs = null;
  }
}
