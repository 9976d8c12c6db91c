/*
 * Shows a navigation menu as a list of items, with tabs at the top level. With no
 * "navigationItems" argument it reads a NavigationHolder from AppPreferences, or loads one through
 * SessionManager when none is stored, then splits its items into tabs and list entries. With the
 * argument it lists that item's children and offers a button that opens the whole category. Clicks
 * pass the chosen Navigation to the next level through the NavController, or open an item's url in
 * the browser destination. The binding exists only between onCreateView and onDestroyView, so
 * every view access is null-safe.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.ui.EmpBaseFragment
import app.account.ui.NavigationFailureHandler
import app.account.ui.NavigationTabListener
import app.handlers.CallbackAdapter
import de.syritia.blaetterkatalog.customer.emp.activity.SearchFavoritesActivity
import navigation.NavigationAdapter
import navigation.NavigationHelper
import prefs2.AppPreferences
import prefs2.trackCookieValues
import prefs2.CrashReporting
import prefs2.SessionManager
import prefs2.Translator
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.databinding.FragmentSearchNavigationBinding
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.NavigationHolder

class SearchNavigationFragment : EmpBaseFragment(), NavigationAdapter.NavigationClickListener {

    var binding: FragmentSearchNavigationBinding? = null
    var adapter: NavigationAdapter? = null
    @JvmField
    var navController: NavController? = null
    /**
     * Resolved when the fragment is constructed, so Translator.instance must already be set up or
     * creating the fragment throws.
     */
    private val localizer = Translator.instance
        ?: throw RuntimeException("You must pass a context to create a new instance!!")
    /**
     * Set in onViewCreated from whether a Navigation argument arrived, and read by
     * onNavigationClick to pick the action.
     */
    private var isRootLevel: Boolean = true
    @JvmField
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        CallbackAdapter(0, this))

    override fun onNavigationClick(navigation: Navigation) {
        // At root level every item goes one level down, even one without children, using the
        // root-to-list action.
        if (isRootLevel) {
            // navigate to next level
            val bundle = Bundle()
            bundle.putSerializable("navigationItems", navigation)
            navController?.let { n ->
                NavigationHelper.navigateSafely(
                    n,
                    R.id.action_root_to_searchNavigationFragment,
                    bundle,
                    null,
                    NavigationFailureHandler(navigation)
                )
            }
        } else if (navigation.children.isNotEmpty()) {
            // navigate to next level
            val bundle = Bundle()
            bundle.putSerializable("navigationItems", navigation)
            navController?.let { n ->
                NavigationHelper.navigateSafely(
                    n,
                    R.id.action_searchNavigationFragment_self,
                    bundle,
                    null,
                    NavigationFailureHandler(navigation)
                )
            }
        } else {
            // A leaf item with no url triggers no navigation, but the click is still tracked
            // below.
            val url = navigation.url
            if (url != null) {
                // open the url in the browser fragment
                navController?.let { n ->
                    NavigationHelper.navigateOrHome(
                        n,
                        R.id.action_searchNavigationFragment_to_browserFragment,
                        url
                    )
                }
            }
        }
        // Runs for every branch, even when navController is null and nothing navigated.
        trackCookieValues("Navigation", navigation.name, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Looks the controller up from the parent fragment when there is one; if the lookup
            // throws, navController stays null and all later navigation calls are skipped.
            navController = NavHostFragment.findNavController(parentFragment ?: this)
        } catch (ex: IllegalStateException) {
            CrashReporting.log("Failed to get NavController in SearchNavFragment")
            CrashReporting.logThrowable(ex)
        }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)

        // get the serializable object if available (may be null)
        val navigationItems =
            if (arguments != null) {
                // From API 33 the typed overload is used; older versions use the deprecated
                // untyped call.
                val serialData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requireArguments().getSerializable("navigationItems", Navigation::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    requireArguments().getSerializable("navigationItems")
                }
                // A missing or wrongly typed argument becomes null, so the fragment falls back to
                // root level.
                serialData as? Navigation
            } else null

        if (navigationItems != null) {
            // second level
            isRootLevel = false
            adapter =
                NavigationAdapter(
                    this,
                    navigationItems.children as MutableList<Navigation>,
                )
            showShowAllButton(navigationItems)
            // Tabs only belong to the root level, so they are hidden for child lists.
            binding?.tabLayout?.visibility = View.GONE
        } else {
            // first level
            isRootLevel = true
            val holder = AppPreferences.getNavigationHolder()
            if (holder == null) {
                // The callback reads preferences again after loading; if they are still empty,
                // populateTabs returns without building anything. With no attached activity
                // nothing is loaded.
                activity?.let { SessionManager.getInstance().loadNavigation(it, false) { populateTabs(AppPreferences.getNavigationHolder()) } }
            } else {
                populateTabs(holder)
            }
        }

        binding?.favListBtn?.setOnClickListener {
            // open the bookmarks
            val intent = Intent(
                context, SearchFavoritesActivity::class.java
            )
            resultLauncher.launch(intent)
        }

        // At root level populateTabs may already have set the adapter; if loading is still
        // pending, adapter is null here and populateTabs sets it when the data arrives.
        binding?.recyclerView?.adapter = adapter
    }

    override fun onSessionReset() {

    }

    fun populateTabs(holder: NavigationHolder?) {
        if (holder == null) {
            return
        }
        // partition puts items with isTabItem true in first and the rest in second; for items
        // A(tab), B, C(tab), tabs are A and C and the list shows B.
        val split = holder.items.partition { it.isTabItem }
        val tabAble = split.first
        val children = split.second

        adapter = NavigationAdapter(this, children.toMutableList())
        binding?.recyclerView?.adapter = adapter
        // A synthetic Navigation holding the non-tab items, stored on the first tab.
        val overview = Navigation().also {
            it.children = children.toMutableList()
        }

        // The overview tab is added first, so it sits at index 0; every other tab carries its
        // Navigation in its tag.
        val overviewTab = binding?.tabLayout?.newTab()?.setIcon(R.drawable.overview)
        overviewTab?.tag = overview
        if (overviewTab != null) {
            binding?.tabLayout?.addTab(overviewTab)

            for (navigation in tabAble) {
                val tab = binding?.tabLayout?.newTab()?.setText(navigation.name)
                tab?.tag = navigation
                if (tab != null) {
                    binding?.tabLayout?.addTab(tab)
                }
            }
            binding?.tabLayout?.addOnTabSelectedListener(NavigationTabListener(this))
        }

        // The tab bar is made visible even if no tab could be created.
        binding?.tabLayout?.visibility = View.VISIBLE
    }

    fun showShowAllButton(navigation: Navigation) {
        // The button appears only for a named category; its label is the translated prefix, a
        // space and the name, e.g. "Show everything from Shoes".
        if (navigation.name != null) {
            binding?.button?.visibility = View.VISIBLE
            val s = localizer.translate("Show everything from")
            binding?.button?.text =
                "%s %s".format(
                    s,
                    navigation.name,
                )
            // Clicking does nothing when the category has no url or no controller was found.
            binding?.button?.setOnClickListener {
                // open the whole category in the browser fragment
                navigation.url?.let { url ->
                    navController?.let { n ->
                        NavigationHelper.navigateOrHome(
                            n,
                            R.id.action_searchNavigationFragment_to_browserFragment,
                            url
                        )
                    }
                }
            }
        } else {
            binding?.button?.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSearchNavigationBinding.inflate(inflater, container, false)
        // Safe to assert here because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding a destroyed view hierarchy.
        binding = null
    }


    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }
}
