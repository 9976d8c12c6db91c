/*
 * Sets the translator's locale first, then bulk-inserts all items via its dao; nothing is inserted
 * when dao is null.
 */
package prefs2

import de.syritia.blaetterkatalog.customer.emp.utils.database.TranslationItem

class TranslationUpdateJob(
    private val translator: Translator,
    private val locale: String,
    private val translationItems: List<TranslationItem>
) {
    suspend fun run() {
        translator.setLocale(locale)
        (translator.dao)?.insertAll(*translationItems.toTypedArray())
    }
}
