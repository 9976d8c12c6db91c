package de.syritia.blaetterkatalog.customer.emp.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import pl.droidsonroids.gif.GifDrawable
import prefs2.AppPreferences
import prefs2.CrashReporting
import prefs2.Translator
import prefs2.sendAppEvent
import prefs2.trackMediaCode

class CouponPoolFragment:
    EmpBaseFragment(), CouponViewHolder.OnCouponClickListener {

    private var binding: FragmentCouponpoolBinding? = null
    private var couponAdapter: CouponAdapter? = null
    private val disposables = hj.b_2()
    var textHelper: Translator? = null
    private lateinit var inAppCouponManger: CouponLoader

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        var uri: Uri? = mk.a0_2.getUri(args)

        // Falls back to the startUrlKey argument only when the first lookup gives no Uri and
        // arguments exist.
        if (uri == null && args != null) {
            uri = Uri.parse(args.getString("startUrlKey", ""))
        }

        if (uri != null) {
            // The media code comes from the wt_mc query parameter and is null when that parameter
            // is absent.
            trackMediaCode("Couponpool", uri.getQueryParameter("wt_mc"))
        }

        val currentContext = context
        // Reuses the shared Translator when one exists. A new one needs an attached context, so
        // this throws if the fragment is detached.
        val translator = Translator.instance ?: if (currentContext == null) {
            throw RuntimeException("You must pass a context to create a new instance!!")
        } else {
            Translator(currentContext)
        }
        textHelper = translator

        // The toolbar's current title text serves as the translation key and is replaced by its
        // translation.
        binding?.toolbar?.let { toolbar ->
            toolbar.title = translator.translate(toolbar.title.toString())
        }
        translator.translateView(binding?.voucherPoolExplainOverlay?.overlayTextCoupon)
        translator.translateView(binding?.voucherPoolExplainOverlay?.overlayTextParticipation)
        binding?.emptyView?.apply {
            // These English strings are translation keys, not final display text.
            textEmptyCategory1.text = translator.translate("You don't have any vouchers.")
            textEmptyCategory2.text = translator.translate("We always have massive bargains in our sale.")
            translator.translateView(textEmptyCategory1)
            translator.translateView(emptyStateOverlayButtonToShop1)
            translator.translateView(textEmptyCategory2)
        }
        binding?.emptyView?.let { emptyView ->
            val img = emptyView.imageEmptyCartIcon
            if (img.drawable is GifDrawable) {
                (img.drawable as GifDrawable).a(0)
            }
        }
        // The empty view stays hidden until showEmptyView runs.
        binding?.emptyView?.nestedScrollview?.visibility = View.GONE

        U()
        val layoutManager = LinearLayoutManager(1)
        layoutManager.c1(1)
        binding?.listCoupons?.layoutManager = layoutManager
        binding?.listCoupons?.setHasFixedSize(true)

        // loadCoupons reads this lateinit field, so it must be assigned before any load starts.
        inAppCouponManger = CouponLoader(requireContext().filesDir)
        val adapter = CouponAdapter(this)
        couponAdapter = adapter
        binding?.listCoupons?.adapter = adapter

        //voucherpool
        val read = runBlocking(Dispatchers.IO) {
            AppPreferences.read(AppPreferences.couponPoolOverlayRead, false)
        }

        if (read) {
            binding?.voucherPoolExplainOverlay?.root?.visibility = View.GONE

            if (tk.q_2.E0("productionGms", "dev", false)) {
                binding?.voucherPoolExplainOverlay?.root?.visibility = View.VISIBLE
            }
        }

        binding?.swipeToRefresh?.setColorSchemeColors(
            b0.a_2.d_2.a(
                requireContext(),
                R.color.red
            )
        )

        binding?.swipeToRefresh?.setOnRefreshListener {
            // Triggered when the user swipes down to refresh
            fragmentRefresh()
        }

        binding?.emptyView?.emptyStateOverlayButtonToShop1?.setOnClickListener(CouponPoolClickListener(this, 0))
        sendAppEvent(context, "Couponpool")

        binding?.voucherPoolExplainOverlay?.root?.setOnClickListener(
            CouponPoolHideListener()
        )
    }

    override fun onSessionReset() {
    }

    private fun showEmptyView(){
        binding?.emptyView?.nestedScrollview?.visibility =
            View.VISIBLE
        binding?.listCoupons?.visibility = View.GONE
    }

    private fun loadCoupons(showProgress: Boolean) {
        // Nothing is loaded unless the activity is alive and U() returns a lifecycle owner.
        // Otherwise the call silently does nothing.
        if (isActivityAlive()) {
            U().let { lifecycleOwner ->
                if (lifecycleOwner != null) {
                    val couponLoader = inAppCouponManger
                    val mainScheduler = fj.b_2.a()
                    val coupons = couponLoader.coupons
                    val bufferSize = gj.e_2.a
                    mk.a0_2.B0(bufferSize, "bufferSize")
                    val withMainScheduler = nj.i_2(coupons, mainScheduler, bufferSize)
                    val ioScheduler = zj.a_2.b
                    Objects.requireNonNull(ioScheduler, "scheduler is null")
                    val withIoScheduler = nj.k_2(
                        withMainScheduler,
                        ioScheduler,
                        (withMainScheduler as Any) !is nj.c_2
                    )
                    val withMainSchedulerAgain = nj.l_2(withIoScheduler, fj.b_2.a())
                    val withCallbacks = nj.d_2(
                        withMainSchedulerAgain,
                        kj.a_2.h_2(),
                        kj.a_2.g_2(),
                        kj.a_2.f_2()
                    )
                    val withStarter = nj.e_2(withCallbacks, SubscriptionStarter(this))
                    // Binds the subscription to the owner's lifecycle through autodispose.
                    val converter = bd.a_2.l(
                        autodispose2.androidx.lifecycle.a_2(lifecycleOwner.lifecycle)
                    )
                    // Keeps the subscription in disposables so that r1 can dispose it.
                    disposables.a(
                        l2.f_2(withStarter, converter.a).a(
                            ItemCollector(this), CouponPoolErrorHandler(this),
                            CouponPoolRefreshTask(this)
                        )
                    )
                }
            }
        }
    }

    override fun r1() {
        super.r1()
        disposables.dispose()
    }

    override fun J1() {
        super.J1()
        // Coupons are loaded again every time J1 runs.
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
        val code = textHelper?.translate("Voucher Code")
        val dialogBuilder = CustomDialogFragment.Builder()

        // A coupon without a code is passed to translate as an empty key instead of null.
        dialogBuilder.title = dialogBuilder.translator.translate(coupon.code ?: "")
        dialogBuilder.stackedButtons = true
        // If textHelper is null, String.format prints the label as "null" before the validity
        // text.
        dialogBuilder.setMessage(String.format("%s %s", code, coupon.validUntil))
        dialogBuilder.setRightButton(
            "Copy Code",
            ClickHandler2(coupon, 3, this)
        )
        dialogBuilder.setLeftButton("Continue Shopping", CouponPoolClickListener(this, 1))

        val dialog = dialogBuilder
            .build()
        // An IllegalStateException from showing the dialog is logged to crash reporting instead of
        // crashing the fragment.
        try {
            dialog.B3(parentFragmentManager, null)
        } catch (e: IllegalStateException) {
            CrashReporting.log("Failed to show couponpool popup!")
            CrashReporting.logException(e)
        }
    }
}
