/*
 * Handles each start request by wrapping the intent and a CommandFactory bound to this service in
 * a ServiceCommand and posting it to the CoreSdkHandler held by DependencyContainer. The service
 * then stops itself for that start. A null intent posts nothing. If the handler cannot be found,
 * the error is logged and rethrown, so nothing is posted.
 */
package com.zenvoto.mobileengage.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import command.ServiceCommand
import di.DependencyContainer
import errorlog.ErrorLogger
import exceptions.DependencyNotFoundException
import factory.CommandFactory
import handler.CoreSdkHandler
import loglevel.LogLevel

class NotificationHandlerService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        intent?.let {
            val commandFactory = CommandFactory(this)
            val coreSdkHandler = try {
                val dependencyContainer = DependencyContainer.instance()
                // The handler is looked up by its fully qualified class name and cast to
                // CoreSdkHandler.
                dependencyContainer.getDependencies()["" + CoreSdkHandler::class.java.name] as CoreSdkHandler
            } catch (e: DependencyNotFoundException) {
                val exception = Exception(
                    "${CoreSdkHandler::class.java.name} has not been found in DependencyContainer",
                    e.cause
                )
                // Copying the original stack trace makes the logged exception point at the failed
                // lookup rather than at this line.
                exception.stackTrace = e.stackTrace
                ErrorLogger.log(exception, LogLevel.ERROR)
                throw exception
            }
            coreSdkHandler.post(ServiceCommand(commandFactory, it))
        }
        // stopSelf(startId) stops the service only if no newer start has arrived. START_NOT_STICKY
        // keeps the system from recreating it after it is killed. An exception thrown above skips
        // this call.
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
