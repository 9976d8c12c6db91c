/*
 * Holds the button view of one layout so callers reach it as a field.
 */
package app.binding2;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonBinding {
    public final AppCompatButton button;

    public ButtonBinding(ConstraintLayout root, AppCompatButton button) {
        this.button = button;
    }
}
