/*
 * Holds one order from the shop's reply, with its id, reference number, date, sum, article count,
 * status code, delivery address and any returns already registered. All of its fields are
 * read-only except swipeState, which the list screen sets and reads while the order is on display.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Address;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.EmpDate;

import java.util.List;

/**
 * One order of the customer. swipeState is the list row's state (0 closed, 1 open), not sent by the
 * shop.
 */
public class Order {

    /**
     * The same value an int field has when nothing sets it, so an order whose reply lacks
     * orderStatusCode reads as equal to this constant.
     */
    public static final int ORDER_STATE_SHIPPED = 0;

    private String orderId;
    private String referenceNumber;
    private EmpDate orderDate;
    private double orderSum;
    private int articleCount;
    private int orderStatusCode;
    private Address deliveryAddress;
    private List<ExistingReturn> existingReturns;
    /**
     * Being transient, this field is skipped by Java serialization, and by Gson under its default
     * settings, so every freshly read or restored order starts at 0 (closed).
     */
    private transient int swipeState;

    public int getArticleCount() {
        return articleCount;
    }

    public Address getDeliveryAddress() {
        return deliveryAddress;
    }

    public List<ExistingReturn> getExistingReturns() {
        return existingReturns;
    }

    public EmpDate getOrderDate() {
        return orderDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatusCode() {
        return orderStatusCode;
    }

    public double getOrderSum() {
        return orderSum;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public int getSwipeState() {
        return swipeState;
    }

    /**
     * A null list and an empty list both give false, so callers need no null check before deciding
     * to show return entries.
     */
    public boolean hasExistingReturns() {
        return existingReturns != null && !existingReturns.isEmpty();
    }

    public void setSwipeState(int swipeState) {
        this.swipeState = swipeState;
    }
}
