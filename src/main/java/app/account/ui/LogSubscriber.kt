/*
 * Casts each value to l_2, calls toString on it and reads CrashReporting.enabled.
 */
package app.account.ui

import gj.l_2
import ij.c_2
import prefs2.CrashReporting

object LogSubscriber : c_2<Any?> {
    override fun a(t: Any?) {
        (t as l_2).toString()
        CrashReporting.enabled
    }
}
