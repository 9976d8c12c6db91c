/*
 * Validates the registration email when its field loses focus, then sets or clears the error on
 * the email input. It reads the address from the fragment's email field and not from the view, so
 * that field must already hold the current text. Gaining focus does nothing.
 */
package app.account.ui;

import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;

import java.util.Calendar;

import bindings.RegistrationBinding;
import kotlin.jvm.internal.Intrinsics;
import validation.AppContextHolder;

public final class EmailFocusListener implements View.OnFocusChangeListener {
    public final RegistrationBinding binding;
    public final RegistrationFragment fragment;

    public /* synthetic */ EmailFocusListener(RegistrationBinding registrationBinding, RegistrationFragment registrationFragment) {
        this.binding = registrationBinding;
        this.fragment = registrationFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        String str;
        Calendar calendar = RegistrationFragment.CALENDAR;
        RegistrationBinding registrationBinding = this.binding;
        Intrinsics.checkNotNullParameter(registrationBinding, "$it");
        RegistrationFragment registrationFragment = this.fragment;
        Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
        // z is true when focus arrives. Validation runs only when focus leaves, so the error
        // appears after the user moves on.
        if (!z) {
            String str2 = registrationFragment.email;
            // A valid address clears the error with null. Otherwise the translated message is
            // shown.
            if (AppContextHolder.isValidEmail(str2)) {
                str = null;
            } else {
                str = registrationFragment.translator.translate("Please enter a valid email address");
            }
            registrationBinding.textEmail.setError(str);
        }
    }
}
