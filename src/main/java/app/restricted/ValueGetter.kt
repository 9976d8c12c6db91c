/*
 * Implementers must provide both get() and invoke(), since both are abstract.
 */
package app.restricted

interface ValueGetter<V> : Restricted<V>, () -> V {
    fun get(): V
}
