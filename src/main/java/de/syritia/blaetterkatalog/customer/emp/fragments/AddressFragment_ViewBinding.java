/*
 * Connects AddressFragment's annotated fields to the views of its inflated layout and releases
 * them again. The constructor fills each field from the source view by resource id, passing a
 * description that names the field. unbind clears them all and may run only once per binding.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.google.android.material.card.MaterialCardView;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.utils.NestedListView;

public class AddressFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and doubles as the flag that tells whether unbind already ran.
   */
  private AddressFragment target;

  /**
   * source must be the fragment's inflated root, since every field is looked up in it by id.
   */
  public AddressFragment_ViewBinding(AddressFragment target, View source) {
    this.target = target;

    target.addressFragmentHeader = b_2.b(source, R.id.address_fragment_header, "field 'addressFragmentHeader'", TextView.class);
    target.textDefaultInvoiceAddress = b_2.b(source, R.id.text_defaultInvoiceAddress, "field 'textDefaultInvoiceAddress'", AppCompatTextView.class);
    target.textDefaultDeliveryAddress = b_2.b(source, R.id.text_defaultDeliveryAddress, "field 'textDefaultDeliveryAddress'", AppCompatTextView.class);
    target.textOtherAddresses = b_2.b(source, R.id.text_otherAddresses, "field 'textOtherAddresses'", AppCompatTextView.class);
    target.adressFragmentOtherAddresses = b_2.b(source, R.id.adress_Fragment_otherAddresses, "field 'adressFragmentOtherAddresses'", NestedListView.class);
    target.buttonEditAddresses = b_2.b(source, R.id.button_edit_addresses, "field 'buttonEditAddresses'", AppCompatButton.class);
    target.evilHackView = b_2.b(source, R.id.evil_hack_dont_ever_touch, "field 'evilHackView'", LinearLayout.class);
    target.addressFragmentHeaderContainer = b_2.b(
        source,
        R.id.addressFragment_otherAddressesCardHeader,
        "field 'addressFragmentHeaderContainer'",
        MaterialCardView.class
    );
    target.addressFragmentOtherAddressesCard = b_2.b(
        source,
        R.id.addressFragment_otherAddressesCard,
        "field 'addressFragmentOtherAddressesCard'",
        MaterialCardView.class
    );
    target.swipeToRefresh = b_2.b(
        source,
        R.id.swipeToRefresh,
        "field 'swipeToRefresh'",
        SwipeRefreshLayout.class
    );
  }

  @Override
  public void unbind() {
    AddressFragment target = this.target;
    // A second unbind fails with IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding it, and is why the
    // fragment checks these fields for null in late callbacks.
    target.addressFragmentHeader = null;
    target.textDefaultInvoiceAddress = null;
    target.textDefaultDeliveryAddress = null;
    target.textOtherAddresses = null;
    target.adressFragmentOtherAddresses = null;
    target.buttonEditAddresses = null;
    target.evilHackView = null;
    target.addressFragmentHeaderContainer = null;
    target.addressFragmentOtherAddressesCard = null;
    target.swipeToRefresh = null;
  }
}
