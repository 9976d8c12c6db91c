// Stand-in for Google Pay's wallet client (not rebuilt): there is no wallet on this machine, so a
// pass handed to it is kept as the last one received, and no wallet screen opens.
package com.google.android.gms.pay;

import android.app.Activity;

public class PayClient {
    public static String lastPassesJson;

    public void savePasses(String json, Activity activity, int requestCode) {
        lastPassesJson = json;
    }
}
