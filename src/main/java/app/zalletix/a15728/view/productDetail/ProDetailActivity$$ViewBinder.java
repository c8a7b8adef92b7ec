/*
 * Binds twelve views of the product detail screen into the activity's fields by id and wires the
 * coupon row's click. unbind nulls the same twelve fields.
 */
package app.zalletix.a15728.view.productDetail;

import android.view.View;

import app.zalletix.a15728.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets ButterKnife use this binder for ProDetailActivity and its subclasses.
 */
public class ProDetailActivity$$ViewBinder<T extends ProDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every view is required, so a layout missing any of these ids fails at bind time instead of
   * leaving a field null. The coupon row also gets the @OnClick handler.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found, then cast to its field's type. The quoted description names the field in
    // the error raised when the id is absent or the type does not match.
    view = finder.findRequiredView(source, R.id.multi_line_product_label, "field 'multiLineProductLabel'");
    target.multiLineProductLabel = finder.castView(view, R.id.multi_line_product_label, "field 'multiLineProductLabel'");
    view = finder.findRequiredView(source, R.id.product_label_info_ll, "field 'productLabelInfoLl'");
    target.productLabelInfoLl = finder.castView(view, R.id.product_label_info_ll, "field 'productLabelInfoLl'");
    view = finder.findRequiredView(source, R.id.promotion_label_info_view, "field 'promotionLabelInfoView'");
    target.promotionLabelInfoView = finder.castView(view, R.id.promotion_label_info_view, "field 'promotionLabelInfoView'");
    view = finder.findRequiredView(source, R.id.product_provide_tv, "field 'productProvideTv'");
    target.productProvideTv = finder.castView(view, R.id.product_provide_tv, "field 'productProvideTv'");
    view = finder.findRequiredView(source, R.id.product_supplier_rl, "field 'productSupplierRl'");
    target.productSupplierRl = finder.castView(view, R.id.product_supplier_rl, "field 'productSupplierRl'");
    view = finder.findRequiredView(source, R.id.supplier_icon, "field 'supplierIcon'");
    target.supplierIcon = finder.castView(view, R.id.supplier_icon, "field 'supplierIcon'");
    view = finder.findRequiredView(source, R.id.promotion_explain_rl, "field 'promotionExplainRl'");
    target.promotionExplainRl = finder.castView(view, R.id.promotion_explain_rl, "field 'promotionExplainRl'");
    view = finder.findRequiredView(source, R.id.coupon_label_main_ll, "field 'couponLabelMainLl'");
    target.couponLabelMainLl = finder.castView(view, R.id.coupon_label_main_ll, "field 'couponLabelMainLl'");
    view = finder.findRequiredView(source, R.id.iv_group_border_line, "field 'groupBorderLineIv'");
    target.groupBorderLineIv = finder.castView(view, R.id.iv_group_border_line, "field 'groupBorderLineIv'");
    view = finder.findRequiredView(source, R.id.group_limit_tips_tv, "field 'groupLimitTipsTv'");
    target.groupLimitTipsTv = finder.castView(view, R.id.group_limit_tips_tv, "field 'groupLimitTipsTv'");
    // The description names both the field and the method, because this one view feeds both.
    view = finder.findRequiredView(source, R.id.get_pro_coupon_rl, "field 'getProCouponRl' and method 'onClick'");
    target.getProCouponRl = finder.castView(view, R.id.get_pro_coupon_rl, "field 'getProCouponRl'");
    // ButterKnife's debouncing listener lets one click through and drops further ones until the
    // main thread re-enables it, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The handler takes no arguments, so it cannot tell which view was clicked.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.top_pro_coupon_ll, "field 'proCouponLl'");
    target.proCouponLl = finder.castView(view, R.id.top_pro_coupon_ll, "field 'proCouponLl'");
  }

  /**
   * Nulling the fields keeps the activity from holding these views after unbinding. Any field read
   * after this is null.
   */
  @Override public void unbind(T target) {
    target.multiLineProductLabel = null;
    target.productLabelInfoLl = null;
    target.promotionLabelInfoView = null;
    target.productProvideTv = null;
    target.productSupplierRl = null;
    target.supplierIcon = null;
    target.promotionExplainRl = null;
    target.couponLabelMainLl = null;
    target.groupBorderLineIv = null;
    target.groupLimitTipsTv = null;
    target.getProCouponRl = null;
    target.proCouponLl = null;
  }
}
