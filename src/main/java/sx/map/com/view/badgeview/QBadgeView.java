/*
 * Draws a rounded red badge inside a view that takes the measured size of its target. bindTarget
 * swaps the target in its parent for a FrameLayout that holds the target with this view on top.
 * The setters change the text, size, gravity, padding or color and redraw. onDraw sizes a pill
 * around the text, or an 8dp circle for empty text, and places it at a side, corner or center
 * chosen by the gravity.
 */
package sx.map.com.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A red badge (a number, a short text or a dot) drawn over a target view: bindTarget puts the
 * target and the badge in one frame in the target's place. A number of 0 hides the badge, a
 * negative number shows a plain dot.
 */
public class QBadgeView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private View target;
    private String text;
    private int number;
    /**
     * Defaults to the top end corner; END is turned into left or right by the layout direction
     * when drawing.
     */
    private int gravity = Gravity.END | Gravity.TOP;
    /**
     * Room around the text: added once to the height and on each side to the width.
     */
    private float padding;

    public QBadgeView(Context context) {
        super(context);
        bgPaint.setColor(Color.parseColor("#F23030"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(11));
        padding = dp(5);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private float size(float v, boolean isDp) {
        return isDp ? dp(v) : v;
    }

    public QBadgeView bindTarget(View target) {
        // Detaching first lets the same badge be bound again to another target.
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        this.target = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            // The frame takes the target's id, index and layout params, so lookups and layout
            // rules that named the target now reach the frame. If the target has no parent,
            // nothing is wrapped and the badge is added nowhere.
            frame.setId(target.getId());
            parent.addView(frame, index, lp);
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this);
        }
        return this;
    }

    public View getTargetView() {
        return target;
    }

    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        // A negative number gives empty text, drawn as a plain dot; over 99 gives "99+", e.g. for
        // 150; 0 gives null, which draws nothing.
        this.text = number < 0 ? "" : number > 99 ? "99+" : number == 0 ? null : String.valueOf(number);
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return number;
    }

    public QBadgeView setBadgeText(String text) {
        this.text = text;
        invalidate();
        return this;
    }

    public String getBadgeText() {
        return text;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isDp) {
        textPaint.setTextSize(size(size, isDp));
        invalidate();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDp) {
        this.padding = size(padding, isDp);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        bgPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // as big as its target, as the library's badge container lays it out (not the room left in the target's parent)
        if (target == null) super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else setMeasuredDimension(target.getMeasuredWidth(), target.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text == null) return;
        float textHeight = textPaint.descent() - textPaint.ascent();
        // The height is the text height plus padding and the width at least that height, so a
        // single digit gives a circle and longer text a wider pill.
        float h = TextUtils.isEmpty(text) ? dp(8) : textHeight + padding;
        float w = TextUtils.isEmpty(text) ? h : Math.max(h, textPaint.measureText(text) + padding * 2);
        int g = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        float left;
        if ((g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) left = 0;
        else if ((g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) left = (getWidth() - w) / 2;
        else left = getWidth() - w;
        float top;
        if ((g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) top = getHeight() - h;
        else if ((g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) top = (getHeight() - h) / 2;
        else top = 0;
        rect.set(left, top, left + w, top + h);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, h / 2, h / 2, bgPaint);
        if (!TextUtils.isEmpty(text)) {
            // Moving the baseline by half of ascent plus descent puts the middle of the glyphs on
            // the rect's center.
            canvas.drawText(text, rect.centerX(), rect.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
