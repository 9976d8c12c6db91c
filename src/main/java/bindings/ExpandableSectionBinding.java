/*
 * Holds the views of one coupon card: callout message, coupon details, terms label and text, and
 * the validity date, with a MaterialCardView root. The public constructor only stores what it gets
 * and looks nothing up, so the caller must supply views that are already found. The class is
 * final.
 */
package bindings;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of couponpool_item, one coupon card.
 */
public final class ExpandableSectionBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView textCouponpoolCalloutMsg;

  @NonNull
  public final TextView textCouponpoolCouponDetails;

  @NonNull
  public final TextView textCouponpoolTosLabel;

  @NonNull
  public final TextView textCouponpoolTosText;

  @NonNull
  public final TextView textCouponpoolVailiddate;

  /**
   * couponCard has the same type as rootView but comes in as a separate parameter. Nothing here
   * requires the two to be the same view or different ones.
   */
  @NonNull
  public final MaterialCardView couponCard;

  public ExpandableSectionBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView textCouponpoolCalloutMsg, @NonNull TextView textCouponpoolCouponDetails,
      @NonNull TextView textCouponpoolTosLabel, @NonNull TextView textCouponpoolTosText,
      @NonNull TextView textCouponpoolVailiddate, @NonNull MaterialCardView couponCard) {
    this.rootView = rootView;
    this.textCouponpoolCalloutMsg = textCouponpoolCalloutMsg;
    this.textCouponpoolCouponDetails = textCouponpoolCouponDetails;
    this.textCouponpoolTosLabel = textCouponpoolTosLabel;
    this.textCouponpoolTosText = textCouponpoolTosText;
    this.textCouponpoolVailiddate = textCouponpoolVailiddate;
    this.couponCard = couponCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
