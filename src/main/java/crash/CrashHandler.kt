package crash

import app.helpers.MiscHelper
import core.isBlocked
import crashreport.CrashFileFilter
import crashreport.CrashReport
import mk.j_2
import org.json.JSONArray
import util.UiHelper
import java.io.File

/**
 * An uncaught exception handler that records a crash report when the stack trace of the
 * exception or of one of its causes passes through the SDK, then hands the exception on to the
 * default handler.
 */
internal class CrashHandler(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        var previousThrowable: Throwable? = null
        var anchorThrowable: Throwable? = throwable
        var stackTraceContainsSdk = false

        // Walks the cause chain until it ends or repeats itself
        causes@ while (anchorThrowable != null && anchorThrowable !== previousThrowable) {
            for (stackTraceElement in anchorThrowable.stackTrace) {
                if (UiHelper.isSdkElement(stackTraceElement)) {
                    stackTraceContainsSdk = true
                    break@causes
                }
            }
            // This stops when a cause returns the same throwable, which would otherwise loop
            // forever.
            previousThrowable = anchorThrowable
            anchorThrowable = anchorThrowable.cause
        }

        if (stackTraceContainsSdk) {
            // The report carries the top-level throwable, even when the SDK frame was found only
            // in a cause.
            j_2.h(throwable)
            CrashReport(throwable, CrashReport.ReportType.CrashReport).send()
        }

        // This always runs, whether or not a report was sent, so the default crash handling still
        // happens.
        defaultHandler?.uncaughtException(thread, throwable)
    }

    companion object {
        private const val MAX_REPORTS_SYNC_SIZE = 5

        @JvmField
        var instance: CrashHandler? = null

        fun sendPendingReports() {
            if (isBlocked()) return

            // A missing directory gives an empty list, and an empty batch is still sent.
            val rawCrashReports = UiHelper.crashDirectory()?.listFiles(CrashFileFilter()) ?: emptyArray<File>()
            val crashReports = rawCrashReports.map(::CrashReport).filter(CrashReport::isValid)
                .sortedWith(CrashReportComparator())
            val crashes = JSONArray()
            // This caps the batch: with 8 valid reports the bound is min(8, 5) = 5. The callback
            // still gets the full list.
            MiscHelper.range(0, Math.min(crashReports.size, MAX_REPORTS_SYNC_SIZE)).forEach {
                crashes.put(crashReports[it])
            }

            UiHelper.sendReports("crash_reports", crashes, ReportCallback(0, crashReports))
        }
    }
}
