/*
 * Builds a databinding.RegistrationBinding from views that have already been found. The class adds
 * no fields or methods: its constructor forwards all 29 values, in the order it receives them, to
 * the superclass constructor. Unlike the other bindings, its parameters carry no NonNull
 * annotations, so nothing here marks which values may be null. The class is final. The two
 * check-box rows are passed as whole binding.BrowserBinding objects, not single views.
 */
package binding;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of fragment_registration, the registration form.
 */
public final class RegistrationBinding extends databinding.RegistrationBinding {
  public RegistrationBinding(ScrollView rootView, AppCompatButton btnRegistration,
      TextInputEditText inputBirthday, TextInputEditText inputEmail,
      TextInputEditText inputFirstName, TextInputEditText inputLastName,
      TextInputEditText inputPassword, TextInputEditText inputPasswordRepeat,
      RadioGroup inputSalutation, TextView pwRuleCombination, TextView pwRuleLength,
      TextView pwRuleLowerUpperCase, TextView pwRuleNameEmail, TextView pwRulePattern,
      RadioButton radioCompany, RadioButton radioMr, RadioButton radioMs,
      BrowserBinding rejectAdsInclude, TextView salutationErrorText, TextView termsErrorText,
      BrowserBinding termsInclude, TextInputLayout textBirthday, TextInputLayout textEmail,
      TextInputLayout textFirstName, MaterialTextView textHeader, TextInputLayout textLastName,
      TextInputLayout textPassword, TextInputLayout textPasswordRepeat, TextView textSalutation) {
    // Arguments of the same type, such as the six TextInputEditTexts, could be swapped without a
    // compile error, so this order must match the superclass constructor's.
    super(rootView, btnRegistration, inputBirthday, inputEmail, inputFirstName, inputLastName,
      inputPassword, inputPasswordRepeat, inputSalutation, pwRuleCombination, pwRuleLength,
      pwRuleLowerUpperCase, pwRuleNameEmail, pwRulePattern, radioCompany, radioMr, radioMs,
      rejectAdsInclude, salutationErrorText, termsErrorText, termsInclude, textBirthday, textEmail,
      textFirstName, textHeader, textLastName, textPassword, textPasswordRepeat, textSalutation);
  }
}
