/*
 * Displays a customer card showing the name, customer number, validity date and a QR code that
 * encodes the customer number, plus an optional button rendered into google_pay_container. The
 * four card fields come from the fragment arguments or, after recreation, from the saved state,
 * using the AppPreferences key names both for writing and reading. onViewCreated sets up the
 * translator and a FragmentHost loaded by reflection, restores the fields, shows a forbidden
 * placeholder when the number or date is empty, and then calls onSessionReset. onSessionReset
 * fills the texts and, when data is present, builds the QR bitmap off the main thread. binding is
 * null outside the view's lifetime, so every use goes through a safe call.
 */
package de.syritia.blaetterkatalog.customer.emp.bsccard

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.account.ui.EmpBaseFragment
import app.cardbindings.BscCardBinding
import app.flow.FragmentHost
import app.flow.QrCodeGenerator
import androidx.viewbinding.ViewBindings
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import de.syritia.blaetterkatalog.customer.emp.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import prefs2.AppPreferences
import prefs2.CacheSets
import prefs2.CrashReporting
import prefs2.Translator

class BscCardFragment : EmpBaseFragment() {


  /**
   * This is null when the reflective load in onViewCreated fails. Every call on it is then
   * skipped, so the container stays empty and activity results go nowhere.
   */
  private var cardRenderer: FragmentHost? = null

  /**
   * Holds the running QR generation. showPlaceholder and onDestroyView dispose it so that a late
   * bitmap cannot overwrite the placeholder or reach a released view.
   */
  private var loadSubscription: Disposable? = null

  /**
   * restoreState sets these fields to null when it gets no bundle. The emptiness checks compare
   * against true, so a null field is not treated like an empty string.
   */
  private var customerNo: String? = ""
  private var firstName: String? = ""
  private var lastName: String? = ""
  private var validUntil: String? = ""

  private var binding: BscCardBinding? = null
  private lateinit var translator: Translator


  /**
   * Writes under the same keys that restoreState reads, so a recreated fragment gets its last
   * values instead of the original arguments.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString(AppPreferences.BSC_CUSTOMER_ID.name, customerNo)
    outState.putString(AppPreferences.BSC_FIRST_NAME.name, firstName)
    outState.putString(AppPreferences.BSC_LAST_NAME.name, lastName)
    outState.putString(AppPreferences.BSC_VALIDITY_DATE.name, validUntil)
  }

  /**
   * Each required view is looked up separately. bscHeader and linearLayout are only checked for
   * presence and are not kept in the binding.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.layout_bsc_card_fragment, container, false)
    val customerNoView = ViewBindings.findChildViewById<View>(view, R.id.bscCardCustomerNo) as AppCompatTextView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bscCardCustomerNo))
    val nameView = ViewBindings.findChildViewById<View>(view, R.id.bscCardName) as AppCompatTextView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bscCardName))
    val validityView = ViewBindings.findChildViewById<View>(view, R.id.bscCardValidity) as AppCompatTextView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bscCardValidity))
    if (ViewBindings.findChildViewById<View>(view, R.id.bscHeader) as AppCompatImageView? == null) {
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bscHeader))
    }
    val qrCodeView = ViewBindings.findChildViewById<View>(view, R.id.bscQrcode) as AppCompatImageView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bscQrcode))
    val cardNumberHeader = ViewBindings.findChildViewById<View>(view, R.id.cardNumberHeader) as AppCompatTextView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cardNumberHeader))
    // optional view, its absence is not an error
    ViewBindings.findChildViewById<View>(view, R.id.dummy)
    val googlePayContainer = ViewBindings.findChildViewById<View>(view, R.id.google_pay_container) as FrameLayout?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.google_pay_container))
    if (ViewBindings.findChildViewById<View>(view, R.id.linearLayout) as LinearLayout? == null) {
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.linearLayout))
    }
    val nameHeader = ViewBindings.findChildViewById<View>(view, R.id.nameHeader) as AppCompatTextView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nameHeader))
    val validUntilHeader = ViewBindings.findChildViewById<View>(view, R.id.validUntilHeader) as AppCompatTextView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.validUntilHeader))
    binding = BscCardBinding(
      view, customerNoView, nameView, validityView, qrCodeView, cardNumberHeader,
      googlePayContainer, nameHeader, validUntilHeader
    )
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val context = context
    // A shared Translator instance is reused when present. Creating a new one needs a context, so
    // running this while detached throws.
    var currentTranslator = Translator.instance
    if (currentTranslator == null) {
      if (context == null) {
        throw RuntimeException("You must pass a context to create a new instance!!")
      }
      currentTranslator = Translator(context)
    }
    translator = currentTranslator
    binding?.let {
      it.nameHeader.text = translator.translate("Name:")
      it.cardNumberHeader.text = translator.translate("Card number:")
      it.validUntilHeader.text = translator.translate("Valid until:")
    }
    // This must happen before restoreState, which hands the container and the card data to
    // cardRenderer. If the class cannot be loaded or is not a FragmentHost, the error is logged
    // and the card works without it.
    cardRenderer = try {
      Class.forName("app.startup.GooglePayButtonHandler").newInstance() as FragmentHost
    } catch (e: Exception) {
      CrashReporting.logThrowable(e)
      null
    }



    if (savedInstanceState != null) {
      restoreState(savedInstanceState)
    } else {
      restoreState(arguments)
    }

    // For example, customerNo "12345" with validUntil "" shows the placeholder, and onSessionReset
    // then sets the texts but skips QR generation.
    if (customerNo?.isEmpty() == true || validUntil?.isEmpty() == true) {
      showPlaceholder()
    }
    // Runs in both cases, filling the text fields; QR generation starts only without the placeholder.
    onSessionReset()
  }

  /**
   * Results are forwarded only to the renderer and only while the fragment is attached to an
   * activity; super is not called.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    activity?.let {
      cardRenderer?.onActivityResult(
        it, requestCode, resultCode, data
      )
    }
  }

  override fun onSessionReset() {
    val qrCodeContent = String.format("%s", customerNo)

    // Nothing runs until subscription. Generation happens on the computation scheduler and the
    // bitmap is delivered on the main thread.
    val qrCodeSource = Single.create(QrCodeGenerator(qrCodeContent)).subscribeOn(Schedulers.computation())
    val scheduler = AndroidSchedulers.mainThread()
    val observedSource = qrCodeSource.observeOn(scheduler)
    if (customerNo?.isEmpty() != true && validUntil?.isEmpty() != true) {
      // AutoDispose ties the subscription to the fragment lifecycle, so it is disposed at the
      // matching end event. Generation errors are only logged.
      loadSubscription = AutoDispose.autoDisposable<Bitmap>(AndroidLifecycleScopeProvider.from(lifecycle))
        .apply(observedSource)
        .subscribe(Consumer { o ->
          val bitmap = o as Bitmap?
          binding?.qrCode?.setBackgroundDrawable(null)
          // The background was cleared just before, so the forbidden drawable set by
          // showPlaceholder no longer shows behind the code.
          binding?.qrCode?.setImageBitmap(bitmap)
        }, Consumer { e -> CrashReporting.logThrowable(e) })
    }


    binding?.name?.text = String.format("%s %s", firstName, lastName)
    binding?.customerNo?.text = customerNo
    // Without a date, the validity view keeps whatever text the layout gave it.
    if (validUntil?.isNotEmpty() == true) {
      binding?.validity?.text = validUntil
    }
  }


  /**
   * Uses translator, so it can only run after onViewCreated has set it. It cancels any running QR
   * load first so that the cleared image stays cleared.
   */
  fun showPlaceholder() {
    loadSubscription?.dispose()

    binding?.qrCode?.setImageBitmap(null)
    binding?.qrCode?.setBackgroundResource(R.drawable.ic_forbidden_red_24dp)
    binding?.let {
      CacheSets.showSnackbar(it.qrCode, translator, true, null, null)
    }
  }


  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Detaching and reattaching rebuilds the view, so onCreateView and onViewCreated run again for
    // the new orientation. Any exception from the transaction is only printed, and the current
    // view stays.
    when (newConfig.orientation) {
      Configuration.ORIENTATION_LANDSCAPE,
      Configuration.ORIENTATION_PORTRAIT -> {
        try {
          val ft = parentFragmentManager.beginTransaction()
          ft.detach(this)
          ft.attach(this)
          ft.commit()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // binding is cleared after disposal so that callbacks arriving later find null and leave the
    // views alone.
    loadSubscription?.dispose()
    binding = null
  }

  private fun restoreState(bundle: Bundle?) {
    // getString falls back to "" for a missing key, but a null bundle leaves all four fields null.
    // The renderer then gets the values with orEmpty turning null into "".
    customerNo = bundle?.getString(AppPreferences.BSC_CUSTOMER_ID.name, "")
    firstName = bundle?.getString(AppPreferences.BSC_FIRST_NAME.name, "")
    lastName = bundle?.getString(AppPreferences.BSC_LAST_NAME.name, "")
    validUntil = bundle?.getString(AppPreferences.BSC_VALIDITY_DATE.name, "")
    activity?.let {
      val name = String.format("%s %s", firstName, lastName)
      cardRenderer?.setupView(
        it, binding?.googlePayContainer, name, customerNo.orEmpty(), validUntil.orEmpty()
      )
    }
  }

}
