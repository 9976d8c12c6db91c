package prefs2

import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector

internal class ImageLogoUrlErrorHandler {

    /**
     * Overwritten on each invoke; each failed read constructs its own handler.
     */
    var collector: FlowCollector<String>? = null

    // Swallows the error; the reader then emits its default.
    suspend operator fun invoke(collector: FlowCollector<String>, e: Throwable) {
        this.collector = collector
        Objects.toString(this.collector)
        CrashReporting.enabled
    }
}
