/*
 * Produces a 400 by 400 QR-code bitmap for an RxJava Single. subscribe URI-escapes the content,
 * encodes it with ZXing, turns the bit matrix into black and white pixels and emits the bitmap
 * through onSuccess. A WriterException from encoding leaves subscribe.
 */
package app.flow;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.view.ViewCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.IOException;
import java.util.EnumMap;

import app.rx.ErrorHandlerPlugins;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

public final class QrCodeGenerator implements SingleOnSubscribe<Bitmap> {

    public final BarcodeFormat format;
    public final int width;
    public final int height;
    public final String content;

    public QrCodeGenerator(String content) {
        this.format = BarcodeFormat.QR_CODE;
        this.width = 400;
        this.height = 400;
        this.content = content;
    }

    @Override
    public final void subscribe(SingleEmitter<Bitmap> emitter) throws WriterException {
        int requestedWidth = this.width;
        int requestedHeight = this.height;
        boolean invalidSize = false;
        if (requestedWidth <= 0 || requestedHeight <= 0) {
            invalidSize = true;
        }
        // tryOnError returns false when the downstream can no longer take an error; the error then
        // goes to ErrorHandlerPlugins.
        if ((invalidSize) && !emitter.isDisposed()) {
            IOException exception = new IOException("width and height must to be greater than 0!");
            if (!emitter.tryOnError(exception)) {
                ErrorHandlerPlugins.reportError(exception);
            }
        }
        String text = this.content;
        // Null or empty content is replaced by "-1", so the encoder always gets text.
        if (text == null || text.isEmpty()) {
            text = "-1";
        }
        // The code holds the percent-encoded form of the text, e.g. a space becomes %20.
        String encoded = Uri.encode(text);
        EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 leaves a one-module quiet zone around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BarcodeFormat barcodeFormat = this.format;
        if (barcodeFormat == null) {
            barcodeFormat = BarcodeFormat.CODE_128;
        }
        BitMatrix matrix = new MultiFormatWriter().encode(encoded, barcodeFormat, this.width, this.height, hints);
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[(matrixWidth * matrixHeight)];
        for (int y = 0; y < matrixHeight; y++) {
            int offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                // Set modules become opaque black (MEASURED_STATE_MASK is 0xFF000000), clear ones
                // -1, opaque white; row-major, so pixel (x, y) sits at y * width + x.
                pixels[offset + x] = matrix.get(x, y) ? ViewCompat.MEASURED_STATE_MASK : -1;
            }
        }
        Bitmap createBitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        createBitmap.setPixels(pixels, 0, this.width, 0, 0, matrixWidth, matrixHeight);
        emitter.onSuccess(createBitmap);
    }
}
