/*
 * Holds one main menu entry with its display name, type, target and tracking key, all as mutable
 * strings. Here icon is a string that names an image, whereas the secondary menu uses a boolean
 * under the same name.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * An entry of the app's main menu; icon names the image to show.
 */
public class AppMainMenu {

    /**
     * Every field has a matching setter, so an entry can be built in code as well as read from a
     * reply.
     */
    private String name;
    private String type;
    private String target;
    private String icon;
    private String trackingKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTrackingKey() {
        return trackingKey;
    }

    public void setTrackingKey(String trackingKey) {
        this.trackingKey = trackingKey;
    }
}
