/*
 * Binds CouponPoolFragment's coupon list, empty-state views, overlay texts, refresh layout and
 * continue-shopping button by resource id. It also wires the explanatory overlay's click to the
 * fragment's onViewClicked. unbind clears the fields and removes that click listener.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import de.syritia.blaetterkatalog.customer.emp.R;

import pl.droidsonroids.gif.GifImageView;

public class CouponPoolFragment_ViewBinding implements Unbinder {
  private CouponPoolFragment target;

  /**
   * Keeps the overlay view so unbind can remove the click listener set on it.
   */
  private View view7f0a022a;

  /**
   * target is final because the anonymous click listener below captures it.
   */
  public CouponPoolFragment_ViewBinding(final CouponPoolFragment target, View source) {
    this.target = target;

    target.text_couponpool = b_2.b(source, R.id.text_couponpool, "field 'text_couponpool'", TextView.class);
    target.mList = b_2.b(source, R.id.list_coupons, "field 'mList'", RecyclerView.class);
    target.emptyViewImage = b_2.b(source, R.id.emptyViewImage, "field 'emptyViewImage'", GifImageView.class);
    target.emptyView = b_2.b(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.emptyViewBody = b_2.b(source, R.id.emptyViewBody, "field 'emptyViewBody'", TextView.class);
    target.emptyViewHeader = b_2.b(source, R.id.emptyViewHeader, "field 'emptyViewHeader'", TextView.class);
    target.overlay_text_coupon = b_2.b(source, R.id.overlay_text_coupon, "field 'overlay_text_coupon'", TextView.class);
    target.overlay_text_participation = b_2.b(source, R.id.overlay_text_participation, "field 'overlay_text_participation'", TextView.class);
    target.swipeToRefresh = b_2.b(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    // The overlay is fetched once as a plain View for the listener and then cast for the
    // ConstraintLayout field, so both refer to the same view.
    View view = b_2.a(source, R.id.voucher_pool_explain_overlay, "field 'voucherPoolExplainOverlay' and method 'onViewClicked'");
    target.voucherPoolExplainOverlay = b_2.c(view, R.id.voucher_pool_explain_overlay, "field 'voucherPoolExplainOverlay'", ConstraintLayout.class);
    view7f0a022a = view;
    // Clicks go straight to onViewClicked on the captured fragment.
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The continue-shopping button is only bound here and gets no listener.
    target.continue_shopping = b_2.b(source, R.id.button_couponpool_continue_shopping, "field 'continue_shopping'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    CouponPoolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_couponpool = null;
    target.mList = null;
    target.emptyViewImage = null;
    target.emptyView = null;
    target.emptyViewBody = null;
    target.emptyViewHeader = null;
    target.overlay_text_coupon = null;
    target.overlay_text_participation = null;
    target.swipeToRefresh = null;
    target.voucherPoolExplainOverlay = null;
    target.continue_shopping = null;

    // Clearing the listener stops the overlay from keeping the captured fragment reachable after
    // unbind.
    view7f0a022a.setOnClickListener(null);
    view7f0a022a = null;
  }
}
