/*
 * Holds the FormFieldSet list for the registration form behind the FormFieldHolder interface; Gson
 * maps it from the JSON key "fieldSets", and equals, hashCode and toString depend on that list
 * alone.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.FormFieldSet;

import java.util.Arrays;
import java.util.List;

public class RegistrationFormFieldHolder implements FormFieldHolder {


    /**
     * No logging here; fieldSets is null until the other constructor, setFieldSets or Gson
     * supplies a list.
     */
    public RegistrationFormFieldHolder() {}

    public RegistrationFormFieldHolder(List<FormFieldSet> fieldSets) {
        this.fieldSets = fieldSets;
    }

    @SerializedName("fieldSets")
    private List<FormFieldSet> fieldSets;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RegistrationFormFieldHolder that = (RegistrationFormFieldHolder) o;
        return Objects.equal(fieldSets, that.fieldSets);
    }

    @Override
    public List<FormFieldSet> getFieldSets() {
        return fieldSets;
    }

    @Override
    public int hashCode() {
        // A null list hashes to 31 and any other to 31 plus the list's own hash; holders of
        // different classes can share a hash but never compare equal, since equals checks
        // getClass.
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
