package theme

import android.widget.CompoundButton
import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment
import prefs2.AppPreferences

/**
 * Dark-mode switch of the settings: stores the choice and recreates the activity, whose theme is
 * read from the stored value when it is created.
 */
class DarkModeChangeListener(val kind: Int, val fragment: SettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AppPreferences.writeValueBlocking(AppPreferences.DARK_MODE_ENABLED, isChecked)
        fragment.activity?.recreate()
    }
}
