/*
 * Password input field with an optional left icon and an eye icon on the right. Tapping the eye
 * switches the text between hidden and visible. Each constructor registers the view as its own
 * touch listener and sizes the eye drawable. Both icon setters rebuild their drawable and push it
 * through refreshIcons into the compound drawables, leaving the top and bottom slots as they are.
 * The touch handler changes the input type and the eye image together, so the two stay in step.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import sx.map.com.R;
import sx.map.com.view.materialedittext.MaterialEditText;

public class PassWordEditTextWithIcon extends MaterialEditText implements View.OnTouchListener {
    Drawable leftIcon;
    /**
     * This is created during field initialisation, and init() gives it bounds afterwards.
     * setCompoundDrawables draws a drawable within its current bounds, so it needs them to show at
     * full size.
     */
    Drawable passwordIcon = getResources().getDrawable(R.mipmap.login_icon_eye);

    public PassWordEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PassWordEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PassWordEditTextWithIcon(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOnTouchListener(this);
        passwordIcon.setBounds(0, 0, passwordIcon.getIntrinsicWidth(), passwordIcon.getIntrinsicHeight());
        refreshIcons();
    }

    /**
     * 设置图标的代码
     */
    void applyDrawables() {
        // The slots run left, top, right, bottom. Each drawable is drawn within its own bounds,
        // which is why every setter calls setBounds before this runs.
        setCompoundDrawables(leftIcon, getCompoundDrawables()[1], passwordIcon, getCompoundDrawables()[3]);
    }

    /**
     * 刷新图标的方法
     */
    void refreshIcons() {
        applyDrawables();
    }

    /**
     * 监听点击事件的代码，点击右侧图标时切换密码明文/密文显示
     */

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Index 2 is the right slot. With no eye icon, every touch returns false so normal
        // handling goes on.
        if (getCompoundDrawables()[2] == null) {
            return false;
        }

        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The hit area is a strip as wide as the eye icon, just inside the right padding. For
        // example, width 600, padding 20 and icon width 48 accept only x above 532.
        if (motionEvent.getX() > getWidth() - getPaddingRight() - passwordIcon.getIntrinsicWidth()) {
            // The first value is the text class with the visible password variation, and the second is the text class
            // with the password variation. Any other input type switches to visible.
            if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                setpwIcon(R.mipmap.login_icon_eye);
            } else {
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                setpwIcon(R.mipmap.login_icon_eye_open);
            }
            // Puts the cursor after the last character once the input type has changed.
            this.setSelection(this.getText().length());
        }
        // Returns false even after a toggle, so the field still handles the touch itself.
        return false;
    }

    /**
     * 设置左侧icon：
     */
    public void setIconResource(int resourceId) {
        // leftIcon starts as null, so the left slot stays empty until this is called.
        leftIcon = getResources().getDrawable(resourceId);
        leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
        refreshIcons();
    }

    /**
     * 设置右侧的密码睁眼图标
     */
    public void setpwIcon(int resourceId) {
        passwordIcon = getResources().getDrawable(resourceId);
        passwordIcon.setBounds(0, 0, passwordIcon.getIntrinsicWidth(), passwordIcon.getIntrinsicHeight());
        refreshIcons();
    }
}
