/*
 * Contract for handlers that test a URL string and supply the action to run for it.
 */
package de.syritia.blaetterkatalog.customer.emp.applink;

import com.a.a.a.c_2;

import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;

@FunctionalInterface
public interface StringPredicate {
    boolean test(String url);

    /**
     * Default action does nothing, so an implementation that overrides only test() accepts a URL
     * without acting on it.
     */
    default c_2<String> getConsumer(final MainActivity mainActivity, final BrowserFragment browserFragment) {
        return stringUrl -> {
        };
    }
}
