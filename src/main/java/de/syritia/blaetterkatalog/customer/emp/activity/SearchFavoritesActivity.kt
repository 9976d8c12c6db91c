/*
 * Shows the user's saved favorite categories as a list and lets them pick one to return to the
 * caller. onCreate builds the view tree by hand into a SearchFavoritesBinding and sets up the
 * toolbar and the list. onResume runs on every return to the screen: it re-reads the login state
 * and the stored favorites, then shows either the list or an empty-state panel. Tapping a row
 * reaches onNavigationClick through the NavigationAdapter, which sends the chosen Navigation back
 * and finishes. binding and translator are set in onCreate and must exist before onResume runs.
 */
package de.syritia.blaetterkatalog.customer.emp.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bindings.SearchFavoritesBinding
import app.codec.EmptyViewBinding
import app.screens.BaseActivity
import androidx.viewbinding.ViewBindings
import app.handlers.ClickDispatcher
import com.google.android.material.appbar.AppBarLayout
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.getAllChildren
import navigation.NavigationAdapter
import prefs2.AppPreferences
import prefs2.Translator

class SearchFavoritesActivity : BaseActivity(), NavigationAdapter.NavigationClickListener {

  companion object {
    const val REQUEST_CODE = 0
  }

  lateinit var binding: SearchFavoritesBinding
  lateinit var translator: Translator

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    translator = Translator(this)
    // The layout is inflated with a null parent. Each child is then looked up and cast one by one,
    // and a missing ID fails at once with a NullPointerException naming the resource.
    val view = layoutInflater.inflate(R.layout.activity_search_favorites, null, false)
    val appBarLayout = ViewBindings.findChildViewById<View>(view, R.id.appbar_layout) as AppBarLayout?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.appbar_layout))
    val emptyViewRoot = ViewBindings.findChildViewById<View>(view, R.id.emptyView)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.emptyView))
    val button = ViewBindings.findChildViewById<View>(emptyViewRoot, R.id.button) as AppCompatButton?
      ?: throw NullPointerException("Missing required view with ID: " + emptyViewRoot.resources.getResourceName(R.id.button))
    val body = ViewBindings.findChildViewById<View>(emptyViewRoot, R.id.emptyViewBody) as TextView?
      ?: throw NullPointerException("Missing required view with ID: " + emptyViewRoot.resources.getResourceName(R.id.emptyViewBody))
    val header = ViewBindings.findChildViewById<View>(emptyViewRoot, R.id.emptyViewHeader) as TextView?
      ?: throw NullPointerException("Missing required view with ID: " + emptyViewRoot.resources.getResourceName(R.id.emptyViewHeader))
    val image = ViewBindings.findChildViewById<View>(emptyViewRoot, R.id.emptyViewImage) as ImageView?
      ?: throw NullPointerException("Missing required view with ID: " + emptyViewRoot.resources.getResourceName(R.id.emptyViewImage))
    // The empty-view root is itself the NestedScrollView, so it is passed as both the first and
    // the last argument of EmptyViewBinding.
    val scrollView = emptyViewRoot as NestedScrollView
    val emptyView = EmptyViewBinding(scrollView, button, body, header, image, scrollView)
    val favList = ViewBindings.findChildViewById<View>(view, R.id.favList) as RecyclerView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.favList))
    val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
    binding = SearchFavoritesBinding(view as ConstraintLayout, appBarLayout, emptyView, favList, toolbar)
    binding.let {
      setContentView(it.root)
      setSupportActionBar(it.toolbar)
      supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_black_24)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      it.toolbar.title =
        translator.translate("Favorites")
      it.toolbar.setNavigationOnClickListener { onBackPressed() }
      it.favList.layoutManager = LinearLayoutManager(this)
      it.emptyView.header.text =
        translator.translate("Your favorites list is empty")
    }
  }

  /**
   * Called by NavigationAdapter when a row is tapped. The chosen item goes into this activity's
   * own intent under extra_navigation_item, and 1001 is passed as the result code, so the caller
   * must check for 1001 rather than RESULT_OK.
   */
  override fun onNavigationClick(navigation: Navigation) {
    intent.putExtra("extra_navigation_item", navigation)
    val requestCode = 1001
    setResult(requestCode, intent)
    finish()
  }

  override fun onResume() {
    super.onResume()
    // The texts are set here rather than in onCreate so they follow a login or logout that
    // happened while the screen was in the background.
    binding.emptyView.body.text = translator.translate(
      if (AppPreferences.isLoggedIn()) {
        "You haven't favorited any categories yet. Just click on the star behind a category to save it as a favorite."
      } else {
        "When you log in, you can save categories as favorites by simply clicking on the star behind a category. You will see your favorites here."
      }
    )
    binding.emptyView.button.text = translator.translate(
      if (AppPreferences.isLoggedIn()) {
        "To the categories"
      } else {
        "Login"
      }
    )
    binding.emptyView.button.setOnClickListener(ClickDispatcher(4, this))
    val navigationFavoriteHolder = AppPreferences.getNavigationFavoriteHolder()
    // The list is shown only when all three conditions hold: a stored holder exists, it has at
    // least one cgid, and the user is logged in. A logged-out user with stored favorites still
    // gets the empty panel.
    if (navigationFavoriteHolder != null && navigationFavoriteHolder.cgids.isNotEmpty() && AppPreferences.isLoggedIn()) {
      binding.emptyView.scroll.visibility = View.GONE
      val favorites = navigationFavoriteHolder.cgids
      val holder = AppPreferences.getNavigationHolder()
      val items = holder?.items
      // Top-level items whose cgid is a favorite come first, and the loop below appends matching
      // descendants of every top-level item. For example, with favorites {A, C}, top-level items A
      // and B, and getAllChildren(B) yielding C, the result is [A, C].
      val navigations: MutableList<Navigation> = if (items != null) {
        items.filter { navItem: Navigation -> favorites.contains(navItem.cgid) }.toMutableList()
      } else {
        ArrayList()
      }
      // The holder is read a second time. If it is null here, only the top-level matches, or an
      // empty list, reach the adapter.
      val rootItems = AppPreferences.getNavigationHolder()?.items
      if (rootItems != null) {
        for (navigation in rootItems) {
          val allValues = getAllChildren(navigation)
          navigations.addAll(allValues
            .filter { navigation1: Navigation -> favorites.contains(navigation1.cgid) })
        }
      }
      // The activity is passed as the click listener, so row taps come back to onNavigationClick.
      val adapter = NavigationAdapter(this, navigations)
      binding.favList.adapter = adapter
      binding.favList.visibility = View.VISIBLE
    } else {
      binding.emptyView.scroll.visibility = View.VISIBLE
      binding.favList.visibility = View.GONE
    }
  }
}
