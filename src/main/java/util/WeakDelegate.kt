/*
 * Property delegate that keeps its value through a WeakReference, so reads return null before any
 * assignment or once the value is collected.
 */
package util

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

class WeakDelegate<T : Any> {

    private var ref: WeakReference<T>? = null

    constructor()
    constructor(value: T) {
        ref = WeakReference(value)
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): T? = ref?.get()

    operator fun setValue(thisRef: Any, property: KProperty<*>, newValue: T) {
        ref =
                WeakReference(
                        newValue
                )
    }
}
