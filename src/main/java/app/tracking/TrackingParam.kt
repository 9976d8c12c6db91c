package app.tracking

/**
 * Key-value pair for tracking parameters.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackingParam(
    /** The key name for the parameter */
    val paramKey: String,
    /** The value for the parameter */
    val paramVal: String,
)
