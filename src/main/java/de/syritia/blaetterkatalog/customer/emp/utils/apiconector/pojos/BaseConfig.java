package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * Base configuration: where the shop's images lie and which logo file to show.
 */
public class BaseConfig {

    private String imagePathSsl;
    private ConfigImageFiles imageFiles;

    public String getImagePathSsl() {
        return imagePathSsl;
    }

    public ConfigImageFiles getImageFiles() {
        return imageFiles;
    }
}
