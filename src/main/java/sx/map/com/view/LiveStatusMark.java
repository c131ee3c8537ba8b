/*
 * Inflates a status row that holds a text label and an icon, then recolours both to describe a
 * course's state. Each of the three public setters overwrites the label text, the label colour and
 * the icon's colour filter, so the last call wins. setFrozen shows a gray frozen label.
 * setWatchProgress shows the watched minutes, or a not-watched label, in black. setLiveStatus maps
 * a live-status code to a label and a colour.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import sx.map.com.R;
import sx.map.com.bean.study.ICourse;

public class LiveStatusMark extends LinearLayout {
    private TextView statusText;
    private ImageView statusIcon;

    public LiveStatusMark(Context context) {
        this(context, null);
    }

    public LiveStatusMark(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStatusMark(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the layout's content is added under this view and the returned
        // view is this LinearLayout itself, so the lookups search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_live_status, this, true);
        statusText = view.findViewById(R.id.tv_live_status);
        statusIcon = view.findViewById(R.id.iv_live_status);
    }

    public void setFrozen() {
        //文字
        statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        statusText.setText("已冻结");
        //图标
        statusIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray));
    }


    public void setWatchProgress(boolean watchFlag, long minute) {
        if (watchFlag) {
            // The minute count is inserted with %s, so a long of 25 reads as watched 25 minutes;
            // the minute value is ignored when watchFlag is false.
            statusText.setText(String.format("已观看%s分钟", minute));
        } else {
            statusText.setText("未观看");
        }
        //文字
        statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        //图标
        statusIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
    }

    /**
     * Codes 0, 1, 2 and 4 each have their own label and colour: red for 0, gray for 1 and 2,
     * orange for 4. Any other code, including 3, falls to the green default label. The icon gets
     * the same colour as the text through a colour filter.
     */
    public void setLiveStatus(@ICourse.LIVE_STATUS int liveStatus) {
        switch (liveStatus) {
            case 0: {
                //文字
                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                statusText.setText("正在直播");
                statusIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.red));
            }
            break;
            case 2: {
                //直播未开始
                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                statusText.setText("未开始");
                statusIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray));
            }
            break;
            case 4: {
                //直播已结束
                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
                statusText.setText("回放课程");
                statusIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.orange));
            }
            break;
            case 1: {
                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                statusText.setText("暂无回放");
                statusIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray));
            }
            break;
            default: {
                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                statusText.setText("即将开始");
                statusIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.green));
            }
        }
    }
}
