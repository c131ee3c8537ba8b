/*
 * Shows one step of a guide as a speech bubble with a title, a description and a button, all
 * inflated from one layout into this LinearLayout. showStep picks the bubble background and texts
 * for the given Step and fills data into them. It also binds the button to the listener registered
 * through setOnConfirmListener. The listener is read only when the button is clicked, so it may be
 * set before or after showStep.
 */
package sx.map.com.view.guideview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import sx.map.com.R;

public class GuideStepView extends LinearLayout {

    private TextView titleView;
    private TextView descriptionView;
    private Button nextButton;
    private LinearLayout rootLayout;

    /**
     * Notified on each button click; it may stay null, and then clicks do nothing.
     */
    private OnConfirmListener listener;

    public enum Step {
        HOME, MINE, MESSAGE, CHAT_LIST, CHAT_ROOM
    }

    public GuideStepView(Context context) {
        this(context, null);
    }

    public GuideStepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the returned view is this layout itself, so the children are
        // found inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.guide_contact_first, this, true);
        titleView = view.findViewById(R.id.tv_title);
        descriptionView = view.findViewById(R.id.tv_description);
        nextButton = view.findViewById(R.id.btn_next);
        rootLayout = view.findViewById(R.id.layout_root);
    }

    private void dispatchConfirm() {
        if (this.listener != null) {
            this.listener.onConfirm();
        }
    }

    /**
     * Colors the text from the opening curly quote up to, but not including, the closing one. For
     * data X in the MESSAGE text, the opening quote is at index 6 and the closing one at 8, so the
     * opening quote and X turn red. Both quotes must be present in the text.
     */
    private void setDescription(String description) {
        Spannable spannableString = new SpannableString(description);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)),
                description.indexOf("“"), description.indexOf("”"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        descriptionView.setText(spannableString);
    }

    /**
     * HOME and MINE put data into the title and differ only in their background. The other steps
     * hide the title and quote data inside a highlighted description. A null data shows up as the
     * text null.
     */
    public void showStep(Step step, String data) {
        switch (step) {
            case HOME: {
                rootLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hint_right_top));
                titleView.setVisibility(VISIBLE);
                titleView.setText(String.format("亲爱的%s你好", data));
                descriptionView.setText("你的老师正在等你召唤，去打个招呼吧~");
                nextButton.setText("下一步");
            }
            break;
            case MINE: {
                rootLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hint_left_bottom));
                titleView.setVisibility(VISIBLE);
                titleView.setText(String.format("亲爱的%s你好", data));
                descriptionView.setText("你的老师正在等你召唤，去打个招呼吧~");
                nextButton.setText("下一步");
            }
            break;
            case MESSAGE: {
                rootLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hint_left_bottom));
                titleView.setVisibility(GONE);
                setDescription("从这里去找 “" + data + "”");
                nextButton.setText("下一步");
            }
            break;
            case CHAT_LIST: {
                rootLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hint_left_bottom));
                titleView.setVisibility(GONE);
                setDescription("这是你的 “" + data + "” 我们去打个招呼吧~");
                nextButton.setText("下一步");
            }
            break;
            case CHAT_ROOM: {
                rootLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hint_left_top));
                titleView.setVisibility(GONE);
                setDescription("已召唤，你的 “" + data + "” 正在光速赶来中~");
                // Only CHAT_ROOM uses a different button label; every other step shares the same
                // next-step label.
                nextButton.setText("我知道了");
            }
            break;
        }
        // Replaces any earlier click listener, so repeated showStep calls never stack handlers.
        nextButton.setOnClickListener(it -> dispatchConfirm());
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
