/*
 * Holds a barcode's type and value together with a description, an image URL, a URL and two nested
 * ResultOptions, fallback and options. The string getters return their fields directly. The two
 * ResultOptions getters substitute the ResultOptions default instance when a field is unset. v
 * dispatches on an operation number like the other message classes here, returning a d_2(9, null)
 * for method 5.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y3_2;

public final class BarcodeResult extends g2_2 implements o3_2 {
    private static final BarcodeResult DEFAULT_INSTANCE;
    private int bitField0_;
    private String barcodeType_ = "";
    private String barcodeValue_ = "";
    private String description_ = "";
    /**
     * fallback_ and options_ have no initializer and stay null until set; getFallback and
     * getOptions hide that from callers.
     */
    private ResultOptions fallback_;
    private String imageUrl_ = "";
    private ResultOptions options_;
    private String url_ = "";

    static {
        BarcodeResult defaultInstance = new BarcodeResult();
        DEFAULT_INSTANCE = defaultInstance;
        g2_2.p(BarcodeResult.class, defaultInstance);
    }

    public static BarcodeResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same object as getDefaultInstance, the one created in the static block.
     */
    public static BarcodeResult defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getBarcodeValue() {
        return barcodeValue_;
    }

    public final String getDescription() {
        return description_;
    }

    public final String getImageUrl() {
        return imageUrl_;
    }

    public final String getUrl() {
        return url_;
    }

    public final String getBarcodeType() {
        return barcodeType_;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2
    public final Object v(g2_2 arg, int method) {
        // Method 1 returns the byte 1 and method 3 the y3_2. Method 4 creates a new BarcodeResult,
        // method 5 a d_2(9, null), and method 6 returns the default instance; any other number
        // returns null.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index == 5) {
                            return DEFAULT_INSTANCE;
                        }
                    } else {
                        return new com.google.android.gms.internal.mlkit_vision_barcode_bundled.d_2(9, null);
                    }
                } else {
                    return new BarcodeResult();
                }
            } else {
                BarcodeResult barcodeResult = DEFAULT_INSTANCE;
                // Unlike BarcodeCollection and BarcodeRequest, this array names no classes.
                return new y3_2(barcodeResult, "", new Object[]{"", "", "", "", "", "", "", ""});
            }
        } else {
            return (byte) 1;
        }
        return null;
    }

    public final ResultOptions getFallback() {
        ResultOptions fallback = this.fallback_;
        // A result whose fallback was never set returns the shared ResultOptions default instead
        // of the null field; getOptions below works the same way.
        return fallback == null ? ResultOptions.getDefaultInstance() : fallback;
    }

    public final ResultOptions getOptions() {
        ResultOptions options = this.options_;
        return options == null ? ResultOptions.getDefaultInstance() : options;
    }
}
