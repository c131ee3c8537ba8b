/*
 * A text view that restyles itself as a status badge: each state sets the text, its colour, an
 * optional left icon and a rounded solid background drawn by ShapeBackgroundUtils. setFrozen and
 * setLiveStatus each overwrite these, so whichever ran last defines the badge. The constructor
 * only sets padding, so until one of them is called the view shows plain text.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import sx.map.com.R;
import sx.map.com.bean.study.ICourse;
import map.com.utils.ShapeBackgroundUtils;
import map.com.utils.DensityUtils;

public class LiveStatusTextView extends AppCompatTextView {

    public LiveStatusTextView(Context context) {
        this(context, null);
    }

    public LiveStatusTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStatusTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = DensityUtils.dp2px(context, 4);
        // Horizontal padding is 4dp and vertical padding is half of that; at 3x density 4dp is
        // 12px, which gives 12px on the sides and 6px at top and bottom.
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public void setFrozen() {
        //文字
        this.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        this.setText("已冻结");
        //去除图标
        this.setCompoundDrawables(null, null, null, null);
        //背景色
        ShapeBackgroundUtils.setSolidRoundedBackground(this, Color.parseColor("#338E8E93"), 30);
    }

    /**
     * Five codes are handled: 0 gets red text with a red live icon, 3 gets green, 4 gets orange,
     * and 1 and 2 get gray. Any other code matches no case and leaves the badge exactly as it was.
     */
    public void setLiveStatus(@ICourse.LIVE_STATUS int liveStatus) {
        switch (liveStatus) {
            case 0: {
                //文字
                setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                setText("正在直播");
                //图标
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_red_live);
                if (drawable != null) {
                    // setCompoundDrawables only draws a drawable whose bounds are already set, and
                    // these bounds are raw pixels, 14 by 14, not converted from dp. A null
                    // drawable is passed through unchanged and simply shows no icon.
                    drawable.setBounds(0, 0, 14, 14);
                }
                setCompoundDrawables(drawable, null, null, null);
                this.setCompoundDrawablePadding(5);
                //背景色
                ShapeBackgroundUtils.setSolidRoundedBackground(this, Color.parseColor("#33FF3B30"), 30);

            }
            break;
            case 3: {
                //直播即将开始
                setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                setText("即将开始");
                //去除图标
                setCompoundDrawables(null, null, null, null);
                //背景色
                ShapeBackgroundUtils.setSolidRoundedBackground(this, Color.parseColor("#334CD964"), 30);
            }
            break;
            case 4: {
                //直播已结束
                setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
                setText("回放课程");
                //去除图标
                setCompoundDrawables(null, null, null, null);
                //背景色
                ShapeBackgroundUtils.setSolidRoundedBackground(this, Color.parseColor("#33FFCC00"), 30);
            }
            break;
            case 1: {
                //文字
                setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                setText("暂无回放");
                //去除图标
                setCompoundDrawables(null, null, null, null);
                //背景色
                ShapeBackgroundUtils.setSolidRoundedBackground(this, Color.parseColor("#338E8E93"), 30);
            }
            break;
            case 2: {
                //直播未开始
                setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                setText("未开始");
                //去除图标
                setCompoundDrawables(null, null, null, null);
                //背景色
                ShapeBackgroundUtils.setSolidRoundedBackground(this, Color.parseColor("#338E8E93"), 30);
            }
            break;
        }
    }
}
