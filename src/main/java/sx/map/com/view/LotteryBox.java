/*
 * Inflates a box layout and exposes its single time label. setText replaces the label text, and
 * hide removes the whole box from layout with GONE. This class has no method that makes the box
 * visible again, so that is left to the layout or to callers.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import sx.map.com.R;

/**
 * Description : 抽奖提示框，显示抽奖时间
 *
 */
public class LotteryBox extends LinearLayout {
    private TextView timeText;

    public LotteryBox(Context context) {
        this(context, null);
    }

    public LotteryBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = inflate(context, R.layout.layout_lottery_box, this);
        timeText = root.findViewById(R.id.tv_lottery_time);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setText(String string) {
        timeText.setText(string);
    }
}
