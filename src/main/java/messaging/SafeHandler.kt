package messaging

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import app.event.LogCrash
import app.log.LogLevel
import app.log.takeLog
import base.BaseService
import bindings.ViewBindings

/**
 * [Handler] on the given [HandlerThread] that reports exceptions thrown while dispatching a
 * message instead of letting them propagate.
 */
internal class SafeHandler(thread: HandlerThread) : Handler(thread.looper) {
    /**
     * Dispatches the message, logging any exception it throws while a service instance exists.
     */
    override fun dispatchMessage(msg: Message) {
        // Only Exception is caught, so an Error still propagates out of the handler.
        try {
            super.dispatchMessage(msg)
        } catch (e: Exception) {
            LogCrash(e, null).run {
                // With no service instance, the exception is swallowed without any log.
                if (BaseService.instance != null) ViewBindings.getInstance().context.takeLog(LogLevel.ERROR, this)
            }
        }
    }
}
