package app.jalrilio;

import android.widget.NumberPicker;

import app.instanceconfig.SelectorViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class SecondArrayPickerListener implements NumberPicker.OnValueChangeListener {
    public final SelectDevInstanceDialog fragment;

    public SecondArrayPickerListener(SelectDevInstanceDialog selectDevInstanceDialog) {
        this.fragment = selectDevInstanceDialog;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        String[] strArr;
        SelectDevInstanceDialog selectDevInstanceDialog = this.fragment;
        Intrinsics.checkNotNullParameter(selectDevInstanceDialog, "this$0");
        SelectorViewModel viewModel = selectDevInstanceDialog.getViewModel();
        strArr = selectDevInstanceDialog.urlFlavors;
        // i2 is the new picker value and indexes flavors directly. A range wider than the array
        // throws ArrayIndexOutOfBoundsException. The old value is ignored.
        viewModel.setFlavor(strArr[i2]);
    }
}
