/*
 * Carries the token data returned when a new customer registers, together with the created
 * Customer. It exposes this through the AuthResponse accessors plus getCustomer and setCustomer.
 * Gson fills the fields from JSON. equals, hashCode and toString each use the same seven fields,
 * so whether equals and hashCode agree also depends on Customer's own equals and hashCode.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

import com.google.common.base.MoreObjects;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Customer;

import java.util.Arrays;

import com.google.gson.annotations.SerializedName;

import com.google.common.base.Objects;

/**
 * Auth response data returned on registration of a new customer.
 */
public class RegistrationResponse implements AuthResponse {

    private String access_token;
    private long expires_in;
    private String token_type;
    private String scope;
    private String refresh_token;

    /**
     * Only this field is renamed: its JSON key is "saltedHash".
     */
    @SerializedName("saltedHash")
    private String salted_hash;

    /**
     * Gson parses this as a nested object from the key "customer"; it stays null if the key is
     * absent.
     */
    private Customer customer;

    @Override
    public int hashCode() {
        // Unlike RefreshAuthResponse there is no version field here; the customer's hash is mixed
        // in at its fixed position in the array.
        return Arrays.hashCode(new Object[]{access_token, expires_in, token_type, scope, refresh_token, customer,
                salted_hash});
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper h = MoreObjects.toStringHelper(this);
        h.add("access_token", access_token);
        h.add("expires_in", expires_in);
        h.add("token_type", token_type);
        h.add("scope", scope);
        h.add("refresh_token", refresh_token);
        h.add("customer", customer);
        h.add("salted_hash", salted_hash);
        return h.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass never compares equal to this type.
        if (o == null || getClass() != o.getClass()) return false;
        boolean res = true;

        RegistrationResponse that = (RegistrationResponse) o;
        // All seven comparisons are ANDed into res. Through Objects.equal, a null equals a null,
        // while a null against a value gives false.
        res &= expires_in == that.expires_in;
        res &= Objects.equal(access_token, that.access_token);
        res &= Objects.equal(token_type, that.token_type);
        res &= Objects.equal(scope, that.scope);
        res &= Objects.equal(refresh_token, that.refresh_token);
        res &= Objects.equal(customer, that.customer);
        res &= Objects.equal(salted_hash, that.salted_hash);
        return res;
    }

    @Override
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public Customer getCustomer() {
        return customer;
    }

    @Override
    public long getExpires_in() {
        return expires_in;
    }

    @Override
    public String getRefresh_token() {
        return refresh_token;
    }

    @Override
    public String getSalted_hash() {
        return salted_hash;
    }

    @Override
    public String getScope() {
        return scope;
    }

    @Override
    public String getToken_type() {
        return token_type;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    @Override
    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    @Override
    public String getAccess_token() {
        return access_token;
    }

    @Override
    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    @Override
    public void setSalted_hash(String salted_hash) {
        this.salted_hash = salted_hash;
    }

    @Override
    public void setScope(String scope) {
        this.scope = scope;
    }
}
