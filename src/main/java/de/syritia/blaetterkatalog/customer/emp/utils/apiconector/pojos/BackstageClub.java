package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * The customer's club (BSC) membership: whether it is active and until when.
 */
public class BackstageClub {

    private boolean active;
    private EmpDate endDate;

    public boolean isActive() {
        return active;
    }

    public EmpDate getEndDate() {
        return endDate;
    }
}
