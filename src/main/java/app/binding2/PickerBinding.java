/*
 * Holds the views of a number-picking screen: a confirm button, a NumberPicker and a text label.
 */
package app.binding2;

import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class PickerBinding {
    public final AppCompatButton confirmButton;
    public final AppCompatTextView label;
    public final NumberPicker picker;

    /**
     * Arguments arrive as button, picker, label, which differs from the order the fields are
     * declared in.
     */
    public PickerBinding(ConstraintLayout root, AppCompatButton confirmButton, NumberPicker picker, AppCompatTextView label) {
        this.confirmButton = confirmButton;
        this.picker = picker;
        this.label = label;
    }
}
