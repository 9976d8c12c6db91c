/*
 * Holds a value string and an items list that starts as the shared x3_2.d, with one default
 * instance registered through g2_2.p at class load. Apart from the static getDefaultInstance, v is
 * the only method: it dispatches on an operation number, and its y3_2 array names
 * BarcodeRequestEntry.class.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y3_2;

public final class BarcodeRequest extends g2_2 implements o3_2 {
    private static final BarcodeRequest DEFAULT_INSTANCE;
    private int bitField0_;
    /**
     * Starts as the same x3_2.d reference that BarcodeCollection uses for its empty lists.
     */
    private n2_2 items_ = x3_2.d;
    private String value_ = "";

    static {
        BarcodeRequest defaultInstance = new BarcodeRequest();
        DEFAULT_INSTANCE = defaultInstance;
        g2_2.p(BarcodeRequest.class, defaultInstance);
    }

    public static BarcodeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2
    public final Object v(g2_2 arg, int method) {
        // Method 1 returns the byte 1 and method 3 the y3_2. Method 4 creates a new
        // BarcodeRequest, method 5 an h_2(9, null), and method 6 returns the default instance;
        // method 2 and any other number return null.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index == 5) {
                            return DEFAULT_INSTANCE;
                        }
                    } else {
                        return new com.google.android.gms.internal.mlkit_vision_barcode_bundled.h_2(9, null);
                    }
                } else {
                    return new BarcodeRequest();
                }
            } else {
                BarcodeRequest barcodeRequest = DEFAULT_INSTANCE;
                // BarcodeRequestEntry.class is the only class named in the array.
                return new y3_2(barcodeRequest, "", new Object[]{"", "", "", BarcodeRequestEntry.class});
            }
        } else {
            return (byte) 1;
        }
        return null;
    }
}
