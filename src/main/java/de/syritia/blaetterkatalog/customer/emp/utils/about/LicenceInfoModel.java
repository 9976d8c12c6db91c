/*
 * Value object for one dependency row holding a name, URL, version, licence and licence URL, all
 * nullable strings set through setters or by Gson. equals, hashCode and toString each cover all
 * five fields in the same order. As a result, entries with identical fields count as duplicates in
 * hash-based collections and match in LicenceInfo's list comparison.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.about;

import java.util.Arrays;

import com.google.common.base.Objects;

import com.google.common.base.MoreObjects;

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
        // Objects.equal treats two nulls as equal, so entries missing the same fields still match,
        // while any single differing field makes them unequal.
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
        // This uses the same five fields as equals, so equal entries always get equal hash codes.
        // An entry with all five fields null hashes to 31^5 = 28629151.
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
        MoreObjects.ToStringHelper stringHelper = MoreObjects.toStringHelper(this);
        stringHelper.add("moduleName", this.moduleName);
        stringHelper.add("moduleUrl", this.moduleUrl);
        stringHelper.add("moduleVersion", this.moduleVersion);
        stringHelper.add("moduleLicense", this.moduleLicense);
        stringHelper.add("moduleLicenseUrl", this.moduleLicenseUrl);
        return stringHelper.toString();
    }
}
