/*
 * Builds a QR code bitmap from a string with ZXing: the text is encoded at error correction level
 * H with UTF-8 and a one-module margin, then the bit matrix is copied into black and white ARGB
 * pixels.
 */
package map.com.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

import map.com.utils.LogHelper.FileLogger;

public class QrCodeUtils {

    public static final String TAG = "c1";

    public static Bitmap createQrBitmap(String url, int width, int height) {
        // Empty or null input returns null without encoding.
        boolean isEmpty = TextUtils.isEmpty(url);
        Bitmap bitmap = null;
        if (isEmpty) {
            FileLogger.debug(TAG, "url is Empty");
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            //容错率 L:7% M:15% Q:25% H:35%
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置编码字符集
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: pixel (x=j, y=i) sits at i*width+j. For example, with width 200,
            // row 2 column 3 is index 403. BitMatrix.get takes x first, which is why j comes
            // before i.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (bitMatrix.get(j, i)) {
                        pixels[i * width + j] = 0xff000000;
                    } else
                        pixels[i * width + j] = 0xffffffff;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
