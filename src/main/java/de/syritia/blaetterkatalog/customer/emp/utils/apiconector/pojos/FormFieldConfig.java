package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

import java.util.List;

/**
 * One field of a server-configured form: its input type, its api key ("group.name") and, for drop-downs, the values.
 */
public class FormFieldConfig {

    private String type;
    private String apiKey;
    private List<String> values;

    public String getType() {
        return type;
    }

    public String getApiKey() {
        return apiKey;
    }

    public List<String> getValues() {
        return values;
    }
}
