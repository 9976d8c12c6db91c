// Stand-in for the push SDK's public entry point (a push and marketing service, not rebuilt): it
// keeps the contact and the push token that the app hands it and sends nothing.
package com.zenvoto

object Zenvoto {
    @JvmStatic
    var contactFieldValue: String? = null

    @JvmStatic
    var pushToken: String? = null

    @JvmStatic
    fun setContact(contactFieldId: Int, contactFieldValue: String) {
        this.contactFieldValue = contactFieldValue
    }

    @JvmStatic
    fun clearContact() {
        contactFieldValue = null
    }
}
