/*
 * Inflates or binds the main screen layout and collects its views into the fields of
 * views.MainActivityBinding. inflate creates the view tree, optionally attaches it, and then calls
 * bind. bind looks up every required child by id, wraps the three included layouts in their own
 * bindings, and hands everything to the parent constructor.
 */
package de.syritia.blaetterkatalog.customer.emp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.syritia.blaetterkatalog.customer.emp.R;
import navigation.NavRequest;
import views.MainActivityBinding;

/**
 * Binding of activity_main, the main screen: toolbars, nav host and bottom navigation.
 */
public final class ActivityMainBinding extends MainActivityBinding {
  private ActivityMainBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
      BottomNavigationView bottomNavigation, AppCompatImageView imageEmpLogo, TextView justTitle,
      LayoutPersonalizedLogoBinding personalizedLogoLayout, NavRequest progressOverlay,
      LayoutSearchBarBinding searchLayoutContainer, Toolbar searchToolbar, Toolbar toolbar) {
    super(rootView, appBarLayout, bottomNavigation, imageEmpLogo, justTitle, personalizedLogoLayout,
      progressOverlay, searchLayoutContainer, searchToolbar, toolbar);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container's layout parameters are applied to the root and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates without attaching and adds the root afterwards only when asked, while a
    // given parent still supplies layout parameters. With attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    AppBarLayout appBarLayout = find(rootView, R.id.app_bar_layout);
    BottomNavigationView bottomNavigation = find(rootView, R.id.bottom_navigation);
    AppCompatImageView imageEmpLogo = find(rootView, R.id.image_emp_logo);
    TextView justTitle = find(rootView, R.id.just_title);
    // Included layouts are first found by their include id, then passed to their own binding's
    // bind.
    LayoutPersonalizedLogoBinding personalizedLogoLayout =
        LayoutPersonalizedLogoBinding.bind(find(rootView, R.id.personalized_logo_layout));
    NavRequest progressOverlay =
        NavRequest.bind(find(rootView, R.id.progressOverlay));
    LayoutSearchBarBinding searchLayoutContainer =
        LayoutSearchBarBinding.bind(find(rootView, R.id.search_layout_container));
    Toolbar searchToolbar = find(rootView, R.id.search_toolbar);
    Toolbar toolbar = find(rootView, R.id.toolbar);
    // The root is cast to CoordinatorLayout, so bind only works on a view tree whose root is that
    // type.
    return new ActivityMainBinding((CoordinatorLayout) rootView, appBarLayout, bottomNavigation,
      imageEmpLogo, justTitle, personalizedLogoLayout, progressOverlay, searchLayoutContainer,
      searchToolbar, toolbar);
  }

  /** The view with this id inside root; a missing one is named in the exception. */
  private static <T extends View> T find(View root, int id) {
    // ViewBindings.findChildViewById searches below root and returns null when no view has the id.
    // The check turns that null into an exception naming the resource, for example one ending in
    // app_bar_layout.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
