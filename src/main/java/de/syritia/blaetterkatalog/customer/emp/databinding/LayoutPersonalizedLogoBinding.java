/*
 * Binds the image and title text of layout_personalized_logo under a LinearLayout root. It has no
 * inflate, only bind on a root that already exists. bind throws a NullPointerException naming the
 * first missing child, so a returned binding has both fields set.
 */
package de.syritia.blaetterkatalog.customer.emp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of layout_personalized_logo: the logo with the name the user chose.
 */
public final class LayoutPersonalizedLogoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView logoTitle;

  private LayoutPersonalizedLogoBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoImage,
      @NonNull TextView logoTitle) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.logoTitle = logoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalizedLogoBinding bind(@NonNull View rootView) {
    ImageView logoImage = find(rootView, R.id.logo_image);
    TextView logoTitle = find(rootView, R.id.logo_title);
    // The cast fails with ClassCastException if the root is not a LinearLayout.
    return new LayoutPersonalizedLogoBinding((LinearLayout) rootView, logoImage, logoTitle);
  }

  /** The view with this id inside root; a missing one is named in the exception. */
  private static <T extends View> T find(View root, int id) {
    // Null when root has no descendant with the id.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
