package sx.map.com.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Holds a title, an image resource id, extra text and two flags; each constructor sets a different
 * subset, and fields it skips keep Java defaults of 0, null or false.
 */
public class Item {

    /**
     * title is a string resource id while titleStr is literal text; the constructors set one or
     * the other, never both.
     */
    @StringRes
    public int title;

    @DrawableRes
    public int image;

    /**
     * tagStr and isNotice are set by no constructor, only by direct assignment.
     */
    public String tagStr;

    public String titleStr;

    public boolean isNotice;

    public boolean isSelected;


    public Item(@StringRes int title, @DrawableRes int image) {
        this.title = title;
        this.image = image;
    }

    public Item(@DrawableRes int image, String title1) {
        this.image = image;
        this.titleStr = title1;
    }

    public Item(String titleS) {
        this.titleStr = titleS;
    }

    /**
     * Differs from the two-argument image constructor only in also setting isSelected.
     */
    public Item(int image, String titleStr, boolean isSelected) {
        this.image = image;
        this.titleStr = titleStr;
        this.isSelected = isSelected;
    }
}
