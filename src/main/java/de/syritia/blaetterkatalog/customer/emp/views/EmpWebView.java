package de.syritia.blaetterkatalog.customer.emp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of fragment_browser that shows the shop's pages.
 */
public class EmpWebView extends WebView {

    public EmpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
