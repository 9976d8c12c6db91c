package de.syritia.blaetterkatalog.customer.emp.utils.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase

/**
 * The locale argument is a LIKE pattern ("de%" also matches "de_DE"); a miss gives null.
 */
@Dao
interface TranslationDao {
    @Query("SELECT text FROM translations WHERE `key` = :key AND locale LIKE :locale LIMIT 1")
    fun getValue(key: String, locale: String): String?

    @Query("SELECT `key` FROM translations WHERE text = :value AND locale LIKE :locale LIMIT 1")
    fun getKey(value: String, locale: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg items: TranslationItem)
}

/** The callback the translation database is built with; Room's defaults are enough. */
class TranslationDbCallback : RoomDatabase.Callback()
