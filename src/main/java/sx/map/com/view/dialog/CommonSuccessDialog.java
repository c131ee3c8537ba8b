/*
 * Shows a message in a dialog 85% of the screen wide over a half-dimmed background, with one
 * confirm button that dismisses it. onCreate binds the views from the window and then sets the
 * text given to the constructor. Bindings are released when the window detaches.
 */
package sx.map.com.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.dialog.widget.base.BaseDialog;

import sx.map.com.R;

public class CommonSuccessDialog extends BaseDialog<CommonSuccessDialog> {

    private String tips;

    @BindView(R.id.id_dialog_tis)
    TextView mTvDialogTips;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    Unbinder unbinder;

    public CommonSuccessDialog(@NonNull Context context,String tips ) {
        super(context);
        this.tips = tips;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setText, because mTvDialogTips stays null until then.
        unbinder = ButterKnife.bind(this);
        mTvDialogTips.setText(tips);
    }

    @Override
    public View onCreateView() {

        widthScale(0.85f);

        /* 下面2句话是用来改变dialog的背景色的 */
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Dims whatever is behind the dialog to half.
            params.dimAmount = 0.5f;
            getWindow().setAttributes(params);
        }

        return View.inflate(getContext(), R.layout.dialog_exam_bind_success_phone, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the view fields and the confirm listener; a second unbind throws.
        unbinder.unbind();
    }

    @Override
    public void setUiBeforShow() {
        setCanceledOnTouchOutside(false);//点击对话框外部不关闭
        // The back key still cancels it.
        setCancelable(true);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        dismiss();
    }
}
