/*
 * Holds the scanner screen's hint text and its flash and info buttons, with a ConstraintLayout
 * root. The public constructor stores the given views without any lookup or null check. The
 * NonNull annotations are not enforced at run time.
 */
package bindings;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_barcodescanner.
 */
public final class FragmentBarcodescannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageButton flashButton;

  @NonNull
  public final ImageButton infoButton;

  public FragmentBarcodescannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hintText, @NonNull ImageButton flashButton,
      @NonNull ImageButton infoButton) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.flashButton = flashButton;
    this.infoButton = infoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
