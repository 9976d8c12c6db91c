/*
 * Holds the top-level categories of the shop's tree; deeper levels hang off each item's children
 * list.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

import java.util.List;

/**
 * The shop's category tree.
 */
public class NavigationHolder {

    private List<Navigation> items;

    public List<Navigation> getItems() {
        return items;
    }
}
