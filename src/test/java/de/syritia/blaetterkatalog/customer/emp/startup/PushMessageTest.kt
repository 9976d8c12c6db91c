/*
 * A single test follows a push message end to end. The message is handed to the messaging service,
 * which posts a notification. The test then taps the notification, which opens the push SDK's
 * activity and sends the app to its start screen. Finally it checks that the voucher carried in
 * the payload is stored in the coupon cache that the coupon pool reads.
 */
package de.syritia.blaetterkatalog.customer.emp.startup

import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.zenvoto.NotificationOpenedActivity
import com.zenvoto.Zenvoto
import coupons.CouponLoader
import de.syritia.blaetterkatalog.customer.emp.EmpApplication
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push message as the system hands it to the messaging service, then the user's tap on it. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {

    @Test
    fun messageShowsNotificationOpensItsLinkAndStoresItsVoucher() {
        val app = RuntimeEnvironment.getApplication() as EmpApplication
        val service = Robolectric.setupService(EmpFirebasePushService::class.java)
        // The custom payload is a JSON string under the key "u". It carries the deep link and the
        // voucher with its expiry date.
        val custom = """{"deep_link":"https://shop.test/sale","voucher_code":"SUMMER10","voucher_expire_date":"2099-12-31 23:59:59"}"""
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Sale")
            putString("body", "Ten percent off")
            putString("u", custom)
        }))
        // The main looper is idled so that work posted by the service, such as showing the
        // notification, runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        assertEquals("Sale", shadowOf(notifications[0]).contentTitle)

        // the tap: the notification's content intent opens the push SDK's activity
        val tap = shadowOf(notifications[0].contentIntent).savedIntent
        val opened = Robolectric.buildActivity(NotificationOpenedActivity::class.java, tap).create().get()
        // The payload recorded in the app's push data holder keeps the raw "u" string, and the
        // deep link is parsed from it.
        val payload = app.pushDataHolder!!.events.value!!
        assertEquals("https://shop.test/sale", JSONObject(payload.getString("u")).getString("deep_link"))
        assertEquals(StartUpActivity::class.java.name, shadowOf(opened).nextStartedActivity.component!!.className)

        // the save thread writes the coupon cache that the coupon pool reads
        val deadline = System.currentTimeMillis() + 5000
        var stored = CouponLoader(app.filesDir).coupons
        while (stored.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            stored = CouponLoader(app.filesDir).coupons
        }
        assertEquals(listOf("SUMMER10"), stored.map { it!!.couponCode })
        // An expiry in 2099 keeps the voucher valid, and an expired one would not satisfy this
        // check.
        assertTrue(stored[0]!!.expiryDate!!.isAfterNow)

        service.onNewToken("token-1")
        assertEquals("token-1", Zenvoto.pushToken)
    }
}
