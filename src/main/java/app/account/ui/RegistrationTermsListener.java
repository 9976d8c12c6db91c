/*
 * Stores the checkbox state in the fragment's contradictMailAds flag; unlike the newsletter box,
 * it does not update the submit button.
 */
package app.account.ui;

import android.widget.CompoundButton;

import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;

public final class RegistrationTermsListener implements CompoundButton.OnCheckedChangeListener {
    public final RegistrationFragment fragment;

    public RegistrationTermsListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        this.fragment.contradictMailAds = checked;
    }
}
