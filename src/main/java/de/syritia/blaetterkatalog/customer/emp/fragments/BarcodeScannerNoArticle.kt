/*
 * Shows the page the scanner fragment opens when a scan is not sent to search. With a "Barcode"
 * argument, which the scanner fills with a store entry's cgid, it shows a translated store
 * message, a store background and the to-sale button. Without that argument, as after a scan with
 * no text, the layout is shown with its translated texts only. The to-sale button goes to
 * ClickHandler(8, this), scan-again goes to BarcodeScanClickListener(0), and back navigates to the
 * scanner fragment.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.findNavController
import app.account.ui.BarcodeScanClickListener
import app.account.ui.EmpBaseFragment
import prefs2.Translator
import de.syritia.blaetterkatalog.customer.emp.R
import layouts.FragmentBarcodescannerNoArticleBinding
import app.ui.ClickHandler
import androidx.viewbinding.ViewBindings as ViewFinder

class BarcodeScannerNoArticle : EmpBaseFragment() {

    private var binding: FragmentBarcodescannerNoArticleBinding? =
        null

    /**
     * Holds the cgid passed under "Barcode", not the scanned text; null when the argument is
     * absent.
     */
    @JvmField
    var barcode: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Translator must already exist; otherwise this throws and the page is not built.
        val translator = Translator.instance

        //Thow RuntimeException if translator do not exist with some explanation
        if (translator == null) {
            throw RuntimeException("You must pass a context to create a new instance!!")
        }

        // These translations run first; the hint text is overwritten below when a cgid is present.
        translator.translateView(binding?.hintText)
        translator.translateView(binding?.toSaleButton)
        translator.translateView(binding?.scanAgainButton)

        //Get Arguments
        if (arguments != null) {
            // getString with a null default yields null when the key is missing.
            barcode = requireArguments().getString("Barcode", null)
        }

        // Both a cgid and an attached activity are required before the store variant replaces the
        // layout defaults.
        if (barcode != null && activity != null) {
            binding?.hintText?.text =
                translator.translate("Thank you for visiting one of our stores. Unfortunately there's no extra information on the scanned item, but we have loads more cool stuff for you online!")
            binding?.backgroundImage?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.scanner_store_result,
                    null
                )
            )
            //Set Button Visible
            binding?.toSaleButton?.setVisibility(View.VISIBLE)
        }

        //Set Button Behaviour
        binding?.let {
            // The handler receives this fragment along with the argument 8.
            it.toSaleButton?.setOnClickListener(
                ClickHandler(8, this)
            )
        }

        //Back to scanner
        binding?.let {
            it.scanAgainButton?.setOnClickListener(
                BarcodeScanClickListener(0)
            )
        }

        // While the view exists, back navigates to the scanner fragment; registration with
        // viewLifecycleOwner removes the callback together with the view.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            // Handle the back button event
            override fun handleOnBackPressed() {
                if (binding?.root != null) {
                    binding?.root?.findNavController()?.navigate(
                        R.id.action_barcodescannerNoArticle_to_barcodescannerFragment
                    )
                } else {
                    // Reached only once the binding is null; the press then goes to the activity.
                    activity?.onBackPressed()
                }
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
    }

    override fun onSessionReset() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching. A missing child ID throws NullPointerException with its
        // resource name, and a root other than ConstraintLayout fails the cast.
        val view = inflater.inflate(R.layout.fragment_barcodescanner_no_article, container, false)

        var __binding_R_id_scanAgainButton = R.id.btn_ScanAgain
        val scanAgainButton: AppCompatButton = ViewFinder.findChildViewById(view, R.id.btn_ScanAgain) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_scanAgainButton
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        var __binding_R_id_toSaleButton = R.id.btn_toSale
        val toSaleButton: AppCompatButton = ViewFinder.findChildViewById(view, R.id.btn_toSale) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_toSaleButton
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        var __binding_R_id_backgroundImage = R.id.img_secondStepBackground
        val backgroundImage: AppCompatImageView = ViewFinder.findChildViewById(view, R.id.img_secondStepBackground) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_backgroundImage
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        var __binding_R_id_hintText = R.id.txt_hint
        val hintText: TextView = ViewFinder.findChildViewById(view, R.id.txt_hint) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_hintText
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        val rootView = view as ConstraintLayout
        // Argument order: root, scan-again button, to-sale button, background image, hint text.
        binding = FragmentBarcodescannerNoArticleBinding(
            rootView, scanAgainButton, toSaleButton, backgroundImage, hintText
        )
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no view references outlive the view.
        binding = null
    }
}
