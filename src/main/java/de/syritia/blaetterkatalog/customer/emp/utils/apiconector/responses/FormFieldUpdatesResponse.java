/*
 * Holds one form-field update result: a FormFields object, a Fields object and a version number,
 * all set through setters after a no-argument construction. equals, hashCode and toString all
 * cover the same three fields, so two responses with equal parts compare and hash alike.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Fields;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.FormFields;

import java.util.Arrays;

public class FormFieldUpdatesResponse {
    private FormFields formFields;
    private Fields fields;
    /**
     * Stays 0 until setVersion runs, since a long field has no null state.
     */
    private long version;

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        FormFieldUpdatesResponse response = (FormFieldUpdatesResponse) o;
        // Guava's Objects.equal treats two nulls as equal, so responses whose holders are both
        // unset can still match.
        return version == response.version &&
                Objects.equal(formFields, response.formFields) &&
                Objects.equal(fields, response.fields);
    }

    public Fields getFields() {
        return fields;
    }

    public FormFields getFormFields() {
        return formFields;
    }

    public long getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode combines each element's hashCode and uses 0 for a null element, in line
        // with the null handling in equals.
        return Arrays.hashCode(new Object[] { formFields, fields, version });
    }

    public void setFields(Fields fields) {
        this.fields = fields;
    }

    public void setFormFields(FormFields formFields) {
        this.formFields = formFields;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return MoreObjects
                .toStringHelper(this)
                .add("formFields", formFields)
                .add("fields", fields)
                .add("version", version)
                .toString();
    }
}
