/*
 * Turns text keys into text for the current locale, using a Room database kept in
 * TranslationDB.instance. The constructor builds that database only if it does not exist yet, so
 * all Translator objects share it. translate and translateView query values, lookup goes through
 * KeyLookupCoroutine, and saveTranslations hands items to TranslationUpdateJob. Every query gets
 * the locale with a trailing %.
 */
package prefs2

import android.content.Context
import android.widget.TextView
import androidx.room.Room
import de.syritia.blaetterkatalog.customer.emp.utils.database.TranslationDB
import de.syritia.blaetterkatalog.customer.emp.utils.database.TranslationDao
import de.syritia.blaetterkatalog.customer.emp.utils.database.TranslationDbCallback
import de.syritia.blaetterkatalog.customer.emp.utils.database.TranslationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class Translator(context: Context) {
    companion object {
        /**
         * A shared slot for a Translator; nothing in this class assigns it.
         */
        @JvmField
        var instance: Translator? = null
    }

    /**
     * Java can write this field directly, which skips the dao check in setLocale.
     */
    @JvmField
    var locale = "de_DE"
    var dao: TranslationDao? = null
    init {
        // fallbackToDestructiveMigration makes Room drop and recreate the tables on a schema
        // version change instead of failing.
        if (TranslationDB.instance == null) {
            TranslationDB.instance = Room.databaseBuilder(
                    context,
                    TranslationDB::class.java,
                    "translations"
                )
                .fallbackToDestructiveMigration()
                .addCallback(TranslationDbCallback())
                .build()
        }
        val db = TranslationDB.instance
        // If the instance is still null, dao stays null, so translate returns keys unchanged and
        // setLocale throws.
        if (db != null) {
            dao = db.translationDao()
        } else {
            CrashReporting.log("Failed to create TranslationDB!")
        }
    }

    fun translateView(view: TextView?) {
        if (view == null) return
        // The view's current text is used as the key and replaced by its translation.
        view.text = translate(view.text.toString())
    }

    fun setLocale(locale: String) {
        // Throws whenever init left dao null.
        if (dao == null) {
            throw RuntimeException("Translator.init() was not called")
        }
        this.locale = locale
    }

    /**
     * Blocks the caller until the query finishes on the IO dispatcher. A null dao or a null result
     * returns the key itself, e.g. "btn_ok" stays "btn_ok".
     */
    fun translate(key: String): String = runBlocking(Dispatchers.IO) {
        val value = dao?.getValue(key, "$locale%")
        value ?: key
    }

    /** The key whose text in the current locale is value, or null. */
    fun lookup(value: String): String? = KeyLookupCoroutine(this, value).also { it() }.result

    /**
     * Suspends for the whole job; the locale argument goes to the job and does not change
     * this.locale here.
     */
    suspend fun saveTranslations(locale: String, items: List<TranslationItem>) =
        TranslationUpdateJob(this, locale, items).run()
}
