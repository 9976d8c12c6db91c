/*
 * Declares an internal adapter class with no body of its own, so all of its behaviour comes from
 * its superclass.
 */
package app.internal.adapter

import com.google.gson.internal.p_2

internal class JsonInternalAdapter : p_2()
