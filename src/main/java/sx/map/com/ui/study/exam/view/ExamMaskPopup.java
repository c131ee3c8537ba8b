/*
 * Makes a full-screen, transparent popup that shows the exam mask layout and closes on the first
 * touch. setupMask must be called before showing, because the constructor sets only the size.
 */
package sx.map.com.ui.study.exam.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import sx.map.com.R;

public class ExamMaskPopup extends PopupWindow {

    private Context context;

    public ExamMaskPopup(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupMask() {
        // A background drawable is set so the popup can be dismissed, and colour 0 keeps it fully
        // transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_exam_mask, null);
        setContentView(contentView);

        contentView.setOnTouchListener((v, event) -> {
            // Returning false leaves the touch unconsumed, so the view's own touch handling still
            // runs after the popup closes.
            dismiss();
            return false;
        });
    }
}
