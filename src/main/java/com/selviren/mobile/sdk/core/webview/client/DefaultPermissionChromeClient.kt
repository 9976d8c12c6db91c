package com.selviren.mobile.sdk.core.webview.client

import app.sdk.component.SdkComponent

/**
 * Default implementation of the [PermissionChromeClient].
 */
internal class DefaultPermissionChromeClient(parentComponent: SdkComponent?) : PermissionChromeClient(parentComponent)
