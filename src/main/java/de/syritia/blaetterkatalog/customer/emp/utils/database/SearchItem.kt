package de.syritia.blaetterkatalog.customer.emp.utils.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One search phrase of the recent-search history.
 */
@Entity(tableName = "search_items")
data class SearchItem(@PrimaryKey var term: String)
