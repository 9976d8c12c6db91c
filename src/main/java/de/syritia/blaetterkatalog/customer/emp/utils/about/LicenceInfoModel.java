package de.syritia.blaetterkatalog.customer.emp.utils.about;

import java.util.Arrays;

import com.google.common.base.Objects;

import kc.e_2;

/**
 * One dependency entry. There is no SerializedName here, so the JSON keys are the field names, for
 * example "moduleName".
 */
public class LicenceInfoModel {

    private String moduleLicense;
    private String moduleLicenseUrl;
    private String moduleName;
    private String moduleUrl;
    private String moduleVersion;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LicenceInfoModel that = (LicenceInfoModel) o;
        // All five fields take part, and a null field equals a null field through Objects.equal.
        return Objects.equal(getModuleName(), that.getModuleName()) && Objects.equal(getModuleUrl(), that.getModuleUrl()) && Objects.equal(getModuleVersion(), that.getModuleVersion()) && Objects.equal(getModuleLicense(), that.getModuleLicense()) && Objects.equal(getModuleLicenseUrl(), that.getModuleLicenseUrl());
    }

    public String getModuleLicense() {
        return this.moduleLicense;
    }

    public String getModuleLicenseUrl() {
        return this.moduleLicenseUrl;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public String getModuleUrl() {
        return this.moduleUrl;
    }

    public String getModuleVersion() {
        return this.moduleVersion;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals. A field added to one method must also be added to
        // the other.
        return Arrays.hashCode(new Object[]{getModuleName(), getModuleUrl(), getModuleVersion(), getModuleLicense(), getModuleLicenseUrl()});
    }

    public void setModuleLicense(String moduleLicense) {
        this.moduleLicense = moduleLicense;
    }

    public void setModuleLicenseUrl(String moduleLicenseUrl) {
        this.moduleLicenseUrl = moduleLicenseUrl;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public void setModuleVersion(String moduleVersion) {
        this.moduleVersion = moduleVersion;
    }

    @Override
    public String toString() {
        e_2.a_2 stringHelper = e_2.a(this);
        stringHelper.c(this.moduleName, "moduleName");
        stringHelper.c(this.moduleUrl, "moduleUrl");
        stringHelper.c(this.moduleVersion, "moduleVersion");
        stringHelper.c(this.moduleLicense, "moduleLicense");
        stringHelper.c(this.moduleLicenseUrl, "moduleLicenseUrl");
        return stringHelper.toString();
    }
}
