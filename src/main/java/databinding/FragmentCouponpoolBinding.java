/*
 * Keeps final references to the coupon pool screen's views: the refreshable root, the coupon list,
 * the empty-state block, the explanation overlay and its header card. Like the other plain
 * bindings here, it only stores what its constructor receives, and finding the views is the
 * caller's job.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of fragment_couponpool as the older coupon pool screen (startup.couponpool) assembles it.
 */
public final class FragmentCouponpoolBinding implements ViewBinding {
  /**
   * The root is itself a SwipeRefreshLayout. The constructor also takes a separate swipeRefresh
   * argument of the same type, and whether both name one view depends on what the caller passes.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final AppCompatButton buttonCouponpoolContinueShopping;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView emptyViewBody;

  @NonNull
  public final TextView emptyViewHeader;

  @NonNull
  public final ImageView emptyViewImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RecyclerView listCoupons;

  @NonNull
  public final TextView overlayTextCoupon;

  @NonNull
  public final TextView overlayTextParticipation;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textCouponpool;

  @NonNull
  public final MaterialCardView textCouponpoolHeader;

  @NonNull
  public final ConstraintLayout voucherPoolExplainOverlay;

  /**
   * Fifteen views arrive in field order. Five of them are TextViews and three are ImageViews, so a
   * swapped argument still compiles and only shows up at run time, when the wrong view gets
   * updated.
   */
  public FragmentCouponpoolBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppCompatButton buttonCouponpoolContinueShopping, @NonNull LinearLayout emptyView,
      @NonNull TextView emptyViewBody, @NonNull TextView emptyViewHeader,
      @NonNull ImageView emptyViewImage, @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull RecyclerView listCoupons, @NonNull TextView overlayTextCoupon,
      @NonNull TextView overlayTextParticipation, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView textCouponpool, @NonNull MaterialCardView textCouponpoolHeader,
      @NonNull ConstraintLayout voucherPoolExplainOverlay) {
    this.rootView = rootView;
    this.buttonCouponpoolContinueShopping = buttonCouponpoolContinueShopping;
    this.emptyView = emptyView;
    this.emptyViewBody = emptyViewBody;
    this.emptyViewHeader = emptyViewHeader;
    this.emptyViewImage = emptyViewImage;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.listCoupons = listCoupons;
    this.overlayTextCoupon = overlayTextCoupon;
    this.overlayTextParticipation = overlayTextParticipation;
    this.swipeRefresh = swipeRefresh;
    this.textCouponpool = textCouponpool;
    this.textCouponpoolHeader = textCouponpoolHeader;
    this.voucherPoolExplainOverlay = voucherPoolExplainOverlay;
  }

  /**
   * Returns the SwipeRefreshLayout root, so code that adds this binding's root to a parent adds
   * the whole refreshable screen.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
