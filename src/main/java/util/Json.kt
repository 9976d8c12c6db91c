/*
 * Holds two lazily built Gson instances that write null fields, one compact and one
 * pretty-printed, plus helpers that serialize with them.
 */
package util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import logging.logV

object Json {
    val gson: Gson by lazy { GsonBuilder().serializeNulls().create() }

    val gsonPretty: Gson by lazy { GsonBuilder().serializeNulls().setPrettyPrinting().create() }

    inline fun <reified T : Any> toJson(value: T?): String = gson.toJson(value)

    /**
     * Returns null and logs the message instead of throwing when Gson fails.
     */
    fun <T : Any?> toJsonOrNull(value: T, pretty: Boolean): String? = runCatching {
        if (pretty) gsonPretty.toJson(value) else gson.toJson(value)
    }.onFailure { logV("Failed to serialize object to string with Gson: ${it.message}") }.getOrNull()
}
