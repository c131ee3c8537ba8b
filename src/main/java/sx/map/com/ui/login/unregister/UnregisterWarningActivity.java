/*
 * Shows either the account-cancellation warning screen or the failure screen, chosen by the
 * boolean "flag" extra that start puts in the intent. In warning mode the user must tick the
 * agreement check box. Submitting then asks the server whether cancellation is allowed; if it is,
 * the app moves on to UnregisterActivity, and if not, it opens a new instance of this screen in
 * failed mode. In failed mode the submit button, check box and agreement text are hidden, leaving
 * only the UnregisterWarningView message.
 */
package sx.map.com.ui.login.unregister;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

import sx.map.com.R;
import sx.map.com.bean.SuccessBean;
import sx.map.com.net.H5Url;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.register.ProtocolWebviewActivity;
import sx.map.com.view.toast.ToastUtils;

public class UnregisterWarningActivity extends BaseActivity {

    private TextView submitButton;
    private CheckBox agreeCheckBox;


    /**
     * Appended to the H5 base URL to form the address of the agreement page.
     */
    private static final String AGREEMENT_PATH = "agreement";

    private void checkPermissionAndUnregister() {
        PackOkhttpUtils.postString(this, "sapp/sapp-api/member/havePermissionLogoff", new HashMap<>(),
                new RSPCallback<SuccessBean>(this) {
                    @Override
                    public void onSuccess(SuccessBean successBean) {
                        // When cancellation is allowed, this screen finishes after opening the
                        // form; when it is refused, the failed-mode screen opens on top and this
                        // one stays.
                        if (successBean.isSuccess()) {
                            startActivity(new Intent(UnregisterWarningActivity.this, UnregisterActivity.class));
                            UnregisterWarningActivity.this.finish();
                        } else {
                            UnregisterWarningActivity.start(UnregisterWarningActivity.this, false);
                        }
                    }

                    @Override
                    protected void onFail(RSPBean response) {
                        showToastShortTime(response.getText());
                    }
                });
    }

    /**
     * true selects the warning state and false the failed state; UnregisterActivity passes false
     * after a refused log-off.
     */
    public static void start(Context context, boolean isWarning) {
        Intent intent = new Intent(context, UnregisterWarningActivity.class);
        intent.putExtra("flag", isWarning);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // A missing extra defaults to true, so launching this activity without start shows the
        // warning state.
        boolean isWarning = getIntent().getBooleanExtra("flag", true);

        UnregisterWarningView warnView = findViewById(R.id.view_unregister_warn);
        warnView.setState(isWarning ? UnregisterWarningView.STATE_WARNING : UnregisterWarningView.STATE_FAILED);

        submitButton = findViewById(R.id.tv_unregister_submit);

        TextView protocolTV = findViewById(R.id.tv_unregister_protocol);
        agreeCheckBox = findViewById(R.id.cb_unregister_agree_protocol);

        if (isWarning) {
            submitButton.setOnClickListener((v) -> {
                // The check box state is read at click time; the style change below only affects
                // appearance.
                if (agreeCheckBox.isChecked()) {
                    checkPermissionAndUnregister();
                } else {
                    ToastUtils.showToast(mContext, "请勾选接受注销协议");
                }
            });

            agreeCheckBox.setOnCheckedChangeListener((btn, agree) -> {
                if (agree) {
                    // Checked gives a yellow background with white text; unchecked returns to gray
                    // with color_999999 text.
                    submitButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_yellow_radius5));
                    submitButton.setTextColor(Color.WHITE);
                } else {
                    submitButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_gray_radius5));
                    submitButton.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                }
            });

            String s = protocolTV.getText().toString();
            // Finds the agreement title in the layout text; the span below covers 12 characters,
            // the length of that title including its brackets.
            int index = s.indexOf("《示例课堂用户注销协议》");

            SpannableString ss = new SpannableString(s);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // The URL is built on each tap from the current H5 base URL.
                    String url = H5Url.getH5BaseUrl(UnregisterWarningActivity.this) + AGREEMENT_PATH;
                    ProtocolWebviewActivity.start(UnregisterWarningActivity.this, "用户注销协议", url);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Only the color is set here, and no underline is applied.
                    ds.setColor(ContextCompat.getColor(UnregisterWarningActivity.this, R.color.text_blue));
                }
            }, index, index + 12, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolTV.setText(ss);
            protocolTV.setMovementMethod(LinkMovementMethod.getInstance());
            protocolTV.setHighlightColor(ContextCompat.getColor(this, R.color.contact_list_hover));
        } else {
            // Failed mode leaves nothing to submit, so the controls are hidden rather than
            // disabled.
            submitButton.setVisibility(View.GONE);
            agreeCheckBox.setVisibility(View.GONE);
            protocolTV.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister_warning;
    }
}
