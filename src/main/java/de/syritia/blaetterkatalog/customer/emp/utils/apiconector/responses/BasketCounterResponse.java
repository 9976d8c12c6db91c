package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

/**
 * Number of articles in the basket.
 */
public class BasketCounterResponse {

    private int count;

    public int getCount() {
        return count;
    }
}
