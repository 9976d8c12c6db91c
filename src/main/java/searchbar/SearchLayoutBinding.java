/*
 * A ViewBinding that only stores the three views it is given. getRoot returns rootView, which is
 * the view a caller attaches, and searchLayout and searchView are reached through their own
 * fields.
 */
package searchbar;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

/**
 * The search screen's search field and its container.
 */
public final class SearchLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final SearchView searchView;

  public SearchLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout searchLayout,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
