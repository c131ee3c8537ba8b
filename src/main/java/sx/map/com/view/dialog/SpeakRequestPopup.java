/*
 * A wrap-content popup with a single cancel icon; tapping it runs the caller's callback, shows a
 * toast saying the raised hand was cancelled, and dismisses the popup.
 */
package sx.map.com.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import sx.map.com.R;
import sx.map.com.view.toast.ToastUtils;

public class SpeakRequestPopup extends PopupWindow {

    public interface CancelCallback {
        void onCancel();
    }

    public SpeakRequestPopup(Context context, CancelCallback cancelCallback) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_speak_request_layout, null);
        view.findViewById(R.id.iv_cancel).setOnClickListener((v) -> {
            // The callback runs before the toast and the dismiss; a null callback is only hit when
            // the icon is tapped.
            cancelCallback.onCancel();
            ToastUtils.showToast(context,"你已取消举手");
            dismiss();
        });
        setContentView(view);
    }
}
