/*
 * A row with a title and an EditText, configured from XML attributes when it is inflated. The
 * setters let code change the hint, title, gravity, length limit and editability later.
 * getEtContent hands out the inner EditText, so callers can add input types, filters or watchers
 * directly.
 */
package sx.map.com.ui.mine.scholarship;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sx.map.com.R;

public class EditableItemView extends ConstraintLayout {

    private EditText contentView;
    private TextView titleView;

    public EditableItemView(Context context) {
        this(context, null);
    }

    public EditableItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditableItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.widget_editable_item, this, true);
        titleView = root.findViewById(R.id.tv_item_title);
        contentView = root.findViewById(R.id.et_item_content);
        // The TypedArray is recycled as soon as all attributes have been read, before any of them
        // are applied.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EditableItemView);
        // The defaults are: not editable, max length 200, gravity 1 (right).
        String hint = array.getString(R.styleable.EditableItemView_hintText);
        String title = array.getString(R.styleable.EditableItemView_itemTitle);
        String content = array.getString(R.styleable.EditableItemView_itemContent);
        boolean editable = array.getBoolean(R.styleable.EditableItemView_itemEditable, false);
        int maxLength = array.getInt(R.styleable.EditableItemView_itemMaxLength, 200);
        int gravity = array.getInt(R.styleable.EditableItemView_contentGravity, 1);
        array.recycle();

        if (!TextUtils.isEmpty(hint)) {
            contentView.setHint(hint);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        // This sets the whole filter array. A later setFilters call on getEtContent, as
        // BankCardInfoActivity makes, removes this limit.
        contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // An attribute value of 0 gives left alignment and any other value gives right.
        contentView.setGravity(gravity == 0 ? (Gravity.LEFT | Gravity.CLIP_VERTICAL)
                : (Gravity.RIGHT | Gravity.CLIP_VERTICAL));
        // When the field is disabled its text cannot be edited. setEditable changes this later.
        contentView.setEnabled(editable);
    }

    public void setNumericInput() {
        contentView.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public EditText getEtContent() {
        return contentView;
    }

    /**
     * Returns "" for null or empty text, and the trimmed text otherwise, so whitespace-only input
     * comes back as "".
     */
    public String getInput() {
        if (TextUtils.isEmpty(contentView.getText())) {
            return "";
        }
        return contentView.getText().toString().trim();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * 设置内部容器的水平方向
     * @param gravity 只能设置{@link Gravity#LEFT}左或者{@link Gravity#RIGHT}右
     */
    public void setContentGravity(int gravity) {
        // Only the plain LEFT or RIGHT constants are accepted. Combined flags or any other value
        // are ignored. The vertical part becomes CENTER_VERTICAL, unlike the CLIP_VERTICAL used in
        // the constructor.
        if (gravity != Gravity.LEFT && gravity != Gravity.RIGHT) {
            return;
        }
        contentView.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void setEditable(boolean editable) {
        contentView.setEnabled(editable);
    }

    public void setHint(String hint) {
        contentView.setHint(hint);
    }

    /**
     * This replaces the entire filter array, including any custom filter added through
     * getEtContent.
     */
    public void setMaxLength(int maxLength) {
        contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
