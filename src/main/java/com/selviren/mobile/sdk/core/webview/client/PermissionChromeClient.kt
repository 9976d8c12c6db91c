package com.selviren.mobile.sdk.core.webview.client

import android.Manifest
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import com.selviren.mobile.sdk.core.natives.permissions.PermissionCallback
import app.sdk.component.SdkComponent
import util.WeakDelegate

/**
 * Open class to customize chrome client
 */
internal open class PermissionChromeClient(parentComponent: SdkComponent?) : WebChromeClient(), SdkComponent {

    // region SdkComponent

    override var parentComponent: SdkComponent? by WeakDelegate<SdkComponent>(parentComponent)

    // endregion

    /**
     * Function is used to get required permissions
     *
     * @param [request] — The permission request object from WebView
     */
    fun getRequiredPermissions(request: PermissionRequest?): Collection<String> {
        // Only video and audio capture map to Android permissions. Other resources add nothing,
        // and a null request or resources array gives an empty list.
        val permissions: ArrayList<String> = arrayListOf()
        if (request?.resources?.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) == true) {
            permissions.add(Manifest.permission.CAMERA)
        }
        if (request?.resources?.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) == true) {
            permissions.add(Manifest.permission.RECORD_AUDIO)
        }
        return permissions
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        val permissions = getRequiredPermissions(request)
        // With no permissions controller reachable, nothing is asked and the request is neither
        // granted nor denied here.
        permissionsController?.requestPermissions(permissions, PermissionResultCallback(request))
    }

    /**
     * The callback grants or denies the WebView permission request
     */
    internal class PermissionResultCallback(private val request: PermissionRequest?) : PermissionCallback {

        /**
         * Grants all requested resources when permitted, otherwise denies the request
         */
        override fun onResult(granted: Boolean) {
            if (granted) {
                // Grants every resource the page asked for, including ones that had no matching
                // Android permission.
                request?.grant(request.resources)
            } else {
                request?.deny()
            }
        }
    }
}
