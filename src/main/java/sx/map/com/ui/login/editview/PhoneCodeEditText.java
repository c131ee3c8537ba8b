/*
 * Edit text that draws a text label at its right edge, defaulting to defaultRightText, with a
 * clear icon to the left of the label. Tapping the label while focused calls an optional
 * OnRightTextClickListener, and tapping the icon empties the field. initAttributes reads padding,
 * icon width, icon resources, label and colour from the VerificationCodeEditText styleable. On
 * each pass, onDraw measures the label, derives the right padding from its width and draws label
 * and icon. onTouchEvent reuses textWidth from the latest draw, so its hit areas follow the label
 * only after a draw.
 */
package sx.map.com.ui.login.editview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import sx.map.com.R;
import map.com.utils.DensityUtils;
import sx.map.com.view.materialedittext.MaterialEditText;

public class PhoneCodeEditText extends MaterialEditText {

    private static final int DEFAULT_CLEAR_ICON = R.mipmap.login_icon_edit_delete;
    private static final int DEFAULT_VISIBLE_ICON = R.drawable.visible;
    private static final int DEFAULT_INVISIBLE_ICON = R.drawable.invisible;
    /**
     * Colour that initPaint uses when textColor is still the opaque-white sentinel.
     */
    private static final int DEFAULT_COLOR = 0xFF0000FF;
    private static final int spacingSmall = 4;

    private static final int spacingLarge = 8;

    /**
     * Fallbacks for paddingSpace and iconWidth when their attributes are missing or zero.
     */
    private final int buttonPadding = getResources().getDimensionPixelSize(R.dimen.btn_edittext_padding);
    private final int buttonWidth = getResources().getDimensionPixelSize(R.dimen.btn_edittext_width);
    private final int imageWidth = getResources().getDimensionPixelSize(R.dimen.img_edittext_width);
    private final int imageHeight = getResources().getDimensionPixelSize(R.dimen.img_edittext_height);
    private final String defaultRightText = "获取验证码";
    private final int textSize = getResources().getDimensionPixelSize(R.dimen.text_edittext_size);

    /**
     * Gap unit: the label sits one unit from the right edge, and the icon sits three units plus
     * the label width in from that edge.
     */
    private int paddingSpace = 0;

    private Bitmap clearIcon;
    private Bitmap visibleIcon;
    private Paint textPaint;
    private float totalWidth;
    private int iconWidth = 0;
    /**
     * Label size in sp, converted to pixels on every draw. No attribute changes it.
     */
    private int textSizeSp = 14;
    private int clearIconRes = 0;
    private int visibleIconRes = 0;
    private int invisibleIconRes = 0;
    private String rightText;
    private String text = "";
    private float textWidth;
    private float textHeight;
    /**
     * Opaque white means "unset". Both initPaint and onDraw then substitute a fallback colour.
     */
    private int textColor = 0xFFFFFFFF;
    /**
     * True only while focused and non-empty, and it decides whether the icon is drawn at full
     * size.
     */
    private boolean hasText = false;

    public PhoneCodeEditText(Context context) {
        this(context, null);
    }

    public PhoneCodeEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PhoneCodeEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeEditText);
            final int N = ta.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = ta.getIndex(i);
                // indices within the VerificationCodeEditText styleable
                switch (attr) {
                    case 0:
                        paddingSpace = ta.getDimensionPixelSize(attr, buttonPadding);
                        break;
                    case 1:
                        iconWidth = ta.getDimensionPixelSize(attr, buttonWidth);
                        break;
                    case 10:
                        visibleIconRes = ta.getResourceId(attr, DEFAULT_VISIBLE_ICON);
                        break;
                    case 5:
                        clearIconRes = ta.getResourceId(attr, DEFAULT_CLEAR_ICON);
                        break;
                    case 8:
                        // getString returns null when the attribute cannot be read as text. The
                        // emptiness check below then supplies the default label.
                        rightText = ta.getString(attr);
                        break;
                    case 6:
                        invisibleIconRes = ta.getResourceId(attr, DEFAULT_INVISIBLE_ICON);
                        break;
                    case 7:
                        textColor = ta.getColor(attr, DEFAULT_COLOR);
                        break;
                    case 4:
                        text = ta.getString(attr);
                        break;
                }
            }
            ta.recycle();
        }
        // Must follow the attribute loop so the paint sees the colour that was read.
        initPaint();
        clearIcon = decodeBitmap(context, clearIconRes, R.mipmap.login_icon_edit_delete);
        visibleIcon = decodeBitmap(context, visibleIconRes, R.drawable.visible);
        if (0 == paddingSpace) {
            paddingSpace = buttonPadding;
        }
        if (0 == iconWidth) {
            iconWidth = buttonWidth;
        }

        // Null or empty labels both become the default. onDraw calls rightText.length(), so the
        // label must never be null when drawing.
        if (TextUtils.isEmpty(rightText)) {
            rightText = defaultRightText;
        }
    }

    private void drawRightText(Canvas canvas) {
        // Ends the label one paddingSpace from the right edge. The baseline y is (height +
        // textHeight/2)/2, so height 60 with textHeight 20 gives 35.
        float startX = getWidth() + getScrollX() - textWidth - (paddingSpace * 1);
        float startY = (getHeight() + textHeight / 2) / 2;
        canvas.drawText(rightText, startX, startY, textPaint);
    }

    private void initPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Opaque white means "unset" here too. onDraw then sets a fixed colour on every pass
        // while it is unset.
        if (0xFFFFFFFF != textColor) {
            textPaint.setColor(textColor);
        } else {
            textPaint.setColor(DEFAULT_COLOR);
        }
    }

    private OnRightTextClickListener listener;

    public OnRightTextClickListener getListener() {
        return listener;
    }

    public String getRightText() {
        return rightText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is recomputed on every draw before measuring, so textWidth always matches the
        // drawn label.
        int speSize = DensityUtils.spToPx(getContext(), textSizeSp);  //文字大小
        textPaint.setTextSize(speSize);
        textPaint.setColor(0xFFFFFFFF != textColor ? textColor : Color.parseColor("#F1BB00"));
        //文字高度取实际绘制边界
        Rect bounds = new Rect();
        textPaint.getTextBounds(rightText, 0, rightText.length(), bounds);
        // textHeight comes from the glyph bounds, while textWidth uses measureText, the advance
        // width that fits the hit area.
        textHeight = bounds.height();
        textWidth = textPaint.measureText(rightText);
        // Worked example: label width 70, icon 20 and padding 8 give 70 + 20 + 32 = 122 px of
        // right padding. That covers the label, a two-unit gap, the icon and one unit left of it.
        totalWidth = textWidth + iconWidth + paddingSpace * 4;
        // The padding is set during drawing because it depends on the measured label. onMeasure
        // adds nothing of its own.
        setPadding(getPaddingLeft(), getPaddingTop(), (int) totalWidth, getPaddingBottom());
        drawContent(canvas);
    }


    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The icon is full size only on a focused field with text.
        if (focused && getText().length() > 0) {
            if (!hasText) {
                hasText = true;
            }
        } else {
            if (hasText) {
                hasText = false;
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only defers to super. The right padding is applied in onDraw instead.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Mirrors onFocusChanged, so typing or emptying the focused field toggles the icon.
        if (text.length() > 0 && isFocused()) {
            if (!hasText) {
                hasText = true;
            }
        } else {
            if (hasText) {
                hasText = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The label area is width - paddingSpace - textWidth < x < width - paddingSpace. With
            // width 300, padding 8 and label 70, that is 222..292.
            boolean getTouched = getWidth() - paddingSpace - textWidth < event.getX()
                    && event.getX() < getWidth() - paddingSpace && isFocused();
            // The icon area lies left of the label: with the same numbers and icon 20, 186 < x <
            // 206. A tap there clears the text even when the icon is collapsed.
            boolean eyeTouched = getWidth() - paddingSpace * 3 - textWidth
                    - iconWidth < event.getX() && event.getX() < getWidth() - paddingSpace * 3 - textWidth && isFocused();
            if (eyeTouched) {    //清空
                setError(null);
                setText("");
                return true;
            }
            if (getTouched) {
                // Without a listener set through setListener the tap does nothing.
                if (listener != null) {
                    listener.onRightTextClick();
                }
                // Redraws after the callback so any new label set through setRightText is measured
                // and shown.
                invalidate();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void drawContent(Canvas canvas) {
        drawRightText(canvas);
        if (hasText) {
            drawIcon(1.0f, canvas);
        } else {
            drawIcon(0.0f, canvas);
        }
        // Invalidating inside drawing schedules another pass, so onDraw keeps repeating.
        invalidate();
    }

    public void setListener(OnRightTextClickListener listener) {
        this.listener = listener;
    }

    /**
     * Pass a non-null label. The next draw remeasures it, which also moves the padding, the icon
     * and the touch areas.
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
        invalidate();
    }

    private void drawIcon(float alpha, Canvas canvas) {
        // At alpha 1, with width 300, height 60, padding 8, label 70 and icon 20, the rect is
        // (186,20,206,40), matching the touch area. At alpha 0, top and bottom are both 30, so
        // nothing shows.
        int left = (int) (getWidth() + getScrollX() - paddingSpace * 3 - textWidth - iconWidth * ((1 - alpha) / 2 + alpha));
        int top = (int) ((getHeight() - iconWidth * alpha) / 2);
        Rect rect = new Rect(left,
                top,
                (int) (getWidth() + getScrollX() - paddingSpace * 3 - textWidth - textWidth * (1 - alpha) / 2),
                (int) (top + iconWidth * alpha));
        // Uses textPaint, whose colour onDraw has just set.
        canvas.drawBitmap(clearIcon, null, rect, textPaint);
    }

    private Bitmap decodeBitmap(Context context, int resId, int defaultResId) {
        Bitmap bitmap;

        // A resource id of 0 means unset, so the default resource is decoded.
        if (0 != resId) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), defaultResId);
        }
        return bitmap;
    }


    /**
     * Callback for taps on the right-hand label. It is set through setListener and stays optional.
     */
    public interface OnRightTextClickListener {
        public void onRightTextClick();
    }
}
