package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

import ke.b_2;

/**
 * User data used for migration to the instant app.
 */

public class InstantAppDataMigration {
    /**
     * The field name differs in case from isLoggedIn and setLoggedIn, so rename the field and both
     * accessors together.
     */
    @b_2("logged_in")
    private boolean isloggedIn;

    @b_2("is_bsc_shop")
    private boolean isBscShop;

    @b_2("is_bsc_active")
    private boolean isBscActive;

    /**
     * The token and text fields stay null until set, so callers must allow for null.
     */
    @b_2("access_token")
    private String accessToken;

    /**
     * As a primitive long this is 0 until set, and the booleans are false until set.
     */
    @b_2("expires_in")
    private long expiresIn;

    @b_2("first_name")
    private String firstName;

    @b_2("last_name")
    private String lastName;

    @b_2("gravatar")
    private String gravatar;

    @b_2("locale")
    private String locale;

    @b_2("refresh_token")
    private String refreshToken;

    // Getter
    public boolean isLoggedIn(){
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
