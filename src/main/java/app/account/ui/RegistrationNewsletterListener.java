/*
 * Copies the newsletter checkbox state into the fragment's formValid flag, then has the fragment
 * recompute its submit button state.
 */
package app.account.ui;

import android.widget.CompoundButton;

import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;

public final class RegistrationNewsletterListener implements CompoundButton.OnCheckedChangeListener {
    public final RegistrationFragment fragment;

    public RegistrationNewsletterListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        RegistrationFragment fragment = this.fragment;
        // Each change overwrites formValid with the box's current state.
        fragment.formValid = checked;
        fragment.updateSubmitButtonState();
    }
}
