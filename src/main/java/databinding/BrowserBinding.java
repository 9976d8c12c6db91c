/*
 * Adds no fields or logic of its own. The constructor hands its four views, in the same order, to
 * the constructor of bindings.BrowserBinding.
 */
package databinding;

import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of fragment_browser, the shop web page.
 */
public final class BrowserBinding extends bindings.BrowserBinding {
  public BrowserBinding(RelativeLayout rootView, ProgressBar progressBar,
      SwipeRefreshLayout swipeRefresh, WebView webView) {
    super(rootView, progressBar, swipeRefresh, webView);
  }
}
