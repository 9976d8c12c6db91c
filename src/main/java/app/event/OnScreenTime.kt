package app.event

/**
 * Timing of an element's stay on screen.
 * @param duration How long the element was on screen.
 * @param startTime When the element appeared on screen.
 * @param endTime When the element disappeared from screen.
 * */
internal data class OnScreenTime(
    val duration: Long,
    val startTime: Long,
    val endTime: Long
)
