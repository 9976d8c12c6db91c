/*
 * Holds the views of the personalized-logo settings block: a description, a text input layout with
 * its edit field, and a switch, under a LinearLayout root that getRoot returns. The constructor
 * only assigns fields and looks nothing up and checks nothing. Callers must therefore pass views
 * that are non-null, as the annotations state.
 */
package viewbinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of layout_settings_personalized_logo. The caller passes the layout variant after the
 * views; no field keeps it.
 */
public final class PersonalizedLogoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final SwitchMaterial switchMaterial;

  /**
   * Because variant is not stored, two bindings built with different variants but the same views
   * behave the same way.
   */
  public PersonalizedLogoBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText inputField,
      @NonNull SwitchMaterial switchMaterial, int variant) {
    this.rootView = rootView;
    this.description = description;
    this.inputLayout = inputLayout;
    this.inputField = inputField;
    this.switchMaterial = switchMaterial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
