/*
 * Takes a string value and, if it is a quoted text containing the fragment's baseUrl, stores it
 * without its quotes as the fragment's currentUrl. It then posts a BrowserRunnable with kind 2 to
 * the web view's message queue, so the stored URL is loaded there. Any other kind only casts its
 * inputs and does nothing with them.
 */
package app.account.ui;

import android.view.View;
import android.webkit.ValueCallback;

import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;
import de.syritia.blaetterkatalog.customer.emp.views.EmpWebView;

import bindings.BrowserBinding;
import prefs2.AppPreferences;

/**
 * ValueCallback with modes chosen by kind. 0 takes a string value for BrowserFragment. Any
 * other id only casts its inputs and returns.
 */
public final class UrlValueCallback implements ValueCallback {
    public final int kind;
    public final Object target;

    public /* synthetic */ UrlValueCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        View view;
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                BrowserFragment browserFragment = (BrowserFragment) obj2;
                String str = (String) obj;
                String str2 = browserFragment.currentUrl;
                // The value is taken only if it contains baseUrl and starts and ends with a double
                // quote. Otherwise the existing currentUrl is kept. For example, the 5-character
                // value "abc", quotes included, gives substring(1, 4), which is the 3 characters
                // abc.
                if (str != null && str.contains(browserFragment.baseUrl) && str.startsWith("\"") && str.endsWith("\"")) {
                    str2 = str.substring(1, str.length() - 1);
                }
                browserFragment.currentUrl = str2;
                BrowserBinding browserBinding = browserFragment.binding;
                // With no binding or web view, nothing is posted, although currentUrl has already
                // been updated above.
                if (!(browserBinding == null || (view = (EmpWebView) browserBinding.webView) == null)) {
                    view.post(new BrowserRunnable(browserFragment, 2));
                    return;
                }
                return;
            default:
                String str3 = (String) obj2;
                Boolean bool = (Boolean) obj;
                AppPreferences appPreferences = AppPreferences.INSTANCE;
                return;
        }
    }
}
