package prefs2

import de.syritia.blaetterkatalog.customer.emp.utils.database.TranslationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TranslatorTest {

    @Test
    fun translatesForTheLanguageAndFallsBackToTheKey() {
        val translator = Translator(RuntimeEnvironment.getApplication())
        // the app saves and looks up keys off the main thread, as Room requires
        runBlocking(Dispatchers.IO) {
            translator.saveTranslations("de_DE", listOf(TranslationItem("Cart", "de_DE", "Warenkorb")))
            translator.saveTranslations("fr_FR", listOf(TranslationItem("Cart", "fr_FR", "Panier")))
        }
        // a language alone matches its country variants
        translator.setLocale("de")
        assertEquals("Warenkorb", translator.translate("Cart"))
        assertEquals("Cart", runBlocking(Dispatchers.IO) { translator.lookup("Warenkorb") })
        translator.setLocale("fr_FR")
        assertEquals("Panier", translator.translate("Cart"))
        // unknown keys are shown as they are
        assertEquals("Wishlist", translator.translate("Wishlist"))
    }
}
