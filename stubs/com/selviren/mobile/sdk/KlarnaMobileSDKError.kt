// Stand-in for the payment SDK's error type (see api/hybrid/KlarnaHybridSDK.kt).
package com.selviren.mobile.sdk

class KlarnaMobileSDKError(val message: String, val isFatal: Boolean)
