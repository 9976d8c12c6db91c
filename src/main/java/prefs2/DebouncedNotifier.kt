/*
 * Each instance holds a listener, pendingValue and enabled. All instances share one string
 * PublishSubject, and its debounced stream emits a value only after 700 ms pass on the io
 * scheduler with no newer value.
 */
package prefs2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class DebouncedNotifier(val listener: ValueListener) {
    interface ValueListener {
        fun onValueChanged(value: String, isActive: Boolean)
    }
    var pendingValue: String? = null
    var enabled: Boolean=true
    companion object {
        @JvmField
        val subject = PublishSubject.create<String>()

        /**
         * For example, strings pushed at 0 ms and 500 ms yield only the second one, at about 1200
         * ms.
         */
        @JvmField
        val debouncedSubject: Observable<String> = subject
            .debounce(
                700,
                TimeUnit.MILLISECONDS,
                Schedulers.io()
            )
    }
}
