/*
 * Room database at schema version 1 over SearchItem rows, reached through searchDao, whose
 * companion keeps one shared instance slot and a lock object.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [SearchItem::class], version = 1)
abstract class RecentSearchSuggestionsDB : RoomDatabase() {

    abstract fun searchDao(): SearchDao

    companion object {

        var instance: RecentSearchSuggestionsDB? = null

        /** Guards the one-time build of the database. */
        val lock = Any()
    }


}
