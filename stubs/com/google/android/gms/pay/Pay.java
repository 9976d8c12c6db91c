// Stand-in for Google Pay's wallet API entry point (Play services' wallet, a payment service that is
// not rebuilt): it hands out the stand-in client.
package com.google.android.gms.pay;

import android.app.Activity;

public final class Pay {
    private Pay() {
    }

    public static PayClient getClient(Activity activity) {
        return new PayClient();
    }
}
