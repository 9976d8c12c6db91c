package app.account.ui;

import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;

import java.util.Calendar;

import bindings.RegistrationBinding;
import kotlin.jvm.internal.Intrinsics;
import validation.AppContextHolder;

public final class EmailFocusListener implements View.OnFocusChangeListener {
    public final /* synthetic */ RegistrationBinding f$0;
    public final /* synthetic */ RegistrationFragment f$1;

    public /* synthetic */ EmailFocusListener(RegistrationBinding registrationBinding, RegistrationFragment registrationFragment) {
        this.f$0 = registrationBinding;
        this.f$1 = registrationFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        String str;
        Calendar calendar = RegistrationFragment.CALENDAR;
        RegistrationBinding registrationBinding = this.f$0;
        Intrinsics.checkNotNullParameter(registrationBinding, "$it");
        RegistrationFragment registrationFragment = this.f$1;
        Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
        // Validation runs only when the field loses focus. Gaining focus leaves any shown error in
        // place.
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
