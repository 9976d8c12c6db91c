/*
 * Focus listener for the birthday input that turns error display on when the field gains focus. On
 * focus loss it checks the fragment's pendingText for an ASCII letter. If it finds one, it turns
 * error display off and empties the input.
 */
package app.account.ui;

import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;

import java.util.Calendar;
import java.util.regex.Pattern;

import bindings.RegistrationBinding;
import kotlin.jvm.internal.Intrinsics;

public final class RegistrationFocusListener implements View.OnFocusChangeListener {
    public final RegistrationFragment fragment;
    public final RegistrationBinding binding;

    public /* synthetic */ RegistrationFocusListener(RegistrationBinding registrationBinding, RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
        this.binding = registrationBinding;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        Calendar calendar = RegistrationFragment.CALENDAR;
        RegistrationFragment registrationFragment = this.fragment;
        Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
        RegistrationBinding registrationBinding = this.binding;
        Intrinsics.checkNotNullParameter(registrationBinding, "$it");
        // find() succeeds on a single letter A-Z or a-z anywhere in the text. For example, 12a4
        // matches and 12.04 does not. The pattern is compiled again on every focus change.
        Pattern compile = Pattern.compile("([A-Za-z])");
        if (z) {
            registrationFragment.showErrors = true;
        } else if (compile.matcher(registrationFragment.pendingText).find()) {
            registrationFragment.showErrors = false;
            registrationBinding.inputBirthday.setText("");
        }
    }
}
