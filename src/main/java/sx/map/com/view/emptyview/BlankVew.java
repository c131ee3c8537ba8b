/*
 * Builds a deprecated empty-page LinearLayout by inflating widget_blank into itself. Its icon,
 * title and action button are public fields for callers to fill in. The action button starts
 * hidden, and the sub-description appears only once setSubDes is called.
 */
package sx.map.com.view.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import sx.map.com.R;
import sx.map.com.view.DefaultStyleButton;

/**
 * 普通空页面
 */
@Deprecated
public class BlankVew extends LinearLayout {
    public ImageView iconView;
    public TextView titleView;
    public DefaultStyleButton actionButton;
    private TextView subDesView;

    public BlankVew(Context context) {
        // All three constructors end in the three-argument one, which does the inflation.
        this(context, null);
    }

    public void setSubDes(String des) {
        // The view is made visible even for an empty string.
        subDesView.setVisibility(View.VISIBLE);
        subDesView.setText(des);
    }

    public BlankVew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlankVew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot set to true, inflate returns this layout, so the child lookups search
        // it.
        View _this = LayoutInflater.from(context).inflate(R.layout.widget_blank, this, true);
        iconView = _this.findViewById(R.id.iv_blank_img);
        titleView = _this.findViewById(R.id.tv_blank_description);
        subDesView = _this.findViewById(R.id.tv_blank_sub_des);
        actionButton = _this.findViewById(R.id.tv_blank_btn);
        // Callers that want the button must make it visible themselves.
        actionButton.setVisibility(GONE);
    }

}
