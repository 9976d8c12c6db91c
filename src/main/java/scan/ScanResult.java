package scan;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * A barcode read from a camera frame: its text, its format (source) and the frame it was read from.
 */
public final class ScanResult {
    public static final class Source {
        private final BarcodeFormat format;

        Source(BarcodeFormat format) {
            this.format = format;
        }

        public String formatName() {
            return format.name();
        }
    }

    public final Source source;
    private final String text;
    private Bitmap frame;

    public ScanResult(Result result, Bitmap frame) {
        this.source = new Source(result.getBarcodeFormat());
        this.text = result.getText();
        this.frame = frame;
    }

    public String text() {
        return text;
    }

    /** Lets go of the frame; the text and format stay readable. */
    public void reset() {
        frame = null;
    }
}
