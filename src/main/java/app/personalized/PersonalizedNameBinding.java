/*
 * Gives typed access to the personalized-name layout's avatar image and label. bind takes an
 * already inflated root, casts it to ConstraintLayout, looks up the two children by id through
 * find and passes everything to the protected constructor. The root also fills
 * accountPersonalizedName, so rootView and accountPersonalizedName are the same view object. The
 * fields are final and set only once, in the constructor.
 */
package app.personalized;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of layout_personalized_name: the avatar logo with the name the user chose.
 */
public class PersonalizedNameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountPersonalizedName;

  @NonNull
  public final ImageView avatarLogo;

  @NonNull
  public final TextView brandNameLabel;

  protected PersonalizedNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountPersonalizedName, @NonNull ImageView avatarLogo,
      @NonNull TextView brandNameLabel) {
    this.rootView = rootView;
    this.accountPersonalizedName = accountPersonalizedName;
    this.avatarLogo = avatarLogo;
    this.brandNameLabel = brandNameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalizedNameBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing child can be reported.
    ConstraintLayout accountPersonalizedName = (ConstraintLayout) rootView;
    // find throws on the first missing id, so a layout without avatar_logo never gets as far as
    // looking up the label.
    ImageView avatarLogo = find(rootView, R.id.avatar_logo);
    TextView brandNameLabel = find(rootView, R.id.brand_name_label);
    return new PersonalizedNameBinding((ConstraintLayout) rootView, accountPersonalizedName,
      avatarLogo, brandNameLabel);
  }

  /** The view with this id inside root; a missing one is named in the exception. */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName turns the numeric id into its resource name so the message says which view
      // is missing; it runs only on this failure path.
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
