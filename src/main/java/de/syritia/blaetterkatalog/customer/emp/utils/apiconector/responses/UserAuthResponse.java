package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Token reply to a password or social login.
 */
public class UserAuthResponse implements AuthResponse {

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

    @SerializedName("saltedHash")
    private String salted_hash;

    @SerializedName("deviceId")
    private String deviceId;

    @Override
    public String getAccess_token() {
        return access_token;
    }

    public String getDeviceId() {
        return deviceId;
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

    @Override
    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
