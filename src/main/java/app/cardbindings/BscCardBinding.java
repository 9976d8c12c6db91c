/*
 * Keeps the membership card's views as final fields set once in the constructor, so callers fill
 * the card by writing to customerNo, name, validity and qrCode. Each of those value texts has a
 * matching header text field, and googlePayContainer is a FrameLayout into which a caller can add
 * a view.
 */
package app.cardbindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout_bsc_card_fragment, the membership card.
 */
public final class BscCardBinding implements ViewBinding {
  /**
   * Typed as plain View, so getRoot returns View and callers cannot rely on a particular layout
   * class.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatTextView customerNo;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView validity;

  @NonNull
  public final AppCompatImageView qrCode;

  @NonNull
  public final AppCompatTextView cardNumberHeader;

  @NonNull
  public final FrameLayout googlePayContainer;

  @NonNull
  public final AppCompatTextView nameHeader;

  @NonNull
  public final AppCompatTextView validUntilHeader;

  /**
   * Nine non-null views are stored in parameter order. Most share the AppCompatTextView type, so
   * mixed-up arguments would compile yet bind the wrong texts.
   */
  public BscCardBinding(@NonNull View rootView, @NonNull AppCompatTextView customerNo,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView validity,
      @NonNull AppCompatImageView qrCode, @NonNull AppCompatTextView cardNumberHeader,
      @NonNull FrameLayout googlePayContainer, @NonNull AppCompatTextView nameHeader,
      @NonNull AppCompatTextView validUntilHeader) {
    this.rootView = rootView;
    this.customerNo = customerNo;
    this.name = name;
    this.validity = validity;
    this.qrCode = qrCode;
    this.cardNumberHeader = cardNumberHeader;
    this.googlePayContainer = googlePayContainer;
    this.nameHeader = nameHeader;
    this.validUntilHeader = validUntilHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
