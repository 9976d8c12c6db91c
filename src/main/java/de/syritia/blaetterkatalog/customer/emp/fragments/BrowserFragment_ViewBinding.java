/*
 * Binds BrowserFragment's web view, pull-to-refresh layout and top progress bar to views found by
 * resource id in the inflated layout, and clears all three in unbind.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.views.EmpWebView;

public class BrowserFragment_ViewBinding implements Unbinder {
  private BrowserFragment target;

  public BrowserFragment_ViewBinding(BrowserFragment target, View source) {
    this.target = target;

    target.mWebView = b_2.b(source, R.id.webview, "field 'mWebView'", EmpWebView.class);
    target.swipeToRefresh = b_2.b(
        source,
        R.id.swipeToRefresh,
        "field 'swipeToRefresh'",
        SwipeRefreshLayout.class
    );
    target.horizontalTopProgressBar = b_2.b(source, R.id.progress_view, "field 'horizontalTopProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BrowserFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.swipeToRefresh = null;
    target.horizontalTopProgressBar = null;
  }
}
