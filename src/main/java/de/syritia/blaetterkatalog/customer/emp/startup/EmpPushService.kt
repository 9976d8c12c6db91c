/*
 * Handles incoming Firebase push messages by rewriting two JSON payload entries, saving a voucher
 * and then handing the message on for delivery. The "ems" entry's actions get localized titles
 * from string resources, and "u" is parsed into custom fields and written back. A voucher code
 * with an expiry date is appended to a file-backed store and saved on a new thread. The message
 * then goes to a CoreSdkHandler found by class name, and the method blocks on a latch until
 * delivery counts it down. New tokens are passed to the globals.
 */
package de.syritia.blaetterkatalog.customer.emp.startup

import com.zenvoto.core.handler.CoreSdkHandler
import com.google.common.collect.Lists
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.syritia.blaetterkatalog.customer.emp.startup.zenvoto.Action
import de.syritia.blaetterkatalog.customer.emp.startup.zenvoto.ZenvotoCustomFields
import de.syritia.blaetterkatalog.customer.emp.startup.zenvoto.ZenvotoDataActions
import delivery.DeliveryTask
import errors.DependencyException
import events.ErrorEvent
import json.CouponItem
import o7.k
import options.Options
import push.EmarsysCore
import reporting.ErrorReporter
import text.CouponAdapter
import voucher.CouponModel
import voucher.VoucherSaveTask
import voucher.VoucherStore
import java.util.concurrent.CountDownLatch

class EmpPushService : FirebaseMessagingService() {
    @JvmField
    val gson = CouponItem.createGson()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A new store rooted at the app's files directory is built for every message.
        val couponStore =
            VoucherStore(applicationContext.filesDir)

            val ems: String? = remoteMessage.data["ems"]
            val emsCleaned = CouponAdapter.sanitize(ems)
            if (!emsCleaned.isEmpty()) {
                try {
                    // Any parse or rewrite failure is swallowed, leaving the original "ems" entry
                    // unchanged.
                    val dataActions = gson.fromJson(emsCleaned, ZenvotoDataActions::class.java)
                    val actions: List<Action>? = dataActions.actions
                    if (actions != null) {
                        actions.forEachIndexed { _, action ->
                            if (action.identifier == null) {
                                // Without an identifier, the title itself is used as the resource
                                // name.
                                action.identifier = action.title
                            }
                            if (action.identifier != null) {
                                // Look up a localized title for the action identifier
                                val localizedTitle: String? =
                                    try {
                                        val identifier = action.identifier
                                        // getIdentifier returns 0 when no such string exists, and
                                        // getString(0) then throws, which yields a null title.
                                        getString(
                                            resources.getIdentifier(
                                                identifier,
                                                "string",
                                                packageName
                                            )
                                        )
                                    } catch (ignored: Exception) {
                                        null
                                    }
                                val finalTitle = CouponAdapter.sanitize(localizedTitle)

                                // Title and name are replaced only when a non-empty string was
                                // found, e.g. identifier "open_shop" with resource text "Zum Shop"
                                // sets both to "Zum Shop".
                                if (!finalTitle.isEmpty()) {
                                    action.title = finalTitle
                                    action.name = finalTitle
                                }
                            }
                        }
                        dataActions.actions = actions
                        remoteMessage.data.remove("ems")
                        // The re-encoded JSON replaces the entry, so delivery sees the localized
                        // titles.
                        remoteMessage.data.put("ems", gson.toJson(dataActions))
                    }

                } catch (ignored: Exception) {

                }
            }

            var fields: ZenvotoCustomFields? = null
            val content = CouponAdapter.sanitize(remoteMessage.data["u"])
            try {
                fields =
                    gson.fromJson(content, ZenvotoCustomFields::class.java)
            } catch (ignored: Exception) {
            }
            // "u" is replaced only when it parsed into fields; otherwise the original text stays.
            if (fields != null) {
                remoteMessage.data.remove("u")
                remoteMessage.data.put("u", gson.toJson(fields))
            }
            // A voucher needs both a code and an expiry date.
            if (fields?.voucher_code != null && fields.voucher_expire_date != null) {
                // check if code is not empty/has a length
                if (!fields.voucher_code.isEmpty()) {
                    val voucherModel = CouponModel(fields.voucher_code, fields.voucher_expire_date)
                    var cs: Thread? = couponStore.thread
                    if (cs != null) {
                        try {
                            // Waiting for any thread the store already holds means the list is
                            // complete before the new voucher is appended.
                            cs.join()
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }

                    val vouchers = couponStore.vouchers
                    if (vouchers == null) {
                        // With no list yet, a one-element list is created.
                        couponStore.vouchers = Lists.newArrayList(voucherModel)
                    } else {
                        vouchers.add(voucherModel)
                    }

                    cs = Thread(VoucherSaveTask(couponStore, voucherModel))
                    // The save thread is recorded on the store so a later caller can join it.
                    couponStore.thread = cs
                    cs.start()
                }
            }

        val latch = CountDownLatch(1)
        val coreSdkHandler: CoreSdkHandler
        try {
            // The handler is looked up by its fully qualified class name and cast.
            coreSdkHandler = k.b().e()["" + CoreSdkHandler::class.java.name] as CoreSdkHandler
        } catch (e: DependencyException) {
            // The rebuilt exception keeps the original cause and stack trace, is reported, then
            // rethrown, so no delivery happens.
            val message = "" + CoreSdkHandler::class.java.name + " has not been found in DependencyContainer"
            val exception = Exception(message, e.cause)
            exception.stackTrace = e.stackTrace
            ErrorReporter.report(ErrorEvent(exception))
            throw exception
        }
        // Hand the message to the SDK's handler thread and wait until it has been processed
        coreSdkHandler.a.post(DeliveryTask(Options().apply {
            active = false
        }, this, remoteMessage, latch))
        // Blocks until the latch has been counted down once.
        latch.await()
    }

    override fun onNewToken(token: String) {
        // Each refreshed token is handed to the globals.
        EmarsysCore.getZenvotoGlobals().setPushToken(token)
    }
}
