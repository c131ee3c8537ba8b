/*
 * Shows a short text tip in a dark rounded bubble just below an anchor view, reusing one
 * PopupWindow. The popup and its TextView are built on the first showTip call with that call's
 * context, and later calls only change the text and the anchor.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import sx.map.com.R;
import map.com.utils.DensityUtils;

public class TipPopup {
    private PopupWindow popup;
    private TextView textView;
    private Context context;


    private void initPopup() {
        if (popup == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14);
            textView.setBackgroundResource(R.drawable.bg_black_r4);
            int padding = DensityUtils.dp2px(context, 10);
            // Padding is 10 dp at the sides and half that on top and bottom, e.g. 30 and 15 pixels
            // on a 3x screen.
            textView.setPadding(padding, padding / 2, padding, padding / 2);

            popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setTouchable(true);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        }
    }

    public void showTip(Context context, View anchorView, String tip) {
        this.context = context;
        initPopup();
        textView.setText(tip);
        popup.showAsDropDown(anchorView);
    }
}
