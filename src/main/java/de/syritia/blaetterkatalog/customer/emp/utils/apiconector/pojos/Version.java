package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * Newest and oldest still supported app version, as version strings.
 */
public class Version {

    private String currentVersion;
    private String minimumVersion;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getMinimumVersion() {
        return minimumVersion;
    }
}
