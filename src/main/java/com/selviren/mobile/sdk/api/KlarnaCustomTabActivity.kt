/*
 * Hosts a Custom Tab flow and turns its outcome into an activity result. onCreate reads the URL
 * extra and launches the tab with startActivityForResult under a per-instance request code. If the
 * flow comes back through onNewIntent, the activity finishes with RESULT_OK. If a matching
 * onActivityResult arrives first, a deferred check finishes with RESULT_CANCELED and an
 * explanatory message, unless onNewIntent has run by then.
 */
package com.selviren.mobile.sdk.api

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import m.d_2
import util.RandomUtils
import java.util.concurrent.atomic.AtomicBoolean

class KlarnaCustomTabActivity : AppCompatActivity() {
    /**
     * Random per instance; onActivityResult ignores any result whose code differs from this one.
     */
    private val requestCode = Math.abs(RandomUtils.nextRandomInt(RandomUtils.maxChunkSize))
    /**
     * Set only by onNewIntent and read by the deferred check that onActivityResult posts.
     */
    private val newIntentReceived = AtomicBoolean(false)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Every path through here reports RESULT_CANCELED; the message extra is attached only when the
     * message is non-null.
     */
    private fun finishWithMessage(message: String?) {
        val result = Intent()
        if (message != null) {
            result.putExtra("msdk_custom_tab_message", message)
        }

        setResult(RESULT_CANCELED, result)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val urlString = intent.getStringExtra("msdk_custom_tab_url")
        // Without the URL extra there is nothing to launch, so the activity cancels immediately.
        if (urlString == null) {
            finishWithMessage("KlarnaCustomTabActivity was created with no URL parameter.")
            return
        }
        try {
            val uri = Uri.parse(urlString)

            // The intent that comes out of this chain carries the title-visibility extra set to 1
            // and uses the parsed URI as its data.
            val intent =
                d_2
                    .a_2()
                    .apply { a.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1) }
                    .a()
                    .a
                    .apply { data = uri }

            startActivityForResult(intent, requestCode)
        } catch (t: Throwable) {
            finishWithMessage("Failed to open custom tab. Error: ${t.message}. URL: $urlString")
        }
    }

    /**
     * Called when the Custom Tab flow returns to this activity.
     * Closing the Custom Tab is treated as successful.
     */
    override fun onNewIntent(intent: Intent?) {
        //Ensure that onActivityResult does not call finishWithMessage later
        mainHandler.removeCallbacksAndMessages(null)

        newIntentReceived.set(true)

        super.onNewIntent(intent)
        // The incoming intent is passed back as the result, or an empty Intent when it is null.
        setResult(android.app.Activity.RESULT_OK, intent ?: Intent())
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode != this.requestCode) {
            return
        }

        // Posting defers the check to a later main-loop message. If onNewIntent arrives after
        // onActivityResult, it can still remove this callback and set the flag, so the cancel does
        // not override the OK result.
        mainHandler.post {
            if (!newIntentReceived.get()) {
                finishWithMessage("Close button was pressed or Custom Tab couldn't be opened for some other reason.")
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }
}
