/*
 * Sends the given page and action names to the tracker passed in as one parameter object; with a
 * null tracker, no request is made.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

import androidx.annotation.NonNull;

import com.c.a.c_2;
import com.c.a.d_2;

import d.a.a_2;

public class Webtrekker {

    public static void trackAction(d_2 webTracker, String pageName, @NonNull String actionName) {
        if (webTracker != null) {
            a_2.c("page: %s - action: %s", pageName, actionName);
            c_2 wtRequestParams = new c_2();

            wtRequestParams.a(c_2.a_2.ACTION_NAME, actionName);
            wtRequestParams.a(c_2.a_2.PAGE, pageName);

            webTracker.a(wtRequestParams);

        } else {
            a_2.e("Caldalin instance is null!!!");
        }
    }
}
