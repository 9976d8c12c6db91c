/*
 * Shows a pull-to-refresh list of vouchers read from CouponLoader's taskQueue. onCreateView
 * inflates the binding, and onViewCreated then records the media code from the start link,
 * translates the texts, wires the list to a CouponAdapter and the refresh gesture, and reads
 * whether the explanation overlay was seen. Each onResume starts a load whose items, error and
 * completion go to ItemCollector, CouponPoolErrorHandler and CouponPoolRefreshTask, each given
 * this fragment. Tapping a voucher opens a dialog with copy and continue-shopping buttons. binding
 * is cleared in onDestroyView, so every view access goes through a null-safe call.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.ui.CouponPoolClickListener
import app.account.ui.CouponPoolErrorHandler
import app.account.ui.CouponPoolHideListener
import app.account.ui.CouponPoolRefreshTask
import app.account.ui.EmpBaseFragment
import app.account.ui.ItemCollector
import app.account.ui.SubscriptionStarter
import coupons.Coupon
import coupons.CouponAdapter
import coupons.CouponLoader
import coupons.CouponViewHolder
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.databinding.FragmentCouponpoolBinding
import app.dialog.CustomDialogFragment
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.screens.ClickHandler2
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import pl.droidsonroids.gif.GifDrawable
import prefs2.AppPreferences
import prefs2.CrashReporting
import prefs2.Translator
import prefs2.sendAppEvent
import prefs2.trackMediaCode

class CouponPoolFragment:
    EmpBaseFragment(), CouponViewHolder.OnCouponClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; outside that window every binding?. call
     * here silently does nothing.
     */
    @JvmField
    var binding: FragmentCouponpoolBinding? = null
    @JvmField
    var couponAdapter: CouponAdapter? = null
    /**
     * Collects one subscription per load, and each resume adds another; they are disposed only in
     * onDestroy, not when the view goes.
     */
    private val disposables = CompositeDisposable()
    @JvmField
    var textHelper: Translator? = null
    /**
     * The vouchers of the current load by code; a repeated code keeps the latest details.
     */
    @JvmField
    val couponMap = LinkedHashMap<String?, Coupon>()
    /**
     * Assigned in onViewCreated, so loadCoupons, reached from onResume and the refresh gesture,
     * must not run before the view exists.
     */
    private lateinit var inAppCouponManger: CouponLoader

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        // The deep link intent's data wins; without it, the startUrlKey argument is parsed
        // instead, so uri is non-null whenever arguments exist.
        var uri: Uri? = (args?.getParcelable(NavController.KEY_DEEP_LINK_INTENT) as Intent?)?.data

        if (uri == null && args != null) {
            uri = Uri.parse(args.getString("startUrlKey", ""))
        }

        if (uri != null) {
            // getQueryParameter returns null when the link has no wt_mc parameter, and that null
            // is passed on as is.
            trackMediaCode("Couponpool", uri.getQueryParameter("wt_mc"))
        }

        val currentContext = context
        // Reuses the shared Translator if one exists; otherwise a detached fragment has no context
        // and this throws.
        val translator = Translator.instance ?: if (currentContext == null) {
            throw RuntimeException("You must pass a context to create a new instance!!")
        } else {
            Translator(currentContext)
        }
        textHelper = translator

        binding?.toolbar?.let { toolbar ->
            toolbar.title = translator.translate(toolbar.title.toString())
        }
        translator.translateView(binding?.voucherPoolExplainOverlay?.overlayTextCoupon)
        translator.translateView(binding?.voucherPoolExplainOverlay?.overlayTextParticipation)
        binding?.emptyView?.apply {
            textEmptyCategory1.text = translator.translate("You don't have any vouchers.")
            textEmptyCategory2.text = translator.translate("We always have massive bargains in our sale.")
            translator.translateView(textEmptyCategory1)
            translator.translateView(emptyStateOverlayButtonToShop1)
            translator.translateView(textEmptyCategory2)
        }
        binding?.emptyView?.let { emptyView ->
            val img = emptyView.imageEmptyCartIcon
            // A loop count of 0 makes the empty-state GIF repeat endlessly.
            if (img.drawable is GifDrawable) {
                (img.drawable as GifDrawable).loopCount = 0
            }
        }
        // The empty state starts hidden; showEmptyView reveals it.
        binding?.emptyView?.nestedScrollview?.visibility = View.GONE

        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding?.listCoupons?.layoutManager = layoutManager
        binding?.listCoupons?.setHasFixedSize(true)

        inAppCouponManger = CouponLoader(requireContext().filesDir)
        val adapter = CouponAdapter(this)
        couponAdapter = adapter
        binding?.listCoupons?.adapter = adapter

        //voucherpool
        val read = runBlocking(Dispatchers.IO) {
            AppPreferences.read(AppPreferences.couponPoolOverlayRead, false)
        }

        // The overlay is hidden only once it has been marked read; otherwise it keeps its layout
        // visibility and stays until clicked.
        if (read) {
            binding?.voucherPoolExplainOverlay?.root?.visibility = View.GONE

            if ("productionGms".contains("dev", false)) {
                binding?.voucherPoolExplainOverlay?.root?.visibility = View.VISIBLE
            }
        }

        binding?.swipeToRefresh?.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.red
            )
        )

        // Pulling down starts a fresh load through the same pipeline as onResume, with false
        // instead of true.
        binding?.swipeToRefresh?.setOnRefreshListener {
            // Triggered when the user swipes down to refresh
            loadCoupons(false)
        }

        // The same listener class serves the dialog's left button with 1, so the number selects
        // which action it takes.
        binding?.emptyView?.emptyStateOverlayButtonToShop1?.setOnClickListener(CouponPoolClickListener(this, 0))
        sendAppEvent(context, "Couponpool")

        binding?.voucherPoolExplainOverlay?.root?.setOnClickListener(
            CouponPoolHideListener()
        )
    }

    override fun onSessionReset() {
    }

    /**
     * Swaps the list for the empty state; nothing here switches back, so a later non-empty load
     * relies on other code to show the list.
     */
    fun showEmptyView(){
        binding?.emptyView?.nestedScrollview?.visibility =
            View.VISIBLE
        binding?.listCoupons?.visibility = View.GONE
    }

    private fun loadCoupons(showProgress: Boolean) {
        // Nothing is loaded unless the activity is alive and is a lifecycle owner.
        // Otherwise the call silently does nothing.
        if (isActivityAlive) {
            // The activity serves as the lifecycle owner for AutoDispose; a null activity skips
            // the load.
            activity.let { lifecycleOwner ->
                if (lifecycleOwner != null) {
                    val couponLoader = inAppCouponManger
                    val mainScheduler = AndroidSchedulers.mainThread()
                    val coupons = couponLoader.taskQueue
                    // Results are delivered on the main thread, while subscribeOn below moves the
                    // loading work to the IO scheduler.
                    val withMainScheduler = coupons.observeOn(mainScheduler)
                    val ioScheduler = Schedulers.io()
                    Objects.requireNonNull(ioScheduler, "scheduler is null")
                    val withIoScheduler = withMainScheduler.subscribeOn(ioScheduler)
                    // Disposal also runs on the main thread.
                    val withMainSchedulerAgain = withIoScheduler.unsubscribeOn(AndroidSchedulers.mainThread())
                    // SubscriptionStarter receives the fragment at the moment of subscription,
                    // before any item arrives.
                    val withStarter = withMainSchedulerAgain.doOnSubscribe(SubscriptionStarter(this))
                    // AutoDispose ends the stream at the activity event that matches its state at
                    // subscribe time, e.g. ON_PAUSE when it was resumed.
                    val converter = AutoDispose.autoDisposable<Coupon>(
                        AndroidLifecycleScopeProvider.from(lifecycleOwner.lifecycle)
                    )
                    // Keeps the subscription in disposables so that onDestroy can dispose it.
                    disposables.add(
                        withStarter.to(converter).subscribe(
                            ItemCollector(this), CouponPoolErrorHandler(this),
                            CouponPoolRefreshTask(this)
                        )
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every load still held, after the fragment itself is destroyed.
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding a destroyed view hierarchy.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Coupons are loaded again every time the screen resumes.
        loadCoupons(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val inflated = FragmentCouponpoolBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onCouponClick(coupon: Coupon) {
        // Null when textHelper was never set, in which case the message begins with "null".
        val code = textHelper?.translate("Voucher Code")
        val dialogBuilder = CustomDialogFragment.Builder()

        dialogBuilder.title = dialogBuilder.translator.translate(coupon.code ?: "")
        dialogBuilder.stackedButtons = true
        // With the label "Voucher Code" and a validUntil of X, the message reads "Voucher Code X".
        dialogBuilder.setMessage(String.format("%s %s", code, coupon.validUntil))
        dialogBuilder.setRightButton(
            "Copy Code",
            ClickHandler2(coupon, 3, this)
        )
        dialogBuilder.setLeftButton("Continue Shopping", CouponPoolClickListener(this, 1))

        val dialog = dialogBuilder
            .build()
        // show throws IllegalStateException when the fragment manager can no longer commit, for
        // example after state was saved; it is logged instead of crashing.
        try {
            dialog.show(parentFragmentManager, null)
        } catch (e: IllegalStateException) {
            CrashReporting.log("Failed to show couponpool popup!")
            CrashReporting.logException(e)
        }
    }

    companion object {
        const val defaultFlag = 0
    }
}
