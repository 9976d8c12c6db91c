/*
 * Gives screens one entry point that resolves intents, menu items and URLs into a Result. Each
 * call goes straight to a single Checker built from the given fragment and activity, and that
 * Checker's predicates keep state across calls.
 */
package de.syritia.blaetterkatalog.customer.emp.applink;

import android.content.Intent;

import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;
import de.syritia.blaetterkatalog.customer.emp.views.MenuItem;

public class AppRouter{

    private Checker checker;

    public AppRouter(final BrowserFragment fragment, final MainActivity mainActivity){
        checker = new Checker(mainActivity, fragment);
    }

    public Result routeIntent(final Intent intent){
        return checker.checkIntentAction(intent);
    }

    public Result routeMenuItem(final MenuItem item){
        return checker.checkMenuItem(item);
    }

    public Result routeUrl(final String url){
        return checker.check(url);
    }


}
