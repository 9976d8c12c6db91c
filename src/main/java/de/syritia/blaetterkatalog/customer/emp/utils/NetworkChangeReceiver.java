/*
 * Reports connectivity to a callback. On each broadcast, onReceive recomputes the online state
 * through checkNetworkState and compares it with lastState. It calls the callback on the first
 * broadcast and after that only when the state flips. The intent extras it reads are only logged.
 * handleOfflineState is a separate helper that opens ErrorActivity for result.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;

import d.a.a_2;

import de.syritia.blaetterkatalog.customer.emp.activity.ErrorActivity;
import de.syritia.blaetterkatalog.customer.emp.bsc.Bsc;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Request code for the offline ErrorActivity, which lets the launching activity recognize the
     * returned result.
     */
    public static int ERROR_ACTIVITY_REQUESTCODE_NETWORK_OFFLINE = 500;

    /**
     * True until the first broadcast, so the callback fires once even when that first state
     * matches lastState.
     */
    private boolean initialState = true;
    /**
     * Starts as online, so a first broadcast that reports offline also counts as a change.
     */
    private boolean lastState = true;

    /**
     * Must not be null, because onReceive calls it without a check.
     */
    private NetworkStateCallback networkStateCallback;

    public NetworkChangeReceiver(NetworkStateCallback networkStateCallback) {
        this.networkStateCallback = networkStateCallback;
    }

    public static boolean checkNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // No active network gives false, and a network that is still connecting already counts
            // as online.
            return netInfo != null && netInfo.isConnectedOrConnecting();
        }

        return false;
    }

    public static void handleOfflineState(Activity context, ConfigStore configStore) {
        // Passed to ErrorActivity as the isBscActive extra.
        boolean isBscActive = Bsc.hasBscMemberShip(configStore);

        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra("isBscActive", isBscActive);

        context.startActivityForResult(intent, ERROR_ACTIVITY_REQUESTCODE_NETWORK_OFFLINE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean connected = checkNetworkState(context);
        boolean stateChanged = (lastState != connected);
        lastState = connected;

        // The values read from here through the log calls below are only logged and play no part
        // in the decision.
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        final boolean noConnectivity =
                intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        final Parcelable parcelableExtra =
                intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        final NetworkInfo otherNetwork = (NetworkInfo)
                intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
        final String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
        final boolean isFailover =
                intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);

        a_2.b("onReceive(): mNetworkInfo=" + networkInfo + " mOtherNetworkInfo = "
                + (otherNetwork == null ? "[none]" : otherNetwork)
                + " noConn=" + noConnectivity);

        a_2.a(NetworkChangeReceiver.class.getName()).b("Received new connectivity state. Is online = " + lastState + " state changed = " + stateChanged);
        // Example: a first broadcast that is online leaves stateChanged false but initialState
        // true, so the callback gets true; a later offline broadcast sets stateChanged and sends
        // false; a repeated offline one sends nothing.
        if (initialState || stateChanged) {
            initialState = false;
            networkStateCallback.onStateChanged(connected);
        }
    }

    public interface NetworkStateCallback {
        void onStateChanged(boolean isOnline);
    }
}
