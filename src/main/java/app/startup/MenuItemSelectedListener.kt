package app.startup

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.jalrilio.SelectDevInstanceDialog

/**
 * The instance type chosen in the developer dialog's menu becomes the dialog's URL type.
 */
class MenuItemSelectedListener(val dialog: SelectDevInstanceDialog) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        dialog.viewModel.setUrlType(item.itemId)
        return true
    }
}
