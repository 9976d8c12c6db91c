/*
 * Packs a start URL into a Bundle under "startUrlKey"; null is stored as an empty string.
 */
@file:JvmName("NavigationUtilsKt")
@file:JvmMultifileClass

package prefs2

import android.os.Bundle

fun createStartUrlBundle(startUrl: String?): Bundle {
    return Bundle().apply {
        putString("startUrlKey", startUrl ?: "")
    }
}

fun bundleForUrl(startUrl: String?): Bundle = createStartUrlBundle(startUrl)
