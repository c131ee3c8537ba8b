/*
 * A compound row view that inflates a fixed layout into itself and shows a left label, a middle
 * area and an optional right image. The constructor reads the ItemInfoView styled attributes once,
 * and the presence of a middle hint decides whether the middle area is a plain text view or an
 * edit field. The other view is hidden. Setters and getters then act directly on these child
 * views. They do not check which middle view is visible, so writing to the hidden one changes
 * nothing on screen.
 */
package sx.map.com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import sx.map.com.R;

public class ItemInfoView extends LinearLayout {
    private TextView leftTextView;
    private TextView middleTextView;
    private ImageView rightImageView;
    private EditText editText;

    /**
     * Passes null attributes to the two-argument constructor, so every styled value falls back to
     * its default there.
     */
    public ItemInfoView(Context context) {
        this(context, null);
    }

    public CharSequence getEditText() {
        return editText.getText();
    }
    public EditText getEditTextView() {
        return editText;
    }
    public CharSequence getText() {
        return middleTextView.getText();
    }
    public TextView getTextView() {
        return middleTextView;
    }
    public void setEditHintText(String leftEditHint) {
        editText.setHint(leftEditHint);
    }

    public void setEditText(String editText) {
        this.editText.setText(editText);
    }
    /**
     * Also makes the image visible, because the constructor calls this only when a nonzero
     * resource id was set.
     */
    public void setImageResource(@DrawableRes int redId) {
        rightImageView.setImageResource(redId);
        rightImageView.setVisibility(View.VISIBLE);
    }

    public void setLeftTvString(String leftTvString) {
        leftTextView.setText(leftTvString);
    }


    public void setText(String text) {
        middleTextView.setText(text);
    }
    /**
     * Colours only the plain middle text view, not the edit field.
     */
    public void setTextColor(@ColorInt int color) {
        middleTextView.setTextColor(color);
    }

    public ItemInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // its new children.
        View v=LayoutInflater.from(context).inflate(R.layout.layout_mine_info_item, this, true);
        leftTextView = v.findViewById(R.id.tv_left);
        middleTextView = v.findViewById(R.id.tv_middle);
        rightImageView = v.findViewById(R.id.img_right);
        editText = v.findViewById(R.id.et_middle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemInfoView);
        String leftTvString = typedArray.getString(R.styleable.ItemInfoView_iiv_leftText);
        String middleTextString = typedArray.getString(R.styleable.ItemInfoView_iiv_middleText);
        String leftEditHint = typedArray.getString(R.styleable.ItemInfoView_iiv_middleHint);
        // getDimension returns pixels as a float, which is truncated here, so 14.6px becomes 14.
        // Zero means the attribute is unset, and the layout's size is kept.
        int leftTvSize = (int) typedArray.getDimension(R.styleable.ItemInfoView_iiv_leftTextSize, 0);
        int middleTvSize = (int) typedArray.getDimension(R.styleable.ItemInfoView_iiv_middleTextSize, 0);
        int leftTvColor = typedArray.getColor(R.styleable.ItemInfoView_iiv_leftTextColor, Color.BLACK);
        int middleTvColor = typedArray.getColor(R.styleable.ItemInfoView_iiv_middleTextColor, Color.BLACK);
        int rightImageResId = typedArray.getResourceId(R.styleable.ItemInfoView_iiv_rightImage, 0);
        // All values are read into locals first, because the array must not be used after recycle.
        typedArray.recycle();

        // Applied even when the attribute is absent, so the label defaults to black.
        leftTextView.setTextColor(leftTvColor);

        // Without a hint the middle shows plain text; with one it shows the edit field
        if (TextUtils.isEmpty(leftEditHint)) {
            editText.setVisibility(GONE);
            middleTextView.setVisibility(VISIBLE);

            middleTextView.setTextColor(middleTvColor);
            if (!TextUtils.isEmpty(middleTextString)) {
                middleTextView.setText(middleTextString);
            }
            if (middleTvSize != 0)
                middleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTvSize);
        } else {
            middleTextView.setVisibility(GONE);
            editText.setVisibility(VISIBLE);

            // In edit mode the middle colour and size style the edit field, and the middle text
            // attribute is ignored.
            editText.setTextColor(middleTvColor);
            editText.setHint(leftEditHint);
            if (middleTvSize != 0)
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTvSize);
        }
        if (!TextUtils.isEmpty(leftTvString)) leftTextView.setText(leftTvString);
        if (leftTvSize != 0)
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTvSize);
        // Resource id 0 means none, so the image keeps its state from the layout.
        if (rightImageResId != 0)
            setImageResource(rightImageResId);
    }
}
