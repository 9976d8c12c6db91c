/*
 * Holds one action button and four text views (title, message, price, footer) of one layout, so
 * code addresses each by field.
 */
package app.binding2;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SearchViewBinding {
    public final AppCompatButton actionButton;
    public final AppCompatTextView footerText;
    public final AppCompatTextView messageText;
    public final AppCompatTextView priceText;
    public final AppCompatTextView titleText;

    /**
     * Arguments arrive as button, title, message, price, footer; all four texts share one type, so
     * a swapped argument still compiles but binds the wrong view.
     */
    public SearchViewBinding(ConstraintLayout root, AppCompatButton actionButton, AppCompatTextView titleText, AppCompatTextView messageText, AppCompatTextView priceText, AppCompatTextView footerText) {
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.priceText = priceText;
        this.footerText = footerText;
    }
}
