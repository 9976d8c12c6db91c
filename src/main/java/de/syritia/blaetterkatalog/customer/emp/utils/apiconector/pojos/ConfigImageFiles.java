package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * An image file name from the base config with its path part.
 */
public class ConfigImageFiles {

    private String imageName;
    private String value;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
