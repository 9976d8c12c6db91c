package com.selviren.mobile.sdk.core.natives.cardscan

/**
 * API for providing session data
 */
object SessionExtras {
    /**
     * When the scanner is started, session_id must be added to the intent
     */
    const val SESSION_ID_KEY = "session_id"
}
