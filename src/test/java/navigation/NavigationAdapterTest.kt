package navigation

import android.view.View
import android.widget.FrameLayout
import de.syritia.blaetterkatalog.customer.emp.EmpApplication
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs2.AppPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = EmpApplication::class)
class NavigationAdapterTest {

    @Test
    fun theStarStoresAFavouriteAndTheRowOpensItsCategory() {
        AppPreferences.writeValueBlocking(AppPreferences.NAVIGATION_FAVORITE, "{\"cgids\":[\"toys\"]}")
        val shoes = Navigation().apply { cgid = "shoes"; name = "Shoes" }
        val opened = mutableListOf<Navigation>()
        val adapter = NavigationAdapter(object : NavigationAdapter.NavigationClickListener {
            override fun onNavigationClick(navigation: Navigation) {
                opened += navigation
            }
        }, listOf(shoes))
        val holder = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0) as NavigationViewHolder
        adapter.bindViewHolder(holder, 0)
        // marking adds the category once, unmarking removes it; the other favourites stay
        holder.favoriteToggle.performClick()
        assertEquals(listOf("toys", "shoes"), AppPreferences.getNavigationFavoriteHolder()!!.cgids)
        holder.favoriteToggle.performClick()
        assertEquals(listOf("toys"), AppPreferences.getNavigationFavoriteHolder()!!.cgids)
        // a stored favourite shows marked
        adapter.navigations = listOf(Navigation().apply { cgid = "toys" })
        adapter.bindViewHolder(holder, 0)
        assertTrue(holder.favoriteToggle.isChecked)
        adapter.navigations = listOf(shoes)
        adapter.bindViewHolder(holder, 0)
        holder.itemView.findViewById<View>(R.id.navigationContent).performClick()
        assertEquals(listOf(shoes), opened)
    }
}
