/*
 * Handles the result that comes back to a SearchNavigationFragment. A result code of 1001 with a
 * Navigation extra carrying a URL moves the fragment to the browser destination with that URL.
 * Then, whatever the result code, it reloads navigation data with a FetchNavigationRequest built
 * from the session, the stored favourites holder and the activity. Replies go to a
 * ResponseConsumer bound to the same fragment.
 */
package app.handlers;

import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.SearchNavigationFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.NavigationFavoriteHolder;

import java.io.Serializable;
import app.flow.ResponseCallback;
import app.requests.FetchNavigationRequest;
import navigation.NavigationHelper;
import app.screens.ResponseConsumer;
import prefs2.AppPreferences;
import prefs2.CrashReporting;
import prefs2.SessionManager;

/**
 * The result of the favourites screen for the category navigation: target is the
 * SearchNavigationFragment that launched it.
 */
public final class CallbackAdapter implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult obj) {
        Serializable serializable;
        // The cast throws ClassCastException for any other target, and the fragment is needed even
        // when no navigation happens, because the refresh below uses it.
        SearchNavigationFragment fragment = (SearchNavigationFragment) this.target;
        ActivityResult activityResult = obj;
        // Any other result code skips navigation but still runs the refresh, so edits made on the
        // favourites screen are picked up either way.
        if (activityResult.getResultCode() == 1001) {
            Intent data = activityResult.getData();
            if (data != null) {
                // From API 33 the typed overload is used. Older versions use the untyped call and
                // turn a value of the wrong type into null, so a bad extra never causes a
                // ClassCastException.
                if (Build.VERSION.SDK_INT >= 33) {
                    serializable = data.getSerializableExtra("extra_navigation_item", Navigation.class);
                } else {
                    Serializable serializableExtra = data.getSerializableExtra("extra_navigation_item");
                    if (!(serializableExtra instanceof Navigation)) {
                        serializableExtra = null;
                    }
                    serializable = (Navigation) serializableExtra;
                }
                Navigation navigation = (Navigation) serializable;
                if (navigation != null) {
                    String url = navigation.getUrl();
                    if (url != null) {
                        // Navigation is silently skipped when the extra, its URL or the fragment's
                        // NavController is missing.
                        NavController navController = fragment.navController;
                        if (navController != null) {
                            NavigationHelper.navigateOrHome(navController, R.id.action_searchNavigationFragment_to_browserFragment, url);
                        }
                    }
                }
            }
        }
        // The refresh runs only while the fragment is attached, since getActivity() is null
        // otherwise.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            SessionManager sessionManager = SessionManager.getInstance();
            // The getClass() results are discarded; these calls only dereference the singletons.
            sessionManager.getClass();
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            appPreferences.getClass();
            NavigationFavoriteHolder navigationFavoriteHolder = AppPreferences.getNavigationFavoriteHolder();
            // The favourites holder is read from preferences at click time, so the request
            // reflects what the favourites screen saved.
            new FetchNavigationRequest(sessionManager, navigationFavoriteHolder, activity, 3).run(new ResponseConsumer(6, fragment), new ResponseCallback(1));
        }
    }
}
