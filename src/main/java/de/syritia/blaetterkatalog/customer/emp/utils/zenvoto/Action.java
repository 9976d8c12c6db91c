package de.syritia.blaetterkatalog.customer.emp.utils.zenvoto;

/**
 * An action button of a push message, as the "ems" entry lists it. The push service replaces its
 * title and name with the string resource named by its identifier.
 */
public class Action {
    private String identifier;
    private String title;
    private String name;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
