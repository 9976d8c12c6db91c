// Stand-in for Google Pay's wallet client (not rebuilt): there is no wallet on this machine, so a
// pass handed to it is kept as the last one received, and SavePassesActivity answers the caller
// under its request code as the wallet does once it has kept the pass.
package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Intent;

public class PayClient {
    public static String lastPassesJson;

    public void savePasses(String json, Activity activity, int requestCode) {
        lastPassesJson = json;
        activity.startActivityForResult(new Intent(activity, SavePassesActivity.class), requestCode);
    }
}
