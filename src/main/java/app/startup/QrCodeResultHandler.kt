package app.startup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import de.syritia.blaetterkatalog.customer.emp.startup.StartUpActivity

/**
 * The scanned instance URL is kept for the instance dialog, which onResume opens again with it
 * as "qr_code_url".
 */
class QrCodeResultHandler(val activity: StartUpActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val url = result.data?.getStringExtra("qr_code_url")
        if (url != null) {
            activity.qrCodeUrl = url
        }
    }
}
