/*
 * Holds the scanner information screen's headline, three hint texts and an AppCompat close button,
 * with a ConstraintLayout root. The class is final and does no lookup of its own. Its public
 * constructor stores exactly the views it receives, so the NonNull annotations are the only guard,
 * and that guard does not act at run time.
 */
package bindings;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_barcodescanner_information.
 */
public final class FragmentBarcodescannerInformationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView hint2;

  @NonNull
  public final TextView hint3;

  public FragmentBarcodescannerInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton closeButton, @NonNull TextView headline, @NonNull TextView hint,
      @NonNull TextView hint2, @NonNull TextView hint3) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headline = headline;
    this.hint = hint;
    this.hint2 = hint2;
    this.hint3 = hint3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
