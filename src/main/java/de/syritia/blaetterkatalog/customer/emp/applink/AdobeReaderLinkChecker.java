package de.syritia.blaetterkatalog.customer.emp.applink;

import com.a.a.a.c_2;

import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;

/**
 * Any URL containing the Adobe download host opens the Play Store listing for Adobe Reader
 * instead. The URL itself is ignored.
 */
public class AdobeReaderLinkChecker implements StringPredicate{

    @Override public c_2<String> getConsumer(final MainActivity activity, final BrowserFragment fragment){
        return s -> fragment.openExternally("market://details?id=com.adobe.reader");
    }

    @Override public boolean test(final String s){
        return s.contains("https://get.adobe.com");
    }

}
