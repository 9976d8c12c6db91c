/*
 * Reports a method call that is not allowed as "log_method_not_allowed", keyed by the class's
 * simple name and the method name.
 */
package app.event

internal class LogMethodNotAllowed(klass: Class<*>, methodName: String?, parameters: Map<String, Any?>?) :
    AnalyticsEvent {

    override val name: String = "log_method_not_allowed"

    override val data: MutableMap<String, Any?> = mutableMapOf<String, Any?>(
        "className" to klass.simpleName,
        "methodName" to methodName
    ).apply {
        // A null parameters map leaves the key out, but an empty map is still added.
        parameters?.let {
            put("parameters", parameters)
        }
    }
}
