package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

import org.joda.time.DateTime;

/**
 * A date as the shop sends it, wrapped in an object.
 */
public class EmpDate {

    private DateTime date;

    public DateTime getDate() {
        return date;
    }
}
