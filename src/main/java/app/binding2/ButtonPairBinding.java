/*
 * Holds the positive and negative buttons of one layout; the constructor takes the positive button
 * first, unlike the field order.
 */
package app.binding2;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonPairBinding {
    public final AppCompatButton negativeButton;
    public final AppCompatButton positiveButton;

    public ButtonPairBinding(ConstraintLayout root, AppCompatButton positiveButton, AppCompatButton negativeButton) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}
