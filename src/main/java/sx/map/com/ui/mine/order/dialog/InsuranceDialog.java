/*
 * Shows a modal dialog whose body is the HTML in ImageDialogBean.popupText, with two action
 * buttons and a close icon. The constructor dims what lies behind the dialog and keeps the bean,
 * onCreateView inflates the layout at 85% of screen width, and onCreate binds the views and fills
 * in the text. Each tap first reports to the ButtonListener and then dismisses the dialog, so
 * setListener must be called before the dialog is shown.
 */
package sx.map.com.ui.mine.order.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.dialog.widget.base.BaseDialog;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import sx.map.com.R;
import sx.map.com.bean.ImageDialogBean;

public class InsuranceDialog extends BaseDialog<InsuranceDialog> {
    @BindView(R.id.tv_content)
    HtmlTextView      tvContent;
    @BindView(R.id.content)
    LinearLayout      content;
    @BindView(R.id.btn_maturity_left)
    Button            btnMaturityLeft;
    @BindView(R.id.btn_maturity_right)
    Button            btnMaturityRight;
    @BindView(R.id.ll_btn_update)
    LinearLayout      llBtnUpdate;
    @BindView(R.id.iv_close)
    ImageView         iv_close;
    private ButtonListener listener;
    /**
     * Set in onCreate and released in onDetachedFromWindow.
     */
    Unbinder binder;
    ImageDialogBean bean;

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    /**
     * dimAmount 0.5 darkens the content behind the dialog by half; the bean is only read later, in
     * onCreate.
     */
    public InsuranceDialog(@NonNull Context context, ImageDialogBean bean) {
        super(context);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.dimAmount = 0.5f;
        this.getWindow().setAttributes(params);
        this.bean = bean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the views it looks up must already be in the
        // window.
        binder = ButterKnife.bind(this);
        // With a null bean the views are still bound, so the buttons work and the text stays
        // empty.
        if(bean == null){
            return;
        }
        String popupText = bean.popupText;
        tvContent.setHtml(popupText);        
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        return View.inflate(getContext(), R.layout.order_dialog_insurance_home, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        binder.unbind();
    }

    @OnClick({R.id.btn_maturity_left, R.id.btn_maturity_right, R.id.iv_close})
    public void onViewClicked(View view) {
        // Each branch calls the listener before dismiss(), so the callback runs while the dialog
        // is still showing; any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_maturity_left:
                listener.onLeftClicked();
                dismiss();
                break;
            case R.id.btn_maturity_right:
                listener.onRightClicked();
                dismiss();
                break;
            case R.id.iv_close:
                listener.onCloseClicked();
                dismiss();
                break;
        }
    }

    @Override
    public void setUiBeforShow() {
        // Taps outside the dialog are ignored, but the back key still cancels it, and that path
        // fires no ButtonListener callback.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * One callback per tappable view; exactly one of them fires per tap before the dialog closes.
     */
    public interface ButtonListener{
        void onLeftClicked();
        void onCloseClicked();
        void onRightClicked();
    }
}
