package app.startup

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.pay.Pay
import org.json.JSONArray
import org.json.JSONObject

/**
 * The wallet button: hands the membership card to Google Pay as a loyalty pass. The answer comes
 * back to the activity under request code 700, which GooglePayButtonHandler.onActivityResult reads.
 */
class WalletButtonListener(
    val handler: GooglePayButtonHandler,
    val activity: FragmentActivity,
    val cardNumber: String?,
    val fullName: String?,
    val cardExpirationDate: String?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val card = JSONObject()
            .put("state", "ACTIVE")
            .put("accountId", cardNumber)
            .put("accountName", fullName)
            .put("barcode", JSONObject().put("type", "QR_CODE").put("value", cardNumber))
            .put("validTimeInterval", JSONObject().put("end", JSONObject().put("date", cardExpirationDate)))
        val passes = JSONObject().put("loyaltyObjects", JSONArray().put(card))
        Pay.getClient(activity).savePasses(passes.toString(), activity, 700)
    }
}
