// Stand-in for Facebook Login (facebook-login): a login always succeeds at once with a token of
// its own, valid for an hour; logOut forgets it.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import java.util.Date;
import java.util.UUID;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logIn(FacebookCallback<LoginResult> callback) {
        AccessToken token = new AccessToken("facebook-" + UUID.randomUUID(), new Date(System.currentTimeMillis() + 3_600_000L));
        AccessToken.setCurrentAccessToken(token);
        if (callback != null) {
            callback.onSuccess(new LoginResult(token));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
