/*
 * Shows the account screen: a header with a logo and settings button, a child container that holds
 * the login options when nobody is logged in, and two lists of account entries built from sections
 * stored in AppPreferences. onCreateView binds every view by hand into binding, and later steps
 * reach those views only through null-safe casts, so calls after onDestroyView do nothing.
 * onViewCreated starts a UserDataTask for a logged-in user or shows LoginOptionsFragment
 * otherwise. A result from the login launcher re-initialises the session and repeats the user-data
 * load through onSessionReset. Taps on list entries arrive in onItemClick, which routes the entry
 * through the shared NavigationDispatcher and records tracking events.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.account.ui.EmpBaseFragment
import app.account.ui.LoginOptionsFragment
import app.auth.EmailSignInTask
import app.browser.BrowserBinding
import app.emp.list.EmpItemClickListener
import app.emp.list.EmpListAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.personalized.PersonalizedNameBinding
import app.screens.ResponseCallback
import app.screens.ResponseConsumer
import app.ui.ClickHandler
import viewmodels.CounterViewModel
import viewmodels.MessageViewModel
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AccountItems
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.MyEmpListItem
import deeplink.CartWishlistHandler
import deeplink.DeepLinkHandler
import deeplink.LoginNavigationHandler
import deeplink.NavigationDispatcher
import deeplink.UrlHandler
import prefs2.AccountItemsHolder
import prefs2.AppPreferences
import prefs2.SessionManager
import prefs2.UserDataTask
import prefs2.trackContent
import prefs2.trackCookieValues

/**
 * From onViewCreated until onDestroyView it is registered as an observer on the hosting activity's
 * lifecycle, and it is handed as the click listener to each EmpListAdapter it creates.
 */
class MyEmpFragment : EmpBaseFragment() ,EmpItemClickListener, LifecycleObserver {

    companion object {
        /**
         * Passed as the third argument to every UserDataTask this fragment starts.
         */
        const val DEFAULT_CODE = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. By that constructor call, first is the
     * root NestedScrollView, second the header BrowserBinding, third the child FrameLayout and
     * fourth the nested EmailSignInTask that holds the lists.
     */
    @JvmField var binding: EmailSignInTask? = null
    lateinit var accountViewModel: CounterViewModel
    lateinit var sharedViewModel: MessageViewModel
    /**
     * Taken once when the fragment is constructed, and reused for every UserDataTask and for
     * re-initialising the session after login.
     */
    @JvmField val authManager: SessionManager = SessionManager.getInstance()

    /**
     * Fails with a NullPointerException if item is null. The auxiliary link handler is asked about
     * item.target first, and only if it declines is the web link handler asked about item.type. If
     * neither matches, only the tracking calls take effect.
     */
    override fun onItemClick(item: MyEmpListItem?, customerService: Boolean) {
        item!!
        // Creates the shared dispatcher on first use, then refreshes the handlers' URLs on every
        // tap, so a changed AppPreferences.baseUrl or translation is picked up by the next tap.
        if (NavigationDispatcher.instance == null) {
            NavigationDispatcher.instance = NavigationDispatcher()
        }
        val navHandler = NavigationDispatcher.instance
        if (navHandler != null) {
            val handlers = navHandler.handlers
            if (handlers != null) {
                val loginHandler = handlers.loginHandler
                // The login filter comes from the session's translation of the key, not from a
                // fixed string.
                loginHandler.loginUrlFilter = loginHandler.session.translate("LINK_LOGIN1")
                val deepLinkHandler = handlers.deepLinkHandler
                deepLinkHandler.baseUrl = AppPreferences.baseUrl
                val cartHandler = handlers.cartWishlistHandler
                cartHandler.baseUrl = AppPreferences.baseUrl
            }
        }
        val navDispatcher = NavigationDispatcher.instance
        if (navDispatcher != null) {
            // Content tracking runs before any link is opened, whether or not a handler matches.
            trackContent(item.trackingKey)
            val handlers = navDispatcher.handlers
            val bodyHandler = handlers.auxiliaryLinkHandler
            if (bodyHandler.matches(item.target)) {
                bodyHandler.open(item.target, this@MyEmpFragment)
            } else {
                val buttonHandler = handlers.webLinkHandler
                // The web handler matches on item.type but is handed item.target to open.
                if (buttonHandler.matches(item.type)) {
                    buttonHandler.open(item.target, this@MyEmpFragment)
                }
            }
        }
        // The caller's flag only chooses the second tracking label; the category and tracking key
        // are the same in both branches.
        if (customerService) {
            trackCookieValues("Navigation", "Customerservice", item.trackingKey)
        } else {
            trackCookieValues("Navigation", "About", item.trackingKey)
        }
    }

    override fun onSessionReset() {
        // A new session after the login screen: the account content that onViewCreated loads for a
        // logged-in user.
        setActivityProgress(true)
        UserDataTask(authManager, requireActivity(), DEFAULT_CODE).run(ResponseCallback(3, this), ResponseConsumer(4, this))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both view models are scoped to the activity, so other fragments of the same activity
        // receive the same instances.
        accountViewModel = ViewModelProvider(requireActivity()).get(
            CounterViewModel::class.java)
        sharedViewModel = ViewModelProvider(requireActivity()).get(
            MessageViewModel::class.java)
        // Activity result launchers must be registered before the fragment is started, so this has
        // to happen in onCreate. On the login screen's codes (9 with its intent, 8 without) the
        // session is re-initialised for the activity before onSessionReset runs.
        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == 9 || result.resultCode == 8) {
                authManager.init(requireActivity())
                this@MyEmpFragment.onSessionReset()
            }
        }
    }

    /**
     * Replaces whatever fragment sits in the child FrameLayout, and does nothing while no view is
     * bound. commit schedules the transaction on the child fragment manager rather than running it
     * immediately.
     */
    fun showChildFragment(fragment: EmpBaseFragment) {
        if( binding != null ) {
            val fragmentTransaction = this.childFragmentManager.beginTransaction()
            fragmentTransaction.replace((binding!!.third as FrameLayout).id, fragment, null)
            fragmentTransaction.commit()
        }

    }

    /**
     * Builds the adapter for one of the two lists: the primary list goes into the list binding's
     * third view with dividers, the secondary into its second view without them. The list passed
     * in is modified in place, which is why onViewCreated hands over fresh ArrayList copies rather
     * than the stored section items.
     */
    private fun populateLists(
        items: java.util.ArrayList<MyEmpListItem>,
        isPrimary: Boolean
    ) {
        if(isPrimary) {
            // With push disabled, entries whose target is the voucher-pool URI are dropped, and
            // only from the primary list. For example, five entries with one such target leave
            // four rows.
            if(!AppPreferences.isPushEnabled()){
                val itemsWithoutVoucherPool = ArrayList(items)
                var itemsList = ArrayList<MyEmpListItem>()
                for(item in itemsWithoutVoucherPool) {
                    if(item.target != "empapp://show-voucherpool") {
                        itemsList.add(item)
                    }
                }
                items.clear()
                items.addAll(itemsList)
            }
        }
        val empListAdapter = EmpListAdapter(items, this, isPrimary)
        val myListView: RecyclerView?
        myListView = if (isPrimary) {
            (binding?.fourth as EmailSignInTask?)?.third as RecyclerView?
        } else {
            (binding?.fourth as EmailSignInTask?)?.second as RecyclerView?
        }
        // The lists sit inside the root NestedScrollView, so scroll gestures are left to the outer
        // view.
        myListView?.isNestedScrollingEnabled = false
        myListView?.adapter = empListAdapter
        myListView?.layoutManager = LinearLayoutManager(context)
        if (isPrimary && myListView != null) {
            val dividerItemDecoration = DividerItemDecoration(
                myListView.context,
                (myListView.layoutManager as LinearLayoutManager).orientation
            )
            myListView.addItemDecoration(dividerItemDecoration)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each required ID is looked up, and a missing one throws a NullPointerException naming
        // the resource, so a layout mismatch fails here rather than at a later cast.
        val view = inflater.inflate(R.layout.fragment_my_emp, container, false)
        val nestedScrollView = view as NestedScrollView
        val viewLayout =
            ViewBindings.findChildViewById<View>(view, R.id.account_head_include)
        if (viewLayout == null) {
            val missingId = view.resources.getResourceName(R.id.account_head_include)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val view2 = viewLayout
        val settingsIcon = ViewBindings.findChildViewById<ImageButton>(view2, R.id.app_settings_icon)
        if (settingsIcon == null) {
            val missingId = view2.resources.getResourceName(R.id.app_settings_icon)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val imageEmpLogo = ViewBindings.findChildViewById<AppCompatImageView>(view2, R.id.image_emp_logo)
        if (imageEmpLogo == null) {
            val missingId = view2.resources.getResourceName(R.id.image_emp_logo)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val myEmpPersonalizedLayout =
            ViewBindings.findChildViewById<View>(view2, R.id.my_emp_personalized_layout)
        if (myEmpPersonalizedLayout == null) {
            val missingId = view2.resources.getResourceName(R.id.my_emp_personalized_layout)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The personalized-name area, the settings icon and the logo are wrapped together into the
        // header BrowserBinding.
        val view3 = PersonalizedNameBinding.bind(
            myEmpPersonalizedLayout
        )
        val headBinding = BrowserBinding((view2 as LinearLayout), settingsIcon, imageEmpLogo, view3)
        val childFragmentContainerView =
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.child_fragment_container)
        if (childFragmentContainerView == null) {
            val missingId = view.resources.getResourceName(R.id.child_fragment_container)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val view4 = childFragmentContainerView
        val empListLayout =
            ViewBindings.findChildViewById<View>(view, R.id.emp_lists_container)
        if (empListLayout == null) {
            val missingId = view.resources.getResourceName(R.id.emp_lists_container)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val greyEmpList =
            ViewBindings.findChildViewById<RecyclerView>(empListLayout, R.id.emp_list_grey)
        if (greyEmpList == null) {
            val missingId = empListLayout.resources.getResourceName(R.id.emp_list_grey)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val myEmpList =
            ViewBindings.findChildViewById<RecyclerView>(empListLayout, R.id.my_emp_list)
        if (myEmpList == null) {
            val missingId = empListLayout.resources.getResourceName(R.id.my_emp_list)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val myEmpTitle = ViewBindings.findChildViewById<TextView>(empListLayout, R.id.my_emp_title)
        if (myEmpTitle == null) {
            val missingId = empListLayout.resources.getResourceName(R.id.my_emp_title)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // Nested binding for the list area, built from the container, the grey list, the my-EMP
        // list and the title view, in that order.
        val view5 = EmailSignInTask(
            (empListLayout as ConstraintLayout),
            greyEmpList,
            myEmpList,
            myEmpTitle,
            8
        )
        binding = EmailSignInTask(nestedScrollView, headBinding, view4, view5, 10)
        // Returns the same NestedScrollView that was inflated, taken back out of the binding.
        return binding!!.first as NestedScrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A logged-in user has account data loaded at once. Anyone else sees the login options in
        // the child container, and the login launcher's result handler later reloads through
        // onSessionReset.
        if (AppPreferences.isLoggedIn()) {
            //load user data when user is logged in
            setActivityProgress(true)
            UserDataTask(authManager, requireActivity(), DEFAULT_CODE).run(ResponseCallback(3, this), ResponseConsumer(4, this))

        }else {
            showChildFragment(LoginOptionsFragment())
        }

        val imageView = (binding?.second as BrowserBinding?)?.logoImage
        val logoUrl = AppPreferences.logoImagePath
        // An empty logo path skips loading and leaves the image as laid out. Exceptions thrown
        // while starting the Glide request are only printed.
        if (logoUrl.isNotEmpty() && imageView != null) {
            try {
                Glide.with(imageView).load(logoUrl)
                    .apply(RequestOptions.formatOf(DecodeFormat.DEFAULT))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        (binding?.second as BrowserBinding?)?.settingsButton?.setOnClickListener(ClickHandler(10, this))

        (activity as? ComponentActivity)?.lifecycle?.addObserver(this@MyEmpFragment)

        // Stored sections are read with the holder's type, and a missing value becomes an empty
        // AccountItems.
        val sectionsHolder = AccountItemsHolder()
        val myEmpListItems =
            AppPreferences.getTypedValue(AppPreferences.MY_EMP_LIST_SECTIONS, sectionsHolder.type) as AccountItems?
                ?: AccountItems(emptyList())

        // Lists are filled only when at least two sections exist. Section 0 supplies the title and
        // the primary list, section 1 the secondary list, and any further sections are ignored.
        // With zero or one section, neither list receives an adapter.
        if (myEmpListItems.accountSections.size > 1) {
            ((binding?.fourth as EmailSignInTask?)?.fourth as TextView?)?.text =
                myEmpListItems.accountSections[0].title
            populateLists(ArrayList(myEmpListItems.accountSections[0].items), true)
            populateLists(ArrayList(myEmpListItems.accountSections[1].items), false)
        }
    }


    /**
     * Dropping the binding turns the later null-safe lookups and showChildFragment into no-ops.
     * The activity observer added in onViewCreated is removed, so a recreated view registers
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        (activity as? ComponentActivity)?.lifecycle?.removeObserver(this)
    }
}
