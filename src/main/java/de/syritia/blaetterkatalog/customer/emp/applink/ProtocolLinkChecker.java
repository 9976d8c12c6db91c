/*
 * Matches URLs that start with the file, tel, mailto or whatsapp scheme prefixes and hands them
 * unchanged to the browser fragment's openExternally, so they leave the in-app browser.
 */
package de.syritia.blaetterkatalog.customer.emp.applink;

import com.a.a.a.c_2;

import d.a.a_2;

import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;

public class ProtocolLinkChecker implements StringPredicate {
    @Override
    public boolean test(String stringUrl) {
        boolean result = stringUrl.startsWith("file://");
        a_2.b("Testes url %s with \"file\" and resulting to %b", stringUrl, result);
        result |= stringUrl.startsWith("tel://");
        a_2.b("Testes url %s with \"phone\" and resulting to %b", stringUrl, result);
        result |= stringUrl.startsWith("tel:");
        a_2.b("Testes url %s with \"phone\" and resulting to %b", stringUrl, result);
        result |= stringUrl.startsWith("mailto:");
        a_2.b("Testes url %s with \"mailto\" and resulting to %b", stringUrl, result);
        result |= stringUrl.startsWith("whatsapp://");
        a_2.b("Testes url %s with \"mailto\" and resulting to %b", stringUrl, result);

        // True if any prefix matched; the checks are case-sensitive, so "MAILTO:" does not match.
        return result;
    }

    @Override
    public c_2<String> getConsumer(final MainActivity mainActivity, final BrowserFragment browserFragment) {
        return stringUrl -> browserFragment.openExternally(stringUrl);
    }
}
