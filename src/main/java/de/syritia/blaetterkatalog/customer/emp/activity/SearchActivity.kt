/*
 * Lets the user search the catalogue: typed text is shown either as a filtered list of recent
 * searches or as server suggestions, and picking a result ends the activity with the chosen URL.
 * Query changes pass through a debouncer; once a query passes two characters, the suggestion
 * request runs right away and again through the debounced stream. Both paths call onValueChanged,
 * which swaps adapters inside one ConcatAdapter. Recent searches live in a Room table that is read
 * as live data in onCreate and written or cleared on background threads from the click callbacks.
 * onCreate must run first, since it builds the views, the adapters, the repository and the
 * debounced subscription that every callback uses.
 */
package de.syritia.blaetterkatalog.customer.emp.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.viewbinding.ViewBindings
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.ProductItem
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.SearchSuggestion
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.UrlItem
import de.syritia.blaetterkatalog.customer.emp.utils.database.RecentSearchSuggestionsDB
import prefs2.AppPreferences
import prefs2.CrashReporting
import prefs2.DebouncedNotifier
import prefs2.SessionManager
import prefs2.trackContent
import prefs2.trackCustomParameter
import prefs2.trackCookieValues as trackInteraction
import de.syritia.blaetterkatalog.customer.emp.utils.database.SearchDao
import de.syritia.blaetterkatalog.customer.emp.utils.database.SearchItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import layout.HandlerHolder
import org.joda.time.DateTime
import overlay.ProgressOverlayBinding
import app.search.ProductListener
import app.search.RecentSearchHeaderHolder
import app.search.RecentSuggestionHolder
import app.search.SearchAdapter
import app.search.SearchSuggestionAdapter
import searchbar.SearchLayoutBinding
import mappintelligence.MappIntelligence

class SearchActivity : AppCompatActivity(),
    SearchView.OnQueryTextListener,
    RecentSearchHeaderHolder.HeaderListener,
    RecentSuggestionHolder.SuggestionListener,
    ProductListener,
    DebouncedNotifier.ValueListener {

    /**
     * Nullable; when it is null, onValueChanged sends no request and the progress indicator stays
     * visible.
     */
    val apiComponent = SessionManager.getInstance()
    val baseUrl = AppPreferences.getApiUrl()
    /**
     * Appended to baseUrl together with the URL-encoded query to build the search page link used
     * by submit, history clicks and the suggestion adapter's empty item.
     */
    val searchPath = "/search?q="

    var binding: HandlerHolder? = null
    var repository: SearchDao? = null
    var searchAdapter: SearchAdapter? = null
    var itemAdapter: SearchSuggestionAdapter? = null
    var adapterConcat: ConcatAdapter? = null
    /**
     * Holds the current suggestion request so that a newer query can dispose it before its
     * response arrives.
     */
    var searchDisposable: Disposable? = null

    /**
     * Built with this activity, so values it passes on come back through onValueChanged.
     */
    val debouncer = DebouncedNotifier(this)

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0

        @JvmStatic
        fun hideProgress(activity: SearchActivity) {
            activity.binding?.progressOverlay?.indicator?.run {
                visibility = View.GONE
                hide()
            }
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        val notifier = debouncer
        // enabled is true only when the text differs from the previous pending value, so repeated
        // callbacks with the same text trigger no new lookup; for example, "ab" followed by "abc"
        // enables it, while "abc" twice does not.
        notifier.enabled = notifier.pendingValue != newText
        notifier.pendingValue = newText
        val fireNow = System.currentTimeMillis() > 600L
        val query = notifier.pendingValue
        // Changed queries of more than two characters are looked up right away and also fed to the debounced stream
        if (query != null && query.length > 2 && notifier.enabled) {
            if (fireNow) {
                // The flag true passed here makes onValueChanged scroll the result list to the
                // top; the debounced path in onCreate passes false.
                notifier.listener?.onValueChanged(query, true)
            }
            DebouncedNotifier.subject.onNext(query)
        }

        // Three or more characters: the suggestion adapter's empty item is pointed at the full
        // search page for this text, e.g. "lamp" gives baseUrl + "/search?q=lamp".
        if (newText != null && newText.length > 2) {
            val searchUrl = "$baseUrl$searchPath${Uri.encode(newText)}"
            itemAdapter?.emptyItem?.apply {
                this.value = newText
                this.url = searchUrl
            }
        } else {
            // Two or fewer characters, or null: the recent-search list is filtered by the text and
            // put first in the concat adapter, and the suggestion adapter is taken out.
            searchAdapter?.let {
                it.SuggestionFilter().filter(newText)
            }
            searchAdapter?.let {
                adapterConcat?.addAdapter(0, it)
            }
            itemAdapter?.let {
                adapterConcat?.removeAdapter(it)
            }
        }
        return true
    }

    override fun onProductClick(item: ProductItem?) {
        if (item?.url != null) {
            val repo = repository
            val name = item.name
            // The insert runs on the IO scheduler and is not tied to the lifecycle; it is started
            // before finishWithUri so that the click is recorded even though the activity closes
            // right away.
            Completable.fromAction { repo?.insert(SearchItem(name)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { }
            val uri_js = Uri.parse(item.url)
            finishWithUri(uri_js)

            trackContent(item.url)
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        query?.let {
            // An empty submit is ignored and the method still returns true, so the search view
            // does no default handling.
            if (it.length > 0) {
                val repo = repository
                Completable.fromAction { repo?.insert(SearchItem(it)) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { }

                DateTime()
                // The submitted text, URL-encoded, becomes the search page link that is returned
                // to the caller.
                val uri = Uri.parse("$baseUrl$searchPath${Uri.encode(it)}")
                finishWithUri(uri)

                trackInteraction("Button.Navigation", "top", "Search")
                trackContent("Search")
                trackCustomParameter(3, "Search")

                // Creates the shared tracker lazily, with a lock on its class so that two threads
                // cannot each create one.
                val tracker = synchronized(MappIntelligence::class) {
                    if (MappIntelligence.instance == null) {
                        MappIntelligence.instance = MappIntelligence()
                    }
                    MappIntelligence.instance!!
                }
                val params = LinkedHashMap<String, String>()
                // The event carries the raw, unencoded query under the key "is".
                params["is"] = it
                tracker.trackEvent("Search", params)
            }
        }
        return true
    }

    /**
     * Stores the item's value in the history, returns its URL and records the click under
     * "suggest" when flag is set, otherwise as a plain search.
     */
    override fun onUrlClick(item: UrlItem?, flag: Boolean) {
        if (item?.url != null) {
            val repo = repository
            val value = item.value
            Completable.fromAction { repo?.insert(SearchItem(value)) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { }
            val uri_js = Uri.parse(item.url)
            finishWithUri(uri_js)

            if (flag) {
                trackCustomParameter(2, "suggest")
            } else {
                trackContent("Search")
            }
        }
    }

    override fun onDeleteSuggestion(item: SearchItem?) {
        // The delete runs on the IO scheduler and is disposed with the activity lifecycle; the
        // list on screen updates through the observer on repository.all set up in onCreate, not
        // here.
        repository?.also { dao ->
            Single.fromCallable { dao.delete(item) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe()
        }
        trackContent("delete_search_phrase_from_search_history")
    }

    /**
     * Shows the progress indicator, replaces any request still running and asks the shop API for
     * suggestions on the IO scheduler; the result is handled on the main thread.
     */
    override fun onValueChanged(query: String, flag: Boolean) {
        val indicator = binding?.progressOverlay?.indicator
        indicator?.visibility = View.VISIBLE
        indicator?.show()
        // Disposing first ensures that a slow response to an older query cannot overwrite the
        // adapters after a newer query has started.
        searchDisposable?.dispose()
        searchDisposable = apiComponent?.let { component ->
            component.apiService.empShopApi
                    .searchSuggestions(query)
                    .doOnSuccess { }
                    .doOnError { }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(
                            { response ->
                                hideProgress(this)
                                // A failed response, or one with no brand and no product terms,
                                // falls back to the recent-search list instead of an empty
                                // suggestion list.
                                if (!response.isSuccess || (response.data as SearchSuggestion).items.let { items ->
                                            (items?.brandBandEntertainmentSuggestions?.size ?: 0) <= 0 &&
                                                    (items?.productTerms?.size ?: 0) <= 0
                                        }) {
                                    searchAdapter?.let { adapterConcat?.addAdapter(0, it) }
                                    itemAdapter?.let { adapterConcat?.removeAdapter(it) }
                                } else {
                                    itemAdapter?.let {
                                        // The suggestion adapter is appended after the search
                                        // adapter, which is removed below, so that only
                                        // suggestions remain visible.
                                        adapterConcat?.addAdapter(it)
                                        val suggestion1 = (response.data as SearchSuggestion).items
                                        val currency = (response.data as SearchSuggestion).currency
                                        it.suggestions = suggestion1
                                        it.searchTerm = currency
                                        val allT = (suggestion1?.brandBandEntertainmentSuggestions?.size ?: 0) +
                                                (it.suggestions?.phrasesTerms?.size ?: 0)
                                        // phrasesCount keeps a total of 1 to 3 as it is and uses 4
                                        // otherwise; for example 2 gives 2, while 0 or 7 give 4.
                                        it.phrasesCount = if (allT in 1..3) allT else 4
                                        // Resets the brand position so that each new result set
                                        // starts from its first brand.
                                        it.currentBrandPosition = 0

                                        it.notifyDataSetChanged()
                                    }
                                    searchAdapter?.let {
                                        adapterConcat?.removeAdapter(it)
                                    }
                                }

                                if (flag) {
                                    binding?.searchResultList?.scrollToPosition(0)
                                }
                            },
                            {
                                // On a request error, suggestions are removed and the indicator is
                                // hidden; the search adapter is not re-added here.
                                itemAdapter?.let { adapterConcat?.removeAdapter(it) }
                                hideProgress(this)
                            }
                    )
        }
    }

    /**
     * A history entry with a null term does nothing; otherwise it opens the search page for that
     * term.
     */
    override fun onSuggestionClicked(item: SearchItem?) {
        item?.term?.also {
            val uri = Uri.parse("$baseUrl$searchPath${Uri.encode(it)}")
            finishWithUri(uri)
            trackContent("click_search_phrase_from_search_history")
        }
    }


    /**
     * Returns the URI as the activity result with result code 10 and closes the screen; every
     * selection path ends here.
     */
    fun finishWithUri(uri:Uri) {
        val returnIntent = Intent()
        returnIntent.setData(uri)
        setResult(10, returnIntent); finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The layout is bound by hand; missingId always holds the ID being looked up, so the
        // exception thrown after a failed lookup names the missing view.
        val rootView = layoutInflater.inflate(R.layout.activity_search, null, false)
        var missingId = R.id.fab
        val holder = run {
            val fab = ViewBindings.findChildViewById<FloatingActionButton>(rootView, R.id.fab) ?: return@run null
            missingId = R.id.progressOverlay
            val progressView = ViewBindings.findChildViewById<View>(rootView, R.id.progressOverlay) ?: return@run null
            val progressOverlay = ProgressOverlayBinding.bind(progressView)
            missingId = R.id.search_bar_layout
            val searchBarLayout = ViewBindings.findChildViewById<AppBarLayout>(rootView, R.id.search_bar_layout)
                    ?: return@run null
            missingId = R.id.search_layout_search_container
            val searchContainer = ViewBindings.findChildViewById<View>(rootView, R.id.search_layout_search_container)
                    ?: return@run null
            // The search view lives inside the search container, so its absence throws at once
            // with its own ID instead of going through missingId.
            val searchView = ViewBindings.findChildViewById<SearchView>(searchContainer, R.id.search_view)
                    ?: throw NullPointerException("Missing required view with ID: "
                            + searchContainer.resources.getResourceName(R.id.search_view))
            val searchLayout = SearchLayoutBinding(searchContainer as LinearLayout, searchContainer, searchView)
            missingId = R.id.searchResultList
            val searchResultList = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.searchResultList)
                    ?: return@run null
            missingId = R.id.search_toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(rootView, R.id.search_toolbar) ?: return@run null
            HandlerHolder(rootView as ConstraintLayout, fab, progressOverlay, searchBarLayout, searchLayout,
                    searchResultList, toolbar)
        } ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))

        binding = holder
        setContentView(rootView)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(Color.BLACK)

        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_black_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding?.toolbar?.setNavigationOnClickListener { onBackPressed() }
        binding?.fab?.setOnClickListener { finish() }

        val toolbarView = binding?.toolbar
        val searchLayoutBinding = binding?.searchLayout?.searchLayout
        val resource = this.resources
        // Restyles the built-in parts of the search view (plate, magnifier, close button, text
        // field) to dark text on white; a missing part throws, and any exception is reported to
        // crash reporting instead of stopping the screen.
        try {
            val white = resource.getColor(R.color.white, null)
            val dark = resource.getColor(R.color.black, null)
            val search_frame = searchLayoutBinding!!.findViewById<View>(R.id.search_view)
            val search_view = search_frame as SearchView
            val search_plate = search_view.findViewById<View>(R.id.search_plate)
            val icon = search_view.findViewById<ImageView>(R.id.search_mag_icon)
            val close = search_view.findViewById<ImageView>(R.id.search_close_btn)
            val view = search_view.findViewById<AutoCompleteTextView>(R.id.search_src_text)


            DrawableCompat.setTint(icon!!.drawable, dark)
            if (close != null) {
                DrawableCompat.setTint(close.drawable, dark)
            }
            view!!.setTextColor(dark)
            view.setHintTextColor(dark)

            toolbarView!!.setBackgroundColor(white)
            search_view.setBackgroundColor(white)
            search_plate!!.setBackgroundColor(white)
            view.setBackgroundColor(white)
            // The magnifier is tinted and then given no drawable, so no search icon is shown.
            icon.setImageDrawable(null)
        } catch (e: Exception) {
            CrashReporting.setCustomKey("IntentHandling", "Failed to change search view!")
            CrashReporting.logThrowable(e)
        }


        binding?.searchLayout?.searchView?.apply {
            // Shown expanded and focused so that the user can type at once; this activity receives
            // every text change and submit.
            setIconifiedByDefault(false)
            requestFocusFromTouch()
            setOnQueryTextListener(this@SearchActivity)
        }

        searchAdapter = SearchAdapter(this, this)
        itemAdapter = SearchSuggestionAdapter(this)

        // The concat adapter starts with only the recent-search adapter; the suggestion adapter is
        // added once a query returns results.
        adapterConcat = ConcatAdapter(searchAdapter!!)
        binding?.searchResultList?.apply {
            this.layoutManager = LinearLayoutManager(this@SearchActivity).apply {
                orientation = RecyclerView.VERTICAL
            }
            this.adapter = adapterConcat
        }

        // Opens the "searchSuggestions" Room database once per process, under the class lock, and
        // reuses the same instance on later calls.
        repository = synchronized(RecentSearchSuggestionsDB.lock) {

            if (RecentSearchSuggestionsDB.instance != null) {
                RecentSearchSuggestionsDB.instance
            } else {
                RecentSearchSuggestionsDB.instance = Room.databaseBuilder(applicationContext,
                        RecentSearchSuggestionsDB::class.java,
                        "searchSuggestions")
                        .build()

                RecentSearchSuggestionsDB.instance
            }

        }!!.searchDao()


        // Room's live data sends the whole history again after each insert, delete or clear, tied
        // to this activity's lifecycle.
        repository?.all
                ?.observe(this,
                        Observer {
                            searchAdapter?.let { adapter ->
                                val recentItems = it.toMutableList()
                                // An existing list is cleared and refilled in place so that the
                                // adapter keeps the same list object.
                                if (adapter.items == null) {
                                    adapter.items = recentItems
                                } else {
                                    adapter.items?.let { list ->
                                        list.clear()
                                        list.addAll(recentItems)
                                    }
                                }

                                // filteredItems is reset to a full copy, so any filter that was
                                // applied earlier is dropped whenever the history changes.
                                adapter.filteredItems = ArrayList(adapter.items!!)
                                adapter.notifyDataSetChanged()
                            }
                        })

        // Debounced queries come back on the main thread and run with flag false, so the list
        // keeps its scroll position; the subscription is disposed with the lifecycle.
        DebouncedNotifier.debouncedSubject
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe { onValueChanged(it, false) }
    }

    override fun onClearClicked() {
        // deleteAll runs on the IO scheduler; the emptied list is shown through the same
        // repository.all observer.
        repository?.also { dao ->
            Single.fromCallable { dao.deleteAll() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe()
        }
        trackContent("delete_full_search_history")
    }
}
