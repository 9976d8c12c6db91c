/*
 * Kind 0 navigates from the no-article barcode screen to the scanner; any other kind makes the
 * click a no-op.
 */
package app.account.ui;

import android.view.View;

import androidx.navigation.Navigation;

import de.syritia.blaetterkatalog.customer.emp.R;

public final class BarcodeScanClickListener implements View.OnClickListener {
    public final int kind;

    public BarcodeScanClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (this.kind) {
            case 0:
                // The NavController is looked up from the clicked view, so the view must sit
                // inside a navigation host or the call throws.
                Navigation.findNavController(clickedView).navigate(R.id.action_barcodescannerNoArticle_to_barcodescannerFragment, null, null);
                return;
            default:
                // This click does nothing.
                return;
        }
    }
}
