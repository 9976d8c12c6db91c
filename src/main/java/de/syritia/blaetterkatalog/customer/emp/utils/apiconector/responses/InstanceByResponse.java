/*
 * Holds the settings of one shop instance as a plain bean: URLs, names, group, distribution
 * channel and two flags. Each setter only assigns its field, and no getter derives or checks
 * anything, so a field never set stays null, or false for the booleans.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

/**
 * One shop instance: its locale, name, secure base URL and whether it is a BSC shop.
 */
public class InstanceByResponse {

    private String locale;
    private String name;
    /**
     * secureUrl and shopUrl are separate fields; nothing here derives one from the other.
     */
    private String secureUrl;
    private String shopTitle;
    private String shopUrl;
    private String group;
    private String distchannel;
    private boolean bsc;
    /**
     * retourePortal and retoureUrl have getters but no setters, so only a filler that writes the
     * fields directly can give them values; otherwise hasRetourePortal returns false and
     * getRetoureUrl null.
     */
    private boolean retourePortal;
    private String retoureUrl;

    public String getDistchannel() {
        return distchannel;
    }

    public String getGroup() {
        return group;
    }

    public String getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public String getRetoureUrl() {
        return retoureUrl;
    }

    public String getSecureUrl() {
        return secureUrl;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public boolean hasRetourePortal() {
        return retourePortal;
    }

    public boolean isBsc() {
        return bsc;
    }

    public void setBsc(boolean bsc) {
        this.bsc = bsc;
    }

    public void setDistchannel(String distchannel) {
        this.distchannel = distchannel;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecureUrl(String secureUrl) {
        this.secureUrl = secureUrl;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }
}
