/*
 * Shows an application's status as a coloured banner. setStatus maps one of seven status codes (0
 * to 6) to a label, a background colour and a text colour, and can also show a description. For
 * statuses 1, 2 and 3 it calls setMsg to show or hide a message line. The child views are inflated
 * once in the constructor and kept in fields. Nothing is reset between calls, so each setStatus
 * call overwrites only what its branch touches.
 */
package sx.map.com.ui.mine.scholarship;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import sx.map.com.R;

public class ApplyStatusView extends LinearLayout {

    /**
     * Filled by the three-argument constructor. The shorter constructors chain to it, so every
     * construction path sets these fields before setStatus can use them.
     */
    private TextView statusText;
    private ViewGroup statusLayout;
    private TextView descriptionText;
    private TextView msgText;
    private View msgMarginView;

    public ApplyStatusView(Context context) {
        this(context, null);
    }

    public ApplyStatusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplyStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot set to true, the layout's children are added to this LinearLayout and
        // inflate returns this view, so root.findViewById searches this view's own children.
        View root = LayoutInflater.from(context).inflate(R.layout.widget_apply_status, this, true);
        statusLayout = root.findViewById(R.id.layout_status);
        statusText = root.findViewById(R.id.tv_apply_status);
        descriptionText = root.findViewById(R.id.tv_apply_description);
        msgText = root.findViewById(R.id.tv_status_msg);
        msgMarginView = root.findViewById(R.id.view_msg_margin);
    }

    /**
     * A null or empty message hides both the message and its spacer view, so no blank gap is left.
     * Otherwise both are shown. The two visibilities are always changed together.
     */
    private void setMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msgMarginView.setVisibility(View.GONE);
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setVisibility(View.VISIBLE);
            msgMarginView.setVisibility(View.VISIBLE);
            msgText.setText(msg);
        }
    }

    /**
     * A code with no case here changes only the description. The label, colours and message then
     * stay as an earlier call or the layout left them.
     */
    public void setStatus(@ApplyStatusHelper.ApplyStatus int applyStatus, String msg, String description) {
        // An empty description is skipped. The description view keeps its previous visibility and
        // text, so a description shown by an earlier call stays on screen.
        if (!TextUtils.isEmpty(description)) {
            descriptionText.setVisibility(VISIBLE);
            descriptionText.setText(description);
        }
        // Statuses 1, 2 and 3 pass msg to setMsg. Statuses 0, 4, 5 and 6 hide the message line
        // whatever msg holds. In every branch the description colour matches the status text
        // colour.
        switch (applyStatus) {
            case 0:
                statusLayout.setBackgroundColor(Color.parseColor("#FEF6DA"));
                statusText.setText("待审核");
                statusText.setTextColor(Color.parseColor("#975900"));
                descriptionText.setTextColor(Color.parseColor("#975900"));
                msgText.setVisibility(GONE);
                msgMarginView.setVisibility(GONE);
                break;
            case 3:
                statusLayout.setBackgroundColor(Color.parseColor("#EB1818"));
                statusText.setText("被驳回");
                statusText.setTextColor(Color.parseColor("#FFFFFF"));
                descriptionText.setTextColor(Color.parseColor("#FFFFFF"));
                setMsg(msg);
                break;
            case 2:
                statusLayout.setBackgroundColor(Color.parseColor("#E8E8E8"));
                statusText.setText("申报失败");
                statusText.setTextColor(Color.parseColor("#727272"));
                descriptionText.setTextColor(Color.parseColor("#727272"));
                setMsg(msg);
                break;
            case 1:
                statusLayout.setBackgroundColor(Color.parseColor("#00B141"));
                statusText.setTextColor(Color.parseColor("#FFFFFF"));
                descriptionText.setTextColor(Color.parseColor("#FFFFFF"));
                statusText.setText("申报完成");
                setMsg(msg);
                break;
            case 4:
                statusLayout.setBackgroundColor(Color.parseColor("#E8E8E8"));
                statusText.setText("已撤销");
                statusText.setTextColor(Color.parseColor("#727272"));
                descriptionText.setTextColor(Color.parseColor("#727272"));
                msgText.setVisibility(GONE);
                msgMarginView.setVisibility(GONE);
                break;
            case 5:
                statusLayout.setBackgroundColor(Color.parseColor("#FEF6DA"));
                statusText.setText("审核中");
                statusText.setTextColor(Color.parseColor("#975900"));
                descriptionText.setTextColor(Color.parseColor("#975900"));
                msgText.setVisibility(GONE);
                msgMarginView.setVisibility(GONE);
                break;
            case 6:
                statusLayout.setBackgroundColor(Color.parseColor("#FEF6DA"));
                statusText.setTextColor(Color.parseColor("#975900"));
                descriptionText.setTextColor(Color.parseColor("#975900"));
                statusText.setText("审核通过");
                msgText.setVisibility(GONE);
                msgMarginView.setVisibility(GONE);
                break;
        }
    }
}
