/*
 * Accepts exactly the numbers 0, 1 and 2 through the shared INSTANCE, which BarcodeInfo places in
 * the object array of its v method.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j2_2;

public final class BarcodeFormatMapper implements j2_2 {
    public static final BarcodeFormatMapper INSTANCE = new BarcodeFormatMapper();

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.j2_2
    public final boolean a(int number) {
        boolean z = false;
        if (number != 0) {
            if (number != 1) {
                if (number == 2) {
                    z = true;
                }
            } else {
                z = true;
            }
        } else {
            z = true;
        }
        // z is only ever true or false here, so this returns z: a(2) is true, while a(3) or a(-1)
        // is false.
        return z ? z : false;
    }
}
