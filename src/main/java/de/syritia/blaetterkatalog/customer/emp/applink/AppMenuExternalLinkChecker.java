/*
 * Routes menu items whose target or type is one of two keywords. One keyword opens the item's
 * string through an intent outside the app, and the other pushes it into the in-app browser. test
 * records in target which keyword matched. The lambda from getConsumer reads that field when it
 * runs, so it follows the most recent successful test.
 */
package de.syritia.blaetterkatalog.customer.emp.applink;

import com.a.a.a.c_2;

import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.UiUtils;

public class AppMenuExternalLinkChecker implements StringPredicate{

    private static final String EXTERNAL_LINK = "externalLink";
    private static final String WEBVIEW_LINK = "webviewLink";

    private static final String EXTERNAL = "external";
    private static final String BROWSER = "browser";
    private String target;

    @Override public c_2<String> getConsumer(final MainActivity activity, final BrowserFragment fragment){
        return s -> {
            switch(AppMenuExternalLinkChecker.this.target){
                case EXTERNAL:
                    new UiUtils().startActivityForIntent(s, activity);
                    break;
                case BROWSER:
                    activity.pushBrowser(s, null);
                    break;
            }
        };
    }

    @Override public boolean test(final String s){
        // Unknown strings return false and leave target as the last match set it.
        switch(s){
            case EXTERNAL_LINK:
                target = EXTERNAL;
                return true;
            case WEBVIEW_LINK:
                target = BROWSER;
                return true;
            default:
                return false;
        }
    }

}
