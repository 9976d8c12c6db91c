/*
 * Connects a CouponItemHolder to its row layout. The constructor looks up each view by id, stores
 * it in the holder's fields and attaches click listeners that call showTos and
 * addCouponToCartDialogShow. unbind undoes this once, nulling the fields and removing the
 * listeners; a second call throws.
 */
package de.syritia.blaetterkatalog.customer.emp.adapter.coupons;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import de.syritia.blaetterkatalog.customer.emp.R;

public class CouponItemHolder_ViewBinding implements Unbinder {
  private CouponItemHolder target;

  /**
   * The two clicked views are kept so unbind can detach their listeners.
   */
  private View view7f0a004f;

  private View view7f0a0229;

  public CouponItemHolder_ViewBinding(final CouponItemHolder target, View source) {
    this.target = target;

    View view;
    target.textCouponpoolTosLabelInner = b_2.b(source, R.id.text_couponpool_tos_label_inner, "field 'textCouponpoolTosLabelInner'", TextView.class);
    // The terms button is both a holder field and the click source for showTos.
    view = b_2.a(source, R.id.button_couponpool_tos_label_inner, "field 'buttonCouponpoolTosLabelInner' and method 'showTos'");
    target.buttonCouponpoolTosLabelInner = b_2.c(view, R.id.button_couponpool_tos_label_inner, "field 'buttonCouponpoolTosLabelInner'", AppCompatButton.class);
    view7f0a004f = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View p0) {
        target.showTos();
      }
    });
    target.textCouponpoolTosLabel = b_2.b(source, R.id.text_couponpool_tos_label, "field 'textCouponpoolTosLabel'", LinearLayout.class);
    target.textCouponpoolCalloutMsg = b_2.b(source, R.id.text_couponpool_calloutMsg, "field 'textCouponpoolCalloutMsg'", TextView.class);
    target.textCouponPoolValidate = b_2.b(source, R.id.text_couponpool_vailiddate, "field 'textCouponPoolValidate'", TextView.class);
    target.textCouponpoolCouponDetails = b_2.b(source, R.id.text_couponpool_couponDetails, "field 'textCouponpoolCouponDetails'", TextView.class);
    target.textCouponpoolTosText = b_2.a(source, R.id.text_couponpool_tos_text, "field 'textCouponpoolTosText'", TextView.class);
    // The card is only a click source; the holder has no field for it.
    view = b_2.a(source, R.id.voucher_item_card, "method 'addCouponToCartDialogShow'");
    view7f0a0229 = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and the holder compares its id against the card id.
        target.addCouponToCartDialogShow(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponItemHolder target = this.target;
    // Nulling target right after this check marks the binding as used, so a second unbind fails
    // here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCouponpoolTosLabelInner = null;
    target.buttonCouponpoolTosLabelInner = null;
    target.textCouponpoolTosLabel = null;
    target.textCouponpoolCalloutMsg = null;
    target.textCouponPoolValidate = null;
    target.textCouponpoolCouponDetails = null;
    target.textCouponpoolTosText = null;

    view7f0a004f.setOnClickListener(null);
    view7f0a004f = null;
    view7f0a0229.setOnClickListener(null);
    view7f0a0229 = null;
  }
}
