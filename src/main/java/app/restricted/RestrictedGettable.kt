/*
 * Combines both parents without adding members; Restricted already comes through Resettable.
 */
package app.restricted

interface RestrictedGettable<T, V> : Resettable<T, V>, Restricted<V>
