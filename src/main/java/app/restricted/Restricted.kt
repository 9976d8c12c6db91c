/*
 * Declares no members of its own beyond a_2 with the same V.
 */
package app.restricted

import app.restricted.a_2

interface Restricted<V> : a_2<V>
