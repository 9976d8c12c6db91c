// Stand-in for Google Pay's save-pass screen (a payment service, not rebuilt): the pass is kept by
// PayClient, so it answers RESULT_OK, as the wallet does after saving, and closes at once.
package com.google.android.gms.pay;

import android.app.Activity;
import android.os.Bundle;

public class SavePassesActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
