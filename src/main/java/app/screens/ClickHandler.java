/*
 * Handles view clicks for several screens, with the kind fixed at construction choosing the
 * action. Only kind 1 changes anything visible: it navigates from the barcode scanner information
 * screen to the scanner screen.
 */
package app.screens;

import android.view.View;

import androidx.navigation.Navigation;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;


public final class ClickHandler implements View.OnClickListener {
    public final int kind;

    public ClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return;
            case 1:
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // findNavController looks up the NavController through the clicked view's
                // hierarchy and throws if none is found, so the view must sit inside a navigation
                // host; no arguments or options are passed.
                Navigation.findNavController(view).navigate(R.id.action_barcodescannerInformation_to_barcodescannerFragment, null, null);
                return;
            case 2:
                Calendar calendar = RegistrationFragment.CALENDAR;
                return;
            case 3:
                return;
            default:
                return;
        }
    }
}
