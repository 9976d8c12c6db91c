/*
 * Counts a CountDownLatch down on every activity creation and every resume, and ignores all other
 * lifecycle events.
 */
package app.services

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CountDownLatch

class ActivityLatchCallbacks(val latch: CountDownLatch) : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * An activity that is created and then resumed counts down twice, so a latch of 2 opens after
     * the first such activity; further counts past zero have no effect.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        latch.countDown()
    }

    override fun onActivityResumed(activity: Activity) {
        latch.countDown()
    }
}
