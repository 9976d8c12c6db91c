/*
 * When the bound view is clicked, saves the storefront pass held in the dialog's view model state
 * into AppPreferences; the only check on the value is the null check.
 */
package app.jalrilio;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import prefs2.AppPreferences;

public final class DataSaveListener implements View.OnClickListener {
    public final SelectDevInstanceDialog fragment;

    public DataSaveListener(SelectDevInstanceDialog selectDevInstanceDialog) {
        this.fragment = selectDevInstanceDialog;
    }

    @Override
    public final void onClick(View view) {
        SelectDevInstanceDialog selectDevInstanceDialog = this.fragment;
        Intrinsics.checkNotNullParameter(selectDevInstanceDialog, "this$0");
        AppPreferences.INSTANCE.getClass();
        // The state is read at click time, so whatever pass was set last is what gets stored.
        String storefrontPass = selectDevInstanceDialog.getViewModel().getState().getValue().getStorefrontPass();
        Intrinsics.checkNotNullParameter(storefrontPass, "data");
        AppPreferences.writeValueBlocking(AppPreferences.STOREFRONT_PASS, storefrontPass);
    }
}
