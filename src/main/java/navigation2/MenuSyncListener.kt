/*
 * On each destination change, checks every menu item of the weakly held view for which a_2.O
 * returns true for the destination and the item id. The listener removes itself once the view is
 * gone.
 */
package navigation2

import android.os.Bundle
import androidx.core.view.forEach
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import bd.a_2
import java.lang.ref.WeakReference
import wb.g_2

/**
 * Listener to hook a view's menu options together with the navigation.
 */
class MenuSyncListener(
    val viewRef: WeakReference<g_2>,
    val navController: NavController
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val view = viewRef.get()
        // After the view is collected, the listener unregisters from navController, not from the
        // controller argument, so later changes no longer reach it.
        if (view == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        view.menu.forEach { item ->
            if (a_2.O(destination, item.itemId)) {
                // Items that do not match are left as they are and are never unchecked here.
                item.isChecked = true
            }
        }
    }
}
