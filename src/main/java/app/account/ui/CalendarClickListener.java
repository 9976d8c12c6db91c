/*
 * Click listener whose handler only reads the static RegistrationFragment.CALENDAR into a local
 * and changes nothing else.
 */
package app.account.ui;

import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;

import java.util.Calendar;

public final class CalendarClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Calendar calendar = RegistrationFragment.CALENDAR;
    }
}
