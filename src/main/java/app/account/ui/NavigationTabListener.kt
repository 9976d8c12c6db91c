package app.account.ui

import com.google.android.material.tabs.TabLayout

import de.syritia.blaetterkatalog.customer.emp.fragments.SearchNavigationFragment
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation

import prefs2.trackCookieValues

class NavigationTabListener(
    val context: SearchNavigationFragment,
) : TabLayout.d_2 {

    override fun a(tab: TabLayout.g_2) {
    }

    override fun b(tab: TabLayout.g_2?) {
    }

    override fun c(tab: TabLayout.g_2) {
        val navigation = tab.a as Navigation
        context.adapter?.run {
            val nav = navigation.children

            navigations?.let {
                it.clear()
                it.addAll(nav)
            } ?: run {
                navigations = nav
            }
            notifyDataSetChanged()
        }
        context.showShowAllButton(navigation)
        val text = tab.c
        if (text != null) {
            trackCookieValues("Navigation", text.toString(), null)
        } else {
            trackCookieValues("Navigation", "DefaultTab", null)
        }
    }
}
