/*
 * Holds the selector screen's views in final fields set once by the constructor, and getRoot
 * returns the ScrollView root. Four NumberPicker selectors (country, flavor, osf and sandbox) each
 * come with a LinearLayout container field. This lets a caller show or hide a selector together
 * with its surroundings in one step.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of layout_instance_selector, the shop instance selector.
 */
public final class JalriLioBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton copyStorefrontPass;

  @NonNull
  public final NumberPicker countrySelector;

  @NonNull
  public final LinearLayout countrySelectorContainer;

  @NonNull
  public final NumberPicker flavorSelector;

  @NonNull
  public final LinearLayout flavorSelectorContainer;

  /**
   * A plain EditText, whereas storefrontPass is a Material TextInputEditText; both are stored as
   * given.
   */
  @NonNull
  public final EditText jalriLio;

  @NonNull
  public final MaterialButton latest;

  @NonNull
  public final NumberPicker osfSelector;

  @NonNull
  public final LinearLayout osfSelectorContainer;

  /**
   * Typed as MaterialTextView rather than a button class, so callers attach click handling through
   * the general View listener.
   */
  @NonNull
  public final MaterialTextView qrScanButton;

  @NonNull
  public final NumberPicker sandboxSelector;

  @NonNull
  public final LinearLayout sandboxSelectorContainer;

  @NonNull
  public final MaterialButton saveStorefrontPass;

  @NonNull
  public final TextInputEditText storefrontPass;

  @NonNull
  public final MaterialButton submit;

  /**
   * Sixteen non-null views are stored in parameter order. The four NumberPickers, four
   * LinearLayouts and four MaterialButtons each share a type, so swapped arguments of the same
   * type would compile yet bind the wrong selector or button.
   */
  public JalriLioBinding(@NonNull ScrollView rootView, @NonNull MaterialButton copyStorefrontPass,
      @NonNull NumberPicker countrySelector, @NonNull LinearLayout countrySelectorContainer,
      @NonNull NumberPicker flavorSelector, @NonNull LinearLayout flavorSelectorContainer,
      @NonNull EditText jalriLio, @NonNull MaterialButton latest, @NonNull NumberPicker osfSelector,
      @NonNull LinearLayout osfSelectorContainer, @NonNull MaterialTextView qrScanButton,
      @NonNull NumberPicker sandboxSelector, @NonNull LinearLayout sandboxSelectorContainer,
      @NonNull MaterialButton saveStorefrontPass, @NonNull TextInputEditText storefrontPass,
      @NonNull MaterialButton submit) {
    this.rootView = rootView;
    this.copyStorefrontPass = copyStorefrontPass;
    this.countrySelector = countrySelector;
    this.countrySelectorContainer = countrySelectorContainer;
    this.flavorSelector = flavorSelector;
    this.flavorSelectorContainer = flavorSelectorContainer;
    this.jalriLio = jalriLio;
    this.latest = latest;
    this.osfSelector = osfSelector;
    this.osfSelectorContainer = osfSelectorContainer;
    this.qrScanButton = qrScanButton;
    this.sandboxSelector = sandboxSelector;
    this.sandboxSelectorContainer = sandboxSelectorContainer;
    this.saveStorefrontPass = saveStorefrontPass;
    this.storefrontPass = storefrontPass;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
