package layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of recycler_view, a layout that is only a RecyclerView. The caller passes the layout
 * variant before the view; no field keeps it.
 */
public final class RecyclerBinding implements ViewBinding {
  @NonNull
  public final View root;

  public RecyclerBinding(int variant, @NonNull View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
