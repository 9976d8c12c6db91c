/*
 * Binds the layout_couponpool_empty views: an image, two texts and a button inside a
 * NestedScrollView root. Only bind is offered, so the layout is bound from a view that already
 * exists, as FragmentCouponpoolBinding does with its emptyView child. bind throws a
 * NullPointerException naming the first missing child.
 */
package de.syritia.blaetterkatalog.customer.emp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of layout_couponpool_empty, shown when there are no coupons.
 */
public final class LayoutCouponpoolEmptyBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Same object as rootView: bind takes it from the root itself rather than by looking up an id.
   */
  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final ImageView imageEmptyCartIcon;

  @NonNull
  public final TextView textEmptyCategory1;

  @NonNull
  public final TextView textEmptyCategory2;

  @NonNull
  public final AppCompatButton emptyStateOverlayButtonToShop1;

  private LayoutCouponpoolEmptyBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView nestedScrollview, @NonNull ImageView imageEmptyCartIcon,
      @NonNull TextView textEmptyCategory1, @NonNull TextView textEmptyCategory2,
      @NonNull AppCompatButton emptyStateOverlayButtonToShop1) {
    this.rootView = rootView;
    this.nestedScrollview = nestedScrollview;
    this.imageEmptyCartIcon = imageEmptyCartIcon;
    this.textEmptyCategory1 = textEmptyCategory1;
    this.textEmptyCategory2 = textEmptyCategory2;
    this.emptyStateOverlayButtonToShop1 = emptyStateOverlayButtonToShop1;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCouponpoolEmptyBinding bind(@NonNull View rootView) {
    // The root is cast, not searched for, because the lookup helper sees only descendants. A root
    // of another type throws ClassCastException here, before any lookup.
    NestedScrollView nestedScrollview = (NestedScrollView) rootView;
    ImageView imageEmptyCartIcon = find(rootView, R.id.image_empty_cart_icon);
    TextView textEmptyCategory1 = find(rootView, R.id.text_empty_category1);
    TextView textEmptyCategory2 = find(rootView, R.id.text_empty_category2);
    // Lookups run in order and stop at the first missing id.
    AppCompatButton emptyStateOverlayButtonToShop1 = find(rootView, R.id.empty_state_overlay_button_to_shop1);
    return new LayoutCouponpoolEmptyBinding((NestedScrollView) rootView, nestedScrollview,
      imageEmptyCartIcon, textEmptyCategory1, textEmptyCategory2, emptyStateOverlayButtonToShop1);
  }

  /** The view with this id inside root; a missing one is named in the exception. */
  private static <T extends View> T find(View root, int id) {
    // Null means no descendant of root has the id.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
