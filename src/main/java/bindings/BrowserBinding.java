/*
 * Holds the browser layout's progress bar, swipe-to-refresh container and web view, with a
 * RelativeLayout root. The public constructor only stores the views it is given and looks nothing
 * up. getRoot returns the RelativeLayout. The class is not final, so it can be extended.
 */
package bindings;

import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_browser. BrowserFragment holds it as databinding.BrowserBinding, a subclass.
 */
public class BrowserBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final WebView webView;

  public BrowserBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
