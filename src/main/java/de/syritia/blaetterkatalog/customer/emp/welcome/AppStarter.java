/*
 * Two ways to start the app for a shop locale string, one showing login first.
 */
package de.syritia.blaetterkatalog.customer.emp.welcome;

public interface AppStarter {
    void start(String shop_locale);

    void startWithLoginDisplayed(String shop_locale);
}
