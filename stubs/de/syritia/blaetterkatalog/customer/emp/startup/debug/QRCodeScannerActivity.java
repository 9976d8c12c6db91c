package de.syritia.blaetterkatalog.customer.emp.startup.debug;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for the developer QR code scanner (a camera device, which this host lacks): it
 * closes at once without a result, so the start-up shows its instance dialog again as before.
 * A real scanner returns the scanned instance URL as the extra "qr_code_url".
 */
public class QRCodeScannerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
