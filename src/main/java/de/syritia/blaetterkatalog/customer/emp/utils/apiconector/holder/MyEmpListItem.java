package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

/**
 * One entry of the account menu: its label, type, target link and tracking key.
 */
public class MyEmpListItem {

    private String name;
    private String type;
    private String target;
    private String trackingKey;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getTrackingKey() {
        return trackingKey;
    }
}
