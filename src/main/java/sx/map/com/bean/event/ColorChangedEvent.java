/*
 * Event that pairs an index with a packed ARGB color int; both values are set once in the
 * constructor and only read afterwards.
 */
package sx.map.com.bean.event;

import androidx.annotation.ColorInt;

public class ColorChangedEvent {
    private int index;
    @ColorInt
    private int color;

    public ColorChangedEvent(int index, @ColorInt int color) {
        this.index = index;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public int getIndex() {
        return index;
    }
}
