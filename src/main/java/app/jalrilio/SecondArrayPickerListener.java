package app.jalrilio;

import android.widget.NumberPicker;

import mk.Intrinsics;

public final class SecondArrayPickerListener implements NumberPicker.OnValueChangeListener {
    public final SelectDevInstanceDialog fragment;

    public SecondArrayPickerListener(SelectDevInstanceDialog selectDevInstanceDialog) {
        this.fragment = selectDevInstanceDialog;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        String[] strArr;
        int zeroIndex = SelectDevInstanceDialog.ZERO_INDEX;
        SelectDevInstanceDialog selectDevInstanceDialog = this.fragment;
        Intrinsics.f(selectDevInstanceDialog, "this$0");
        SelectorViewModel viewModel = selectDevInstanceDialog.getViewModel();
        strArr = selectDevInstanceDialog.flavors;
        // i2 is the new picker value and indexes flavors directly. A range wider than the array
        // throws ArrayIndexOutOfBoundsException. The old value is ignored.
        viewModel.selectFlavor(strArr[i2]);
    }
}
