package app.jalrilio;

import android.widget.NumberPicker;

import mk.Intrinsics;

public final class ArrayPickerListener implements NumberPicker.OnValueChangeListener {
    public final SelectDevInstanceDialog fragment;

    public ArrayPickerListener(SelectDevInstanceDialog selectDevInstanceDialog) {
        this.fragment = selectDevInstanceDialog;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        String[] strArr;
        int zeroIndex = SelectDevInstanceDialog.ZERO_INDEX;
        SelectDevInstanceDialog selectDevInstanceDialog = this.fragment;
        Intrinsics.f(selectDevInstanceDialog, "this$0");
        SelectorViewModel viewModel = selectDevInstanceDialog.getViewModel();
        strArr = selectDevInstanceDialog.environments;
        // i2 is the picker's new value and is used directly as an index. The picker range must
        // stay within the array bounds, or this throws. The old value i is unused.
        viewModel.selectEnvironment(strArr[i2]);
    }
}
