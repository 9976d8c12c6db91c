/*
 * Declares the services a lifecycle component exposes, together with a shutdown call. These
 * include device and session info, trackers, push and notification dependencies, string stores,
 * API clients, messaging, loggers, preferences and settings. One shared instance can be kept in
 * InstanceHolder.instance, which starts as null.
 */
package lifecycle

import com.zenvoto.core.app.AppLifecycleObserver
import tracking.EventTracker
import app.notification.NotificationDependencies
import app.services.ApiClient
import events.Settings
import preferences.Preferences
import store.Store
import push.PushConfig
import app.binding.BaseComponent
import storage.Storage
import core.Logger
import core.MessageReceiver
import core.MessageSender
import device.DeviceInfo
import device.EventSender

interface LifecycleComponent : BaseComponent {

    val deviceInfo: DeviceInfo

    val appLifecycleObserver: AppLifecycleObserver

    val eventTracker: EventTracker

    /**
     * Has the same DeviceInfo type as deviceInfo, but it is a separate property.
     */
    val sessionInfo: DeviceInfo

    val pushConfig: PushConfig

    val notificationHandler: NotificationDependencies

    val topic: Store<String>

    val storage: Storage

    val secondaryApiClient: ApiClient

    val apiClient: ApiClient

    val messageSender: MessageSender

    val messageReceiver: MessageReceiver

    val registrationToken: Store<String>

    val logger: Logger

    val errorLogger: Logger

    val appKey: Store<String>

    val eventSender: EventSender

    val secondaryEventTracker: EventTracker

    val preferences: Preferences

    val settings: Settings

    fun shutdown()
    companion object {
        val Holder: Int = 0
    }

    class InstanceHolder {
        companion object {
            @JvmField
            var instance: LifecycleComponent? = null
        }
    }
}
