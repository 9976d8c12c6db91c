/*
 * Turns a NumberPicker change in SelectDevInstanceDialog into a locale choice on its
 * SelectorViewModel by using the new picker value as an index into the dialog's languages array.
 */
package app.jalrilio;

import android.widget.NumberPicker;

import app.instanceconfig.SelectorViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ArrayPickerListener implements NumberPicker.OnValueChangeListener {
    public final SelectDevInstanceDialog fragment;

    public ArrayPickerListener(SelectDevInstanceDialog selectDevInstanceDialog) {
        this.fragment = selectDevInstanceDialog;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        SelectDevInstanceDialog selectDevInstanceDialog = this.fragment;
        Intrinsics.checkNotNullParameter(selectDevInstanceDialog, "this$0");
        SelectorViewModel viewModel = selectDevInstanceDialog.getViewModel();
        // i2 is the new value, so picking the third entry gives languages[2], and an index past
        // the array's end throws.
        viewModel.setLocale(selectDevInstanceDialog.languages[i2]);
    }
}
