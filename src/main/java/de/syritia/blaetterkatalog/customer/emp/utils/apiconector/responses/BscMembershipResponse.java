package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

/**
 * Whether the customer holds a club (BSC) membership for this shop.
 */
public class BscMembershipResponse {

    private boolean bscMemberShip;

    public boolean hasBscMemberShip() {
        return bscMemberShip;
    }
}
