/*
 * Sets up its collaborators once, at construction. It makes a random sdk id and logs a
 * controller-initialized analytics event that carries that id and the options controller's
 * component key. It then builds the web view handler and the native bridge around one message
 * bridge. parentComponent is held through WeakDelegate, and setDelegate just passes its argument
 * to the native bridge.
 */
package sdk.component

import analytics.AnalyticsEvent
import app.payload.CommonSdkControllerPayload
import app.sdk.component.SdkComponent
import app.sdk.component.logEvent
import app.sdk.component.toLogEvent
import com.selviren.mobile.sdk.core.communication.b_2
import com.selviren.mobile.sdk.core.natives.f_2
import com.selviren.mobile.sdk.core.natives.g_2
import com.selviren.mobile.sdk.core.natives.version.a_2
import com.selviren.mobile.sdk.core.webview.l_2
import java.lang.ref.WeakReference
import util.RandomUtil
import util.WeakDelegate

class MainComponent(parentComponent: SdkComponent) : SdkComponent {

    override var parentComponent by WeakDelegate(parentComponent)

    private val webViewHandler: l_2
    private val nativeBridge: f_2

    init {
        // One message bridge is shared by the web view handler and the native bridge
        val messageBridge = b_2(this)
        val versionManager = a_2(this)
        val sdkId = RandomUtil.UUID().toString()

        apiFeaturesManager?.i()

        val initializationEvent = AnalyticsEvent.CONTROLLER_INITIALIZED
            .toLogEvent()
        // If optionsController is null, the payload carries a null component key.
        initializationEvent.addPayload(CommonSdkControllerPayload(optionsController?.componentKey(), sdkId))
        logEvent(initializationEvent)

        // Must be created before the native bridge, which receives a weak reference to it.
        webViewHandler = l_2(this, WeakReference(messageBridge))
        nativeBridge = f_2(WeakReference(messageBridge), WeakReference(webViewHandler))
        nativeBridge.parentComponent = this
        versionManager.b()
    }

    fun setDelegate(delegate: g_2){
        nativeBridge.b0(delegate)
    }
}
