package sx.map.com.view;

import android.content.Context;

import sx.map.com.bean.Item;
import sx.map.com.listener.ItemSelectListener;

/**
 * The play speed menu of the video controller: a {@link MenuPopupWindow} of speed items that
 * reports the picked one.
 */
public class SpeedMenuPopup extends MenuPopupWindow {

    public SpeedMenuPopup(Context context) {
        super(context);
    }

    /** The menu is built by the constructor; kept for the callers that set it up in two steps. */
    public void initView() {
    }

    public void setOnItemSelectListener(ItemSelectListener<Item> listener) {
        setItemClickListener(listener::onItemSelected);
    }

    public void setSelectedIndex(int index) {
        setSelectedPosition(index);
    }
}
