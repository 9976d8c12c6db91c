/*
 * Binds the two texts of layout_couponpool_overlay under its ConstraintLayout root. It has only
 * bind, so it wraps a view that already exists, such as the voucher_pool_explain_overlay child
 * bound by FragmentCouponpoolBinding. A missing text throws a NullPointerException naming its
 * resource.
 */
package de.syritia.blaetterkatalog.customer.emp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of layout_couponpool_overlay, the coupon pool's explanation.
 */
public final class LayoutCouponpoolOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView overlayTextCoupon;

  @NonNull
  public final TextView overlayTextParticipation;

  private LayoutCouponpoolOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView overlayTextCoupon, @NonNull TextView overlayTextParticipation) {
    this.rootView = rootView;
    this.overlayTextCoupon = overlayTextCoupon;
    this.overlayTextParticipation = overlayTextParticipation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCouponpoolOverlayBinding bind(@NonNull View rootView) {
    TextView overlayTextCoupon = find(rootView, R.id.overlay_text_coupon);
    TextView overlayTextParticipation = find(rootView, R.id.overlay_text_participation);
    // Throws ClassCastException when the given root is not a ConstraintLayout.
    return new LayoutCouponpoolOverlayBinding((ConstraintLayout) rootView, overlayTextCoupon,
      overlayTextParticipation);
  }

  /** The view with this id inside root; a missing one is named in the exception. */
  private static <T extends View> T find(View root, int id) {
    // Searches below root only and returns null when nothing matches.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
