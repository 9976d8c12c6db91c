/*
 * Sends Facebook and Twitter URLs to the browser fragment's openExternally.
 */
package de.syritia.blaetterkatalog.customer.emp.applink;

import com.a.a.a.c_2;

import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;

public class SocialLinkChecker implements StringPredicate {

    @Override
    public boolean test(String stringUrl) {
        boolean result = false;

        result |= stringUrl.contains("m.facebook.com");
        result |= stringUrl.contains("www.facebook.com");
        // Matching uses contains, so a URL that mentions twitter.com anywhere, even in a query, is
        // sent out.
        result |= stringUrl.contains("twitter.com");

        return result;
    }

    @Override
    public c_2<String> getConsumer(final MainActivity mainActivity, final BrowserFragment browserFragment) {
        return stringUrl -> browserFragment.openExternally(stringUrl);
    }
}
