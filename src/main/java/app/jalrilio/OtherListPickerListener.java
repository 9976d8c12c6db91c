/*
 * Passes a NumberPicker change in SelectDevInstanceDialog to its view model through setOsf, using
 * the dialog's threeDigitOptions list at the new picker index.
 */
package app.jalrilio;

import android.widget.NumberPicker;

import java.util.List;

import app.instanceconfig.SelectorViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class OtherListPickerListener implements NumberPicker.OnValueChangeListener {
    public final SelectDevInstanceDialog fragment;

    public OtherListPickerListener(SelectDevInstanceDialog selectDevInstanceDialog) {
        this.fragment = selectDevInstanceDialog;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        List list;
        SelectDevInstanceDialog selectDevInstanceDialog = this.fragment;
        Intrinsics.checkNotNullParameter(selectDevInstanceDialog, "this$0");
        SelectorViewModel viewModel = selectDevInstanceDialog.getViewModel();
        list = selectDevInstanceDialog.threeDigitOptions;
        // Only the new value i2 matters; a picker range wider than the list makes get throw
        // IndexOutOfBoundsException.
        viewModel.setOsf((String) list.get(i2));
    }
}
