package sx.map.com.view.materialedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.view.materialedittext.validator.CharCounter;
import sx.map.com.view.materialedittext.validator.Validator;

/**
 * EditText in the material style: no box, an underline that takes the primary colour while the
 * field has focus, and below it the message of the first validator that failed (or a character
 * count when a maximum is set).
 */
public class MaterialEditText extends AppCompatEditText {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Validator> validators = new ArrayList<>();
    private int baseColor = Color.parseColor("#E5E5E5");
    private int primaryColor = Color.parseColor("#FFC600");
    private int errorColor = Color.parseColor("#F23030");
    private boolean hideUnderline;
    private int maxCharacters;
    private CharCounter charCounter;
    private CharSequence error;
    private final int lineWidth;
    private final int bottomSpacing;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaterialEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineWidth = dp(1);
        bottomSpacing = dp(16);
        setBackground(null);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + bottomSpacing);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setBaseColor(int color) {
        baseColor = color;
        invalidate();
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    public void setErrorColor(int color) {
        errorColor = color;
        invalidate();
    }

    public void setHideUnderline(boolean hide) {
        hideUnderline = hide;
        invalidate();
    }

    public void setMaxCharacters(int max) {
        maxCharacters = max;
        invalidate();
    }

    public void setCharCounter(CharCounter counter) {
        charCounter = counter;
    }

    public MaterialEditText addValidator(Validator validator) {
        validators.add(validator);
        return this;
    }

    public void clearValidators() {
        validators.clear();
    }

    /** Runs the validators in order; the first that fails sets its message as the error. */
    public boolean validate() {
        CharSequence text = getText() == null ? "" : getText();
        boolean empty = text.length() == 0;
        for (Validator v : validators) {
            if (!v.validate(text, empty)) {
                setError(v.getMessage());
                return false;
            }
        }
        setError(null);
        return true;
    }

    @Override
    public void setError(CharSequence error) {
        this.error = error;
        invalidate();
    }

    @Override
    public CharSequence getError() {
        return error;
    }

    private int countChars() {
        CharSequence text = getText() == null ? "" : getText();
        return charCounter != null ? charCounter.count(text) : text.length();
    }

    public boolean isCharactersCountValid() {
        return maxCharacters <= 0 || countChars() <= maxCharacters;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getScrollX() + getPaddingLeft();
        int right = getScrollX() + getWidth() - getPaddingRight();
        int lineY = getScrollY() + getHeight() - getPaddingBottom() + dp(4);
        boolean invalid = !TextUtils.isEmpty(error) || !isCharactersCountValid();
        if (!hideUnderline) {
            paint.setColor(invalid ? errorColor : hasFocus() ? primaryColor : baseColor);
            canvas.drawRect(left, lineY, right, lineY + (hasFocus() ? lineWidth * 2 : lineWidth), paint);
        }
        float textY = lineY + dp(4) - paint.ascent();
        if (!TextUtils.isEmpty(error)) {
            paint.setColor(errorColor);
            canvas.drawText(error.toString(), left, textY, paint);
        }
        if (maxCharacters > 0 && hasFocus()) {
            String counter = countChars() + " / " + maxCharacters;
            paint.setColor(isCharactersCountValid() ? baseColor : errorColor);
            canvas.drawText(counter, right - paint.measureText(counter), textY, paint);
        }
    }
}
