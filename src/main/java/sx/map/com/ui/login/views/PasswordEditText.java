/*
 * Draws two icons at the right edge of a password field: an eye toggle outermost and a clear icon
 * to its left. It acts on releases over either icon. onFocusChanged and onTextChanged keep the
 * focused flag true only while the view has focus and holds text. drawIcons draws the eye always
 * and the clear icon only under that flag. onTouchEvent empties the text on the clear band, or on
 * the eye band flips passwordVisible and switches the input type between masked and visible.
 * initAttributes loads the three bitmaps and fixes the padding, width and right padding that
 * onMeasure applies.
 */
package sx.map.com.ui.login.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import sx.map.com.R;
import sx.map.com.view.materialedittext.MaterialEditText;

public class PasswordEditText extends MaterialEditText {

    private final int defaultPadding = getResources().getDimensionPixelSize(R.dimen.btn_edittext_padding);

    private final int defaultWidth = getResources().getDimensionPixelSize(R.dimen.btn_edittext_width);

    private static final int clearIconResId2 = R.mipmap.login_icon_edit_delete;

    private static final int eyeIconResId2 = R.mipmap.login_icon_eye;

    private static final int eyeOpenIconResId2 = R.mipmap.login_icon_eye_open;

    private Paint paint;

    private Bitmap clearIcon;

    private Bitmap eyeIcon;

    private Bitmap eyeOpenIcon;

    private int iconPadding = 0;

    private int iconWidth = 0;

    private int clearIconResId = 0;

    private int eyeIconResId = 0;

    private int eyeOpenIconResId = 0;

    private static final int defaultTintColor = 0xFF0000FF;

    private int tintColor = 0xFFFFFFFF;

    /**
     * Despite its name, true only while the view is focused and the text is non-empty. It decides
     * whether the clear icon is drawn at full size.
     */
    private boolean focused = false;

    /**
     * 设置EditText内容padding的属性
     */
    private int totalPadding;

    private boolean passwordMode = false;

    /**
     * Starts false, with the text masked. Only a tap on the eye icon flips it, and drawIcons reads
     * it to pick the eye bitmap.
     */
    private boolean passwordVisible = false;


    public PasswordEditText(Context context) {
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
        // The eye is drawn at full size regardless of focus; only the clear icon collapses to zero
        // size when focused is false. The invalidate below then requests another draw.
        drawEyeIcon(1f, canvas, passwordVisible);
        if (focused) {
            drawClearIcon(1.0f, canvas);
        } else {
            drawClearIcon(0.0f, canvas);
        }
        invalidate();
    }

    private void drawClearIcon(float scaleFactor, Canvas canvas) {

        // The clear icon sits one icon width plus 3 * iconPadding in from the visible right edge.
        // With width 300, scroll 0, iconPadding 10, iconWidth 40 and height 100, scale 1 gives
        // (190, 30, 230, 70). That leaves 2 * iconPadding between it and the eye icon at (250, 30,
        // 290, 70).
        float left = getWidth() + getScrollX() - iconPadding * 3;
        float right = getWidth() + getScrollX() - iconPadding * 3;

        int left_bound = (int) (left - iconWidth - iconWidth * ((1.0f - scaleFactor) / 2 + scaleFactor));
        int top_bound = (int) ((getHeight() - iconWidth * scaleFactor) / 2);
        int right_bound = (int) (right - iconWidth - iconWidth * (1.0f - scaleFactor) / 2);
        int bottom_bound = (int) (top_bound + iconWidth * scaleFactor);

        Rect src = new Rect(left_bound, top_bound, right_bound, bottom_bound);

        canvas.drawBitmap(clearIcon, null, src, paint);
    }

    private void drawEyeIcon(float scaleFactor, Canvas canvas, boolean open) {

        float left = getWidth() + getScrollX() - iconPadding;
        float right = getWidth() + getScrollX() - iconPadding;

        int left_bound = (int) (left - iconWidth * ((1.0f - scaleFactor) / 2 + scaleFactor));
        int top_bound = (int) ((getHeight() - iconWidth * scaleFactor) / 2);
        int right_bound = (int) (right - iconWidth * (1.0f - scaleFactor) / 2);
        int bottom_bound = (int) (top_bound + iconWidth * scaleFactor);

        // Used as the destination, with the null source scaling the whole bitmap into it. At scale
        // 0, top and bottom are equal, so nothing shows.
        Rect src = new Rect(left_bound, top_bound, right_bound, bottom_bound);

        // While the password is visible eyeIcon is drawn, otherwise eyeOpenIcon.
        if (open) {
            canvas.drawBitmap(eyeIcon, null, src, paint);
        } else {
            canvas.drawBitmap(eyeOpenIcon, null, src, paint);
        }
    }

    /**
     * 初始化EditText的属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeEditText);

            int n = ta.getIndexCount();
            // Only indices 0, 1, 5, 6, 7 and 10 are read. The resources at 5, 10 and 6 feed the
            // clear, eyeIcon and eyeOpenIcon bitmaps.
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
                    case 5:
                        clearIconResId = ta.getResourceId(attr, clearIconResId2);
                        break;
                    case 10:
                        eyeIconResId = ta.getResourceId(attr, eyeIconResId2);
                        break;
                    case 6:
                        eyeOpenIconResId = ta.getResourceId(attr, eyeOpenIconResId2);
                        break;
                }
            }
            ta.recycle();
        }

        clearIcon = loadBitmap(context, clearIconResId, clearIconResId2);
        eyeIcon = loadBitmap(context, eyeIconResId, eyeIconResId2);
        eyeOpenIcon = loadBitmap(context, eyeOpenIconResId, eyeOpenIconResId2);

        // Zero, whether the attribute is absent or set to zero, falls back to the dimension
        // resources.
        if (iconPadding == 0) {
            iconPadding = defaultPadding;
        }
        if (iconWidth == 0) {
            iconWidth = defaultWidth;
        }

        // With iconPadding 10 and iconWidth 40 this is 120. On a 300-pixel view the text then ends
        // at x 180, one iconPadding before the clear icon at 190.
        totalPadding = iconPadding * 4 + iconWidth * 2;

        passwordMode = getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // tintColor's initial value marks it unset, so a tint equal to that value is treated like
        // no tint.
        if (tintColor != 0xFFFFFFFF) {
            paint.setColor(tintColor);
        } else {
            paint.setColor(defaultTintColor);
        }
        drawIcons(canvas);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus gained with text sets the flag; anything else clears it, so the clear icon
        // collapses on blur.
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
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // On each measure, overrides any XML or programmatic right padding, keeping the text out
        // of the icon area.
        setPadding(getPaddingLeft(),
                getPaddingTop(),
                totalPadding,
                getPaddingBottom());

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
            // The bands match the drawn icons in x, measured from the unscrolled view width. With
            // width 300, iconPadding 10 and iconWidth 40, the eye band is 250 < x < 290 and the
            // clear band 190 < x < 230. Both need focus and neither checks y, so a tap on an
            // unfocused view goes to super.
            boolean eyeButtonCheck = ((getWidth() - iconPadding - iconWidth < event.getX()) && (event.getX() < getWidth() - iconPadding)) && isFocused();
            boolean clearButtonCheck = ((getWidth() - iconPadding * 3 - iconWidth * 2 < event.getX()) && (event.getX() < getWidth() - iconPadding * 3 - iconWidth)) && isFocused();
            if (clearButtonCheck) {
                setError(null);
                setText("");
                return true;
            } else if (eyeButtonCheck) {
                if (passwordVisible) {
                    passwordVisible = false;
                    // After the input type changes, setSelection puts the cursor back at the end
                    // of the text, and invalidate redraws the eye with the other bitmap.
                    this.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    setSelection(this.getText().length());
                    invalidate();
                } else {
                    passwordVisible = true;
                    this.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    setSelection(this.getText().length());
                    invalidate();
                }
                // Consumes the release so super does not also handle it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

}
