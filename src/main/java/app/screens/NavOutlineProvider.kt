package app.screens

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity

class NavOutlineProvider(val activity: MainActivity) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val nc = activity.navController
        val de = nc.currentBackStackEntry
        // The outline is empty only on the search destination while tabIndex is not 3. Everywhere
        // else it covers the whole view.
        val isSearch = de != null && de.destination?.id == R.id.nav_search_navigation
        if (isSearch) {
            if (activity.tabIndex == 3)
                outline.setRect(0, 0, view.width, view.height)
            else outline.setRect(0, 0, 0, 0)
        } else {
            outline.setRect(0, 0, view.width, view.height)
        }
    }
}
