/*
 * Encodes the text as a QR code with zxing using the UTF-8 character set hint, then copies the
 * module matrix into an ARGB_8888 bitmap of the requested size, with set modules black and all
 * others white.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/** Draws the QR code of a text (zxing's matrix, UTF-8) into a bitmap of the given size. */
public final class QrCodeGenerator {

    private QrCodeGenerator() {
    }

    public static Bitmap createBitmap(int width, int height, String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // One int per pixel in row-major order; the index y * width + x matches the stride of
        // width passed to setPixels below.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
