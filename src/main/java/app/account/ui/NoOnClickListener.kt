package app.account.ui

import android.view.View

/**
 * A button listener that does nothing beyond the dialog's own dismiss.
 */
class NoOnClickListener : View.OnClickListener {
    override fun onClick(view: View?) = Unit
}
