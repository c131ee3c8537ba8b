/*
 * Mutable entry for HorizontalImageAdapter: its drawable, text and selected flag.
 */
package sx.map.com.picker.bean;

import android.graphics.drawable.Drawable;

public class SelectableItem {
    public String text = null;
    public Drawable drawable = null;
    public boolean selected = false;
}
