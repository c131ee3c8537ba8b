/*
 * Document view that claims every touch for itself. onInterceptTouchEvent always returns true, so
 * its own onTouchEvent gets each gesture and no child view sees it.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gensee.view.GSDocViewGx;

public class SxDocView extends GSDocViewGx{

    public SxDocView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
    }

    public SxDocView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public SxDocView(Context context){
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拦截所有触摸事件,不交给子view处理
        return true;
    }
}
