/*
 * Carries the token data returned when an access token is refreshed. Gson reads the fields from
 * the JSON keys named in each @SerializedName. The class exposes the data through the AuthResponse
 * getters and setters, plus getVersion and setVersion, which are not overrides. equals, hashCode
 * and toString all cover the same seven fields, so two responses parsed from identical JSON
 * compare equal and hash alike.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

import com.google.common.base.MoreObjects;

import java.util.Arrays;

import com.google.gson.annotations.SerializedName;

import com.google.common.base.Objects;

/**
 * Auth response data returned on a token refresh.
 */
public class RefreshAuthResponse implements AuthResponse {

    @SerializedName("version")
    private long version;

    @SerializedName("access_token")
    private String access_token;

    @SerializedName("expires_in")
    private long expires_in;

    @SerializedName("token_type")
    private String token_type;

    @SerializedName("scope")
    private String scope;

    @SerializedName("refresh_token")
    private String refresh_token;

    /**
     * The JSON key is camel case "saltedHash" while the field uses an underscore; the annotation
     * bridges the two.
     */
    @SerializedName("saltedHash")
    private String salted_hash;

    @Override
    public int hashCode() {
        // Boxes all seven fields into an array so that Arrays.hashCode combines them in this fixed
        // order; a null field contributes 0.
        return Arrays.hashCode(new Object[]{version, access_token, expires_in, token_type, scope, refresh_token,
                salted_hash});
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper h = MoreObjects.toStringHelper(this);
        h.add("version", version);
        h.add("access_token", access_token);
        h.add("expires_in", expires_in);
        h.add("token_type", token_type);
        h.add("scope", scope);
        h.add("refresh_token", refresh_token);
        h.add("salted_hash", salted_hash);
        return h.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass instead of instanceof means a subclass instance is never equal to a plain
        // RefreshAuthResponse, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        // Each comparison is ANDed into res without short-circuiting, so every field is checked.
        // Guava's Objects.equal treats two nulls as equal, so two responses whose scopes are both
        // null still match if the rest agree.
        boolean res = true;

        RefreshAuthResponse that = (RefreshAuthResponse) o;
        res &= version == that.version;
        res &= expires_in == that.expires_in;
        res &= Objects.equal(access_token, that.access_token);
        res &= Objects.equal(token_type, that.token_type);
        res &= Objects.equal(scope, that.scope);
        res &= Objects.equal(refresh_token, that.refresh_token);
        res &= Objects.equal(salted_hash, that.salted_hash);
        return res;
    }

    @Override
    public String getAccess_token() {
        return access_token;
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

    public long getVersion() {
        return version;
    }

    @Override
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    @Override
    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    @Override
    public void setSalted_hash(String salted_hash) {
        this.salted_hash = salted_hash;
    }

    @Override
    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
