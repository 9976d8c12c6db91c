/*
 * Holds a social login's provider id together with a Facebook token or a Google ID token, as
 * mutable strings set through its setters. Which token field is meant to be filled is not decided
 * by this class.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * A social login: the provider and the token it issued.
 */
public class RemoteAccount {

    private String oAuthProviderID;
    private String facebookToken;
    private String googleIDToken;

    public String getFacebookToken() {
        return facebookToken;
    }

    public String getGoogleIDToken() {
        return googleIDToken;
    }

    public String getoAuthProviderID() {
        return oAuthProviderID;
    }

    public void setFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
    }

    public void setGoogleIDToken(String googleIDToken) {
        this.googleIDToken = googleIDToken;
    }

    public void setoAuthProviderID(String oAuthProviderID) {
        this.oAuthProviderID = oAuthProviderID;
    }
}
