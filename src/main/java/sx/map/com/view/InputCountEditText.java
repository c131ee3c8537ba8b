/*
 * Multi-line text input with a live "typed/maximum" counter pinned to its bottom-right corner. The
 * constructor adds a borderless ScrollableEditText that fills the frame, then the counter TextView
 * on top of it. It also registers itself as the text watcher, so every edit rewrites the counter.
 * A length filter on the editor enforces the same maximum the counter displays, and setMaxCount
 * updates both together.
 */
package sx.map.com.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import sx.map.com.R;
import map.com.utils.DensityUtils;

/**
 * 可显示已输入字数的EditText
 */

public class InputCountEditText extends FrameLayout implements TextWatcher {
    private ScrollableEditText editText;
    private TextView countView;
    /**
     * Upper bound on characters, shared by the length filter and the counter text.
     */
    private int maxCount = 100;
    /**
     * Last length seen by afterTextChanged, kept so setMaxCount can redraw the counter without
     * reading the editor.
     */
    private int textLength;
    private int padding;

    public InputCountEditText(@NonNull Context context) {
        this(context, null);
    }

    public InputCountEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputCountEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        padding = DensityUtils.dp2px(context, 10.0F);
        editText = new ScrollableEditText(context);
        editText.setBackground(null);
        setEditTextSize(12);
        editText.setLineSpacing(0, 1.1f);
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        editText.addTextChangedListener(this);
        // Top padding is 0.8 and bottom padding 1.2 times the 10 dp base.
        editText.setPadding(padding, (int) (padding * .8f), padding, (int) (padding * 1.2f));
        LayoutParams editTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(editText, editTextParams);
        // Created after the editor and before the count setters below, which use it.
        countView = new TextView(context);
        setCountTextColor(ContextCompat.getColor(context, R.color.color_999999));
        setCountTextSize(12);
        countView.setPadding(0, 0, padding / 2, (int) (padding / 6f));
        LayoutParams countViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        // Added second, so FrameLayout draws the counter over the editor's bottom-right corner.
        addView(countView, countViewParams);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing 5 characters with the default limit shows "5/100". The counter stays
        // empty until the first text change.
        textLength = s.length();
        countView.setText(textLength + "/" + maxCount);
    }

    public String getInputText() {
        // Returns "" for empty text and otherwise the text with leading and trailing whitespace
        // trimmed, so whitespace-only input also yields "".
        return TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString().trim();
    }

    public void setCountTextColor(@ColorInt int color) {
        countView.setTextColor(color);
    }

    public void setCountTextSize(int size) {
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setEditTextColor(@ColorInt int color) {
        editText.setTextColor(color);
    }

    public void setEditTextSize(int size) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Replaces the editor's whole filter array with a single length filter for the new limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxCount)});
        countView.setText(textLength + "/" + this.maxCount);
    }

    public void setText(String text) {
        // Passes through the text watcher, so the counter updates as well.
        editText.setText(text);
    }
}
