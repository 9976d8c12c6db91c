/*
 * Holds the views of the search screen as final fields: root, floating button, toolbar, app bar,
 * result list and two nested bindings. With no bind method here, a caller passes every part to the
 * constructor, which stores them without null checks.
 */
package layout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import overlay.ProgressOverlayBinding;
import searchbar.SearchLayoutBinding;

/**
 * Binding of activity_search, the search screen.
 */
public final class HandlerHolder implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * progressOverlay and searchLayout are bindings of their own, each holding further views, not
   * views themselves.
   */
  @NonNull
  public final ProgressOverlayBinding progressOverlay;

  @NonNull
  public final AppBarLayout searchBarLayout;

  @NonNull
  public final SearchLayoutBinding searchLayout;

  @NonNull
  public final RecyclerView searchResultList;

  @NonNull
  public final Toolbar toolbar;

  public HandlerHolder(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull ProgressOverlayBinding progressOverlay, @NonNull AppBarLayout searchBarLayout,
      @NonNull SearchLayoutBinding searchLayout, @NonNull RecyclerView searchResultList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.progressOverlay = progressOverlay;
    this.searchBarLayout = searchBarLayout;
    this.searchLayout = searchLayout;
    this.searchResultList = searchResultList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, the type ViewBinding's getRoot is narrowed to here.
    return rootView;
  }
}
