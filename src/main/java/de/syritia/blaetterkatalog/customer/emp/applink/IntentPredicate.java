/*
 * Contract for intent handlers: test() decides whether an intent applies, and getConsumer()
 * returns the action to run for it.
 */
package de.syritia.blaetterkatalog.customer.emp.applink;

import android.content.Intent;

import com.a.a.a.c_2;

import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;

public interface IntentPredicate {
    boolean test(Intent intent);

    c_2 getConsumer(MainActivity mainActivity, BrowserFragment browserFragment);
}
