/*
 * A bottom dialog for choosing between a big and a normal font scale, shown as two check boxes
 * that act as a two-way choice. The boxes start from the scale stored in AppPrefs, and a tap on a
 * row checks its box, unchecks the other and saves the new scale at once. The dialog does not need
 * a confirm step, and cancel only dismisses it.
 */
package sx.map.com.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import sx.map.com.R;
import sx.map.com.constants.FontScale;
import sx.map.com.agreement.AppPrefs;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;
import sx.map.com.view.checkbox.SmoothCheckBox;

/**
 * 字号选择器
 */
public class FontSizeDialog extends Dialog {

    private Context context;

    /**
     * The view is built in the constructor, before onCreate, so the window settings in onCreate
     * apply on top of it.
     */
    public FontSizeDialog(Context context) {
        super(context, R.style.SelectProDialog);
        this.context = context;
        initView();
    }

    /**
     * 选择字体大小
     */
    private void selectCheckBox(SmoothCheckBox view) {
        // 如果已经是选中的状态 不更新
        if (view.isChecked()) {
            return;
        }
        view.setChecked(true);
        if (view == views) {
            viewd.setChecked(false);
        } else {
            views.setChecked(false);
        }
        AppPrefs.setFontScale(context, views.isChecked() ? FontScale.BIG : FontScale.NORMAL);
    }

    private SmoothCheckBox views;
    private SmoothCheckBox viewd;

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dialog_font_size_select_layout, null);
        setContentView(view);

        View tvCancel = view.findViewById(R.id.tv_cancel);
        View itemBig = view.findViewById(R.id.item_big_size);
        View itemNormal = view.findViewById(R.id.item_normal_size);
        View tvNotice = view.findViewById(R.id.tv_notice);

        // Both boxes are driven only through selectCheckBox from their rows, which keeps the two
        // in step.
        views = view.findViewById(R.id.cb_big);
        viewd = view.findViewById(R.id.cb_normal);
        views.setInterceptClick(true);
        viewd.setInterceptClick(true);
        // If the stored scale is neither BIG nor NORMAL, both boxes start unchecked until a row is
        // tapped.
        views.setChecked(AppPrefs.getFontScale(context) == FontScale.BIG);
        viewd.setChecked(AppPrefs.getFontScale(context) == FontScale.NORMAL);

        // A 10dp radius rounds the top corners of the big row and the bottom corners of the
        // notice, so the card looks like one rounded block.
        float radius = 1f * DensityUtils.dp2px(getContext(), 10);
        ShapeBackgroundUtils.setSolidRadiiBackground(itemBig, Color.WHITE, new float[]{radius, radius, 0f, 0f});
        ShapeBackgroundUtils.setSolidRadiiBackground(tvNotice, Color.WHITE, new float[]{0f, 0f, radius, radius});
        ShapeBackgroundUtils.setRoundedBackgroundKeepColor(tvCancel, DensityUtils.dp2px(getContext(), 14));

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The context must be an Activity here, because it is cast without a check.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            ViewGroup.LayoutParams params = window.getAttributes();
            params.width = (int) ((double) display.getWidth() * 1.0);
        }
        setCanceledOnTouchOutside(true);

        tvCancel.setOnClickListener(v -> dismiss());
        itemBig.setOnClickListener(v -> selectCheckBox(views));
        itemNormal.setOnClickListener(v -> selectCheckBox(viewd));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // Full width, content height, at the bottom, with a transparent window background so
            // the rounded row backgrounds show their corners.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
