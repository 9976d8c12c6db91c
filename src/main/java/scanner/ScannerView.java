/*
 * Reads barcodes from camera frames and passes each decoded code to a handler. The constructor
 * turns the caller's bit flags into a ZXing possible-formats hint. resume and pause register and
 * unregister this view with CameraStandIn as its frame listener. Each frame that reaches onFrame
 * is copied into an ARGB int array, binarized and decoded, and a hit goes to the handler wrapped
 * with its frame in a ScanResult. A frame is dropped when no handler is set or the Decoder is
 * stopped. onDraw strokes a border around the whole view.
 */
package scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import camera.CameraStandIn;
import scan.ScanResult;

/**
 * The camera preview that reads barcodes: while resumed it takes the camera's frames, decodes them
 * with ZXing in the requested formats, and hands each code found to the result handler.
 */
public class ScannerView extends FrameLayout implements CameraStandIn.FrameListener {
    /**
     * Called once per frame in which a code was decoded, so a code held in view can arrive on many
     * frames in a row.
     */
    public interface ResultHandler {
        void onScanResult(ScanResult result);
    }

    /** Decodes the frames that arrive while it is started. */
    public static final class Decoder {
        /**
         * Starts as true, so frames are decoded from the first one without a call to start.
         * onFrame reads this private field directly, which Java allows from the enclosing class.
         */
        private boolean started = true;

        public void start() {
            started = true;
        }

        public void stop() {
            started = false;
        }
    }

    /** The format flags callers pass (1 = Code 128, 2 = Code 39, 4 = Code 93, ... 4096 = Aztec). */
    private static final BarcodeFormat[] FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};

    /**
     * Keeps the hints set in the constructor, and decodeWithState reuses them for every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Decoder decoder = new Decoder();
    private final Paint border = new Paint();
    private ResultHandler resultHandler;

    public ScannerView(Context context, int[] formats) {
        super(context);
        // A FrameLayout normally skips onDraw, and without this line the border would never be
        // painted.
        setWillNotDraw(false);
        border.setStyle(Paint.Style.STROKE);
        // The 4 is in dp, so a screen density of 2.0 gives an 8-pixel stroke.
        border.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        List<BarcodeFormat> wanted = new ArrayList<>();
        // Flag 1 << i selects FORMATS[i], so {1, 256} selects CODE_128 and QR_CODE. A combined
        // value such as 3 equals no single flag and selects nothing. A flag repeated in the array
        // adds its format twice.
        for (int i = 0; i < FORMATS.length; i++) {
            for (int format : formats) {
                if (format == 1 << i) {
                    wanted.add(FORMATS[i]);
                }
            }
        }
        // An empty formats array leaves the hint with an empty list.
        reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, wanted));
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        // Redraws the view so the new border color shows at once.
        invalidate();
    }

    public ResultHandler getResultHandler() {
        return resultHandler;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public Decoder getDecoder() {
        return decoder;
    }

    /** Opens the camera's preview for this view. */
    public void resume() {
        // After this call the camera delivers frames to onFrame on this view.
        CameraStandIn.open(this);
    }

    /** Closes the preview; no frame arrives until the next resume. */
    public void pause() {
        CameraStandIn.close(this);
    }

    public boolean isTorchOn() {
        return CameraStandIn.isTorchOn();
    }

    public void setTorch(boolean on) {
        CameraStandIn.setTorch(on);
    }

    @Override
    public void onFrame(Bitmap frame) {
        // Frames are skipped at no cost while there is no handler or decoding is stopped, so stop
        // can pause scanning without closing the camera.
        if (resultHandler == null || !decoder.started) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        // Allocates a new buffer of width × height ints on every frame, for example 1920 × 1080 =
        // 2,073,600 ints.
        int[] pixels = new int[width * height];
        // A stride equal to the width packs the rows with no gaps, which is the layout
        // RGBLuminanceSource expects.
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            // The ScanResult holds a reference to the same Bitmap, so the frame stays alive until
            // the result's reset is called.
            resultHandler.onScanResult(new ScanResult(reader.decodeWithState(image), frame));
        } catch (NotFoundException e) {
            // no code in this frame: the next one is tried
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes the view's whole bounds. The stroke is centred on the edge, so half of its width
        // falls outside the view and is clipped.
        canvas.drawRect(0, 0, getWidth(), getHeight(), border);
    }
}
