/*
 * Reports how the remote config task ended to crash reporting. On success it logs the Boolean
 * result. Otherwise it logs a fixed line, then the exception if the task has one; a canceled task
 * has none.
 */
package app.startup

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import prefs2.CrashReporting

/**
 * Logs the outcome of the remote config fetch and activation.
 */
class RemoteConfigListener : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            CrashReporting.log("Remote config activated: " + task.result)
        } else {
            CrashReporting.log("Remote config fetch failed")
            task.exception?.let { CrashReporting.logThrowable(it) }
        }
    }
}
