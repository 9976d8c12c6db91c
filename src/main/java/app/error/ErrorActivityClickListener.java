/*
 * Handles a tap on the error screen's button: with retry true it shows loading and rebuilds the
 * activity's state right away, otherwise it closes the activity it started for result and starts
 * network monitoring.
 */
package app.error;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.ErrorActivity;

import prefs2.CacheSets;
import prefs2.NetworkStateMonitor;

public final class ErrorActivityClickListener implements View.OnClickListener {
    public final boolean retry;
    public final ErrorActivity activity;

    public ErrorActivityClickListener(boolean retry, ErrorActivity activity) {
        this.retry = retry;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int requestCode = ErrorActivity.REQUEST_CODE;
        ErrorActivity activity = this.activity;
        if (retry) {
            activity.setLoading(true);
            // The task runs on the main thread 1200 ms later; since onClick also runs there, it
            // can only run after the updateState call below has returned.
            new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.b_2(17, activity), 1200L);
            CacheSets current = CacheSets.INSTANCE;
            activity.updateState(CacheSets.Factory.create(activity));
        } else {
            activity.finishActivity(13);
            NetworkStateMonitor.start(activity);
        }
    }
}
