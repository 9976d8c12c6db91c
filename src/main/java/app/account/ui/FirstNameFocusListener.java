/*
 * Checks the first-name field of the registration form when it loses focus. If the stored first
 * name is blank, a translated error is shown on the bound text field; otherwise the error is
 * cleared.
 */
package app.account.ui;

import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;

import databinding.RegistrationBinding;

public final class FirstNameFocusListener implements View.OnFocusChangeListener {
    public final RegistrationBinding binding;
    public final RegistrationFragment fragment;

    public FirstNameFocusListener(RegistrationBinding binding, RegistrationFragment fragment) {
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
            String error = kotlin.text.StringsKt.isBlank(fragment.firstName) ? fragment.translator.translate("Please enter your first name") : null;
            this.binding.textFirstName.setError(error);
        }
    }
}
