/*
 * Holds activity_main's views in final fields set once by a protected constructor, so only
 * subclasses or classes in this package can create it. getRoot returns the CoordinatorLayout root.
 * Unlike the other bindings here the class is not final, which is what lets a subclass extend it.
 * Two included layouts are kept as nested bindings, personalizedLogoLayout and
 * searchLayoutContainer.
 */
package app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.syritia.blaetterkatalog.customer.emp.databinding.LayoutPersonalizedLogoBinding;
import de.syritia.blaetterkatalog.customer.emp.databinding.LayoutSearchBarBinding;
import navigation.NavRequest;

/**
 * Binding of activity_main. MainActivity holds it as ActivityMainBinding, a subclass.
 */
public class MainActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final AppCompatImageView imageEmpLogo;

  @NonNull
  public final TextView justTitle;

  @NonNull
  public final LayoutPersonalizedLogoBinding personalizedLogoLayout;

  /**
   * Typed NavRequest rather than a widget class, and stored as given like the views.
   */
  @NonNull
  public final NavRequest progressOverlay;

  @NonNull
  public final LayoutSearchBarBinding searchLayoutContainer;

  @NonNull
  public final Toolbar searchToolbar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Ten non-null arguments are stored in order. searchToolbar and toolbar share the Toolbar type
   * and come last, so swapping them compiles but binds each to the other's view.
   */
  protected MainActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BottomNavigationView bottomNavigation,
      @NonNull AppCompatImageView imageEmpLogo, @NonNull TextView justTitle,
      @NonNull LayoutPersonalizedLogoBinding personalizedLogoLayout,
      @NonNull NavRequest progressOverlay, @NonNull LayoutSearchBarBinding searchLayoutContainer,
      @NonNull Toolbar searchToolbar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomNavigation = bottomNavigation;
    this.imageEmpLogo = imageEmpLogo;
    this.justTitle = justTitle;
    this.personalizedLogoLayout = personalizedLogoLayout;
    this.progressOverlay = progressOverlay;
    this.searchLayoutContainer = searchLayoutContainer;
    this.searchToolbar = searchToolbar;
    this.toolbar = toolbar;
  }

  /**
   * Declared to return CoordinatorLayout, narrower than ViewBinding requires, so callers get the
   * layout type without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
