/*
 * Shows an empty-state panel inflated from common_no_data_layout: a background image, a tip text
 * and an action button, centered inside this LinearLayout. Callers set the image and message
 * through setNoData or the single setters. They show or hide the action button through setDoButton
 * or showTip.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import sx.map.com.R;

/**
 * 无数据的界面
 *
 */
@Deprecated
public class CommonNoDataView extends LinearLayout {
    private View rootView;

    private ImageView bgImage;
    private TextView tipText;
    private TextView commonDoTv;
    private LinearLayout contentLayout;

    public CommonNoDataView(Context context) {
        super(context);
        initView(context);
    }

    public CommonNoDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonNoDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null parent drops the layout params declared on the layout's root, so
        // the root is added with this LinearLayout's default params.
        rootView = LayoutInflater.from(context).inflate(R.layout.common_no_data_layout, null);
        bgImage = rootView.findViewById(R.id.img_bg);
        tipText = rootView.findViewById(R.id.text_tip);
        commonDoTv = rootView.findViewById(R.id.common_do_tv);
        contentLayout = rootView.findViewById(R.id.ll_layout);
        setGravity(Gravity.CENTER);
        addView(rootView);
    }

    /**
     * Always hides the action button; call setDoButton afterwards to show it again.
     */
    public void setNoData(int iconResId, String noDataStr) {
        bgImage.setBackgroundResource(iconResId);
        tipText.setText(noDataStr);
        commonDoTv.setVisibility(GONE);
    }

    /** The older screens' name for setNoData. */
    public void initData(int iconResId, String noDataStr) {
        setNoData(iconResId, noDataStr);
    }


    /**
     * Goes through setDoButton with type 0, so the tip becomes the action button's text and the
     * button is shown.
     */
    public void showTip(String tip) {

        setDoButton(tip, 0);


    }


    /**
     * The one type value that hides the button; any other type shows it. noDataType keeps the last
     * type passed to setDoButton.
     */
    public static final int HIDE_DO_BUTTON = 5;
    public int noDataType;

    public void setDoButton(String text, int type) {
        // Returns early when the inflated layout had no common_do_tv view, leaving noDataType
        // unchanged.
        if (commonDoTv == null) {
            return;
        }
        noDataType = type;
        if (type ==HIDE_DO_BUTTON){
            commonDoTv.setVisibility(GONE);

        }else { //显示
            commonDoTv.setVisibility(VISIBLE);
            commonDoTv.setText(text);
        }




    }
    public void setBgRes(int bg){
        bgImage.setBackgroundResource(bg);
    }

    public void setTipText(String text){
        tipText.setText(text);
    }

    public TextView getCommon_do_tv() {
        return commonDoTv;
    }

    /**
     * Colors the inner ll_layout view, not this view itself.
     */
    public void setBgCorlor(int corlor){
        contentLayout.setBackgroundColor(corlor);

    }

}
