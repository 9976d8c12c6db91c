/*
 * Copies the selected instance's password, joined by "@" to its host, onto the clipboard as plain
 * text labelled "Storefront password".
 */
package app.jalrilio

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.instanceconfig.InstanceUrlPatterns

class CopyPasswordClickListener(val fragment: SelectDevInstanceDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // A detached fragment has a null context, and casting null to ClipboardManager throws; the
        // !! below also throws when no instance is selected.
        val clipboard =
            fragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val credential = fragment.viewModel.selectedInstance.value
        val clipData = ClipData.newPlainText(
            "Storefront password",
            credential!!.password.toString() + "@" + InstanceUrlPatterns.host(credential)
        )
        clipboard.setPrimaryClip(clipData)
    }
}
