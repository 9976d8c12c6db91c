package app.dialog

import android.view.View

/**
 * Pairs a content view with the dialog that Builder creates to show it; attach puts it into the
 * dialog's content container.
 */
class ViewContentHolder(
    val dialog: CustomDialogFragment,
    val view: View
) {
    fun attach() {
        dialog.binding?.customDialogContent?.addView(view)
    }
}
