// Stand-in for Google Sign-In (play-services-auth): the signed-in account, holding the ID token
// that the stand-in sign-in handed back.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
