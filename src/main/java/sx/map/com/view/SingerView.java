/*
 * A signature pad. Touch events build a smoothed Path, onDraw strokes it in black, and clear and
 * isSignatureEmpty reset and test that path. saveToGallery removes the background image, renders
 * the view to a bitmap through getChartBitmap, writes the file under DCIM/<albumName>, and
 * registers it with the MediaStore. getPath then returns the written file's path.
 */
package sx.map.com.view;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sx.map.com.R;

public class SingerView  extends View {

    private Paint paint;
    private Path path;
    private float lastX, lastY;
    private String savedFilePath;

    public SingerView(Context context) {
        super(context);
        initPaint(context);
    }

    public SingerView(Context context,AttributeSet attrs) {
        super(context,attrs);
        initPaint(context);
    }

    public SingerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(4);
        paint.setAntiAlias(true);
        path = new Path();
        // The background image appears behind the strokes while the user signs; saveToGallery
        // clears it before capturing.
        setBackground(getResources().getDrawable(R.mipmap.signature_img));
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    public boolean isSignatureEmpty() {
        return path.isEmpty();
    }

    /**
     * 保存签名到相册
     * 该方法会自动在相册中根据 albumName 创建相应的相册
     *
     * @param fileName    签名文件名称
     * @param albumName   相册名称
     * @param description 描述
     * @param format      文件格式
     * @param quality     文件质量
     * @return true 表示保存成功
     */
    public boolean saveToGallery(String fileName, String albumName, String description, Bitmap.CompressFormat format, int quality) {
        // With the background removed, the exported bitmap shows only the strokes on the white
        // fill from getChartBitmap.
        setBackground(null);
        // Out-of-range quality falls back to 50; PNG ignores quality anyway.
        if (quality < 0 || quality > 100) {
            quality = 50;
        }
        ContentValues values = new ContentValues(8);
        long nowTimeMillis = System.currentTimeMillis();
        // The current time in milliseconds is appended before the extension is added, so repeated
        // saves with the same name produce distinct files, for example the name plus the millis
        // plus ".png".
        fileName = fileName + nowTimeMillis;
        File outFile = Environment.getExternalStorageDirectory();
        File outParentFile = new File(outFile.getAbsolutePath() + "/DCIM/" + albumName);

        if (!outParentFile.exists()) {
            boolean isCreate = outParentFile.mkdirs();
            if (!isCreate) {
                return false;
            }
        } else if (!outParentFile.isDirectory()) {
            outParentFile.delete();
        }
        // 属性赋值
        String mimeType = "image/png";
        // PNG and WEBP get their own extension and MIME type, while JPEG and any other format
        // become ".jpg" with image/jpeg; an existing ".jpeg" suffix is kept.
        switch (format) {
            case PNG:
                if (!fileName.endsWith(".png")) {
                    fileName = fileName + ".png";
                }
                break;
            case WEBP:
                if (!fileName.endsWith(".webp")) {
                    fileName = fileName + ".webp";
                }
                mimeType = "image/webp";
                break;
            case JPEG:
            default:
                if (!fileName.endsWith(".jpg") && !fileName.endsWith(".jpeg")) {
                    fileName = fileName + ".jpg";
                }
                mimeType = "image/jpeg";
                break;
        }
        savedFilePath = outParentFile.getAbsolutePath() + "/" + fileName;
        try {
            FileOutputStream fos = new FileOutputStream(savedFilePath);

            // getChartBitmap requires the view to have a nonzero width and height, since
            // Bitmap.createBitmap rejects zero sizes.
            Bitmap bm = getChartBitmap();

            bm.compress(format, quality, fos);

            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The size is read back from disk after the stream closes, so SIZE matches the written
        // file.
        long size = new File(savedFilePath).length();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        // DATE_ADDED is stored in seconds, hence the division of the millisecond timestamp by
        // 1000.
        values.put(MediaStore.Images.Media.DATE_ADDED, nowTimeMillis / 1000);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.DATA, savedFilePath);
        values.put(MediaStore.Images.Media.SIZE, size);
        // save image
        return getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) != null;
    }

    public Bitmap getChartBitmap() {
        // RGB_565 has no alpha, so the canvas is filled white first; otherwise the unpainted areas
        // would be black.
        Bitmap returnedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        //通过创建相应的bitmap和Canvas对象，讲控件上的内容绘制出来
        Canvas canvas = new Canvas(returnedBitmap);
        //背景色
        canvas.drawColor(Color.WHITE);
        //绘制组件
        this.draw(canvas);

        return returnedBitmap;
    }

    public String getPath() {
        return savedFilePath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts a new subpath at the finger, so separate strokes are not
                // joined.
                path.moveTo(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return true;//返回true表示已经处理了按下事件,以便继续接收后续的移动事件
            case MotionEvent.ACTION_MOVE:
                // Each segment curves toward the midpoint, using the previous touch point as the
                // control point. For example, with the last point (0,0) and a move to (10,4), it
                // calls quadTo(0,0,5,2), which smooths corners between samples.
                float midX = (lastX + event.getX()) / 2;
                float midY = (lastY + event.getY()) / 2;
                path.quadTo(lastX, lastY, midX, midY);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                break;
        }
        return super.onTouchEvent(event);//返回super.onTouchEvent(event)表示父类会触发长按事件和单击事件
    }
}
