/*
 * Subclasses the generated activity_main binding without adding any state. It exists so that code
 * can refer to the binding as views.MainActivityBinding.
 */
package views;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.syritia.blaetterkatalog.customer.emp.databinding.LayoutPersonalizedLogoBinding;
import de.syritia.blaetterkatalog.customer.emp.databinding.LayoutSearchBarBinding;
import navigation.NavRequest;

/**
 * activity_main's binding under the name clicks.AppClickListener imports.
 */
public class MainActivityBinding extends app.databinding.MainActivityBinding {
  /**
   * Protected, so only subclasses and classes in the views package can build it. Each argument is
   * passed unchanged and in the same order to the parent constructor, so callers must follow the
   * parent's parameter order.
   */
  protected MainActivityBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
      BottomNavigationView bottomNavigation, AppCompatImageView imageEmpLogo, TextView justTitle,
      LayoutPersonalizedLogoBinding personalizedLogoLayout, NavRequest progressOverlay,
      LayoutSearchBarBinding searchLayoutContainer, Toolbar searchToolbar, Toolbar toolbar) {
    super(rootView, appBarLayout, bottomNavigation, imageEmpLogo, justTitle, personalizedLogoLayout,
      progressOverlay, searchLayoutContainer, searchToolbar, toolbar);
  }
}
