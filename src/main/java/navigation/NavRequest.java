package navigation;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of layout_progress_overlay: the dimming overlay and the progress indicator that
 * BaseActivity shows while it loads.
 */
public final class NavRequest implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  private NavRequest(@NonNull FrameLayout rootView, @NonNull View overlay,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavRequest bind(@NonNull View rootView) {
    View overlay = find(rootView, R.id.overlay);
    CircularProgressIndicator progressIndicator = find(rootView, R.id.progress_indicator);
    return new NavRequest((FrameLayout) rootView, overlay, progressIndicator);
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
