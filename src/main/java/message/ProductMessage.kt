package message

import com.google.gson.annotations.SerializedName

/**
 * The message that the shop page's XHR hook posts to window.appInterface: the URL a request
 * answered from.
 */
class ProductMessage(@SerializedName("responseURL") val url: String?)
