/*
 * Stepper built from a minus icon, a count label and a plus icon laid out in a row. Each click
 * moves count by one within minNumber and maxNumber, refreshes the label and notifies the
 * listener. A click at a bound changes nothing and sends no callback.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sx.map.com.R;
import map.com.utils.DensityUtils;

/**
 * 加减器
 */
public class  CountView extends LinearLayout {
    /**
     * Starts at 1, matching the default minimum.
     */
    private int count = 1;

    private int minNumber = 1;

    private int maxNumber = Integer.MAX_VALUE;


    public CountView(Context context) {
        this(context, null);
    }

    public CountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Both icons are 16dp squares; the label is at least 50dp wide so the icons stay put as
        // the digit count changes.
        int size = DensityUtils.dp2px(context, 16);
        int countTextWidth = DensityUtils.dp2px(context, 50);
        LayoutParams params = new LayoutParams(size, size);

        ImageView ivSubtract = new ImageView(context);
        ivSubtract.setImageResource(R.mipmap.icon_small_subtract);

        ImageView ivAdd = new ImageView(context);
        ivAdd.setImageResource(R.mipmap.icon_small_add);

        TextView tvCount = new TextView(context);
        tvCount.setGravity(Gravity.CENTER);
        tvCount.setTextColor(Color.BLACK);
        // The one-argument setTextSize uses SP units, so this is 18sp.
        tvCount.setTextSize(18);
        tvCount.setText(String.valueOf(count));
        tvCount.setMinWidth(countTextWidth);

        // Decrements first, then clamps: at count 1 with minimum 1, count becomes 0, is reset to
        // 1, and the return skips the label update and the callback.
        ivSubtract.setOnClickListener(v -> {
            count--;
            if (count < minNumber) {
                count = minNumber;
                return;
            }
            tvCount.setText(String.valueOf(count));
            if (listener != null) {
                listener.onCountChanged(count);
            }
        });

        // Mirrors the subtract handler: at count equal to maxNumber the increment is undone and
        // nothing is reported.
        ivAdd.setOnClickListener(v->{
            count++;
            if (count > maxNumber) {
                count = maxNumber;
                return;
            }
            tvCount.setText(String.valueOf(count));

            if (listener != null) {
                listener.onCountChanged(count);
            }
        });

        addView(ivSubtract, params);
        addView(tvCount);
        addView(ivAdd, params);
    }


    /**
     * Only stores the bounds; the current count and label are left as they are, and the new bounds
     * take effect on the next click.
     */
    public void setRange(int minNumber, int maxNumber) {
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
    }

    /**
     * 数量改变监听
     */
    public interface OnCountChangeListener {
        /*
        数量改变的回调
         */
        void onCountChanged(int count);
    }

    private OnCountChangeListener listener;

    public void setListener(OnCountChangeListener listener) {
        this.listener = listener;
    }

    public CountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
