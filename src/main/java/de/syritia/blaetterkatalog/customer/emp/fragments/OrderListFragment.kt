/*
 * Lists the current account's orders in a RecyclerView, shows an empty-state view instead when
 * there are none, and reloads on swipe-to-refresh. onCreateView binds the views by hand into
 * binding, and onViewCreated translates the texts and wires the adapter, refresh and button
 * listeners. loadOrders requests orders from the session's shop API on an I/O thread, maps the
 * response and hands it to callbacks on the main thread. showOrders stores a list and switches
 * between the list and the empty view. The stored list lets later non-silent loads redisplay
 * without a request.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.account.ui.EmpBaseFragment
import app.handlers.ClickDispatcher
import app.rest.AuthResponseMapper
import app.screens.ResponseCallback
import app.screens.ResponseConsumer
import app.ui.ClickHandler
import app.ui.click.OrderListAdapter
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.OrderListBody
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Order
import deeplink.EmptyCartViewBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import listeners.OrderActionListener
import prefs2.CrashReporting
import prefs2.SessionManager
import prefs2.Translator

class OrderListFragment : EmpBaseFragment() {
    /**
     * Set from the host context in onAttach and cleared in onDetach. It stays null when the host
     * does not implement OrderActionListener, and it is passed to the adapter either way.
     */
    private var listener: OrderActionListener? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Last value given to showOrders. Null means no result yet, which is the case that makes a
     * non-silent loadOrders go to the network.
     */
    private var orders: List<Order>? = null
    private var orderAdapter: OrderListAdapter? = null
    @JvmField var localizer: Translator? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * By the constructor call in onCreateView, it holds the root, app bar, nested empty-view
     * binding, order list, swipe layout and toolbar. onViewCreated reaches them through the casts
     * below.
     */
    var binding: EmptyCartViewBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not an OrderActionListener only produces a printed stack trace.
        try {
            listener = context as OrderActionListener
        } catch (exception: ClassCastException) {
            CrashReporting.enabled
            exception.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // On each resume the stored orders are shown again, or fetched if none are stored yet.
        loadOrders(false)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Translator singleton must already exist; without it a RuntimeException is thrown and
        // the view is never set up.
        val translator = Translator.instance
            ?: throw RuntimeException("You must pass a context to create a new instance!!")
        localizer = translator

        // The empty view receives translated texts and starts hidden. showOrders makes it visible
        // when a result is null or empty.
        val header1 = binding?.emptyViewBody as EmptyCartViewBinding?
        if (header1 != null) {
            (header1.emptyViewHeader as TextView).text =
                translator.translate("We have no order records for this account.")

            (header1.emptyViewBody as TextView).text =
                localizer?.translate("Take a look, you're sure to find something")

            (header1.scrollView as NestedScrollView).visibility = View.GONE

        }

        val toolbar = binding?.scrollView as MaterialToolbar?
        if (localizer != null && toolbar != null) {
            // The toolbar title from the layout serves as the translation key.
            toolbar.title = localizer?.translate(toolbar.title.toString())
        }
        recyclerView = binding?.emptyViewHeader as RecyclerView?



        layoutManager = LinearLayoutManager(activity)
        layoutManager!!.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = layoutManager
        // Tells the RecyclerView that adapter content changes do not change its own size.
        recyclerView?.setHasFixedSize(true)
        orderAdapter = OrderListAdapter(listener, ClickHandler(11, this))
        recyclerView?.adapter = orderAdapter
        (binding?.emptyViewImage as SwipeRefreshLayout?)?.setColorSchemeColors(
            ContextCompat.getColor(view.context, R.color.red)
        )

        (binding?.emptyViewImage as SwipeRefreshLayout?)?.setOnRefreshListener {
            // A swipe forces a network request even when orders are stored, and it skips the
            // activity progress indicator.
            loadOrders(true)
        }

        ((binding?.emptyViewBody as EmptyCartViewBinding?)?.continueShoppingButton as AppCompatButton?)?.setOnClickListener(ClickDispatcher(11, this))
    }

    override fun onSessionReset() {
        loadOrders(false)
    }

    fun stopRefreshing() {
        // The spinner is reset only while both base-class flags hold; otherwise the call has no
        // effect.
        if (isSafeToShow && isActivityAlive) {
            (binding?.emptyViewImage as SwipeRefreshLayout?)?.isRefreshing = false
        }
    }

    fun showOrders(orders: List<Order>?) {
        this.orders = orders
        // Null and empty both show the empty view. Only a non-empty list reaches the adapter, as a
        // mutable copy followed by a full refresh. An empty result leaves the earlier rows in the
        // hidden adapter. A stored empty list is still non-null, so the next non-silent load shows
        // the empty view again without a request.
        if (orders.isNullOrEmpty()) {
            ((binding?.emptyViewBody as EmptyCartViewBinding?)?.scrollView as NestedScrollView?)?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            ((binding?.emptyViewBody as EmptyCartViewBinding?)?.scrollView as NestedScrollView?)?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
            orderAdapter?.orders = orders.toMutableList()
            orderAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each required ID is looked up, and a missing one throws a NullPointerException naming
        // the resource.
        val view = inflater.inflate(R.layout.fragment_orderlist, container, false)
        val view2 = view
        val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view2, R.id.appbar_layout)
        if (appBarLayout == null) {
            val missingId = view.resources.getResourceName(R.id.appbar_layout)
            throw NullPointerException("Missing required view with ID: $missingId")
        }


        val view3 = ViewBindings.findChildViewById<View>(view2, R.id.emptyView)
        if (view3 == null) {
            val missingId = view.resources.getResourceName(R.id.emptyView)
            throw NullPointerException("Missing required view with ID: $missingId")
        }


        val emptyCartViewBinding = EmptyCartViewBinding.bind(view3)
        val recyclerViewListOrders = ViewBindings.findChildViewById<RecyclerView>(view2, R.id.list_orders)
        if (recyclerViewListOrders == null) {
            val missingId = view.resources.getResourceName(R.id.list_orders)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val swipeToRefreshLayout =
            ViewBindings.findChildViewById<SwipeRefreshLayout>(view2, R.id.swipeToRefresh)
        if (swipeToRefreshLayout == null) {
            val missingId = view.resources.getResourceName(R.id.swipeToRefresh)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view2, R.id.toolbar)
        if (toolbar == null) {
            val missingId = view.resources.getResourceName(R.id.toolbar)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        binding = EmptyCartViewBinding(
            (view as ConstraintLayout), appBarLayout, emptyCartViewBinding,
            recyclerViewListOrders, swipeToRefreshLayout, toolbar, 2
        )
        return view
    }

    /**
     * Orders are requested once per fragment instance and again on each swipe refresh. After a
     * result has been stored, other calls (resume, session reset) just redisplay the cached list.
     */
    fun loadOrders(silent: Boolean) {
        // For example, the first onResume with orders == null fetches. After showOrders(list), a
        // later onResume or onSessionReset only calls showOrders again. A swipe passes silent =
        // true and therefore always fetches.
        if (orders == null || silent) {
            if (!silent) {
                setActivityProgress(true)
            }
            // When the activity is not alive or no activity is attached, nothing is requested.
            if (isActivityAlive) {

                    val owner: LifecycleOwner? = activity
                    if (owner != null) {
                        val authManager = SessionManager.getInstance()
                        val successCallback = ResponseCallback(4, this)

                        val errorCallback = ResponseConsumer(5, this)

                       // Both request values are sent as strings, "1" and "20".
                       val orderListBody = OrderListBody((1).toString(), (20).toString())
                        val apiService = authManager.apiService
                        val authHeader = authManager.authHeader()
                        val bearerHeader = " Bearer $authHeader"
                        // The response is mapped to its shop response, and a failed one into an API
                        // error. The result is delivered on the main thread.
                        val request = apiService.empShopApi.getOrderList(bearerHeader, orderListBody)
                            .flatMap(AuthResponseMapper())
                            .observeOn(AndroidSchedulers.mainThread())
                        // Subscribing and disposing both happen on the I/O scheduler, so the
                        // network call and its cancellation stay off the main thread.
                        val ioScheduler = Schedulers.io()
                        val scopedRequest = request.subscribeOn(ioScheduler).unsubscribeOn(ioScheduler)
                        // Errors pass through the session's errorHandler before they reach the
                        // error callback, and the subscription is bound to the activity's
                        // lifecycle rather than the fragment view's.
                        val lifecycle = owner.lifecycle
                        // Disposes the request together with the hosting activity's lifecycle
                        AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(lifecycle))
                            .apply(scopedRequest)
                            .subscribe(successCallback, authManager.errorHandler(errorCallback))
                    }

            }
        } else {
            showOrders(orders)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Views are released here, while listener is kept until onDetach.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
