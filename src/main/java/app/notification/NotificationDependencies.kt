/*
 * Groups the config, file downloader and device info used for notifications, and exposes the
 * Application only as a plain Context.
 */
package app.notification

import android.app.Application
import android.content.Context
import app.config.AppConfig
import app.download.FileDownloader
import app.hardware.DeviceInfo

    class NotificationDependencies(
    val config: AppConfig?,
    context: Application,
    val fileDownloader: FileDownloader,
    val deviceInfo: DeviceInfo
) {
    val context: Context = context
}
