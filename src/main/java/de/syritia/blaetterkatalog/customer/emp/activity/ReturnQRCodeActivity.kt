package de.syritia.blaetterkatalog.customer.emp.activity

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.flow.QrCodeGenerator
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.ExistingReturn
import io.reactivex.rxjava3.core.Single

/**
 * Shows the return QR code image that a shop page handed over as a download ("qrCodeURI"), or
 * draws the QR code of an order's existing return ("qrCodeData").
 */
class ReturnQRCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_return_qr_code)
        val uri = intent.getParcelableExtra<Uri>("qrCodeURI")
        if (uri != null) {
            findViewById<ImageView>(R.id.qrCodeImage).setImageURI(uri)
        }
        val existingReturn = intent.getSerializableExtra("qrCodeData") as ExistingReturn?
        if (existingReturn != null) {
            Single.create(QrCodeGenerator(existingReturn.qrCode)).subscribe { bitmap ->
                findViewById<ImageView>(R.id.qrCodeImage).setImageBitmap(bitmap)
            }
        }
    }
}
