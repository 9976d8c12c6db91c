/*
 * Callbacks a host implements so welcome pages can report the chosen locale and store or read it.
 */
package app.cookies

import android.content.Context

interface AppStarterInterface {
    fun onLocaleChosen(locale: String)

    fun onWizardFinished(locale: String)

    fun getSavedLocale(context: Context): String?

    fun saveLocale(context: Context, locale: String)
}
