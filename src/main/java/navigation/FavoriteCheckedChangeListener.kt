package navigation

import android.widget.CompoundButton

/**
 * Hands a category row's favourite toggle to the row's favourite handler, with the category the
 * row shows at that moment.
 */
class FavoriteCheckedChangeListener(private val holder: NavigationViewHolder) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        holder.navigation?.let { holder.favoriteListener(it, isChecked) }
    }
}
