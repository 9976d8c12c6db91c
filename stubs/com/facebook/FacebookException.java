// Stand-in for Facebook Login (facebook-login): see AccessToken.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
