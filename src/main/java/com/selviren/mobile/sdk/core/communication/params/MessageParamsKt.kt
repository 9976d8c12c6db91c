/*
 * Reads typed values out of a message's string-to-string parameter map. Each extension property
 * looks up one key constant and converts the raw string. Plain lookups return null when the key is
 * absent, Boolean properties use String.toBoolean, and the Float properties use toFloatOrNull. The
 * two JSON-backed parameters, experiments and hideOnUrls, are parsed into lists and fall back to
 * whatever could be read, or an empty list. logType falls back to debug when its value names no
 * enum constant.
 */
package com.selviren.mobile.sdk.core.communication.params

import com.selviren.mobile.sdk.core.natives.delegates.NativeLogging
import com.selviren.mobile.sdk.core.natives.experiments.Experiment
import app.sdk.component.EventLogUtils
import app.sdk.component.SdkComponent
import logging.internalErrorEvent
import mk.a0_2
import org.json.JSONArray
import util.Json

/**
 * Parses the `experiments` parameter from the message, if present.
 */
internal fun Map<String, String>.parseExperiments(component: SdkComponent?): ArrayList<Experiment> {
    // Entries that parse are collected here, so the caller always gets a list, possibly empty.
    val result = arrayListOf<Experiment>()
    try {
        // If the value cannot be built as a JSON array, the outer catch handles it and the
        // returned list stays empty.
        val jsonArray = JSONArray(this[EXPERIMENTS])
        for (index in 0 until jsonArray.length()) {
            // Each element is parsed on its own. For example, an array of three objects where the
            // second is malformed yields a list of two, plus one error event for the bad entry.
            try {
                val experimentString = jsonArray.get(index).toString()
                val experiment = Json.gson.fromJson(Experiment::class.java, experimentString)
                result.add(experiment)
            } catch (throwable: Throwable) {
                val message = "Failed to read experiment: ${jsonArray.get(index)}, exception: ${throwable.message}"
                a0_2.v(this, message, null, 6)
                EventLogUtils.logEvent(component, internalErrorEvent("failedToReadExperimentsFromParameters", message))
            }
        }
    } catch (throwable: Throwable) {
        val message = "Failed to read experiments from the params, exception: ${throwable.message}"
        a0_2.v(this, message, null, 6)
        EventLogUtils.logEvent(component, internalErrorEvent("failedToReadExperimentsFromParameters", message))
    }

    return result
}

/*==============================
 * [Parsed] Parameters in message params
 *=============================*/

const val EVENT_BODY = "eventBody"

/**
 * Works in combination with [parseExperiments].
 */
const val EXPERIMENTS = "experiments"

/**
 * The constants below are the map keys read by the matching properties in this file.
 */
const val CAN_SCROLL = "canScroll"

const val CAN_DISMISS = "canDismiss"

const val BACKGROUND = "background"

const val HEIGHT = "height"

const val INITIAL_HEIGHT = "initialHeight"

const val HTML = "html"

const val PLACEMENT = "placement"

const val MESSAGE = "message"

const val KEY = "key"

const val VALUE = "value"

const val LEVEL = "level"

const val SHOW_FORM = "showForm"

const val URL = "url"

/**
 * The key is "type" while the property reading it is named logType.
 */
const val LOG_TYPE = "type"

const val HIDE_ON_URLS = "hideOnUrls"

const val SHOULD_LOG_TO_CONSOLE_APP = "shouldLogToConsoleApp"

internal val Map<String, String>.eventBody: String?
    get() = this[EVENT_BODY]

/**
 * "true" in any letter case gives true, any other present value gives false, and a missing key
 * gives null.
 */
internal val Map<String, String>.canScroll: Boolean?
    get() = this[CAN_SCROLL]?.toBoolean()

internal val Map<String, String>.canDismiss: Boolean?
    get() = this[CAN_DISMISS]?.toBoolean()

internal val Map<String, String>.background: String?
    get() = this[BACKGROUND]

internal val Map<String, String>.height: Float?
    get() {
        return try {
            // toFloatOrNull already returns null for text such as "abc", while "12.5" gives 12.5f.
            this[HEIGHT]?.toFloatOrNull()
        } catch (ex: NumberFormatException) {
            null
        }
    }

internal val Map<String, String>.initialHeight: Float?
    get() {
        return try {
            this[INITIAL_HEIGHT]?.toFloatOrNull()
        } catch (ex: NumberFormatException) {
            null
        }
    }

internal val Map<String, String>.html: String?
    get() = this[HTML]

internal val Map<String, String>.placement: String?
    get() = this[PLACEMENT]

internal val Map<String, String>.message: String?
    get() = this[MESSAGE]

internal val Map<String, String>.key: String?
    get() = this[KEY]

internal val Map<String, String>.value: String?
    get() = this[VALUE]

internal val Map<String, String>.level: String?
    get() = this[LEVEL]

/**
 * Unlike canScroll and canDismiss, this one is non-null and treats a missing key as false.
 */
internal val Map<String, String>.showForm: Boolean
    get() = this[SHOW_FORM]?.toBoolean() ?: false

internal val Map<String, String>.url: String?
    get() = this[URL]

internal val Map<String, String>.hideOnUrls: String?
    get() = this[HIDE_ON_URLS]

/**
 * Parses the hideOnUrls parameter into a list of urls
 */
internal fun Map<String, String>.parseHideOnUrls(): List<String> {
    val hideOnUrlsString = hideOnUrls
    return if (hideOnUrlsString != null) {
        try {
            Json.gson.fromJson(Array<String>::class.java, hideOnUrlsString).toList()
        } catch (t: Throwable) {
            a0_2.v(this, "Failed to read '$HIDE_ON_URLS' parameter and parse as a list, exception: ${t.message}", null, 6)

            emptyList()
        }
    } else {
        emptyList()
    }
}

internal val Map<String, String>.shouldLogToConsoleApp: Boolean?
    get() = this[SHOULD_LOG_TO_CONSOLE_APP]?.toBoolean()

internal val Map<String, String>.logType: NativeLogging.LogType?
    get() {
        val logTypeString = this[LOG_TYPE]
        return if (logTypeString != null) {
            try {
                // valueOf needs the exact enum constant name. An unknown non-null value is
                // replaced by debug, and only a missing key yields null.
                NativeLogging.LogType.valueOf(value = logTypeString)
            } catch (throwable: Throwable) {
                a0_2.v(this, "Invalid logging type: $logTypeString. Setting it to Debug.", null, 6)
                NativeLogging.LogType.debug
            }
        } else {
            null
        }
    }
