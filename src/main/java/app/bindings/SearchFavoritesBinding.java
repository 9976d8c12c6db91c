/*
 * Gathers the activity's views into final fields set once by the constructor, and getRoot hands
 * back the ConstraintLayout root. The empty-list layout is held as its own nested EmptyViewBinding
 * rather than as separate views.
 */
package app.bindings;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.codec.EmptyViewBinding;

/**
 * Binding of activity_search_favorites.
 */
public final class SearchFavoritesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A nested binding, so its views are reached through this field, as in emptyView.button, not
   * directly on this class.
   */
  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final RecyclerView favList;

  @NonNull
  public final Toolbar toolbar;

  public SearchFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull EmptyViewBinding emptyView,
      @NonNull RecyclerView favList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emptyView = emptyView;
    this.favList = favList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
