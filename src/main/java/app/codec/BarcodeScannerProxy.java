/*
 * Wraps an IBinder for the ML Kit barcode scanner AIDL interface, passing that interface name to
 * a_2.
 */
package app.codec;

import android.os.IBinder;

import app.codec.a_2;

public final class BarcodeScannerProxy extends a_2 {
    public BarcodeScannerProxy(IBinder binder) {
        super(binder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
    }
}
