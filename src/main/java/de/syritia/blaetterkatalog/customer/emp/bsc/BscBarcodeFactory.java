/*
 * Turns a text into a black-and-white barcode Bitmap and offers it through two factory methods.
 * Each factory wraps its work in a lambda passed to n.a, which hands emitter.a either the Bitmap
 * or an IOException. Both factories check width and height first. Only the three-argument one also
 * rejects a null or empty barcode, so with the four-argument one such input reaches generate,
 * which substitutes "-1". generate percent-encodes the text, gets a matrix from an e_2 writer, and
 * paints each set cell black and every other cell white.
 */
package de.syritia.blaetterkatalog.customer.emp.bsc;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.a.a_2;
import com.google.a.b.b_2;
import com.google.a.c_2;
import com.google.a.e_2;
import com.google.a.h;

import io.c.n;
import io.c.q;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

public class BscBarcodeFactory {

    /**
     * The Bitmap takes its size from matrix.a and matrix.b rather than from the width and height
     * passed in. A null format falls back to CODE_128.
     */
    private static Bitmap generate(String barcode, int width, int height, a_2 format) throws h {
        if (barcode == null || barcode.isEmpty()) {
            d.a.a_2.f("barcode null or empty!");
            barcode = "-1";
        }

        e_2 writer = new e_2();
        // The writer receives Uri.encode's output, so reserved characters and spaces appear in the
        // barcode as percent escapes. For example, "a b" is encoded as "a%20b".
        String barcodeEncoded = Uri.encode(barcode);

        Map<c_2, Object> hint = new EnumMap(c_2.class);
        hint.put(c_2.CHARACTER_SET, "UTF-8");
        hint.put(c_2.MARGIN, 1);

        b_2 matrix = null;
        if (format == null) {
            matrix = writer.a(barcodeEncoded, a_2.CODE_128, width, height, hint);
        } else {
            matrix = writer.a(barcodeEncoded, format, width, height, hint);
        }

        int mWidth = matrix.a;
        int mHeight = matrix.b;
        int[] pixels = new int[mWidth * mHeight];
        // Cells are filled row by row, so cell (x, y) goes to index y * mWidth + x. In a 100-wide
        // matrix, cell (3, 2) lands at 203, which matches the stride mWidth passed to setPixels.
        for (int y = 0; y < mHeight; y++) {
            int offset = y * mWidth;
            for (int x = 0; x < mWidth; x++) {
                pixels[offset + x] = matrix.a(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
        return bitmap;
    }

    public static n<Bitmap> generateObservable(final String barcode, final int width, final int height) {
        return n.a((q<Bitmap>) emitter -> {
            if (barcode == null || barcode.isEmpty()) {
                emitter.a(new IOException("barcode null or empty!"));
                return;
            }
            if (width <= 0 || height <= 0) {
                emitter.a(new IOException("width and height must to be greater than 0!"));
                return;
            }

            emitter.a(BscBarcodeFactory.generate(barcode, width, height, null));
        });
    }

    /**
     * Unlike the three-argument factory, this one performs no barcode check, so a null or empty
     * barcode is encoded as "-1" rather than being reported as an IOException.
     */
    public static n<Bitmap> generateObservable(final String barcode, final int width, final int height, final a_2 format) {
        return n.a((q<Bitmap>) emitter -> {
            if (width <= 0 || height <= 0) {
                emitter.a(new IOException("width and height must to be greater than 0!"));
                return;
            }

            emitter.a(BscBarcodeFactory.generate(barcode, width, height, format));
        });
    }
}
