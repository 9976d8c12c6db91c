/*
 * Tracks connectivity as a single NetworkCallback and passes changes to registered
 * ConnectionListener objects. register adds a listener, then pushes the current state from
 * ConnectivityChecker with force set. onAvailable pushes true, while onLost and onUnavailable push
 * false. notifyListeners drops a value that equals the stored isConnected unless it is forced. The
 * listener list and that stored state are guarded by the same lock.
 */
package prefs2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

object NetworkStateMonitor : ConnectivityManager.NetworkCallback() {
    interface ConnectionListener {
        fun onConnectionChanged(isConnected: Boolean)
    }

    object ConnectivityChecker {
        /**
         * Checks whether the active network has the internet capability
         * over Wi-Fi, cellular or ethernet.
         */
        fun isOnline(context: Context?): Boolean {
            // A null context, a missing service or no capabilities for the active network all
            // yield false. True needs the internet capability on a Wi-Fi, cellular or ethernet
            // transport.
            val connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    ?: return false
            val capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

            return capabilities?.run {
                hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        (hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } ?: false
        }
    }

    /** The shared monitor, for callers that reach it through an instance. */
    val instance: NetworkStateMonitor
        get() = this

    private val listeners = mutableListOf<ConnectionListener>()
    private val lock = Any() // For thread safety

    // Network request for cellular, Wi-Fi and ethernet transports
    val transportRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        .build()

    /**
     * Because this starts true, an onAvailable before any loss is dropped, while the first onLost
     * reaches the listeners.
     */
    private var isConnected: Boolean = true

    fun register(context: Context, listener: ConnectionListener) {
        synchronized(lock) {
            listeners.add(listener)
        }

        // Immediate check for current connectivity
        notifyListeners(ConnectivityChecker.isOnline(context), force = true)
    }

    fun unregister(listener: ConnectionListener) {
        synchronized(lock) {
            listeners.remove(listener)
        }
    }

    override fun onAvailable(network: Network) {
        notifyListeners(true)
    }

    override fun onLost(network: Network) {
        notifyListeners(false)
    }

    override fun onUnavailable() {
        notifyListeners(false)
    }

    /**
     * Listener callbacks run while the lock is held, so onConnectionChanged must not register or
     * unregister, since that would change the list during iteration.
     */
    fun notifyListeners(isConnected: Boolean, force: Boolean = false) {
        synchronized(lock) {
            if (!force && this.isConnected == isConnected) return

            // The state is set inside the loop, so with no listeners it is never updated; after an
            // onLost it stays true.
            listeners.forEach { listener ->
                listener.onConnectionChanged(isConnected)
                // The stored state only changes once a listener has been notified
                this.isConnected = isConnected
            }
        }
    }
}
