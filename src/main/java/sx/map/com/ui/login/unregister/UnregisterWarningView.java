/*
 * A custom layout that inflates widget_unregister_hint into itself and switches its icon, title,
 * body and condition texts between a risk-warning view and a failure view. Callers pick one by
 * calling setState with STATE_WARNING or STATE_FAILED. Before that call, the views show the
 * layout's own content.
 */
package sx.map.com.ui.login.unregister;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.constraintlayout.widget.ConstraintLayout;

import sx.map.com.R;

/**
 * 注销账号的风险提示与注销失败提示
 */
public class UnregisterWarningView extends ConstraintLayout {

    /**
     * Passed to setState; any value other than STATE_WARNING shows the failed state.
     */
    public static final int STATE_WARNING = 1;
    public static final int STATE_FAILED = 2;

    private ImageView iconView;
    private TextView titleView;
    private TextView textView;

    private TextView termTitleView, accountSafeTitleView, assetsTitleView;

    public UnregisterWarningView(Context context) {
        this(context, null);
    }

    public UnregisterWarningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnregisterWarningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with attachToRoot true, so the returned view is this layout itself and the
        // lookups search its children.
        View v = LayoutInflater.from(context).inflate(R.layout.widget_unregister_hint, this, true);
        iconView = v.findViewById(R.id.iv_unregister_warning);
        titleView = v.findViewById(R.id.tv_unregister_warning_title);
        textView = v.findViewById(R.id.tv_unregister_warning_text);
        termTitleView = v.findViewById(R.id.tv_unregister_term_title);
        accountSafeTitleView = v.findViewById(R.id.tv_unregister_account_safe_title);
        assetsTitleView = v.findViewById(R.id.tv_unregister_assets_title);
    }

    private void showFailState() {
        iconView.setImageResource(R.mipmap.unregister_fail);
        titleView.setText("注销失败");
        // The failed state hides the body text; the warning state makes it visible again.
        textView.setVisibility(View.GONE);

        highlightText(termTitleView, "* 您的账号由于以下原因，暂时无法注销", "*");

        accountSafeTitleView.setText("账号处于不安全状态");
        assetsTitleView.setText("账号财产未结清");
    }

    private void showWarningState() {
        iconView.setImageResource(R.mipmap.unregister_warning);
        titleView.setText("风险提示");
        textView.setVisibility(View.VISIBLE);
        // Highlights a phrase inside the body text defined in the layout instead of replacing that
        // text.
        String s = textView.getText().toString();
        highlightText(textView, s, "一旦注销将不能恢复");

        // The leading "*" at index 0 is colored as a one-character span.
        highlightText(termTitleView, "* 申请注销前，账号需满足以下条件：", "*");

        accountSafeTitleView.setText("账号安全");
        assetsTitleView.setText("账号财产已结清");
    }

    private void highlightText(TextView tv, String s, String leftSide) {
        // When leftSide is absent, tv is not updated at all, so s appears only if it contains
        // leftSide.
        if (!s.contains(leftSide))
            return;
        SpannableString spannableString = new SpannableString(s);
        // Only the first occurrence is colored.
        int start = s.indexOf(leftSide);
        // The color is a fixed value parsed from a hex string.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#DB0909")),
                start, start + leftSide.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    public void setState(@IntRange(from = 1, to = 2) int state) {
        if (state == STATE_WARNING) {
            showWarningState();
        } else {
            showFailState();
        }
    }

}
