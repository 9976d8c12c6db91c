/*
 * Wraps the list of FormFieldSet entries for the address form and exposes it through the
 * FormFieldHolder interface; Gson reads the list from the JSON key "fieldSets", and equals,
 * hashCode and toString all work on that one list.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.FormFieldSet;

import java.util.Arrays;
import java.util.List;

public class AddressFormFieldHolder implements FormFieldHolder {

    /**
     * The no-arg constructor leaves fieldSets null and only logs the canonical class name at debug
     * level through Timber.
     */
    public AddressFormFieldHolder() {
        Timber.d("init %s", getClass().getCanonicalName());
    }

    public AddressFormFieldHolder(List<FormFieldSet> fieldSets) {
        this.fieldSets = fieldSets;
    }

    @SerializedName("fieldSets")
    private List<FormFieldSet> fieldSets;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AddressFormFieldHolder that = (AddressFormFieldHolder) o;
        return Objects.equal(fieldSets, that.fieldSets);
    }

    @Override
    public List<FormFieldSet> getFieldSets() {
        return fieldSets;
    }

    @Override
    public int hashCode() {
        // Hashes a one-element array, so a null list gives 31 and any other list gives 31 plus its
        // own hash, which keeps equal lists at equal hashes as equals needs.
        return Arrays.hashCode(new Object[]{fieldSets});
    }

    public void setFieldSets(List<FormFieldSet> fieldSets) {
        this.fieldSets = fieldSets;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("fieldSets", fieldSets)
                .toString();
    }
}
