/*
 * Shows Navigation entries in a RecyclerView, each with its name, a thumbnail and a favorite
 * toggle. The toggle is shown only to logged-in users. It starts checked when the entry's cgid is
 * in the favorites holder kept in AppPreferences. onCreateViewHolder gives each holder a handler
 * that adds the cgid to that shared holder or removes it, then writes the whole holder back as
 * JSON under NAVIGATION_FAVORITE. onBindViewHolder reads the same holder, so binding and toggling
 * agree only through AppPreferences.
 */
package navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation
import prefs2.AppPreferences
import com.bumptech.glide.Glide

class NavigationAdapter(
    val navigationClickListener: NavigationClickListener,
    var navigations: MutableList<Navigation>?,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list shows as an empty one.
        return navigations?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates NavigationViewHolder.
        val viewHolder: NavigationViewHolder = holder as NavigationViewHolder
        val navigation = navigations?.get(position)
        val thumbnailView = viewHolder.thumbnailView
        viewHolder.apply {
            // The holder's click handler reads this field, so it has to be set again on every bind
            // of a reused holder.
            this.navigation = navigation
            favoriteToggle.visibility =
                if (AppPreferences.isLoggedIn()) View.VISIBLE else View.GONE
            nameView.text = navigation?.name
            // False when the entry has no cgid, no favorites holder is stored, or the cgid is not
            // listed.
            favoriteToggle.isChecked = navigation?.cgid?.let { cgid ->
                AppPreferences.navigationFavoriteHolder?.cgids?.contains(cgid)
            } ?: false

            // The noimage placeholder shows until Glide loads the thumbnail. Exceptions thrown
            // while setting up the load are printed and the row still binds.
            try {
                Glide.with(thumbnailView)
                    .load(navigation?.thumbnail)
                    .placeholder(R.drawable.noimage)
                    .into(thumbnailView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.listitem_navigation, parent,
                false
            )
        // Does nothing when no favorites holder exists. When checked, the cgid is added once, so a
        // duplicate is never stored. When unchecked, the cgid is removed. In both cases the holder
        // is serialized with gson and saved through writeValueBlocking.
        val changeHandler: (Navigation, Boolean) -> Unit =
            { navigation, isChecked ->
                AppPreferences.navigationFavoriteHolder?.let { navFavoHolder ->
                    if (isChecked) {
                        navigation.cgid?.let { cgid ->
                            if (!navFavoHolder.cgids.contains(cgid)) {
                                val favoriteHolder = AppPreferences.navigationFavoriteHolder
                                val cgids = favoriteHolder?.cgids
                                if (cgids != null) {
                                    if (!cgids.contains(cgid)) {
                                        cgids.add(cgid)
                                        val cgidsJson = AppPreferences.gson.toJson(favoriteHolder)
                                        AppPreferences.writeValueBlocking(
                                            AppPreferences.NAVIGATION_FAVORITE,
                                            cgidsJson
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // Unchecking rewrites the stored JSON even when the cgid was not in the
                        // list.
                        navigation.cgid?.let { cgid ->
                            val favoriteHolder = AppPreferences.navigationFavoriteHolder
                            favoriteHolder?.cgids?.remove(cgid)
                            val cgidsJson = AppPreferences.gson.toJson(favoriteHolder)
                            AppPreferences.writeValueBlocking(AppPreferences.NAVIGATION_FAVORITE, cgidsJson)
                        }
                    }
                }
            }
        return NavigationViewHolder(view, navigationClickListener, changeHandler)
    }

    /**
     * Called by NavigationViewHolder when a row's content area is tapped.
     */
    interface NavigationClickListener {
        fun onNavigationClick(navigation: Navigation)
    }
}
