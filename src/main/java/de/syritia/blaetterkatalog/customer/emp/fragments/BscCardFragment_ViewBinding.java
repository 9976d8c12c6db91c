/*
 * Binds BscCardFragment's three header texts, name, customer number, validity text and QR image
 * view by resource id, and clears them all in unbind.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import de.syritia.blaetterkatalog.customer.emp.R;

public class BscCardFragment_ViewBinding implements Unbinder {
  private BscCardFragment target;

  public BscCardFragment_ViewBinding(BscCardFragment target, View source) {
    this.target = target;

    target.nameHeader = b_2.b(source, R.id.nameHeader, "field 'nameHeader'", AppCompatTextView.class);
    target.name = b_2.b(source, R.id.bscCardName, "field 'name'", AppCompatTextView.class);
    target.cardNumberHeader = b_2.b(source, R.id.cardNumberHeader, "field 'cardNumberHeader'", AppCompatTextView.class);
    target.customerNo = b_2.b(source, R.id.bscCardCustomerNo, "field 'customerNo'", AppCompatTextView.class);
    target.validUntilHeader = b_2.b(source, R.id.validUntilHeader, "field 'validUntilHeader'", AppCompatTextView.class);
    target.validity = b_2.b(source, R.id.bscCardValidity, "field 'validity'", AppCompatTextView.class);
    target.qrCodeView = b_2.b(source, R.id.bscQrcode, "field 'qrCodeView'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    BscCardFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws IllegalStateException; after the
    // first one, every view field of the fragment listed here is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameHeader = null;
    target.name = null;
    target.cardNumberHeader = null;
    target.customerNo = null;
    target.validUntilHeader = null;
    target.validity = null;
    target.qrCodeView = null;
  }
}
