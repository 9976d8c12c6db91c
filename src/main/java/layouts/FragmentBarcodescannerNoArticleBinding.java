/*
 * Holds five parts: the root layout, two buttons, a background image and a hint text. The public
 * constructor stores each argument as given, with no null checks despite @NonNull, and no bind
 * method exists, so the caller must look up the views.
 */
package layouts;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_barcodescanner_no_article.
 */
public final class FragmentBarcodescannerNoArticleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton scanAgainButton;

  @NonNull
  public final AppCompatButton toSaleButton;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final TextView hintText;

  public FragmentBarcodescannerNoArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton scanAgainButton, @NonNull AppCompatButton toSaleButton,
      @NonNull AppCompatImageView backgroundImage, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.scanAgainButton = scanAgainButton;
    this.toSaleButton = toSaleButton;
    this.backgroundImage = backgroundImage;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, narrowing ViewBinding's View return type.
    return rootView;
  }
}
