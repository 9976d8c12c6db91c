// Stand-in for SafetyNet reCAPTCHA (play-services-safetynet, not served; a Google service that
// can't run here): the challenge is always passed and hands back a token of its own.
package com.google.android.gms.safetynet;

import android.app.Activity;

public final class SafetyNet {
    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }
}
