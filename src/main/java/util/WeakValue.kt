/*
 * Weak reference whose equality and hash follow the referent. After collection, the hash falls
 * back to the reference itself, and two cleared references compare equal.
 */
package util

import java.lang.ref.WeakReference

class WeakValue<T>(value: T) : WeakReference<T>(value) {
    override fun hashCode(): Int {
        return get()?.hashCode() ?: super.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is WeakReference<*> && get() == other.get()
    }
}
