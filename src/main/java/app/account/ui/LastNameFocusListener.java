/*
 * Checks the last-name field of the registration form when it loses focus. If the stored last name
 * is blank, a translated error is shown on the bound text field; otherwise the error is cleared.
 */
package app.account.ui;

import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;

import databinding.RegistrationBinding;

public final class LastNameFocusListener implements View.OnFocusChangeListener {
    public final RegistrationBinding binding;
    public final RegistrationFragment fragment;

    public LastNameFocusListener(RegistrationBinding binding, RegistrationFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View focusedView, boolean hasFocus) {
        RegistrationFragment fragment = this.fragment;
        // Validates the field once it loses focus.
        if (!hasFocus) {
            // isBlank treats whitespace-only input as missing, so "  " gets the error; a null
            // error removes any earlier message.
            String error = kotlin.text.StringsKt.isBlank(fragment.lastName) ? fragment.translator.translate("Please enter your last name") : null;
            this.binding.textLastName.setError(error);
        }
    }
}
