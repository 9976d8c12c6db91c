/*
 * Contract for drawer items that carry a tracking key, an item type and an item target, each read
 * and written as a string.
 */
package de.syritia.blaetterkatalog.customer.emp.views;

public interface MenuItem {

    String getTrackingKey();

    void withTrackingKey(String trackingKey);

    String getItemType();

    void withItemType(String itemType);

    String getItemTarget();

    void withItemTarget(String itemTarget);

}
