package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * {@link Navigation} marked as a parent.
 */
public class NavigationParent extends Navigation {

    /**
     * This class has no fields of its own; all state goes to the Navigation constructor.
     */
    public NavigationParent(Navigation navigation) {
        super(navigation);
    }
}
