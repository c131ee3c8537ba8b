/*
 * Vertical index bar that draws A to Z and "#" evenly down its height and reports touched letters
 * to a listener. onDraw records the view size and draws each letter centred in its slot, in red
 * for the selected one. onTouchEvent turns the touch y into a slot index from that recorded
 * height, updates the selection and notifies the listener, showing the overlay on press and hiding
 * it on release. A listener must be set before the bar receives touches.
 */
package sx.map.com.ui.community.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import sx.map.com.R;

/**
 * 侧边栏
 */
public class SideBarView extends View {

    public interface LetterTouchListener {

        void onLetterSelected(String letter);

        void onOverlayVisibilityChange(int visibility);
    }

    // 26个字母和#
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * -1 means no letter is highlighted; it is set while touching and reset on release.
     */
    private int selectedIndex = -1;

    /**
     * 14sp converted to pixels for the current display density.
     */
    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    private Paint paint;
    private boolean touching;
    private int touchIndex;
    private int viewWidth;
    private int viewHeight;

    private LetterTouchListener letterTouchListener;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        // Integer division: a 540px-high bar gives 540 / 27 = 20px per letter, and any leftover
        // pixels fall below the last letter.
        int singleTextHeight = (viewHeight = getHeight()) / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // 得到每个字母的x坐标数字，viewWidth / 2为了居中，-paint.measureText(letters[i]) / 2.0f让字母的一半在中间的右边，而另外的一半在中间的左边，从而实现居中
            float x = (viewWidth / 2 - paint.measureText(letters[i]) / 2.0f);
            // 得到每个字母的y坐标数字，+singleTextHeight是为了每个字母的y坐标处加上一个字母的高度，从而再向下
            float y = i * singleTextHeight + singleTextHeight;
            if (selectedIndex == i) {
                paint.setColor(getResources().getColor(R.color.red));
            } else {
                paint.setColor(getResources().getColor(R.color.black));
            }
            // Baselines fall at the bottom of each slot: with 20px slots "A" sits at y=20 and "#"
            // (index 26) at y=540.
            canvas.drawText(letters[i], x, y, paint);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Proportional mapping: y=105 on a 540px bar gives 105 / 540 * 27 = 5.25, truncated to 5,
        // which is "F".
        touchIndex = (int) ((event.getY() / viewHeight * letters.length));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                letterTouchListener.onOverlayVisibilityChange(View.VISIBLE);
                letterTouchListener.onLetterSelected(letters[touchIndex]);
                selectedIndex = touchIndex;
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero, so y=-5 gives -0.25, which becomes 0 and still
                // selects "A"; only indices outside 0 to 26 are skipped.
                if (touchIndex > -1 && touchIndex < letters.length) {
                    letterTouchListener.onLetterSelected(letters[touchIndex]);
                    selectedIndex = touchIndex;
                    touching = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                letterTouchListener.onOverlayVisibilityChange(View.GONE);
                selectedIndex = -1;
                touching = false;
                break;
        }
        // Returning true consumes the whole gesture, so MOVE and UP events keep arriving after
        // DOWN.
        return true;
    }

    public void setLetterTouchListener(LetterTouchListener letterTouchListener) {
        this.letterTouchListener = letterTouchListener;
    }
}
