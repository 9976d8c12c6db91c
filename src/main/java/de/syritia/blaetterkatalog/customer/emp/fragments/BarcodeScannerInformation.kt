/*
 * Shows the scanner's information page. onCreateView inflates the layout, requires eight child
 * views by ID, and keeps the root, close button, headline and three hint texts in the binding.
 * onViewCreated then translates those texts and hands the close button to ClickHandler(1). It also
 * replaces back handling with navigation to the scanner fragment, whose info button leads here.
 * The binding lives from onCreateView to onDestroyView, and every use of it is null-safe.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import app.account.ui.EmpBaseFragment
import bindings.FragmentBarcodescannerInformationBinding
import prefs2.Translator
import de.syritia.blaetterkatalog.customer.emp.R
import app.screens.ClickHandler
import androidx.viewbinding.ViewBindings as ViewFinder

class BarcodeScannerInformation : EmpBaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the back callback uses its root to
     * tell whether a view still exists.
     */
    private var binding: FragmentBarcodescannerInformationBinding? =
        null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Translator must already be created; if not, the page cannot be built and this exception
        // propagates.
        val translator = Translator.instance

        //Thow RuntimeException if translator do not exist with some explanation
        if (translator == null) {
            throw RuntimeException("You must pass a context to create a new instance!!")
        }

        // Each text is translated in place through the views the binding holds, so onCreateView
        // must have run first.
        translator.translateView(binding?.headline)
        translator.translateView(binding?.hint)
        translator.translateView(binding?.hint2)
        translator.translateView(binding?.hint3)
        translator.translateView(binding?.closeButton)

        binding?.let {
            // The close button's whole behaviour lives in ClickHandler, created with the argument
            // 1.
            it.closeButton?.setOnClickListener(ClickHandler(1))
        }

        // Enabled from creation. While the view exists, back navigates with the action to the
        // scanner fragment; without a root, the press goes to the activity's own handling.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            // Handle the back button event
            override fun handleOnBackPressed() {
                if (binding?.root != null) {
                    binding?.root?.findNavController()?.navigate(
                        R.id.action_barcodescannerInformation_to_barcodescannerFragment
                    )
                } else {
                    // Reached only when the binding is null, so back handling falls to the
                    // activity.
                    activity?.onBackPressed()
                }
            }
        }
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and a new one is added with each new view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
    }

    override fun onSessionReset() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; each lookup below throws NullPointerException with the
        // resource name when its ID is missing.
        val view = inflater.inflate(R.layout.fragment_barcodescanner_information, container, false)

        var __binding_R_id_closeButton = R.id.btn_closeInfo
        val closeButton: AppCompatButton = ViewFinder.findChildViewById(view, R.id.btn_closeInfo) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_closeButton
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        var __binding_R_id_mainLayout = R.id.headline
        // mainLayout, found under R.id.headline, and the three hint images are only checked for
        // presence; they are not kept in the binding.
        val mainLayout: LinearLayout = ViewFinder.findChildViewById(view, R.id.headline) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_mainLayout
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        var __binding_R_id_imgHint = R.id.img_hint
        val imgHint: ImageView = ViewFinder.findChildViewById(view, R.id.img_hint) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_imgHint
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        var __binding_R_id_imgHint2 = R.id.img_hint2
        val imgHint2: ImageView = ViewFinder.findChildViewById(view, R.id.img_hint2) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_imgHint2
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        var __binding_R_id_imgHint3 = R.id.img_hint3
        val imgHint3: ImageView = ViewFinder.findChildViewById(view, R.id.img_hint3) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_imgHint3
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        var __binding_R_id_headline = R.id.txt_headline
        // The headline text view comes from txt_headline, an ID separate from the one mainLayout
        // uses.
        val headline: TextView = ViewFinder.findChildViewById(view, R.id.txt_headline) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_headline
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        var __binding_R_id_hint = R.id.txt_hint
        val hint: TextView = ViewFinder.findChildViewById(view, R.id.txt_hint) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_hint
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        var __binding_R_id_hint2 = R.id.txt_hint2
        val hint2: TextView = ViewFinder.findChildViewById(view, R.id.txt_hint2) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_hint2
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        var __binding_R_id_hint3 = R.id.txt_hint3
        val hint3: TextView = ViewFinder.findChildViewById(view, R.id.txt_hint3) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_hint3
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        // The root must be a ConstraintLayout; the binding takes it together with the close
        // button, headline and three hints in this order.
        val rootView = view as ConstraintLayout
        binding = FragmentBarcodescannerInformationBinding(
            rootView, closeButton, headline, hint, hint2, hint3
        )
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references once the view is gone.
        binding = null
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
