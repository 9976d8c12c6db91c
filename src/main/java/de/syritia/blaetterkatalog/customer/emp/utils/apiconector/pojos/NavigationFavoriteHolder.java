package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

import java.util.ArrayList;
import java.util.List;

/**
 * Category ids the customer marked as favourites.
 */
public class NavigationFavoriteHolder {

    private List<String> cgids = new ArrayList<>();

    public List<String> getCgids() {
        return cgids;
    }
}
