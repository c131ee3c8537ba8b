/*
 * Shows a read-only tips dialog that displays the text given to its constructor, with a close icon
 * that dismisses it. The view is sized to 85% width and 70% height with a dimmed background. The
 * views are bound in onCreate and unbound when the dialog leaves its window.
 */
package sx.map.com.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.dialog.widget.base.BaseDialog;

import sx.map.com.R;

public class ExamTipsDialog extends BaseDialog<ExamTipsDialog> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_tips_tab)
    TextView tvTipsTab;
    @BindView(R.id.sv_tips)
    ScrollView svTips;

    Unbinder unbinder;

    private String tips;

    public ExamTipsDialog(@NonNull Context context, String tips) {
        super(context);
        this.tips = tips;
    }

    @Override
    public View onCreateView() {
        // Height is set as well as width, so long tips scroll inside the fixed-size window.
        heightScale(0.7f);
        widthScale(0.85f);
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.dimAmount = 0.5f;
            getWindow().setAttributes(attributes);
        }
        return View.inflate(getContext(), R.layout.dialog_exam_tips, null);
    }

    @Override
    public void setUiBeforShow() {
        // A touch outside the dialog does not close it, but the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        // The tips text is set only once, when the dialog is created; changing the field
        // afterwards has no effect.
        tvTips.setText(tips);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this call, the bound view fields are null.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
