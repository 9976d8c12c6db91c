/*
 * Runs a camera barcode scanner inside the bound layout and decides where each decoded value goes.
 * A value equal to the articleNumber of an entry in the bundled barcodes-from-stores.json list
 * opens the no-article page with that entry's cgid. Any other non-null value becomes a search URL
 * on AppPreferences.apiUrl, which is handed back to the hosting activity as result data before it
 * finishes. onCreateView builds the binding that onViewCreated then fills. The scanner only
 * resumes once the Dexter camera check has set cameraGranted, which onResume reads and
 * onDestroyView resets.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import app.account.ui.EmpBaseFragment
import bindings.FragmentBarcodescannerBinding
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.single.BasePermissionListener
import prefs2.AppPreferences
import prefs2.Translator
import de.syritia.blaetterkatalog.customer.emp.R
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern
import timber.log.Timber
import scan.ScanResult
import scanner.ScannerView
import barcode.product.Product
import androidx.viewbinding.ViewBindings as ViewFinder

@Suppress("DEPRECATION")
class BarcodeScannerFragment : EmpBaseFragment(), ScannerView.ResultHandler {

    /**
     * Built in onCreateView and cleared in onDestroyView, so it is non-null only while a view
     * exists; every use goes through a null-safe call.
     */
    private var binding: FragmentBarcodescannerBinding? =
        null

    @JvmField
    var scannerView: ScannerView? = null

    // Barcode format flags passed to the scanner view
    private val barcodeFormats = intArrayOf(2, 1, 4, 32, 64, 1024, 512, 8, 4096, 256)

    /**
     * Parsed from the asset in onViewCreated; it stays null when the asset cannot be read, and
     * onScanResult then skips the store lookup.
     */
    private var storeBarcodes: Array<Product>? = null

    // Set once the camera permission was granted for the current view.
    private var cameraGranted = false

    @SuppressLint("AutoDispose")
    override fun onScanResult(result: ScanResult) {
        val text = result.text()
        val format = result.source.formatName()
        var cgId : String? = null

        result.reset()

        //Pause this, so we won't receive more scans...
        scannerView?.pause()
        scannerView?.decoder?.stop()

        // Linear search in file order, where break keeps the first entry whose articleNumber
        // equals the scanned text, so with duplicate article numbers the earlier entry wins. If
        // that entry's cgid is null, cgId stays null and the scan falls through to the URL search.
        if (storeBarcodes != null) {
            for (element in storeBarcodes!!)
                if (element.articleNumber == text) {
                    Timber.i(
                        "Content %s is Barcode from Store, so we link to CG ID: %s",
                        element.articleNumber,
                        element.cgid
                    )
                    cgId = (element.cgid)
                    break
                }
        }

        //If we found it, show the store result page
        if (cgId !== null) {
            val args = Bundle()
            // The key must match the "Barcode" argument read by BarcodeScannerNoArticle, which
            // therefore receives the cgid rather than the scanned text.
            args.putString("Barcode", cgId)
            requireView().findNavController().navigate(
                R.id.action_barcodescannerFragment_to_barcodescannerNoArticle,
                args
            )
            return

        } else {
            //Or resume this, so we can scan again ...
            scannerView?.resume()
            scannerView?.resultHandler = this

            scannerView?.decoder?.start()
            // Without an attached activity nothing more happens and the scanner keeps running.
            // With non-null text it is paused again straight away, since the activity is about to
            // finish.
            activity?.let {
                if (text != null) {
                    //Send barcode to searchresult page
                    val barcode = text

                    scannerView?.pause()
                    val baseUrl = AppPreferences.apiUrl

                    //Check if Numbers and possible letters (regex)
                    val searchUrl = if (Pattern.compile("\\d{6}\\p{Alpha}*").matcher(barcode)
                            .matches()
                    ) {
                        "$baseUrl/search/?q=${Uri.encode(barcode)}"
                    } else if (Pattern.compile("^\\d{13}$|^\\d{8}$").matcher(barcode).matches()) {
                        //check if EAN
                        "$baseUrl/search/?prefn1=EAN&prefv1=$barcode"
                    } else if (Pattern.compile("^\\d{12}$").matcher(barcode).matches()) {
                        //check if UPC
                        "$baseUrl/search/?prefn1=UPC&prefv1=$barcode"
                    } else {
                        "$baseUrl/search?cgid=root&prefn1=barcodes&prefv1=${Uri.encode(barcode)}"
                    }

                    val url = Uri.parse(searchUrl)

                    val resultIntent = Intent().apply {
                        data = url
                    }
                    // The URL travels back as the result intent's data with result code 10;
                    // finish() then closes the scanner screen so the caller receives it.
                    it.setResult(10, resultIntent)
                    it.finish()

                } else {
                    //If there is no barcode text, show the no article page
                    requireView().findNavController().navigate(
                        R.id.action_barcodescannerFragment_to_barcodescannerNoArticle
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Scanning is restarted in onResume once the camera permission was granted.
        scannerView?.pause()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        //Lock the scanner to portrait
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (cameraGranted) {
            scannerView?.setResultHandler(this)
            scannerView?.resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scannerView = ScannerView(requireContext(), barcodeFormats)

        if (context != null) {
            scannerView?.setBorderColor(requireContext().getColor(R.color.red))
        }

        // Translator must already hold an instance; a missing one aborts view creation.
        val translator = Translator.instance

        //Thow RuntimeException if translator do not exist with some explanation
        if (translator == null) {
            throw RuntimeException("You must pass a context to create a new instance!!")
        }
        translator.translateView(binding?.hintText)

        binding?.let {
            it.root.addView(scannerView)
        }

        //Read Barcode JSON from Assets
        var json: String? = null
        try {
            // The asset is read in one call sized by available(). On IOException json stays null,
            // Gson then returns null, and storeBarcodes stays null.
            val inputStream = activity?.assets?.open("barcodes-from-stores.json")
            val size = inputStream?.available() ?: 0
            val buffer = ByteArray(size)
            inputStream?.read(buffer)
            inputStream?.close()
            json = String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        val g = Gson()
        storeBarcodes = g.fromJson(json, Array<Product>::class.java)

        //Set Flashlight Behaviour
        binding?.let { b ->
            b.flashButton?.setOnClickListener {
                // The tint is changed before the torch: switching off gives the yellow tint and
                // switching on gives the blue one. A null scanner view counts as torch off.
                when(scannerView?.isTorchOn() == true ){
                    true -> {
                        //flashlight is on
                        b.flashButton?.backgroundTintList =
                            ColorStateList.valueOf(resources.getColor(R.color.lt_yellow_19))
                        scannerView?.setTorch(false)

                    }
                    false -> {
                        //flashlight is off
                        b.flashButton?.backgroundTintList =
                            ColorStateList.valueOf(resources.getColor(R.color.lt_blue_35))
                        scannerView?.setTorch(true)
                    }
                }
            }
        }

        //Set InfoButton Behaviour
        binding?.let {
            it.infoButton?.setOnClickListener {
                view.findNavController().navigate(
                    R.id.action_barcodescannerFragment_to_barcodescannerInformation
                )
            }
        }

        activity?.let {
            // check() asks for the camera permission if needed and reports through this listener;
            // until a grant arrives, cameraGranted stays false and onResume leaves the scanner
            // alone.
            Dexter.withActivity(it).withPermission(Manifest.permission.CAMERA)
                .withListener(object : BasePermissionListener() {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        if (response.permissionName == Manifest.permission.CAMERA) {
                            cameraGranted = true
                            scannerView?.setResultHandler(this@BarcodeScannerFragment)
                            scannerView?.resume()

                        }
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        activity?.finish()
                    }
                }).check()
        }
    }

    override fun onSessionReset() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container. Each required child is looked up by ID, and a
        // missing one raises NullPointerException naming its resource. The root must be a
        // ConstraintLayout or the cast throws.
        val view = inflater.inflate(R.layout.fragment_barcodescanner, container, false)

        var __binding_R_id_hintText = R.id.barcodescanner_hint
        val hintText: TextView = ViewFinder.findChildViewById(view, R.id.barcodescanner_hint) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_hintText
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        var __binding_R_id_flashButton = R.id.img_flash
        val flashButton: ImageButton = ViewFinder.findChildViewById(view, R.id.img_flash) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_flashButton
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        var __binding_R_id_infoButton = R.id.img_information
        val infoButton: ImageButton = ViewFinder.findChildViewById(view, R.id.img_information) ?:
              run {
                  val __missingId = view.resources.getResourceName(
                      __binding_R_id_infoButton
                  )
                  throw NullPointerException(
                      "Missing required view with ID: $__missingId"
                  )
              }

        val rootView = view as ConstraintLayout
        binding = FragmentBarcodescannerBinding(
            rootView, hintText, flashButton, infoButton
        )
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Resetting the flag makes a recreated view wait for a new permission result before
        // onResume may resume the scanner.
        cameraGranted = false
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
