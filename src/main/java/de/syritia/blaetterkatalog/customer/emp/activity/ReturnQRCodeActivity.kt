package de.syritia.blaetterkatalog.customer.emp.activity

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import de.syritia.blaetterkatalog.customer.emp.R

/**
 * Shows the return QR code image that a shop page handed over as a download ("qrCodeURI").
 */
class ReturnQRCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_return_qr_code)
        val uri = intent.getParcelableExtra<Uri>("qrCodeURI")
        if (uri != null) {
            findViewById<ImageView>(R.id.qrCodeImage).setImageURI(uri)
        }
    }
}
