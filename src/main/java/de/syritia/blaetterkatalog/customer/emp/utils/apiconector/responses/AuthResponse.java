/*
 * Shared getters and setters for the token data of an authorization reply. The underscore names
 * mirror the field names of an OAuth 2.0 token response, plus a salted hash, so any class that
 * implements them can be handled alike whichever login produced it.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

/**
 * Token data common to every authorization reply.
 */
public interface AuthResponse {

    String getAccess_token();

    long getExpires_in();

    String getRefresh_token();

    String getSalted_hash();

    String getScope();

    String getToken_type();

    void setAccess_token(String access_token);

    void setExpires_in(long expires_in);

    void setRefresh_token(String refresh_token);

    void setSalted_hash(String salted_hash);

    void setScope(String scope);

    void setToken_type(String token_type);
}
