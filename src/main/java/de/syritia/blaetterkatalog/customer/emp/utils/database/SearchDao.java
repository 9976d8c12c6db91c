package de.syritia.blaetterkatalog.customer.emp.utils.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * The recent-search history, newest phrase first; searching a phrase again moves it to the top.
 */
@Dao
public interface SearchDao {
    @Query("SELECT * FROM search_items ORDER BY rowid DESC")
    LiveData<List<SearchItem>> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchItem item);

    @Delete
    int delete(SearchItem item);

    @Query("DELETE FROM search_items WHERE term = :term")
    int delete(String term);

    @Query("DELETE FROM search_items")
    int deleteAll();
}
