package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search;

/**
 * A suggested search term or link: the text shown and the URL it opens.
 */
public class UrlItem {

    private String value;
    private String url;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
