package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.BaseConfig;

/**
 * The base configuration as the shop sends it.
 */
public class BaseConfigHolder {

    private BaseConfig configs;

    public BaseConfig getConfigs() {
        return configs;
    }
}
