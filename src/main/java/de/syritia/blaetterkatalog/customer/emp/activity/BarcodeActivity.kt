package de.syritia.blaetterkatalog.customer.emp.activity

import android.os.Bundle
import app.screens.BaseActivity
import de.syritia.blaetterkatalog.customer.emp.R

/**
 * Hosts the barcode scanner and its help pages (xml/nav_barcodescanner); the scanner hands its
 * search URL back to the caller with result code 10.
 */
class BarcodeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode)
    }
}
