/*
 * Tests the recent-search adapter and its store. Two tests run the adapter's Filter against an
 * in-memory item list, and the third drives the Room DAO of RecentSearchSuggestionsDB. Filtering
 * is asynchronous, so each test idles the main looper or awaits the completion listener before it
 * checks the results.
 */
package app.search

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.await
import androidx.room.Room
import de.syritia.blaetterkatalog.customer.emp.utils.database.RecentSearchSuggestionsDB
import de.syritia.blaetterkatalog.customer.emp.utils.database.SearchItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs2.Translator

@RunWith(RobolectricTestRunner::class)
class SearchAdapterTest {

    @Test
    fun pastSearchesFollowTheTypedBeginningUnderTheHeader() {
        // Replaces the process-wide Translator before the adapter is used.
        Translator.instance = Translator(RuntimeEnvironment.getApplication())
        val adapter = SearchAdapter(null, null)
        adapter.items = mutableListOf(SearchItem("Shoes"), SearchItem("shirt"), SearchItem("Toys"))
        // filteredItems keeps the full history, and items is replaced by each filter result. In
        // this test items shrinks from 3 entries to 2 and grows back to 3 once the query is empty.
        adapter.filteredItems = ArrayList(adapter.items!!)
        // "sh" matches the beginnings "Shoes" and "shirt" regardless of case, and leaves out
        // "Toys".
        adapter.filter.filter("sh")
        // Filter publishes its results through a handler on this looper, and items only changes
        // once the looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Shoes", "shirt"), adapter.items!!.map { it.term })
        // the header stands first, the matches after it
        assertEquals(3, adapter.itemCount)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Position 0 is the header, so position 2 is the second match, "shirt".
        val row = adapter.createViewHolder(parent, adapter.getItemViewType(2)) as RecentSuggestionHolder
        adapter.bindViewHolder(row, 2)
        assertEquals("shirt", row.itemView.findViewById<TextView>(R.id.recent_suggestion_text).text.toString())
        // an empty query brings the whole history back
        adapter.filter.filter("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, adapter.items!!.size)
    }

    @Test
    fun aShorterQueryBringsBackWhatTheLongerOneLeftOut() {
        val adapter = SearchAdapter(null, null)
        adapter.items = mutableListOf(SearchItem("Shoes"), SearchItem("shirt"))
        adapter.filteredItems = ArrayList(adapter.items!!)
        var done = 0
        adapter.filter.filter("shi") { done++ }
        // Waits for the first filter call to finish, so the second one cannot overtake it.
        await { done.takeIf { it == 1 } }
        adapter.filter.filter("sh") { done++ }
        await { done.takeIf { it == 2 } }
        // After "shi", items holds only "shirt". The second match comes back because "sh" is
        // matched against filteredItems, not against the narrowed items list.
        assertEquals(listOf("Shoes", "shirt"), adapter.items!!.map { it.term })
    }

    @Test
    fun theHistoryListsNewestFirstAndDeletesOneOrAll() {
        // allowMainThreadQueries and an inline query executor let the DAO calls and the LiveData
        // queries run on the test thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RecentSearchSuggestionsDB::class.java)
            .allowMainThreadQueries().setQueryExecutor { it.run() }.build()
        val dao = db.searchDao()
        var shown: List<String> = emptyList()
        // observeForever needs no lifecycle owner, so shown is updated on every change until the
        // test ends.
        dao.all.observeForever { list -> shown = list.map { it.term } }
        // searching a phrase again moves it to the top
        listOf("shoes", "toys", "shoes").forEach { dao.insert(SearchItem(it)) }
        shadowOf(Looper.getMainLooper()).idle()
        // Three inserts leave two rows: the second "shoes" moves that term to the top and adds no
        // new row.
        assertEquals(listOf("shoes", "toys"), shown)
        // Deletes by a new SearchItem with the same term, which shows that deletion matches on the
        // stored term.
        dao.delete(SearchItem("toys"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("shoes"), shown)
        dao.deleteAll()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), shown)
        db.close()
    }
}
