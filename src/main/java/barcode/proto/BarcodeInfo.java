/*
 * Holds a label, name and value string plus a stored status number, with one default instance
 * registered through g2_2.p at class load. getStatus translates the stored number into a value
 * from 1 to 3. v dispatches on an operation number the same way as the other message classes in
 * this package: method 5 supplies a new MessageBuilder(2), and its y3_2 array includes
 * BarcodeFormatMapper.INSTANCE.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y3_2;

public final class BarcodeInfo extends g2_2 implements o3_2 {
    private static final BarcodeInfo DEFAULT_INSTANCE;
    private int bitField0_;
    private String label_ = "";
    private String name_ = "";
    /**
     * Raw stored number; callers read it only through the translated getStatus value.
     */
    private int status_;
    private String value_ = "";

    static {
        BarcodeInfo defaultInstance = new BarcodeInfo();
        DEFAULT_INSTANCE = defaultInstance;
        g2_2.p(BarcodeInfo.class, defaultInstance);
    }

    public static BarcodeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BarcodeInfo defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getLabel() {
        return label_;
    }

    // Maps the stored status number to 1..3; unknown values fall back to 1.
    public final int getStatus() {
        int status = this.status_;
        int number;
        if (status == 0) {
            number = 1;
        } else if (status == 1) {
            number = 2;
        } else if (status == 2) {
            number = 3;
        } else {
            number = 0;
        }
        // A stored 2 becomes 3, while a stored 5 falls to 0 and is then replaced by 1, so 0 is
        // never returned.
        return number != 0 ? number : 1;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2
    public final Object v(g2_2 arg, int method) {
        // Unlike BarcodeCollection, method 1 always reports 1 here, and method 2 changes no state;
        // it returns null like any other number outside 1 to 6.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index == 5) {
                            return DEFAULT_INSTANCE;
                        }
                    } else {
                        return new MessageBuilder(2);
                    }
                } else {
                    return new BarcodeInfo();
                }
            } else {
                BarcodeInfo barcodeInfo = DEFAULT_INSTANCE;
                // Carries BarcodeFormatMapper.INSTANCE, which accepts only the numbers 0 to 2.
                return new y3_2(barcodeInfo, "", new Object[]{"", "", BarcodeFormatMapper.INSTANCE, "", "", ""});
            }
        } else {
            return (byte) 1;
        }
        return null;
    }

    public final String getName() {
        return name_;
    }

    public final String getValue() {
        return value_;
    }
}
