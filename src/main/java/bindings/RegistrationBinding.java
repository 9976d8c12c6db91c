/*
 * Holds every view of the registration form as a final field for the code that fills, reads and
 * checks the form. The public constructor only stores its 29 values and looks nothing up, so its
 * caller must find them first; getRoot returns the ScrollView. Each input appears twice, as a
 * TextInputEditText input* field and a TextInputLayout text* field with a matching name. Two rows
 * are nested bindings rather than views.
 */
package bindings;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import binding.BrowserBinding;

/**
 * Binding of fragment_registration. RegistrationFragment holds it as binding.RegistrationBinding, a subclass.
 */
public class RegistrationBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnRegistration;

  /**
   * The input* fields hold the typed values. The matching text* TextInputLayouts further down are
   * the type that offers setError and hint display.
   */
  @NonNull
  public final TextInputEditText inputBirthday;

  @NonNull
  public final TextInputEditText inputEmail;

  @NonNull
  public final TextInputEditText inputFirstName;

  @NonNull
  public final TextInputEditText inputLastName;

  @NonNull
  public final TextInputEditText inputPassword;

  @NonNull
  public final TextInputEditText inputPasswordRepeat;

  /**
   * The salutation choice is a RadioGroup. radioCompany, radioMr and radioMs are also held as
   * separate fields, so each button can be set or read without going through the group.
   */
  @NonNull
  public final RadioGroup inputSalutation;

  /**
   * The five password rules are plain TextViews. Showing whether a rule is met or unmet is left to
   * the code that holds this binding.
   */
  @NonNull
  public final TextView pwRuleCombination;

  @NonNull
  public final TextView pwRuleLength;

  @NonNull
  public final TextView pwRuleLowerUpperCase;

  @NonNull
  public final TextView pwRuleNameEmail;

  @NonNull
  public final TextView pwRulePattern;

  @NonNull
  public final RadioButton radioCompany;

  @NonNull
  public final RadioButton radioMr;

  @NonNull
  public final RadioButton radioMs;

  /**
   * rejectAdsInclude and termsInclude are whole binding.BrowserBinding objects, each a check box
   * with an info button; for example, the terms box is termsInclude.cbCheckbox.
   */
  @NonNull
  public final BrowserBinding rejectAdsInclude;

  /**
   * Error texts for the salutation and the terms, the two parts of the form that are held without
   * a TextInputLayout.
   */
  @NonNull
  public final TextView salutationErrorText;

  @NonNull
  public final TextView termsErrorText;

  @NonNull
  public final BrowserBinding termsInclude;

  @NonNull
  public final TextInputLayout textBirthday;

  @NonNull
  public final TextInputLayout textEmail;

  @NonNull
  public final TextInputLayout textFirstName;

  /**
   * textHeader is a MaterialTextView and textSalutation a plain TextView, even though both share
   * the text prefix of the TextInputLayout fields.
   */
  @NonNull
  public final MaterialTextView textHeader;

  @NonNull
  public final TextInputLayout textLastName;

  @NonNull
  public final TextInputLayout textPassword;

  @NonNull
  public final TextInputLayout textPasswordRepeat;

  @NonNull
  public final TextView textSalutation;

  /**
   * Values are stored in parameter order. Swapping two arguments of the same type, such as two
   * TextInputEditTexts, still compiles, so callers must keep this order.
   */
  public RegistrationBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnRegistration,
      @NonNull TextInputEditText inputBirthday, @NonNull TextInputEditText inputEmail,
      @NonNull TextInputEditText inputFirstName, @NonNull TextInputEditText inputLastName,
      @NonNull TextInputEditText inputPassword, @NonNull TextInputEditText inputPasswordRepeat,
      @NonNull RadioGroup inputSalutation, @NonNull TextView pwRuleCombination,
      @NonNull TextView pwRuleLength, @NonNull TextView pwRuleLowerUpperCase,
      @NonNull TextView pwRuleNameEmail, @NonNull TextView pwRulePattern,
      @NonNull RadioButton radioCompany, @NonNull RadioButton radioMr, @NonNull RadioButton radioMs,
      @NonNull BrowserBinding rejectAdsInclude, @NonNull TextView salutationErrorText,
      @NonNull TextView termsErrorText, @NonNull BrowserBinding termsInclude,
      @NonNull TextInputLayout textBirthday, @NonNull TextInputLayout textEmail,
      @NonNull TextInputLayout textFirstName, @NonNull MaterialTextView textHeader,
      @NonNull TextInputLayout textLastName, @NonNull TextInputLayout textPassword,
      @NonNull TextInputLayout textPasswordRepeat, @NonNull TextView textSalutation) {
    this.rootView = rootView;
    this.btnRegistration = btnRegistration;
    this.inputBirthday = inputBirthday;
    this.inputEmail = inputEmail;
    this.inputFirstName = inputFirstName;
    this.inputLastName = inputLastName;
    this.inputPassword = inputPassword;
    this.inputPasswordRepeat = inputPasswordRepeat;
    this.inputSalutation = inputSalutation;
    this.pwRuleCombination = pwRuleCombination;
    this.pwRuleLength = pwRuleLength;
    this.pwRuleLowerUpperCase = pwRuleLowerUpperCase;
    this.pwRuleNameEmail = pwRuleNameEmail;
    this.pwRulePattern = pwRulePattern;
    this.radioCompany = radioCompany;
    this.radioMr = radioMr;
    this.radioMs = radioMs;
    this.rejectAdsInclude = rejectAdsInclude;
    this.salutationErrorText = salutationErrorText;
    this.termsErrorText = termsErrorText;
    this.termsInclude = termsInclude;
    this.textBirthday = textBirthday;
    this.textEmail = textEmail;
    this.textFirstName = textFirstName;
    this.textHeader = textHeader;
    this.textLastName = textLastName;
    this.textPassword = textPassword;
    this.textPasswordRepeat = textPasswordRepeat;
    this.textSalutation = textSalutation;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
