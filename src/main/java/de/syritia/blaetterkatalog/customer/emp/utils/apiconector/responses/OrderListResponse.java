/*
 * Wraps a list of orders; getOrders returns the stored list itself, null when none was set.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Order;

import java.util.List;

/**
 * One page of the customer's orders.
 */
public class OrderListResponse {

    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }
}
