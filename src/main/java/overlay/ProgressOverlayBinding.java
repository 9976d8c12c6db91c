/*
 * Wraps an already inflated overlay layout by looking up the overlay view and the circular
 * progress indicator under the given root through find, then keeping them with the root in final
 * fields. A missing child stops binding with a NullPointerException naming the resource, so a
 * binding never holds a null view.
 */
package overlay;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of layout_progress_overlay as the search screen reads it.
 */
public final class ProgressOverlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final CircularProgressIndicator indicator;

  private ProgressOverlayBinding(@NonNull FrameLayout rootView, @NonNull View overlay,
      @NonNull CircularProgressIndicator indicator) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressOverlayBinding bind(@NonNull View rootView) {
    View overlay = find(rootView, R.id.overlay);
    CircularProgressIndicator indicator = find(rootView, R.id.progress_indicator);
    // The root must be a FrameLayout; any other view type makes this cast throw
    // ClassCastException.
    return new ProgressOverlayBinding((FrameLayout) rootView, overlay, indicator);
  }

  /** The view with this id inside root; a missing one is named in the exception. */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
