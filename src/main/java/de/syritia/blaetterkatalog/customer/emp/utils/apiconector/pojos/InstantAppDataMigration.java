/*
 * Holds the user state sent for a migration to the instant app: login and shop flags, the access
 * and refresh tokens with their lifetime, and profile details. Gson fills the ten fields directly
 * from JSON using the key in each @SerializedName, and the getters and setters only read and write
 * those fields, with no checks.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * User data used for migration to the instant app.
 */

public class InstantAppDataMigration {
    /**
     * The JSON key "logged_in" is read into this field; a payload without it leaves the boolean at
     * false, as with the other two flags.
     */
    @SerializedName("logged_in")
    private boolean isloggedIn;

    @SerializedName("is_bsc_shop")
    private boolean isBscShop;

    @SerializedName("is_bsc_active")
    private boolean isBscActive;

    @SerializedName("access_token")
    private String accessToken;

    /**
     * Kept as a primitive long, so a missing "expires_in" key leaves 0 rather than null.
     */
    @SerializedName("expires_in")
    private long expiresIn;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("gravatar")
    private String gravatar;

    @SerializedName("locale")
    private String locale;

    /**
     * The String fields stay null when their key is absent, so callers of the getters below must
     * allow for null.
     */
    @SerializedName("refresh_token")
    private String refreshToken;

    // Getter
    public boolean isLoggedIn(){
        // The getter's spelling differs in case from the field; JSON binding follows the
        // annotation, not this method name.
        return isloggedIn;
    }

    public boolean isBscShop(){
        return isBscShop;
    }

    public boolean isBscActive(){
        return isBscActive;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName(){
        return lastName;
    }

    public String getGravatar() {
        return gravatar;
    }

    public String getLocale() {
        return locale;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    //Setter
    public void setLoggedIn(boolean isloggedIn) {
        this.isloggedIn = isloggedIn;
    }

    public void setBscShop(boolean isBscShop) {
        this.isBscShop = isBscShop;
    }

    public void setBscActive(boolean isBscActive) {
        this.isBscActive = isBscActive;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName){
        this.lastName = lastName;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setGravatar(String gravatar) {
        this.gravatar = gravatar;
    }
}
