/*
 * Shows a non-cancelable dialog with the user service agreement and privacy policy text, turns the
 * two bracketed titles in that text into links, and reports the user's choice through
 * ResultCallback. onCreate sets the style and starts an asynchronous request for the two agreement
 * URLs. onViewCreated binds the views and builds the links, and onStart widens the window. The
 * link handlers read serviceUrl and privacyUrl when tapped, so a tap before the request returns,
 * or after it returns too few items, opens nothing. Callers should call setCallback before the
 * user taps a button; without it the dialog only dismisses.
 */
package sx.map.com.ui.login.splash;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.RegisterAgreementBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.login.register.ProtocolWebviewActivity;

/**
 * 用户协议与隐私政策弹框Fragment
 */
public class ProtocolDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView protocolText;
    private TextView confirmButton;
    private TextView rejectButton;

    /**
     * Set through setCallback and may stay null; onClick checks for null before reporting.
     */
    private ResultCallback callback;

    /**
     * Both titles must appear exactly like this in the layout text of tv_protocol_text, because
     * setupProtocolText finds the link ranges by searching for them.
     */
    private static final String PROTOCOL_SERVICE_TITLE = "《用户服务协议》";
    private static final String PRIVACY_POLICY_TITLE = "《隐私政策》";
    /**
     * Filled asynchronously by loadAgreementUrls and null until a response arrives.
     */
    private String serviceUrl, privacyUrl;

    private void loadAgreementUrls() {
        // Items are taken by position: the first item's URL is the service agreement and the
        // second is the privacy policy. An empty list leaves both null, and a one-item list sets
        // only serviceUrl.
        PackOkhttpUtils.postStringNoToken(getContext(), "sapp/sapp-api/notfilter/agreement/queryRegisterAgreement",
                new HashMap<>(), new RSPCallback<RegisterAgreementBean>(getContext()) {
            @Override
            public void onSuccess(List<RegisterAgreementBean> agreementBeanList) {
                // 解析返回数据并更新URL
                if (agreementBeanList.size() > 0) {
                    serviceUrl = agreementBeanList.get(0).getUrl();
                }
                if (agreementBeanList.size() > 1) {
                    privacyUrl = agreementBeanList.get(1).getUrl();
                }
            }
        });
    }

    /**
     * 动态调整dialog宽度为屏幕宽度的80%
     */
    private void resizeDialogWidth() {
        // Runs from onStart, when the dialog window exists; any failure, such as a missing
        // activity or dialog, is caught and printed, and the window keeps its default size.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // Keeps the window's current height attribute, so only the width changes.
            int height = getDialog().getWindow().getAttributes().height;
            Window window = getDialog().getWindow();
            // Example: a screen 1080 pixels wide gives (int)(1080 * 0.8) = 864 pixels.
            int dialogWidth = (int) (width * 0.8);
            window.setLayout(dialogWidth, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置协议文本中超链接部分
     */
    private void setupProtocolText() {
        // Reads the text already set from the layout, so this must run after the views are bound
        // in onViewCreated.
        String content = protocolText.getText().toString();

        int start1 = content.indexOf(PROTOCOL_SERVICE_TITLE);
        // Each end is the start plus the title length; for example, a title of length 8 found at
        // index 10 spans [10, 18).
        int end1 = start1 + PROTOCOL_SERVICE_TITLE.length();
        int start2 = content.indexOf(PRIVACY_POLICY_TITLE);
        int end2 = start2 + PRIVACY_POLICY_TITLE.length();

        SpannableString spannableString = new SpannableString(content);

        // 为“《用户服务协议》”设置ClickableSpan
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!TextUtils.isEmpty(serviceUrl)) {
                    // The substring drops the first and last characters, the enclosing book-title
                    // brackets, so the bare name becomes the page title.
                    ProtocolWebviewActivity.start(getContext(), PROTOCOL_SERVICE_TITLE.substring(1,
                            PROTOCOL_SERVICE_TITLE.length() - 1), serviceUrl);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link look with the text_blue color and an underline.
                ds.setColor(ContextCompat.getColor(getContext(), R.color.text_blue)); // 设置文本颜色
                ds.setUnderlineText(true); // 显示下划线
            }
        };

        // 为“《隐私政策》”设置ClickableSpan
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Same empty check as the service link: nothing opens until the privacy URL has
                // loaded.
                if (!TextUtils.isEmpty(privacyUrl)) {
                    ProtocolWebviewActivity.start(getContext(), PRIVACY_POLICY_TITLE.substring(1,
                            PRIVACY_POLICY_TITLE.length() - 1), privacyUrl);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.text_blue)); // 设置文本颜色
                ds.setUnderlineText(true); // 显示下划线
            }
        };

        // 将ClickableSpan应用到相应的部分
        spannableString.setSpan(clickableSpan1, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置文本到TextView
        protocolText.setText(spannableString);
        // Without LinkMovementMethod the spans are drawn, but taps on them are not passed to the
        // spans.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance()); // 确保链接可以点击
        // Sets the color shown while a link is pressed.
        protocolText.setHighlightColor(ContextCompat.getColor(getContext(), R.color.contact_list_hover));
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Both buttons report first and dismiss afterwards, so the callback runs while the
        // fragment is still attached.
        if (viewId == R.id.tv_confirm_btn) {
            if (callback != null) {
                callback.onResult(true);
            }
            dismiss();
        } else if (viewId == R.id.tv_reject_btn) {
            if (callback != null) {
                callback.onResult(false);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ProtocolDialogTheme);
        // Back presses and outside taps cannot close the dialog; only the two buttons can.
        setCancelable(false);

        // Started here, before the view exists, so the request runs while the layout is being
        // inflated.
        loadAgreementUrls(); // 加载协议链接
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_protocol, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        resizeDialogWidth();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners and spans are set here because the inflated view is passed in ready to search.
        protocolText = view.findViewById(R.id.tv_protocol_text);
        confirmButton = view.findViewById(R.id.tv_confirm_btn);
        confirmButton.setOnClickListener(this);
        rejectButton = view.findViewById(R.id.tv_reject_btn);
        rejectButton.setOnClickListener(this);

        setupProtocolText();
    }

    /**
     * 操作结果回调接口
     */
    public interface ResultCallback {
        void onResult(boolean agree);
    }

}
