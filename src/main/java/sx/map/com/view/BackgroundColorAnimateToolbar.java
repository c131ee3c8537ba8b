/*
 * Toolbar that adds a bgColor setter so a property animator can drive its background colour; the
 * three constructors only pass their arguments on to Toolbar.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

public class BackgroundColorAnimateToolbar extends Toolbar {

    public BackgroundColorAnimateToolbar(Context context) {
        super(context);
    }

    public BackgroundColorAnimateToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundColorAnimateToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 顶部导航栏属性动画
     *
     * @param color
     */
    @Keep
    public void setBgColor(int color) {
        // Each call hands the colour straight to setBackgroundColor, and @Keep stops code
        // shrinking from removing or renaming this setter, which an animator can find by its name.
        setBackgroundColor(color);
    }
}
