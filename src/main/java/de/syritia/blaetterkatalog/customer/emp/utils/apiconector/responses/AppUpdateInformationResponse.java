package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Feature;

import java.util.List;

/**
 * What is new in the current app version.
 */
public class AppUpdateInformationResponse {

    private List<Feature> features;

    public List<Feature> getFeatures() {
        return features;
    }
}
