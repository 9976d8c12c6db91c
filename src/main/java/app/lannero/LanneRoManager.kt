/*
 * Keeps a process-wide table of per-event parameter values, parsed from the app settings JSON, and
 * answers lookups by event name and parameter name. loadLanneRo must run before lookups can find
 * anything. It reads the settings for the current application id and replaces the table and the
 * set of event names with what that JSON holds. Both methods return early while CrashShield
 * reports this object as crashing. They swallow ordinary exceptions and pass any other throwable
 * to CrashShield, so a failed lookup just yields null.
 */
package app.lannero

import app.actions.JsonUtils
import app.actions.ServerConfigStore
import app.core.SdkSettings
import app.crashshield.CrashShield
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

object LanneRoManager {

    private var initialized = false
    /**
     * Holds one entry per event whose JSON carries a restrictive_param object. Only loadLanneRo
     * fills it.
     */
    private val lanneRo = ArrayList<RestrictiveParam?>()
    /**
     * Holds the event keys that have a process_event_name field, whether or not they also have
     * params.
     */
    private val processEventNames =
        CopyOnWriteArraySet<String?>()

    fun findRestrictiveParam(key: String?, paramName: String?): String? {
        if (CrashShield.isCrashing(this)) {
            return null
        }

        try {
            // Iterates over a snapshot copy, so a reload that clears the list does not change the
            // sequence being walked.
            val iterator = ArrayList(lanneRo).iterator()
            while (iterator.hasNext()) {
                val restrictiveParam = iterator.next()
                if (restrictiveParam != null && key == restrictiveParam.eventName) {
                    val paramNames: Iterator<String> =
                        restrictiveParam.params.keys.iterator()
                    while (paramNames.hasNext()) {
                        val storedParamName = paramNames.next()
                        if (paramName == storedParamName) {
                            // The first matching event and name wins. The stored value may itself
                            // be null, which looks the same as no match.
                            return restrictiveParam.params[storedParamName]
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        } catch (th: Throwable) {
            CrashShield.handleThrowable(this, th)
        }
        return null
    }

    fun loadLanneRo() {
        if (CrashShield.isCrashing(this)) {
            return
        }

        try {
            var restrictiveParamJson: String? = null
            val json = ServerConfigStore.queryAppSettings(
                SdkSettings.getApplicationId(),
                false
            )
            if (json != null) {
                restrictiveParamJson = json.restrictiveDataJson
            }
            // A missing or empty JSON returns before anything is cleared, so the previously loaded
            // table stays in use.
            if (restrictiveParamJson == null || restrictiveParamJson.isEmpty()) {
                return
            }
            val jsonObject = JSONObject(restrictiveParamJson)
            // Clearing comes after the JSON parses, so malformed JSON throws first and leaves the
            // old data intact.
            lanneRo.clear()
            processEventNames.clear()

            val keys: MutableIterator<String> = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // getJSONObject throws if a value is not an object. That ends the loop and leaves
                // only the entries added so far.
                val restrictiveParamJsonObject =
                    jsonObject.getJSONObject(key)
                if (restrictiveParamJsonObject != null) {
                    val paramsJsonObject =
                        restrictiveParamJsonObject.optJSONObject("restrictive_param")
                    val restrictiveParam =
                        RestrictiveParam(
                            key,
                            HashMap()
                        )
                    if (paramsJsonObject != null) {
                        // For example, {"purchase":{"restrictive_param":{"email":"x"}}} stores an
                        // entry for purchase whose map is keyed by email, and
                        // findRestrictiveParam("purchase", "email") then returns that entry's
                        // value.
                        restrictiveParam.params = JsonUtils.toStringMap(
                            paramsJsonObject
                        )
                        lanneRo.add(restrictiveParam)
                    }
                    if (restrictiveParamJsonObject.has("process_event_name")) {
                        processEventNames.add(key)
                    }
                }
            }
        } catch (ignored: Exception) {
        } catch (th: Throwable) {
            CrashShield.handleThrowable(this, th)
        }
    }

    class RestrictiveParam constructor(val eventName: String, params: HashMap<String, String?>) {
        var params: Map<String, String?> = params
    }
}
