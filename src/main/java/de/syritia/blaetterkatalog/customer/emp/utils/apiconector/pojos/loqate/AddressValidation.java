/*
 * Holds the outcome of an address check as read by Gson: the submitted field values, a form
 * identifier, an overall validity flag and a list of ValidationResult entries. It is a plain bean
 * with no equality or text overrides, so instances compare by identity.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.loqate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressValidation {

    @SerializedName("addressFieldsValues")
    private AddressFieldsValues addressFieldsValues;

    @SerializedName("formId")
    private String formId;

    @SerializedName("validAddress")
    private Boolean validAddress;

    /**
     * Bound to the singular JSON key "validationResult". The getter hands back this same list, so
     * changes made through it show in the object.
     */
    @SerializedName("validationResult")
    private List<ValidationResult> validationResults;

    public AddressFieldsValues getAddressFieldsValues() {
        return addressFieldsValues;
    }

    public String getFormId() {
        return formId;
    }

    public Boolean getValidAddress() {
        return validAddress;
    }

    public List<ValidationResult> getValidationResults() {
        return validationResults;
    }

    public void setAddressFieldsValues(AddressFieldsValues addressFieldsValues) {
        this.addressFieldsValues = addressFieldsValues;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setValidAddress(Boolean validAddress) {
        this.validAddress = validAddress;
    }

    public void setValidationResults(List<ValidationResult> validationResults) {
        this.validationResults = validationResults;
    }



}
