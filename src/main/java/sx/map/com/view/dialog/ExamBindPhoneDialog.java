/*
 * Shows a dialog where the user enters the verification code sent to a masked phone number, then
 * checks that code with the server for a given netReportId. On confirm, the code is checked
 * locally and posted to "sapp/netReportData/check/phoneCode". A failure shows the server's text
 * inline in tvError, and any further typing hides it again. A success posts an EventBus message
 * carrying enterInfo, opens a CommonSuccessDialog and closes this dialog.
 */
package sx.map.com.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.dialog.widget.base.BaseDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import sx.map.com.R;
import sx.map.com.bean.ExamEnterInfoBean;
import sx.map.com.event.EventMessage;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.login.views.DeleteEditText;
import sx.map.com.view.toast.ToastUtils;

public class ExamBindPhoneDialog extends BaseDialog<ExamBindPhoneDialog> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_message)
    HtmlTextView tvMessage;
    @BindView(R.id.edt_phone_code)
    DeleteEditText edtPhoneCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;


    /**
     * Identifies the record whose code is checked; if it is empty, submitPhoneCode stops before
     * sending a request.
     */
    private String netReportId;
    private String maskedPhone;
    /**
     * Not read here except to be passed on in the success event.
     */
    private ExamEnterInfoBean enterInfo;

    Unbinder unbinder;

    public ExamBindPhoneDialog(@NonNull Context context, String netReportId, String maskedPhone, ExamEnterInfoBean enterInfo) {
        super(context);
        this.netReportId = netReportId;
        // Keeps the first 3 and characters 8–11, so the input needs at least 11 characters, and a
        // null input throws. For example, "13812345678" becomes "138****5678".
        this.maskedPhone = maskedPhone.substring(0, 3) + "****" + maskedPhone.substring(7, 11);
        this.enterInfo = enterInfo;
    }

    @Override
    public View onCreateView() {
        // The dialog is 85% of the screen width, and the window behind it is dimmed to half
        // strength.
        widthScale(0.85f);
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.dimAmount = 0.5f;
            getWindow().setAttributes(attributes);
        }
        return View.inflate(getContext(), R.layout.dialog_exam_bind_phone, null);
    }

    @Override
    public void setUiBeforShow() {
        // The back key still cancels the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        // The masked number is wrapped in a font tag so the HTML view shows it in red inside the
        // message.
        tvMessage.setHtml("验证码已发送至您的手机<font color='#E51414'>" + maskedPhone + "</font>，请尽快输入！");

        edtPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit to the code hides and empties the server error shown by a failed check.
                tvError.setVisibility(View.GONE);
                tvError.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @OnClick({R.id.iv_close, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // Both the close icon and the confirm button come through this one handler, so the view id
        // selects the action.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_confirm:
                submitPhoneCode();
                break;
        }
    }

    private void submitPhoneCode() {
        String phoneCode = edtPhoneCode.getText().toString();
        // The record id is checked before the code, so a missing id shows its own toast even when
        // the code is also invalid.
        if (TextUtils.isEmpty(netReportId)) {
            ToastUtils.showToast(mContext, "数据异常");
            return;
        }

        // Only length is checked locally. For example, "1234" is rejected, while "12345" or any
        // longer text is sent as-is for the server to verify.
        if (TextUtils.isEmpty(phoneCode) || phoneCode.length() < 5) {
            ToastUtils.showToast(mContext, "请填写正确的验证码");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("netReportId", netReportId);
        params.put("code", phoneCode);

        PackOkhttpUtils.postString(getContext(), "sapp/netReportData/check/phoneCode", params, new RSPCallback(getContext(), false) {
            @Override
            protected void onFail(RSPBean bean) {
                // The server message is shown with a leading "*" in the error line and remains
                // there until the user types again; the base callback still runs after it.
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("*" + bean.getText());
                super.onFail(bean);
            }

            @Override
            public void onSuccess(RSPBean bean) {
                // The success dialog is shown before this dialog is dismissed, and both use the
                // same context.
                showBindSuccess();
                dismiss();
            }
        });
    }

    private void showBindSuccess() {
        // Subscribers receive code 700003 together with the enterInfo passed to the constructor.
        EventBus.getDefault().post(new EventMessage<>(700003, enterInfo));

        CommonSuccessDialog commonSuccessDialog = new CommonSuccessDialog(getContext(), "手机号绑定成功");
        commonSuccessDialog.show();
    }
}
