/*
 * Shows a CustomDialogFragment built with a title, a message and only a right button, inside a
 * Robolectric activity. It then checks the dialog's button views and what happens when the right
 * button is clicked.
 */
package app.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import de.syritia.blaetterkatalog.customer.emp.EmpApplication
import de.syritia.blaetterkatalog.customer.emp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs2.Translator

@RunWith(RobolectricTestRunner::class)
@Config(application = EmpApplication::class)
class CustomDialogFragmentTest {

    @Test
    fun rightButtonRunsItsListenerThenDismissesAndAnUntitledLeftButtonIsHidden() {
        // Translator.instance is shared across the process, so a new one is created only when no
        // earlier test has already set it.
        if (Translator.instance == null) Translator.instance = Translator(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var clicks = 0
        val builder = CustomDialogFragment.Builder()
        builder.title = "Different Country detected"
        builder.setMessage("Do you really want to switch to another Country for shopping with us?")
        builder.setRightButton("Switch shop") { clicks++ }
        builder.build().show(activity.supportFragmentManager, "customDialogTag")
        // show commits its fragment transaction later on the main looper, and idling the looper
        // makes the dialog findable by its tag.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("customDialogTag") as CustomDialogFragment
        val root = dialog.requireView()
        // No left button was set on the builder, so its view is expected to be GONE rather than
        // empty.
        assertEquals(View.GONE, root.findViewById<View>(R.id.leftButton).visibility)
        root.findViewById<View>(R.id.rightButton).performClick()
        // Idles the looper again so the dismissal posted by the click takes effect before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, clicks)
        // A null result means the fragment was removed, which shows that a click on the right
        // button both runs the listener and dismisses the dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag("customDialogTag"))
    }
}
