/*
 * Static helpers that convert bitmaps to and from Base64 and PNG bytes, render a view into a
 * bitmap, read a photo's EXIF orientation, stamp a logo and text watermark, and scale a bitmap to
 * a fixed size. The methods share no state, and each works only on the arguments it is given.
 */
package map.com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {
    public static Bitmap decodeBase64(String base64) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not an image.
        byte[] byteStr = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(byteStr, 0, byteStr.length);
    }

    // 把bitmap转成base64
    public static String toBase64(Bitmap bitmap) {
        String imgBase64 = null;
        if (bitmap != null) {
            ByteArrayOutputStream outputStream = null;
            try {
                outputStream = new ByteArrayOutputStream();
                // 压缩比例100%
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                byte[] bytes = outputStream.toByteArray();
                // DEFAULT flags wrap the output with line breaks, so callers comparing or
                // embedding the string must allow for them; a null bitmap or an IOException leaves
                // the result null.
                imgBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return imgBase64;
    }

    public static byte[] toPngBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bitmap is recycled only after compress has written its data to the stream, and the
        // caller must not draw it again when needRecycle is true.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            Log.e("bmpToByteArray", "bmpToByteArray error", e);
        }
        return result;
    }


    /**
     * 将一个View 转换为 Bitmap
     */
    public static Bitmap viewToBitmap(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);//根据 view 的宽高创建 Bitmap
        Canvas canvas = new Canvas(bitmap);//创建画布
        view.draw(canvas);//将 view 的内容画到画布上
        return bitmap;//返回 bitmap
    }

    public static int readExifOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // 读取图片中相机方向信息
            return exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing tag and an unreadable file both fall back to ORIENTATION_NORMAL, so
            // callers cannot tell them apart.
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * 绘制水印
     * watermarkBitmap   水印logo
     * originalBitmap    原图bitmap
     * watermarkContent  水印文字
     */
    public static Bitmap drawWatermark(Bitmap watermarkBitmap, Bitmap originalBitmap, String watermarkContent) {
        // The canvas draws straight onto originalBitmap, so that bitmap must be mutable, and the
        // returned bitmap is that same object.
        Canvas canvas = new Canvas(originalBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawBitmap(originalBitmap, new Matrix(), paint);

        Matrix m = new Matrix();

        //如果不进行矩阵变换的话，水印图会按照默认位置绘制（就是左上角顶头绘制）。
        m.setTranslate(298, 1161);
        // Logo and text positions are fixed pixel coordinates that do not adapt to the size of
        // originalBitmap.
        canvas.drawBitmap(watermarkBitmap, m, paint);

        Paint textPaint = new Paint();
        textPaint.setTextSize(35);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#E0C45F")); // 设置水印文字的颜色
        // With CENTER alignment, x is the horizontal middle of the text and y is its baseline.
        canvas.drawText(watermarkContent, 375, 1121, textPaint);
        return originalBitmap;
    }

    /**
     * 把bitmap进行缩放，返回缩放后的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int fixWidth, int fixHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept: scaling 200x100 to
        // 100x100 gives sx 0.5 and sy 1.0.
        float sx = ((float) fixWidth) / width;
        float sy = ((float) fixHeight) / height;
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }


}
