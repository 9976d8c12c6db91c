/*
 * Registers a listener with NetworkStateMonitor, then feeds it onAvailable twice for the same
 * network and then onLost. The expected result is the state at registration followed by real
 * changes only: false, true, false, with the repeated onAvailable adding nothing. unregister sits
 * in finally so the static monitor keeps no listener from this test.
 */
package prefs2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class NetworkStateMonitorTest {

    @Test
    fun reportsCurrentStateThenOnlyChanges() {
        val seen = mutableListOf<Boolean>()
        val listener = object : NetworkStateMonitor.ConnectionListener {
            override fun onConnectionChanged(isConnected: Boolean) { seen += isConnected }
        }
        NetworkStateMonitor.register(RuntimeEnvironment.getApplication(), listener)
        try {
            val network = ShadowNetwork.newInstance(1)
            NetworkStateMonitor.onAvailable(network)
            NetworkStateMonitor.onAvailable(network)
            NetworkStateMonitor.onLost(network)
        } finally {
            NetworkStateMonitor.unregister(listener)
        }
        // Robolectric's default network has no Wi-Fi, cellular or ethernet transport: offline at first
        assertEquals(listOf(false, true, false), seen)
    }
}
