/*
 * Runnable that acts later on a BrowserFragment's web view or config. UrlValueCallback posts one
 * with kind 2 to the web view, so the URL it has just stored in currentUrl gets loaded. Each
 * branch reads the fragment's binding only when run executes, so a binding or web view that is
 * null by then turns the run into a no-op.
 */
package app.account.ui;

import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;
import de.syritia.blaetterkatalog.customer.emp.views.EmpWebView;

import bindings.BrowserBinding;

/**
 * One Runnable for three BrowserFragment actions, chosen by kind. 0 reloads the web view, 1
 * calls fetchConfig, and any other value loads currentUrl.
 */
public final class BrowserRunnable implements Runnable {
    public final int kind;
    public final BrowserFragment fragment;

    public /* synthetic */ BrowserRunnable(BrowserFragment browserFragment, int i) {
        this.kind = i;
        this.fragment = browserFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EmpWebView empWebView;
        EmpWebView empWebView2;
        switch (this.kind) {
            case 0:
                BrowserBinding browserBinding = this.fragment.binding;
                // The binding and web view are read here and not captured at construction, so a
                // binding cleared between posting and running is skipped and not dereferenced.
                if (!(browserBinding == null || (empWebView = (EmpWebView) browserBinding.webView) == null)) {
                    empWebView.reload();
                    return;
                }
                return;
            case 1:
                this.fragment.fetchConfig();
                return;
            default:
                BrowserFragment browserFragment = this.fragment;
                String str = browserFragment.currentUrl;
                // A null currentUrl means there is nothing to load, so the branch returns without
                // touching the view.
                if (str != null) {
                    BrowserBinding browserBinding2 = browserFragment.binding;
                    if (!(browserBinding2 == null || (empWebView2 = (EmpWebView) browserBinding2.webView) == null)) {
                        empWebView2.loadUrl(str);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
