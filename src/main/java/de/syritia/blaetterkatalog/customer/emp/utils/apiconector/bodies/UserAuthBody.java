/*
 * Request body for a password login. It adds client credentials, user credentials, a scope and a
 * recaptcha value to the grant type held by AuthBody. It can be built in one call, or built empty
 * and filled by the setters; scope and grant type have no setter here.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

/**
 * Password login (grant type "password").
 */
public class UserAuthBody extends AuthBody {

    private String client_id;
    private String client_secret;
    private String username;
    private String password;
    private String scope;
    private String recaptcha;

    /**
     * Leaves every field null until the setters run.
     */
    public UserAuthBody() {
    }

    public UserAuthBody(String client_id, String client_secret, String grant_type, String username,
                        String password, String scope, String recaptcha) {
        this.client_id = client_id;
        this.client_secret = client_secret;
        // grant_type is inherited from AuthBody and set here like the class's own fields; no value
        // is checked.
        this.grant_type = grant_type;
        this.username = username;
        this.password = password;
        this.scope = scope;
        this.recaptcha = recaptcha;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRecaptcha(String recaptcha) {
        this.recaptcha = recaptcha;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
