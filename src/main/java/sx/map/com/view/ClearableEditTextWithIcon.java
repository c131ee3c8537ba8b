/*
 * Text field that shows a delete icon in its right compound-drawable slot while it holds text, and
 * an optional fixed icon in its left slot. It listens to its own text changes and touches: typing
 * toggles the delete icon, and lifting a finger over that icon clears this field and any linked
 * password field. Both drawables need bounds set before use, because setCompoundDrawables draws
 * them at their own bounds.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import sx.map.com.R;
import sx.map.com.view.materialedittext.MaterialEditText;

/**
 * Extended EditText that displays an icon (usually an X) when the user has
 * entered text, and tapping the icon clears the text.
 */
public class ClearableEditTextWithIcon extends MaterialEditText implements
        View.OnTouchListener, TextWatcher {

    Drawable iconDrawable;
    Drawable deleteDrawable;
    private PassWordEditTextWithIcon passwordEditText;

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        deleteDrawable = getResources().getDrawable(R.mipmap.login_icon_edit_delete);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteDrawable = getResources().getDrawable(R.mipmap.login_icon_edit_delete);
        init();
    }

    public ClearableEditTextWithIcon(Context context) {
        super(context);
        deleteDrawable = getResources().getDrawable(R.mipmap.login_icon_edit_delete);
        init();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 初始化设置
     */
    private void init() {
        this.setOnTouchListener(this);
        this.addTextChangedListener(this);

        // Bounds must be set before the drawable is placed, or it is drawn with zero size.
        deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());
        updateDeleteIcon();
    }

    void showDeleteIcon() {
        // Compound drawables are ordered left, top, right, bottom, so the top and bottom ones are
        // kept as they are.
        setCompoundDrawables(iconDrawable, this.getCompoundDrawables()[1], deleteDrawable, this.getCompoundDrawables()[3]);
    }

    void updateDeleteIcon() {
        if ("".equals(getText().toString())) {
            hideDeleteIcon();
        } else {
            showDeleteIcon();
        }
    }

    void hideDeleteIcon() {
        setCompoundDrawables(iconDrawable, this.getCompoundDrawables()[1], null, this.getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateDeleteIcon();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // No right drawable means the field is empty, so there is nothing to clear.
        if (getCompoundDrawables()[2] == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A touch counts as hitting the icon when it lands within the icon's width from the
            // right padding edge.
            if (event.getX() > getWidth() - getPaddingRight() - deleteDrawable.getIntrinsicWidth()) {
                // Clearing fires onTextChanged, which also hides the icon.
                this.setText("");
                if (passwordEditText != null) {
                    passwordEditText.setText("");
                }
                hideDeleteIcon();
            }
        }
        // Returns false even after clearing, so the normal focus and cursor handling still
        // happens.
        return false;
    }

    public void setDeleteImage(int id) {
        deleteDrawable = getResources().getDrawable(id);
        deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());
        updateDeleteIcon();
    }

    public void setIconResource(int id) {
        iconDrawable = getResources().getDrawable(id);
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        // Reapplies the drawables so that the new left icon shows at once.
        updateDeleteIcon();
    }

    /**
     * The linked field is cleared together with this one when the delete icon is tapped.
     */
    public void setPWEditTextView(PassWordEditTextWithIcon passwordEdittext) {
        this.passwordEditText = passwordEdittext;
    }
}
