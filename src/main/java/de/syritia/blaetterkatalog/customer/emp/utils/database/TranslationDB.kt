/*
 * Room database at schema version 2 over TranslationItem rows, reached through translationDao,
 * with one shared instance slot in its companion.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [TranslationItem::class], version = 2)
abstract class TranslationDB : RoomDatabase() {
    abstract fun translationDao(): TranslationDao

    companion object {
        var instance: TranslationDB? = null
    }
}
