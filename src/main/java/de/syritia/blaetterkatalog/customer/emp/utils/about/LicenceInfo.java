/*
 * Gson target for a JSON object whose "dependencies" array becomes a list of LicenceInfoModel;
 * equality, hashing and text output all derive from that one list.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.about;

import java.util.Arrays;
import java.util.List;

import com.google.common.base.Objects;

import com.google.gson.annotations.SerializedName;

import com.google.common.base.MoreObjects;

public class LicenceInfo {

    @SerializedName("dependencies")
    public List<LicenceInfoModel> dependencies;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LicenceInfo LicenceInfo = (LicenceInfo) o;
        // Lists compare element by element, so two instances are equal when their dependencies
        // match in the same order under LicenceInfoModel.equals; two null lists also count as
        // equal.
        return Objects.equal(getDependencies(), LicenceInfo.getDependencies());
    }

    public List<LicenceInfoModel> getDependencies() {
        return this.dependencies;
    }

    @Override
    public int hashCode() {
        // Wrapping the list in a one-element array gives 31 plus the list's hash; for example, the
        // result is 31 when dependencies is null.
        return Arrays.hashCode(new Object[]{getDependencies()});
    }

    public void setDependencies(List<LicenceInfoModel> dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper stringHelper = MoreObjects.toStringHelper(this);
        stringHelper.add("dependencies", this.dependencies);
        return stringHelper.toString();
    }
}
