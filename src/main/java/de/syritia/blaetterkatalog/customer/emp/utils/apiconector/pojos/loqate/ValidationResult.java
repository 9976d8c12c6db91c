/*
 * Carries one address-check result as a flat set of strings, each bound by SerializedName to a
 * capitalized JSON key that differs from its Java field name, plus a local isOriginal flag. Gson
 * fills the keyed fields and callers use the getters and setters. No value is parsed or checked,
 * so a JSON number under one of these keys arrives as its string form. isOriginal has no JSON key
 * of its own, starts false and changes only through setOriginal.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.loqate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidationResult {

    /**
     * Keys with capitals such as "AQI" need the annotation, because otherwise Gson matches the
     * exact field name "aQI".
     */
    @SerializedName("AQI")
    private String aQI;
    @SerializedName("AVC")
    private String aVC;
    /**
     * Address and Address1, like DeliveryAddress and DeliveryAddress1 below, are separate keys
     * kept in separate fields; nothing here combines them.
     */
    @SerializedName("Address")
    private String address;
    @SerializedName("Address1")
    private String address1;
    @SerializedName("Address2")
    private String address2;
    @SerializedName("AdministrativeArea")
    private String administrativeArea;
    @SerializedName("Country")
    private String country;
    @SerializedName("CountryName")
    private String countryName;
    @SerializedName("DeliveryAddress")
    private String deliveryAddress;
    @SerializedName("DeliveryAddress1")
    private String deliveryAddress1;
    @SerializedName("DependentLocality")
    private String dependentLocality;
    /**
     * The JSON key contains a hyphen, which no Java field name can hold, so the annotation is the
     * only way to bind it. The same holds for the next two fields.
     */
    @SerializedName("ISO3166-2")
    private String iSO31662;
    @SerializedName("ISO3166-3")
    private String iSO31663;
    @SerializedName("ISO3166-N")
    private String iSO3166N;
    @SerializedName("Locality")
    private String locality;
    @SerializedName("PostalCode")
    private String postalCode;
    @SerializedName("PostalCodePrimary")
    private String postalCodePrimary;
    @SerializedName("Premise")
    private String premise;
    @SerializedName("PremiseNumber")
    private String premiseNumber;
    @SerializedName("SearchLevel")
    private String searchLevel;
    @SerializedName("SearchMethod")
    private String searchMethod;
    @SerializedName("SearchSimilarity")
    private String searchSimilarity;
    @SerializedName("SubAdministrativeArea")
    private String subAdministrativeArea;
    @SerializedName("Thoroughfare")
    private String thoroughfare;
    /**
     * Expose matters only when Gson is built to exclude fields without it. In that mode this would
     * be the only field kept and every keyed field above would be dropped. With default settings
     * Gson maps it under the key "isOriginal".
     */
    @Expose
    private boolean isOriginal = false;


    /**
     * Getter names use the upper-case spelling of the JSON key, so getAQI returns the field aQI.
     * Bean tools deriving a property name from it will see "AQI", since a leading pair of capitals
     * is not lowered.
     */
    public String getAQI() {
        return aQI;
    }

    public String getAVC() {
        return aVC;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAdministrativeArea() {
        return administrativeArea;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryAddress1() {
        return deliveryAddress1;
    }

    public String getDependentLocality() {
        return dependentLocality;
    }

    /**
     * The digits and letters after ISO3166 in these three getter names follow the JSON key, minus
     * the hyphen.
     */
    public String getISO31662() {
        return iSO31662;
    }

    public String getISO31663() {
        return iSO31663;
    }

    public String getISO3166N() {
        return iSO3166N;
    }

    public String getLocality() {
        return locality;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPostalCodePrimary() {
        return postalCodePrimary;
    }

    public String getPremise() {
        return premise;
    }

    public String getPremiseNumber() {
        return premiseNumber;
    }

    public String getSearchLevel() {
        return searchLevel;
    }

    public String getSearchMethod() {
        return searchMethod;
    }

    public String getSearchSimilarity() {
        return searchSimilarity;
    }

    public String getSubAdministrativeArea() {
        return subAdministrativeArea;
    }

    public String getThoroughfare() {
        return thoroughfare;
    }

    /**
     * Named with an is prefix and paired with setOriginal, so bean tools see a boolean property
     * called original, not isOriginal.
     */
    public boolean isOriginal() {
        return isOriginal;
    }

    public void setAQI(String aQI) {
        this.aQI = aQI;
    }

    public void setAVC(String aVC) {
        this.aVC = aVC;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAdministrativeArea(String administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryAddress1(String deliveryAddress1) {
        this.deliveryAddress1 = deliveryAddress1;
    }

    public void setDependentLocality(String dependentLocality) {
        this.dependentLocality = dependentLocality;
    }

    public void setISO31662(String iSO31662) {
        this.iSO31662 = iSO31662;
    }

    public void setISO31663(String iSO31663) {
        this.iSO31663 = iSO31663;
    }

    public void setISO3166N(String iSO3166N) {
        this.iSO3166N = iSO3166N;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    /**
     * The only way to change a field not filled from JSON; until it is called the flag stays
     * false.
     */
    public void setOriginal(boolean isOriginal) {
        this.isOriginal = isOriginal;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPostalCodePrimary(String postalCodePrimary) {
        this.postalCodePrimary = postalCodePrimary;
    }

    public void setPremise(String premise) {
        this.premise = premise;
    }

    public void setPremiseNumber(String premiseNumber) {
        this.premiseNumber = premiseNumber;
    }

    public void setSearchLevel(String searchLevel) {
        this.searchLevel = searchLevel;
    }

    public void setSearchMethod(String searchMethod) {
        this.searchMethod = searchMethod;
    }

    public void setSearchSimilarity(String searchSimilarity) {
        this.searchSimilarity = searchSimilarity;
    }

    public void setSubAdministrativeArea(String subAdministrativeArea) {
        this.subAdministrativeArea = subAdministrativeArea;
    }

    public void setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
    }


}
