/*
 * Agreement row for a registration form: a checkbox plus two tappable protocol titles that open
 * their content URL in ProtocolWebviewActivity. The checkbox starts from the stored agreement flag
 * in AppPrefs. Every change is written back there and passed to the optional listener. The titles
 * are first bound with no URL, so tapping them before setProtocolData supplies links only shows a
 * failure toast. setProtocolData decides from the list size which titles appear.
 */
package sx.map.com.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.RegisterAgreementBean;
import sx.map.com.agreement.AppPrefs;
import sx.map.com.ui.login.register.ProtocolWebviewActivity;
import sx.map.com.view.toast.ToastUtils;

public class ProtocolView extends LinearLayout {
    TextView serviceProtocolView;
    TextView privacyProtocolView;
    CheckBox agreeCheckBox;
    private ProtocolAgreedListener protocolListener;

    public ProtocolView(Context context) {
        this(context, null);
    }

    public ProtocolView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProtocolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_protocol, this, true);
        serviceProtocolView = view.findViewById(R.id.tv_service_protocol);
        privacyProtocolView = view.findViewById(R.id.tv_privacy_protocol);
        agreeCheckBox = view.findViewById(R.id.cb_agree_protocols);
        // The checked state is set before the listener is attached, so building the view neither
        // writes the flag back nor notifies anyone.
        agreeCheckBox.setChecked(AppPrefs.isAgreementAgreed(context));
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppPrefs.setAgreementAgreed(context, isChecked);
            if (protocolListener != null) protocolListener.onAgreeChanged(isChecked);
        });
        bindProtocolLink(serviceProtocolView, "用户服务协议", null);
        bindProtocolLink(privacyProtocolView, "隐私政策", null);
    }

    private void openProtocol(String title, String contentUrl) {
        // Catches both the null URL bound in the constructor and a null or empty URL from the
        // data.
        if (TextUtils.isEmpty(contentUrl)) {
            ToastUtils.showToast(getContext(), title + "获取失败");
            return;
        }
        Intent intent = new Intent(getContext(), ProtocolWebviewActivity.class);
        intent.putExtra("contentUrl", contentUrl);
        intent.putExtra("title", title);
        getContext().startActivity(new Intent(intent));
    }

    private void bindProtocolLink(TextView textView, String title, @Nullable String contentUrl) {
        // Wraps the title in book-title brackets, so a name X is shown as 《X》.
        textView.setText(String.format("《%s》", title));
        // The lambda captures this title and URL; binding the view again replaces the listener
        // with the new values.
        textView.setOnClickListener(v -> openProtocol(title, contentUrl));
    }

    public boolean isAgreed() {
        return agreeCheckBox.isChecked();
    }

    public void setProtocolAgreedListener(ProtocolAgreedListener protocolListener) {
        this.protocolListener = protocolListener;
    }

    public void setProtocolData(List<RegisterAgreementBean> protocolLink) {
        // With no agreements the whole row is hidden and agreement is forced on. If the box was
        // unchecked, this goes through the change listener, which stores the flag and notifies the
        // listener.
        if (protocolLink == null || protocolLink.size() == 0) {
            setVisibility(View.GONE);
            agreeCheckBox.setChecked(true);
        } else if (protocolLink.size() == 1) {
            RegisterAgreementBean agreement = protocolLink.get(0);
            bindProtocolLink(serviceProtocolView, agreement.getName(), agreement.getUrl());
            // A single agreement uses the service title slot and hides the privacy title.
            privacyProtocolView.setVisibility(GONE);
        } else {
            // Only the first two entries are shown; any further items are ignored.
            bindProtocolLink(serviceProtocolView, protocolLink.get(0).getName(), protocolLink.get(0).getUrl());
            bindProtocolLink(privacyProtocolView, protocolLink.get(1).getName(), protocolLink.get(1).getUrl());
        }
    }

    /**
     * Called on each checkbox change, but not for the initial state read from AppPrefs.
     */
    public interface ProtocolAgreedListener {
        void onAgreeChanged(boolean isAgreed);
    }
}
