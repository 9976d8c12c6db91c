/*
 * Builds a binding for a layout whose root is a ConstraintLayout holding an avatar image and a
 * brand name label. bind is the only way to get one, as the constructor is private, and it hands
 * the found views to the superclass constructor.
 */
package j3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * layout_personalized_name's binding under the name AccountSettingsFragment imports.
 */
public final class PersonalizedNameBinding extends app.personalized.PersonalizedNameBinding {
  private PersonalizedNameBinding(ConstraintLayout rootView,
      ConstraintLayout accountPersonalizedName, ImageView avatarLogo, TextView brandNameLabel) {
    super(rootView, accountPersonalizedName, avatarLogo, brandNameLabel);
  }

  @NonNull
  public static PersonalizedNameBinding bind(@NonNull View rootView) {
    // The root serves as both rootView and accountPersonalizedName; a root that is not a
    // ConstraintLayout throws ClassCastException here.
    ConstraintLayout accountPersonalizedName = (ConstraintLayout) rootView;
    // Each lookup throws for a missing id, so bind never returns a half-filled binding.
    ImageView avatarLogo = find(rootView, R.id.avatar_logo);
    TextView brandNameLabel = find(rootView, R.id.brand_name_label);
    return new PersonalizedNameBinding((ConstraintLayout) rootView, accountPersonalizedName,
      avatarLogo, brandNameLabel);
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
