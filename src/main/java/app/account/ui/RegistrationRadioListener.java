/*
 * When the salutation choice changes, shows or hides the salutation error text, then has the
 * fragment update its submit button. The checked id is read again from the binding instead of
 * being taken from the callback argument.
 */
package app.account.ui;

import android.view.View;
import android.widget.RadioGroup;

import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;

import databinding.RegistrationBinding;

public final class RegistrationRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final RegistrationFragment fragment;

    public RegistrationRadioListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RegistrationFragment fragment = this.fragment;
        RegistrationBinding binding = fragment.binding;
        // With a null binding the error view is left alone, and only the submit state is
        // refreshed.
        if (binding != null) {
            int checkedRadioButtonId = binding.inputSalutation.getCheckedRadioButtonId();
            View radioGroupError = binding.salutationErrorText;
            // The error view stays visible until an option is chosen.
            if (checkedRadioButtonId == -1) {
                radioGroupError.setVisibility(View.VISIBLE);
            } else {
                radioGroupError.setVisibility(View.GONE);
            }
        }
        fragment.updateSubmitButtonState();
    }
}
