/*
 * Draws a text label at the right edge of a text field, by default defaultRightText, with a clear
 * icon to its left. A release over the label calls the registered OnRightTextClickListener, and a
 * release over the icon empties the field. onFocusChanged and onTextChanged keep the focused flag
 * true only while the view has focus and holds text, and that flag decides the clear icon's size.
 * onDraw sets the paint's size and colour, measures the label, derives the right padding from its
 * width and then draws. onTouchEvent uses that same measured width, so the width is 0 until the
 * first draw.
 */
package sx.map.com.ui.login.views;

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

    private final int defaultPadding = getResources().getDimensionPixelSize(R.dimen.btn_edittext_padding);

    private final int defaultWidth = getResources().getDimensionPixelSize(R.dimen.btn_edittext_width);

    private final int defaultImageWidth = getResources().getDimensionPixelSize(R.dimen.img_edittext_width);

    private final int defaultImageHeight = getResources().getDimensionPixelSize(R.dimen.img_edittext_height);

    private static final int clearIconResId2 = R.mipmap.login_icon_edit_delete;

    private static final int visibleIconResId2 = R.drawable.visible;

    private static final int invisibleIconResId2 = R.drawable.invisible;

    /**
     * Styleable indices for the label text and the hint text, used as switch cases in
     * initAttributes.
     */
    private static final int rightTextIndex = 8;

    private static final int hintTextIndex = 4;

    private Paint paint;

    private Bitmap clearIcon;

    private Bitmap visibleIcon;

    private int iconPadding = 0;

    private int iconWidth = 0;

    /**
     * Passed through DensityUtils.toPx in onDraw to set the label's text size; no attribute
     * changes it.
     */
    private int textSize = 14;

    private int clearIconResId = 0;

    private int visibleIconResId = 0;

    private int invisibleIconResId = 0;

    private final String defaultRightText = "获取验证码";

    private final int defaultTextSize = getResources().getDimensionPixelSize(R.dimen.text_edittext_size);

    private String rightText;

    private String hintText = "";

    private static final int defaultTintColor = 0xFF0000FF;

    private int tintColor = 0xFFFFFFFF;

    /**
     * True only while the view is focused and the text is non-empty; it decides whether the clear
     * icon is drawn at full size.
     */
    private boolean focused = false;

    /**
     * <p>
     * 1.设置EditText内容padding的属性
     * 内容padding = 绘制到控件上的清除按钮和右侧文字的大小
     */
    private float rightPadding;

    /**
     * 2.设置RightText的尺寸，包括高度和宽度
     */
    private float textHeight;
    /**
     * Set from the paint in onDraw, like textHeight. Both are 0 before the first draw, so until
     * then the touch bands in onTouchEvent treat the label as zero-width.
     */
    private float rightTextWidth;

    /**
     * Holds one listener; setListener replaces it. A label tap with no listener set only redraws.
     */
    private OnRightTextClickListener listener;

    public interface OnRightTextClickListener {
        void onClick();
    }

    /** The name the sign-in screens use for a tap on the right text ("获取验证码"), under either callback name. */
    public interface CodeClickListener extends OnRightTextClickListener {
        default void onRightClick() { }

        default void onCodeClick() { }

        /**
         * Calls onRightClick and then onCodeClick, so an implementation may override either one.
         * Overriding onClick itself bypasses both.
         */
        default void onClick() { onRightClick(); onCodeClick(); }
    }

    public PhoneCodeEditText(Context context) {
        this(context, null);
    }

    /**
     * Decodes givenResId when it is non-zero, otherwise defaultResId.
     */
    private Bitmap loadBitmap(Context context, int givenResId, int defaultResId) {
        if (0 != givenResId) {
            return BitmapFactory.decodeResource(context.getResources(), givenResId);
        } else {
            return BitmapFactory.decodeResource(context.getResources(), defaultResId);
        }
    }

    private void drawIcons(Canvas canvas) {
        // The label is always drawn. The clear icon is drawn at full size only while focused is
        // true, otherwise at zero size. The invalidate below requests another draw, which reruns
        // onDraw and its padding update.
        drawRightText(canvas);
        if (focused) {
            drawClearIcon(1.0f, canvas);
        } else {
            drawClearIcon(0.0f, canvas);
        }
        invalidate();
    }

    private void drawClearIcon(float scaleFactor, Canvas canvas) {

        float left = getWidth() + getScrollX() - iconPadding * 3;
        float right = getWidth() + getScrollX() - iconPadding * 3;

        int left_bound = (int) (left - rightTextWidth - iconWidth * ((1.0f - scaleFactor) / 2 + scaleFactor));
        // At scale 0, top and bottom are both height / 2, so the rectangle has no height and
        // nothing shows.
        int top_bound = (int) ((getHeight() - iconWidth * scaleFactor) / 2);
        int right_bound = (int) (right - rightTextWidth - rightTextWidth * (1.0f - scaleFactor) / 2);
        int bottom_bound = (int) (top_bound + iconWidth * scaleFactor);

        Rect src = new Rect(left_bound, top_bound, right_bound, bottom_bound);

        // The rectangle is the destination; the null source scales the whole bitmap into it.
        canvas.drawBitmap(clearIcon, null, src, paint);
    }

    private void drawRightText(Canvas canvas) {
        // The label starts rightTextWidth + iconPadding in from the visible right edge, so its end
        // sits iconPadding from that edge. The baseline is height / 2 + textHeight / 4: with
        // height 100 and text height 20 it is 55.
        float right = getWidth() + getScrollX() - rightTextWidth - iconPadding * 1;
        canvas.drawText(rightText, right, (getHeight() + textHeight / 2) / 2, paint);
    }

    private void initPaint() {
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // onDraw resets this paint before every draw, to #F1BB00 while tintColor is unset, so this
        // colour only holds until the first draw.
        if (tintColor != 0xFFFFFFFF) {
            paint.setColor(tintColor);
        } else {
            paint.setColor(defaultTintColor);
        }
    }

    /**
     * 初始化EditText的属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeEditText);

            int n = ta.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = ta.getIndex(i);
                // 下标对应 R.styleable.VerificationCodeEditText 中属性的顺序
                switch (attr) {
                    case 0:
                        iconPadding = ta.getDimensionPixelSize(attr, defaultPadding);
                        break;
                    case 7:
                        tintColor = ta.getColor(attr, defaultTintColor);
                        break;
                    case 1:
                        iconWidth = ta.getDimensionPixelSize(attr, defaultWidth);
                        break;
                    case rightTextIndex:
                        rightText = ta.getString(attr);
                        break;
                    case hintTextIndex:
                        hintText = ta.getString(attr);
                        break;
                    case 5:
                        clearIconResId = ta.getResourceId(attr, clearIconResId2);
                        break;
                    case 10:
                        visibleIconResId = ta.getResourceId(attr, visibleIconResId2);
                        break;
                    case 6:
                        invisibleIconResId = ta.getResourceId(attr, invisibleIconResId2);
                        break;

                }
            }
            ta.recycle();
        }
        // The paint is created after the loop, so it sees any tint attribute read there.
        initPaint();
        // loadBitmap中的最后一个参数位置，代表的是当没有找到图案进行替换时。
        clearIcon = loadBitmap(context, clearIconResId, clearIconResId2);
        visibleIcon = loadBitmap(context, visibleIconResId, visibleIconResId2);

        // Zero, whether the attribute is absent or set to zero, falls back to the dimension
        // resources.
        if (iconPadding == 0) {
            iconPadding = defaultPadding;
        }
        if (iconWidth == 0) {
            iconWidth = defaultWidth;
        }

        // TextUtils.isEmpty covers both null (attribute absent or no attrs at all) and an empty
        // string.
        if (TextUtils.isEmpty(rightText)) {
            rightText = defaultRightText;
        }

    }

    public PhoneCodeEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PhoneCodeEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Returns the listener last passed to setListener, or null if none was set.
     */
    public OnRightTextClickListener getListener() {
        return listener;
    }

    public String getRightText() {
        return rightText;
    }

    /**
     * 获取内容
     */
    public String getString() {
        if (getText() != null) {
            return getText().toString();
        } else {
            return "";
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 对RightText进行设置，这里包括颜色，大小
         */
        paint.setTextSize(DensityUtils.toPx(this.getContext(), textSize));
        // Reset on every draw: while tintColor holds its initial marker value, the label and icon
        // paint use #F1BB00.
        int rightTextColor = tintColor != 0xFFFFFFFF ? tintColor : Color.parseColor("#F1BB00");
        paint.setColor(rightTextColor);
        Rect bounds = new Rect();
        // Measured on each draw, so a label set through setRightText is sized from its own text.
        paint.getTextBounds(rightText, 0, rightText.length(), bounds);
        textHeight = bounds.height();
        // Width in pixels of the label at the current size. With iconPadding 10, iconWidth 40 and
        // a label 80 wide, the right padding set below is 4 * 10 + 80 + 40 = 160. On a 300-pixel
        // view the text then ends at x 140, the clear band is 150 to 190 and the label 210 to 290.
        rightTextWidth = this.paint.measureText(rightText);

        /**
         * 根据RightText的宽度，为相应的的icon的宽度和两个按钮的padding进行相加，其相加的总和结果为内容padding。
         */

        rightPadding = iconPadding * 4 + rightTextWidth + iconWidth;

        /*
         * rightPadding代表的是:绘制到清除按钮和右侧文字的宽度总和
         */
        setPadding(getPaddingLeft(), getPaddingTop(), (int) this.rightPadding, getPaddingBottom());

        // Draws after the padding is applied, using the width just measured.
        drawIcons(canvas);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus gained with text sets the flag; anything else clears it.
        if (focused && (getText().length() > 0)) {
            if (!this.focused) {
                this.focused = true;
            }
        } else {
            if (this.focused) {
                this.focused = false;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only measures; the right padding is set in onDraw instead.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // The setText("") call from a clear tap lands here with empty text and clears the flag.
        if (text.length() > 0 && isFocused()) {
            if (!focused) {
                focused = true;
            }
        } else {
            if (focused) {
                focused = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Label band, iconPadding in from the unscrolled right edge: with width 300,
            // iconPadding 10 and a label 80 wide it is 210 < x < 290. Neither band checks y, and
            // both need focus.
            boolean changeButtonCheck = ((getWidth() - iconPadding - rightTextWidth < event.getX()) && (event.getX() < getWidth() - iconPadding)) && isFocused();
            /*清除按钮位于右侧文字的左边，iconPadding表示需要给图标留出的空隙*/
            boolean clearButtonCheck = ((getWidth() - iconPadding * 3 - rightTextWidth - iconWidth < event.getX()) && (event.getX() < getWidth() - iconPadding * 3 - rightTextWidth)) && isFocused();
            // The clear band is tested first; in that example it spans 150 < x < 190, apart from
            // the label band.
            if (clearButtonCheck) {
                setError(null);
                setText("");
                return true;
            } else if (changeButtonCheck) {
                if (this.listener != null) {
                    // The tap is consumed even with no listener; the label text is not changed
                    // here, only redrawn.
                    this.listener.onClick();
                }
                invalidate();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setListener(OnRightTextClickListener listener) {
        this.listener = listener;
    }

    public void setRightText(String rightText) {
        // No width is recalculated here; onDraw measures the new string and updates the right
        // padding on the next draw.
        this.rightText = rightText;
        invalidate();
    }

}
