/*
 * Bundles the form layout (FormFields), the field configuration groups (Fields) and a version
 * number into one value with equals, hashCode and toString over all three.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Arrays;

public class FormFieldsHolder {
    public FormFieldsHolder() {
    }

    /**
     * Keeps the given references as they are; no argument is copied or checked for null.
     */
    public FormFieldsHolder(FormFields formFields, Fields fields, long version) {
        this.formFields = formFields;
        this.fields = fields;
        this.version = version;
    }

    private FormFields formFields;
    private Fields fields;
    /**
     * Stays 0 when the no-arg constructor is used.
     */
    private long version;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FormFieldsHolder that = (FormFieldsHolder) o;
        // The long comparison runs first, so holders with different versions are told apart
        // without comparing the nested objects.
        return version == that.version &&
                Objects.equal(formFields, that.formFields) &&
                Objects.equal(fields, that.fields);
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
        // The version is boxed to a Long for hashing; for example version 1 with both objects null
        // gives 31 * 31 * 31 + 1 = 29792.
        return Arrays.hashCode(new Object[]{formFields, fields, version});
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
        return MoreObjects.toStringHelper(this)
                .add("formFields", formFields)
                .add("fields", fields)
                .add("version", version)
                .toString();
    }
}
