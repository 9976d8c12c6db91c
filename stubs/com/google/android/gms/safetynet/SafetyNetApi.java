// Stand-in for SafetyNet reCAPTCHA (play-services-safetynet): see SafetyNet.
package com.google.android.gms.safetynet;

/**
 * Only the reCAPTCHA response, a holder of the token string it is built with.
 */
public interface SafetyNetApi {
    class RecaptchaTokenResponse {
        private final String tokenResult;

        RecaptchaTokenResponse(String tokenResult) {
            this.tokenResult = tokenResult;
        }

        public String getTokenResult() {
            return tokenResult;
        }
    }
}
