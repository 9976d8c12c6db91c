package app.account.ui

import android.view.View
import androidx.fragment.app.Fragment

/**
 * A menu button's click listener: runs the fragment's menu action.
 */
class MenuOnClickListenerWrapper(val fragment: Fragment, private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) = action()
}
