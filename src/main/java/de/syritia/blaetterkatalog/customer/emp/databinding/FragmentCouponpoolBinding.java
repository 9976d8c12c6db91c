/*
 * Holds typed references to the views of the fragment_couponpool layout, so callers need not look
 * them up by id. Either inflate builds the layout and hands its root to bind, or bind is called on
 * a root that already exists. bind finds each required child, wraps the emptyView and
 * voucher_pool_explain_overlay containers in their own bindings, and then builds the instance. A
 * missing view stops binding with a NullPointerException naming its resource, so an instance
 * exists only when every child was found.
 */
package de.syritia.blaetterkatalog.customer.emp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of fragment_couponpool, the coupon pool.
 */
public final class FragmentCouponpoolBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView listCoupons;

  /**
   * Nested binding over the child with id emptyView; its own views are looked up inside that
   * child, not inside this layout's root.
   */
  @NonNull
  public final LayoutCouponpoolEmptyBinding emptyView;

  @NonNull
  public final LayoutCouponpoolOverlayBinding voucherPoolExplainOverlay;

  private FragmentCouponpoolBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull MaterialToolbar toolbar,
      @NonNull RecyclerView listCoupons, @NonNull LayoutCouponpoolEmptyBinding emptyView,
      @NonNull LayoutCouponpoolOverlayBinding voucherPoolExplainOverlay) {
    this.rootView = rootView;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbar = toolbar;
    this.listCoupons = listCoupons;
    this.emptyView = emptyView;
    this.voucherPoolExplainOverlay = voucherPoolExplainOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponpoolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponpoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attachToRoot stays false so the result is the layout's own root. Attaching is done by hand
    // below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_couponpool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponpoolBinding bind(@NonNull View rootView) {
    SwipeRefreshLayout swipeToRefresh = find(rootView, R.id.swipeToRefresh);
    MaterialToolbar toolbar = find(rootView, R.id.toolbar);
    RecyclerView listCoupons = find(rootView, R.id.list_coupons);
    // The container is found first and then bound. A view missing inside it throws from
    // LayoutCouponpoolEmptyBinding's own lookup, after the earlier lookups here have already
    // passed.
    LayoutCouponpoolEmptyBinding emptyView =
        LayoutCouponpoolEmptyBinding.bind(find(rootView, R.id.emptyView));
    LayoutCouponpoolOverlayBinding voucherPoolExplainOverlay =
        LayoutCouponpoolOverlayBinding.bind(find(rootView, R.id.voucher_pool_explain_overlay));
    // The cast throws ClassCastException if the given root is not a LinearLayout.
    return new FragmentCouponpoolBinding((LinearLayout) rootView, swipeToRefresh, toolbar,
      listCoupons, emptyView, voucherPoolExplainOverlay);
  }

  /** The view with this id inside root; a missing one is named in the exception. */
  private static <T extends View> T find(View root, int id) {
    // findChildViewById searches below root, not root itself, and yields null when nothing
    // matches; that null is turned into the exception below.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
