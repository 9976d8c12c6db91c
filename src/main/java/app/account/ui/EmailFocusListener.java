package app.account.ui;

import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;

import java.util.Calendar;

import bindings.RegistrationBinding;
import mk.a0_2;
import mk.k_2;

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
        k_2.f(registrationBinding, "$it");
        RegistrationFragment registrationFragment = this.f$1;
        k_2.f(registrationFragment, "this$0");
        // Validation runs only when the field loses focus. Gaining focus leaves any shown error in
        // place.
        if (!z) {
            String str2 = registrationFragment.email;
            // !(true ^ x) equals x. When a0_2.I(email) is true the error is cleared with null.
            // Otherwise the translated message is shown.
            if (!(true ^ a0_2.I(str2))) {
                str = null;
            } else {
                str = registrationFragment.translator.translate("Please enter a valid email address");
            }
            registrationBinding.emailInput.setError(str);
        }
    }
}
