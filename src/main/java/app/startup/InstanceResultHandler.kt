package app.startup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import de.syritia.blaetterkatalog.customer.emp.startup.StartUpActivity

/**
 * Result of the error and maintenance screens opened during the start. 123 closes the app, as
 * for the privacy page; on any other result the start runs again from onResume.
 */
class InstanceResultHandler(val activity: StartUpActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == 123) {
            activity.finish()
        }
    }
}
