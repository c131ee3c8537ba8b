/*
 * Styles TabLayout tabs as selected or unselected by replacing each tab's default view with a
 * TextView inflated from layout_tab_text. On first use, selectTab and deselectTab build that view
 * from the tab's text; on later calls they restyle the existing view. Colors, text sizes and
 * backgrounds come from the setters and apply to any tab styled after they are set. Each view's
 * Boolean tag records the selection state last applied to it.
 */
package map.com.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.google.android.material.tabs.TabLayout;

import sx.map.com.R;

public class TabSelectHelper {

    @ColorInt
    private int selectedColor = 0xFF000000;
    @ColorInt
    private int unselectedColor = Color.GRAY;
    /**
     * These are in sp, since TextView.setTextSize(float) takes sp units.
     */
    private int selectedTextSize = 18;
    private int unselectedTextSize = 14;

    @DrawableRes
    private int selectedBackgroundRes;
    @DrawableRes
    private int unselectedBackgroundRes;

    private TextView createTabView(Context context, String tabText, boolean isSelect) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_tab_text, null);
        view.setText(tabText);
        view.setTextColor(isSelect ? selectedColor : unselectedColor);
        view.setTextSize(isSelect ? selectedTextSize : unselectedTextSize);
        // Backgrounds are applied only once a selected background is set. An unselected value of 0
        // then clears the background.
        if (this.selectedBackgroundRes != 0) {
            view.setBackgroundResource(isSelect ? this.selectedBackgroundRes : this.unselectedBackgroundRes);
        }
        // updateTabView reads this Boolean tag to detect a change of state.
        view.setTag(isSelect);
        return view;
    }

    private void updateTabView(View view, boolean isSelect) {
        TextView textView = (TextView) view;
        // Color and size are reapplied on every call, so setter changes take effect on the next
        // call.
        textView.setTextColor(isSelect ? selectedColor : unselectedColor);
        textView.setTextSize(isSelect ? selectedTextSize : unselectedTextSize);
        // The background is swapped only when the state actually changes. This relies on the
        // Boolean tag that createTabView set.
        if ((boolean) view.getTag() != isSelect) {
            if (this.selectedBackgroundRes != 0) {
                textView.setBackgroundResource(isSelect ? this.selectedBackgroundRes : this.unselectedBackgroundRes);
            }
            view.setTag(isSelect);
        }
    }

    public void selectTab(Context context, TabLayout.Tab tab) {
        // A null tab is ignored. A tab with neither a custom view nor text is left unchanged.
        if (tab != null) {
            if (tab.getCustomView() != null) {
                updateTabView(tab.getCustomView(), true);
            } else if (tab.getText() != null) {
                tab.setCustomView(createTabView(context, tab.getText().toString(), true));
            }
        }
    }

    public void deselectTab(Context context, TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            updateTabView(tab.getCustomView(), false);
        } else {
            if (tab.getText() != null) {
                tab.setCustomView(createTabView(context, tab.getText().toString(), false));
            }
        }
    }

    /**
     * Passing 0 as selectedOn turns background switching off.
     */
    public void setBackgroundResources(@DrawableRes int selectedOn, @DrawableRes int selectedOff) {
        this.selectedBackgroundRes = selectedOn;
        this.unselectedBackgroundRes = selectedOff;
    }

    public void setTextColors(@ColorInt int selectedColor, @ColorInt int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    public void setTextSizes(int selectedTextSize, int unselectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        this.unselectedTextSize = unselectedTextSize;
    }
}
