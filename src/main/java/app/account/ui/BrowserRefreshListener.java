/*
 * Links the browser fragment to two events: a swipe-to-refresh reloads the current URL, and the
 * file picker's activity result is passed to the web page through the fragment's filePathCallback.
 */
package app.account.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;

public final class BrowserRefreshListener implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
    public final BrowserFragment fragment;

    public BrowserRefreshListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.fetchCurrentUrl(true);
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // Hands the picked files back to the web page's file chooser.
        Uri[] uris = WebChromeClient.FileChooserParams.parseResult(activityResult.getResultCode(), activityResult.getData());
        ValueCallback callback = this.fragment.filePathCallback;
        // With no stored callback the picked files are dropped.
        if (callback != null) {
            callback.onReceiveValue(uris);
        }
    }
}
