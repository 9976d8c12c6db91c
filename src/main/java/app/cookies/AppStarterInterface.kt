package app.cookies

import android.content.Context

/**
 * Host contract: fragments cast their context to this in onAttach.
 */
interface AppStarterInterface {
    fun onLocaleSelected(locale: String)

    fun onLanguageChanged(language: String)

    fun getStarterLanguage(context: Context): String?

    fun saveStarterLanguage(context: Context, language: String)
}
