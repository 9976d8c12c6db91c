/*
 * A message-style class with title, subtitle, footer, header and four list fields, plus one shared
 * default instance that is registered with g2_2.p when the class loads. Getters return the fields
 * directly, except getHeader, which substitutes w0_2.x() when no header is set. The v method
 * dispatches on an operation number: it reports or records an initialization byte, supplies a y3_2
 * built around the default instance, a fresh instance, a b_2, or the default instance.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y3_2;

public final class BarcodeCollection extends g2_2 implements o3_2 {
    /**
     * Created once in the static block and returned by both static getters and by v for method 6.
     */
    private static final BarcodeCollection DEFAULT_INSTANCE;
    private int bitField0_;
    private n2_2 extras_;
    private String footer_ = "";
    private w0_2 header_;
    private n2_2 items_ = x3_2.d;
    private n2_2 links_;
    /**
     * Starts at 2. v returns this value for method 1 and overwrites it with 0 or 1 for the other
     * numbers that it does not handle.
     */
    private byte memoizedIsInitialized = 2;
    private String subtitle_ = "";
    private n2_2 tags_;
    private String title_ = "";

    static {
        BarcodeCollection defaultInstance = new BarcodeCollection();
        DEFAULT_INSTANCE = defaultInstance;
        // The instance is assigned to DEFAULT_INSTANCE before g2_2.p receives it, so the field
        // already holds the registered object.
        g2_2.p(BarcodeCollection.class, defaultInstance);
    }

    public BarcodeCollection() {
        // tags_, extras_ and links_ share the single x3_2.d reference, the same one that items_
        // starts with.
        n2_2 tags = x3_2.d;
        this.tags_ = tags;
        this.extras_ = tags;
        this.links_ = tags;
    }

    public static BarcodeCollection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BarcodeCollection defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getSubtitle() {
        return subtitle_;
    }

    public final n2_2 getLinks() {
        return links_;
    }

    public final n2_2 getTags() {
        return tags_;
    }

    public final n2_2 getItems() {
        return items_;
    }

    public final n2_2 getExtras() {
        return extras_;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2
    public final Object v(g2_2 arg, int method) {
        // The number is shifted to a zero-based index. For example, method 1 gives index 0 and
        // returns the byte, method 3 gives the y3_2, method 4 a new instance, method 5 a b_2, and
        // method 6 the default instance.
        int index = method - 1;
        int index2 = 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        // Reached for method 2 and for any unhandled number: a non-null arg stores
                        // 1, a null arg stores 0, and the call returns null.
                        if (arg == null) {
                            index2 = 0;
                        }
                        this.memoizedIsInitialized = (byte) index2;
                    } else {
                        return new com.google.android.gms.internal.mlkit_vision_barcode_bundled.b_2(10, null);
                    }
                } else {
                    return new BarcodeCollection();
                }
            } else {
                BarcodeCollection barcodeCollection = DEFAULT_INSTANCE;
                // The object array passes the classes y0_2, BarcodeInfo and v0_2 among its string
                // entries.
                return new y3_2(barcodeCollection, "", new Object[]{"", "", "", "", "", y0_2.class, "", BarcodeInfo.class, "", "", v0_2.class, ""});
            }
        } else {
            return Byte.valueOf(this.memoizedIsInitialized);
        }
        return null;
    }

    public final w0_2 getHeader() {
        w0_2 header = this.header_;
        // An unset header yields w0_2.x() instead of the null field.
        return header == null ? w0_2.x() : header;
    }

    public final String getTitle() {
        return title_;
    }
}
