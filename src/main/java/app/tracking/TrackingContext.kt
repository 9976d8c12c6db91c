package app.tracking

/** Annotation to describe a tracking context for a component. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackingContext(
    /** Optional name describing the tracking context (e.g. "detail_screen"). */
    val contextName: String = "",
    /** Parameters of this tracking context. */
    val trackingParams: Array<TrackingParam> = [],
)
