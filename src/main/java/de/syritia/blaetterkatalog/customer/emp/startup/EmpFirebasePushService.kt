/*
 * Handles incoming push messages before passing them to the Zenvoto SDK. The "ems" JSON is
 * rewritten so that each action title uses a string resource whose name equals the action
 * identifier. The "u" custom fields are parsed, and a voucher found there is stored as a coupon on
 * a background thread. A copy of the message carrying the edited "ems" then goes to
 * Zenvoto.handleMessage. New tokens are forwarded to the SDK.
 */
package de.syritia.blaetterkatalog.customer.emp.startup

import android.content.res.Resources
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.syritia.blaetterkatalog.customer.emp.utils.zenvoto.Action
import de.syritia.blaetterkatalog.customer.emp.utils.zenvoto.ZenvotoCustomFields
import de.syritia.blaetterkatalog.customer.emp.utils.zenvoto.ZenvotoDataActions
import com.zenvoto.Zenvoto
import coupons.CouponItem
import coupons.CouponLoader
import app.startup.GsonHolder

class EmpFirebasePushService: FirebaseMessagingService() {
    /**
     * Supplies the Gson instance used for both parsing and re-serializing.
     */
    private val dataHelper = GsonHolder()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val messageBundle: MutableMap<String, String> = remoteMessage.data.toMutableMap()
        val context = applicationContext
        val dataHelper = this.dataHelper
        val gson = dataHelper.gson
        val couponLoader = CouponLoader(context.filesDir)
        val ems = messageBundle["ems"]

        val emsExists = ems != null && ems.isNotEmpty()
        if (emsExists){
            try{

                // Any failure while parsing or rewriting leaves the "ems" entry as it was
                // received.
                val zenvotoDataActions = gson.fromJson(ems, ZenvotoDataActions::class.java)
                val actions = zenvotoDataActions.actions

                if(actions != null){
                    // Replace action titles with a localized string resource of the same identifier, if one exists
                    for (action:Action in actions) {
                        // Falls back to the title as identifier; actions with neither are left
                        // untouched.
                        if (action.identifier == null)
                            action.identifier = action.title

                        if (action.identifier == null)
                            continue

                        val identifier = action.identifier
                        var text: String? = null
                        try{
                            val packageName = context.packageName
                            val resources: Resources = context.resources
                            // getIdentifier returns 0 when no such string exists, and getString(0)
                            // then throws; text stays null and the action keeps its title.
                            text = context.getString(resources!!.getIdentifier(identifier, "string", packageName))
                        }catch (e:Exception) {
                        }
                        if(text == null) text = ""
                        if (text.isNotEmpty()){
                            action.title = text
                            action.name = text
                        }
                    }
                    zenvotoDataActions.actions = actions

                    messageBundle.remove("ems")
                    val emsJson = gson.toJson(zenvotoDataActions)
                    messageBundle["ems"] = emsJson

                }
            }catch (e:Exception){
            }

        }


        // A missing "u" becomes an empty string, which Gson parses to null, so no coupon is
        // stored.
        val customFields = messageBundle["u"] ?: ""
        val customFieldsGsonObject = try {
            gson.fromJson(customFields, ZenvotoCustomFields::class.java)
        } catch (e: Exception) {
            null
        }
        messageBundle.remove("u")
        val customFieldsJsonString = gson.toJson(customFieldsGsonObject)
        messageBundle["u"] = customFieldsJsonString

        // A coupon is saved only when the code is non-empty and an expiry date is present.
        if((customFieldsGsonObject != null) &&
            (customFieldsGsonObject.voucher_code != null) &&
            (customFieldsGsonObject.voucher_expire_date != null) &&
            customFieldsGsonObject!!.voucher_code.isNotEmpty()){
            val coupon = CouponItem(customFieldsGsonObject.voucher_code, customFieldsGsonObject.voucher_expire_date)
            // Wait for the previous save to finish before storing the next coupon
            couponLoader.thread?.join()
            couponLoader.coupons.add(coupon)
            val thread = Thread(couponLoader::saveCoupons)
            couponLoader.thread = thread
            thread.start()
        }

        // The main-thread handler receives a copy of the message carrying the edited "ems" entry.
        val handledExtras = Bundle()
        // The original data is copied first, so every key except "ems" reaches the SDK as
        // received.
        remoteMessage.data.forEach { (key, value) -> handledExtras.putString(key, value) }
        messageBundle["ems"]?.let { handledExtras.putString("ems", it) }
        Zenvoto.handleMessage(applicationContext, RemoteMessage(handledExtras))

        val data = remoteMessage.data
        if (data.isNotEmpty()) {
            data.containsKey("ems_msg")
        }

    }

    override fun onNewToken(token: String) {
        // Each refreshed token is forwarded to the push SDK.
        Zenvoto.pushToken = token
    }
}
