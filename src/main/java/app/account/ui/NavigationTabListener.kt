/*
 * Reacts to tab selection by putting the selected Navigation's children into the adapter's list,
 * updating the show-all button and tracking the tab text as a "Navigation" value. Reselect and
 * unselect do nothing.
 */
package app.account.ui

import com.google.android.material.tabs.TabLayout

import de.syritia.blaetterkatalog.customer.emp.fragments.SearchNavigationFragment
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation

import prefs2.trackCookieValues

class NavigationTabListener(
    val context: SearchNavigationFragment,
) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The tab's tag must be a Navigation; any other tag throws a ClassCastException.
        val navigation = tab.tag as Navigation
        context.adapter?.run {
            val nav = navigation.children

            // An existing list is refilled in place, and if there is none, the children list
            // itself becomes the adapter's list.
            navigations?.let {
                it.clear()
                it.addAll(nav)
            } ?: run {
                navigations = nav
            }
            notifyDataSetChanged()
        }
        context.showShowAllButton(navigation)
        val text = tab.text
        // A tab without text is tracked as "DefaultTab".
        if (text != null) {
            trackCookieValues("Navigation", text.toString(), null)
        } else {
            trackCookieValues("Navigation", "DefaultTab", null)
        }
    }
}
