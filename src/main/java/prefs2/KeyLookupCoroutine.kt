/*
 * Stores in result what the translator's dao getKey returns for key and the current locale
 * followed by %, or null when dao is null.
 */
package prefs2

/**
 * Übersetzungen aus dem Locale
 */
internal class KeyLookupCoroutine(
    private val translator: Translator,
    private val key:        String
) {
    var result : String? = null
        private set

    operator fun invoke() {
        result = translator.dao?.getKey(key, "${translator.locale}%")
    }
}
