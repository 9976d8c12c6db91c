/*
 * Runs BarcodeActivity under Robolectric with EmpApplication. A new Translator is set before each
 * test, and the camera permission is granted before each screen is built. Frames go in through
 * CameraStandIn.feed, and every call is asserted to return true. frame draws a known EAN-13 code
 * with ZXing's MultiFormatWriter. A frame with a code must finish the screen with a shop search
 * URL for that code. A blank frame must not finish it, and a screen sent to the background and
 * brought back must still read codes.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import camera.CameraStandIn
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.karumi.dexter.DexterActivity
import de.syritia.blaetterkatalog.customer.emp.EmpApplication
import de.syritia.blaetterkatalog.customer.emp.activity.BarcodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs2.AppPreferences
import prefs2.Translator

@RunWith(RobolectricTestRunner::class)
@Config(application = EmpApplication::class)
class BarcodeScannerTest {

    @Before
    fun translator() {
        // Each test builds its own Translator on the application.
        Translator.instance = Translator(RuntimeEnvironment.getApplication())
    }

    /**
     * Returns only the activity; tests that drive the lifecycle use scannerScreen to keep the
     * controller.
     */
    private fun scanner(): BarcodeActivity = scannerScreen().get()

    /** The scanner screen, its camera opened once the camera permission is granted. */
    private fun scannerScreen(): ActivityController<BarcodeActivity> {
        // The grant comes first, so the permission check finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(BarcodeActivity::class.java).setup()
        // Dexter asks through its own transparent screen
        Robolectric.buildActivity(DexterActivity::class.java, shadowOf(screen.get()).nextStartedActivity).setup()
        // Runs the queued main-looper tasks so that the permission answer and the camera start
        // finish before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /** A camera frame showing [code] as an EAN-13 barcode, drawn by ZXing's writer. */
    private fun frame(code: String): Bitmap {
        // Asks for a 400 by 160 matrix; the bitmap below takes whatever size the matrix comes back
        // with.
        val matrix = MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, 400, 160)
        // Row-major fill: index i maps to column i % width and row i / width, so with width 400,
        // index 401 is column 1 of row 1.
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    @Test
    fun aScannedBarcodeHandsTheShopSearchBack() {
        val activity = scanner()
        // a frame without a code is passed over
        assertTrue(CameraStandIn.feed(Bitmap.createBitmap(400, 160, Bitmap.Config.ARGB_8888)))
        assertFalse(activity.isFinishing)
        assertTrue(CameraStandIn.feed(frame("4006381333931")))
        assertTrue(activity.isFinishing)
        // A read code must finish the screen with result code 10.
        assertEquals(10, shadowOf(activity).resultCode)
        // The code read goes into the EAN filter of the shop's search URL.
        assertEquals(AppPreferences.getApiUrl() + "/search/?prefn1=EAN&prefv1=4006381333931",
            shadowOf(activity).resultIntent.dataString)
    }

    @Test
    fun theScannerReadsAgainWhenTheAppComesBack() {
        val screen = scannerScreen()
        // the app goes to the background and the user returns to the scanner
        screen.pause().stop().restart().start().resume()
        assertTrue(CameraStandIn.feed(frame("4006381333931")))
        // The scanner must read again after the resume and finish.
        assertTrue(screen.get().isFinishing)
    }
}
