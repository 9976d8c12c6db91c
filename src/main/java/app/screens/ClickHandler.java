package app.screens;

import android.view.View;

import androidx.navigation.Navigation;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BarcodeScannerInformation;
import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

import rating.dialog.NegativeRatingFragment;

/**
 * One click listener shared by several screens, with kind choosing the action. Only kind 1 acts;
 * the other kinds read a static field and ignore the click.
 */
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
                int emptyIndex = MainActivity.emptyIndex;
                return;
            case 1:
                int defaultZero = BarcodeScannerInformation.DEFAULT_ZERO;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Moves from the barcode scanner information screen to the scanner through the
                // NavController found from the clicked view.
                Navigation.findNavController(view).navigate(R.id.action_barcodescannerInformation_to_barcodescannerFragment, null, null);
                return;
            case 2:
                Calendar calendar = RegistrationFragment.CALENDAR;
                return;
            case 3:
                int settingsState = SettingsFragment.DEFAULT_STATE;
                return;
            default:
                int ratingState = NegativeRatingFragment.INITIAL_STATE;
                return;
        }
    }
}
