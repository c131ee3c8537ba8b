/*
 * Renders this layout offscreen into a bitmap of a chosen size. The view is measured with EXACTLY
 * specs, laid out at the origin, and then drawn into an ARGB_8888 bitmap, which keeps
 * transparency.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class ShareView extends FrameLayout {
    public ShareView(@NonNull Context context) {
        super(context);
    }

    public Bitmap captureBitmap(int width, int height) {

        int widthSpecMode = MeasureSpec.EXACTLY;
        int heightSpecMode = MeasureSpec.EXACTLY;
        int widthSpecSize = width;
        int heightSpecSize = height;
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode);
        // Measure and layout must both run before draw; otherwise a view that is not attached
        // would draw with zero size.
        measure(widthMeasureSpec, heightMeasureSpec);
        //这个方法也非常重要，设置布局的尺寸和位置
        layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
