package de.syritia.blaetterkatalog.customer.emp.utils.database

import androidx.room.Entity

/**
 * One UI text of one locale, looked up by its key (the untranslated text).
 */
@Entity(tableName = "translations", primaryKeys = ["key", "locale"])
data class TranslationItem(
    var key: String = "",
    var locale: String = "",
    var text: String? = null
)
