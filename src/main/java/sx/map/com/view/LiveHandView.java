/*
 * Shows either a hand icon or a short text label in the same centred square, never both at once.
 * The constructor builds both children and then calls setHighlight(false), so a new view shows the
 * gray hand. setHighlight picks the yellow or gray hand and goes through setImage. setImage and
 * setText each make their own child visible and hide the other, so whichever of them ran last
 * decides what is shown.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import sx.map.com.R;
import map.com.utils.DensityUtils;

/**
 * Description : 举手View，可显示手势图标或文字
 */
public class LiveHandView extends FrameLayout {
    private ImageView handImage;
    private TextView statusText;

    public LiveHandView(@NonNull Context context) {
        this(context, null);
    }

    public LiveHandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveHandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run before setHighlight, because setImage touches both child fields and
        // they are null until this call creates them.
        initViews(context);
        //默认显示灰色手势
        setHighlight(false);
    }

    private void initViews(Context context) {
        //手势
        handImage = new ImageView(context);

        //文字
        statusText = new TextView(context);
        statusText.setBackgroundResource(R.drawable.bg_grayf5f5f5_radius18);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextColor(ContextCompat.getColor(context, R.color.gray));
        statusText.setTextSize(14);

        // Both children get the same 40dp square, converted to pixels for the screen density, and
        // both are centred in the frame, so switching between icon and text does not shift the
        // layout.
        int size = DensityUtils.dp2px(context, 40);
        //添加手势
        LayoutParams handLp = new LayoutParams(size, size, Gravity.CENTER);
        addView(handImage, handLp);
        //添加文字
        LayoutParams textLp = new LayoutParams(size, size, Gravity.CENTER);
        addView(statusText, textLp);
    }

    /**
     * 设置手势图标高亮
     *
     * @param highlight 是否高亮
     */
    public void setHighlight(boolean highlight) {
        int resId = highlight ? R.mipmap.icon_yellow_hand : R.mipmap.icon_gray_hand;
        setImage(resId);
    }

    public void setImage(int resid) {
        //显示手势
        handImage.setVisibility(VISIBLE);
        statusText.setVisibility(GONE);
        //设置资源
        handImage.setImageResource(resid);
    }

    public void setText(String string) {
        //显示文字
        statusText.setVisibility(VISIBLE);
        handImage.setVisibility(GONE);
        //设置文字
        statusText.setText(string);
    }
}
