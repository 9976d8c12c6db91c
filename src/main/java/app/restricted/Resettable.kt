/*
 * A function from T to V that is also Restricted and can be reset.
 */
package app.restricted

interface Resettable<T, V> : Restricted<V>, (T) -> V {
    fun reset()
}
