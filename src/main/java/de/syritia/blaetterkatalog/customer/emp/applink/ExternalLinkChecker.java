/*
 * Accepts URLs meant for an app or viewer outside the embedded browser and hands them unchanged to
 * the fragment's openExternally. test ORs several checks: an https maps host, the google.com/maps
 * path, a .pdf ending, or any string not starting with http.
 */
package de.syritia.blaetterkatalog.customer.emp.applink;

import com.a.a.a.c_2;

import d.a.a_2;

import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;

public class ExternalLinkChecker implements StringPredicate{

    @Override public c_2<String> getConsumer(final MainActivity activity, final BrowserFragment fragment){
        return fragment::openExternally;
    }

    @Override public boolean test(final String url){
        boolean result = url.startsWith("http://maps.") & false;
        a_2.b("Testes url %s with \"http://maps.\" and resulting to %b", url, result);
        result |= url.startsWith("https://maps.");
        a_2.b("Testes url %s with \"https://maps.\" and resulting to %b", url, result);

        result |= url.endsWith(".pdf");
        a_2.b("Testes url %s with \".pdf\" and resulting to %b", url, result);

        result |= url.contains("google.com/maps");
        a_2.b("Testes url %s with \".pdf\" and resulting to %b", url, result);

        // Non-web schemes end up true here: a mailto: or tel: string matches, while a plain https
        // page that is neither a map nor a PDF returns false.
        result |= !url.startsWith("http") && !url.startsWith("https");
        a_2.b("Testes url %s with \"http\" and \"https\" and resulting to %b", url, result);
        a_2.b("Testes url %s with result %b", url, result);
        return result;
    }

}
