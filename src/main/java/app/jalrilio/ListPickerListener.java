/*
 * Forwards a NumberPicker change in SelectDevInstanceDialog to its view model as the sandbox
 * value, taken from the dialog's twoDigitOptions list at the new picker index.
 */
package app.jalrilio;

import android.widget.NumberPicker;

import java.util.List;

import app.instanceconfig.SelectorViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ListPickerListener implements NumberPicker.OnValueChangeListener {
    public final SelectDevInstanceDialog fragment;

    public ListPickerListener(SelectDevInstanceDialog selectDevInstanceDialog) {
        this.fragment = selectDevInstanceDialog;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        List list;
        SelectDevInstanceDialog selectDevInstanceDialog = this.fragment;
        Intrinsics.checkNotNullParameter(selectDevInstanceDialog, "this$0");
        SelectorViewModel viewModel = selectDevInstanceDialog.getViewModel();
        list = selectDevInstanceDialog.twoDigitOptions;
        // i2 is the new value and the old one is ignored; it must lie between 0 and the list size
        // minus one, or get throws.
        viewModel.setSandbox((String) list.get(i2));
    }
}
