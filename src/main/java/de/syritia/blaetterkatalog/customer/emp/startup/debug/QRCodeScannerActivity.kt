package de.syritia.blaetterkatalog.customer.emp.startup.debug

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.single.BasePermissionListener
import scan.ScanResult
import scanner.ScannerView

/**
 * The developer QR code scanner of the start-up's instance dialog: once the camera may be used it
 * reads QR codes from the camera and hands the first one's text, the instance URL, back as
 * "qr_code_url"; a denied camera closes it without a result.
 */
class QRCodeScannerActivity : AppCompatActivity(), ScannerView.ResultHandler {

    private var scannerView: ScannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 256 is ScannerView's flag for QR codes
        val view = ScannerView(this, intArrayOf(256))
        scannerView = view
        setContentView(view)
        Dexter.withActivity(this).withPermission(Manifest.permission.CAMERA)
            .withListener(object : BasePermissionListener() {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    view.setResultHandler(this@QRCodeScannerActivity)
                    view.resume()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    finish()
                }
            }).check()
    }

    override fun onResume() {
        super.onResume()
        // the camera opens again only once the permission was granted
        if (scannerView?.resultHandler != null) {
            scannerView?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        scannerView?.pause()
    }

    override fun onScanResult(result: ScanResult) {
        scannerView?.pause()
        setResult(RESULT_OK, Intent().putExtra("qr_code_url", result.text()))
        finish()
    }
}
