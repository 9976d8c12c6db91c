/*
 * Assigns eighteen view fields of an AccountFragment from a source view when the binding is
 * constructed, and sets them all back to null in unbind. The constructor keeps the fragment as
 * target. AccountFragment calls unbind from onDestroyView. Because target is nulled first, a
 * second unbind throws IllegalStateException.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;

import de.syritia.blaetterkatalog.customer.emp.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled and later cleared; null once unbind has run.
   */
  private AccountFragment target;

  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    // Each assignment passes the source view, a layout id, a label naming the field, and the
    // field's declared class to b_2.b.
    target.labelNoBackstage = b_2.b(source, R.id.label_no_backstage, "field 'labelNoBackstage'", AppCompatTextView.class);
    target.imageBackstage = b_2.b(source, R.id.image_backstage, "field 'imageBackstage'", AppCompatImageView.class);
    target.labelNoBackstage2 = b_2.b(source, R.id.label_no_backstage2, "field 'labelNoBackstage2'", AppCompatTextView.class);
    target.buttonBackstage = b_2.b(source, R.id.button_backstage, "field 'buttonBackstage'", AppCompatButton.class);
    target.layoutBsc = b_2.b(source, R.id.layout_bsc, "field 'layoutBsc'", LinearLayout.class);
    target.textMyData = b_2.b(source, R.id.text_my_data, "field 'textMyData'", AppCompatTextView.class);
    target.textUsername = b_2.b(source, R.id.text_username, "field 'textUsername'", AppCompatTextView.class);
    target.textUserid = b_2.b(source, R.id.text_userid, "field 'textUserid'", AppCompatTextView.class);
    target.textMyAddresses = b_2.b(source, R.id.text_my_addresses, "field 'textMyAddresses'", AppCompatTextView.class);
    target.textMyOrdersSection = b_2.b(source, R.id.text_my_orders_section, "field 'textMyOrdersSection'", AppCompatTextView.class);
    // The order card is bound here, and AccountFragment later fills it from the first order and
    // sets its click listener.
    target.orderCurrent = b_2.b(source, R.id.order_current, "field 'orderCurrent'", CardView.class);
    target.textMyOrders = b_2.b(source, R.id.text_my_orders, "field 'textMyOrders'", AppCompatTextView.class);
    target.textMyReviewsSection = b_2.b(source, R.id.text_my_reviews_section, "field 'textMyReviewsSection'", AppCompatTextView.class);
    target.textMyReviews = b_2.b(source, R.id.text_my_reviews, "field 'textMyReviews'", AppCompatTextView.class);
    target.buttonLogoutLarge = b_2.b(source, R.id.button_logout_large, "field 'buttonLogoutLarge'", AppCompatButton.class);
    target.layoutUserinfo = b_2.b(source, R.id.layout_userinfo, "field 'layoutUserinfo'", LinearLayout.class);
    // The field name container_userid is used exactly as declared in AccountFragment.
    target.container_userid = b_2.b(source, R.id.container_userid, "field 'container_userid'", GridLayout.class);
    // AccountFragment guards this field with a null check because it can be null after unbind.
    target.swipeToRefresh = b_2.b(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // A binding can be unbound once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the binding counts as cleared even if clearing stops
    // part-way.
    this.target = null;

    // After unbind the fragment holds no references to these views, which is why its callbacks
    // check isLive or null before using them.
    target.labelNoBackstage = null;
    target.imageBackstage = null;
    target.labelNoBackstage2 = null;
    target.buttonBackstage = null;
    target.layoutBsc = null;
    target.textMyData = null;
    target.textUsername = null;
    target.textUserid = null;
    target.textMyAddresses = null;
    target.textMyOrdersSection = null;
    target.orderCurrent = null;
    target.textMyOrders = null;
    target.textMyReviewsSection = null;
    target.textMyReviews = null;
    target.buttonLogoutLarge = null;
    target.layoutUserinfo = null;
    target.container_userid = null;
    target.swipeToRefresh = null;
  }
}
